/*
 * Shows a referral screen where the user types a referrer's user ID and submits it. The loading
 * flag is created in Content and passed into form, so the spinner and the submit button both read
 * the same state. Tapping the button sets the flag and calls primaryClick, which gives the ID to
 * ApiReferral with success and error callbacks. Both callbacks post a snackbar message through
 * UiState and clear the flag; only success pops the screen.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import api.model.ApiReferral
import app.UiState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import config.Config
import core.Constants
import kotlin.random.Random
import views.ScreenHeader

class ReferralScreen : Screen {
    // A random suffix keeps every instance's key distinct.
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)
    @Composable
    override fun Content() {
        // currentOrThrow throws if no Navigator is provided above this screen in the composition.
        val navigator = LocalNavigator.currentOrThrow
        // Kept at this level so the flag outlives recompositions of form and can be handed to the
        // API callbacks.
        val loading = remember { mutableStateOf(false) }
        Scaffold(
            topBar = {
                val onBack: () -> Unit = remember(navigator) { { navigator.pop() } }
                ScreenHeader("دریافت هدیه معرفی",onBack)
           },
            bottomBar = { }
        ) {
            Column(
                modifier = Modifier.padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight().fillMaxWidth()
                        .padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 0.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    form(loading = loading)
                }
            }
        }
    }

    @Composable
    private fun form(
        loading: MutableState<Boolean>
    ) {
        // The typed text is kept as a string and passed on exactly as entered, so an empty field
        // is still submitted.
        val userId = remember { mutableStateOf("") }
        val navigator = LocalNavigator.currentOrThrow
        // Forces left-to-right, centered text so the ID's digits keep their order whatever the
        // layout direction is.
        val style = TextStyle(textAlign = TextAlign.Center, textDirection = TextDirection.Ltr)
        // The Number keyboard type is only a hint to the soft keyboard and does not stop other
        // characters from being entered.
        val options = KeyboardOptions(
            keyboardType = KeyboardType.Number,
        )
        Text(Config.referralText)
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = userId.value,
            onValueChange = remember { { userId.value = it } },
            textStyle = style,
            label = { Text("شناسه کاربری معرف") },
            keyboardOptions = options,
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = Constants.primaryColor,
                focusedBorderColor = Constants.primaryColor,
                focusedLabelColor = Constants.primaryColor,
            ),
        )
        Spacer(Modifier.height(30.dp))
        // While loading is true the button is not composed, so the spinner takes its place until a
        // callback resets the flag.
        if (loading.value) {
            CircularProgressIndicator(
                modifier = Modifier.height(100.dp).padding(30.dp),
                color = Constants.primaryColor,
            )
        } else {
            Button(
                onClick = remember(loading,this,navigator) {
                    {
                        // Set before the call so the next recomposition shows the spinner; only
                        // the ApiReferral callbacks turn it off again.
                        loading.value = true
                        primaryClick(
                            loading = loading,
                            userId = userId,
                            navigator = navigator
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().height(50.dp)
            ) { Text("ثبت") }
            Spacer(Modifier.height(10.dp))
        }
    }


    /**
     * Not composable, and it reads userId.value at call time, so the text as it is at the moment
     * of the tap is sent.
     */
    fun primaryClick(
        loading: MutableState<Boolean>,
        userId: MutableState<String>,
        navigator: Navigator
    ) {
        ApiReferral(
            userId = userId.value,
            onSuccess = {
                UiState.snack = it
                loading.value = false
                navigator.pop()
            },
            onError = {
                UiState.snackError = it
                loading.value = false
            }
        )
    }
}
