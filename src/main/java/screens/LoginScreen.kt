/*
 * Shows a sign-in screen with a header whose back action pops the navigator, a logo, username and
 * password fields, and a submit button. A single loading flag is created in Content, read by form
 * to choose between the button and a spinner, and cleared by primaryClick's callbacks when
 * ApiHelper.signin finishes. On success the returned session goes into UiState.session, a snack
 * message is set and the screen pops itself. On failure the error goes into UiState.snackError and
 * the button comes back for another try.
 */
package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import api.ApiHelper
import app.UiState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import core.Constants
import tornetor.shared.generated.resources.Res
import tornetor.shared.generated.resources.icon_foreground
import kotlin.random.Random
import org.jetbrains.compose.resources.painterResource
import views.ScreenHeader

class LoginScreen : Screen {
    // Random suffix makes every instance a distinct navigator entry
    override val key: String = super.key + Random.nextDouble(
        Double.MIN_VALUE,
        Double.MAX_VALUE
    )

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Remembered here and passed down rather than created inside form, so one flag controls
        // the spinner while both signin callbacks can reset it.
        val loading = remember { mutableStateOf(false) }
        Scaffold(topBar = {
            ScreenHeader(
                title = "ورود با نام کاربری و پسورد",
                onBackClicked = { navigator.pop() }
            )
        }) { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // The whole group is centered vertically, and that group includes the 160dp spacer
                // at the bottom. This pushes the logo and form up by about half the spacer (80dp)
                // from the true center.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .padding(20.dp, 0.dp, 20.dp, 0.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(Res.drawable.icon_foreground),
                        contentDescription = "Sample",
                        modifier = Modifier
                            .width(160.dp)
                            .height(160.dp),
                    )
                    // Receives the same loading state object, not a copy of its value, so form's
                    // button and primaryClick's callbacks change what Content shows.
                    form(loading)
                    Spacer(modifier = Modifier.height(160.dp))
                }
            }
        }
    }

    @Composable
    private fun form(loading: MutableState<Boolean>) {
        // Plain remember keeps the typed text across recompositions but not if this composition is
        // recreated. Both fields start empty.
        val userName = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val navigator = LocalNavigator.currentOrThrow
        OutlinedTextField(
            value = userName.value,
            singleLine = true,
            onValueChange = {
                userName.value = it
            },
            modifier = Modifier
                .fillMaxWidth(),
            label = { Text("نام کاربری") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Ascii
            ),
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = Constants.primaryColor,
                focusedBorderColor = Constants.primaryColor,
                focusedLabelColor = Constants.primaryColor
            )
        )
        OutlinedTextField(
            value = password.value,
            onValueChange = {
                password.value = it
            },
            modifier = Modifier
                .fillMaxWidth(),
            label = { Text("پسورد") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = Constants.primaryColor,
                focusedBorderColor = Constants.primaryColor,
                focusedLabelColor = Constants.primaryColor
            )
        )
        Spacer(modifier = Modifier.height(40.dp))
        // While the flag is true the Button is not composed at all, so a second sign-in request
        // cannot start until a callback sets it back to false.
        if (loading.value) {
            CircularProgressIndicator(
                modifier = Modifier
                    .height(100.dp).padding(30.dp),
                color = Constants.primaryColor
            )
        } else {
            // The flag is set before the request starts, so the spinner replaces the button on the
            // next recomposition even if the callback takes a while.
            Button(modifier = Modifier.fillMaxWidth().height(50.dp), onClick = {
                loading.value = true
                primaryClick(loading, userName, password, navigator)
            }) {
                Text("ورود")
            }
        }
    }

    /**
     * Reads the field states' values at click time, so text edited after the click does not affect
     * the request already sent.
     */
    fun primaryClick(
        loading: MutableState<Boolean>,
        username: MutableState<String>,
        password: MutableState<String>,
        navigator: Navigator
    ) {
        ApiHelper.signin(
            username.value,
            password.value,
            { session ->
                UiState.snack = "ورود موفق"
                // Cleared before popping so the flag is not left true if this state is still
                // observed.
                loading.value = false
                // Setting the shared session before pop lets whatever screen is revealed by the
                // pop read the new session straight away.
                UiState.session.value = session
                navigator.pop()
            },
            {
                // The entered username and password stay in their fields, so the user can correct
                // them and retry once loading is false.
                UiState.snackError = it
                loading.value = false
            }
        )
    }


}
