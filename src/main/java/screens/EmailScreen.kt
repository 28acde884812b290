/*
 * Shows a two-step sign-in screen: the user enters an email or phone number, asks for a code, then
 * enters that code to log in. Content owns the step flag and the loading flag and hands both to
 * form, which draws the matching input field and action button. The button calls primaryClick,
 * which passes the current step to ApiHelper.emailSignup. Its three callbacks move the step
 * forward, store the session, or show an error, and each one clears the loading flag.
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
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import api.ApiHelper
import api.model.Session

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

/**
 * A Voyager screen that is pushed to get a session and pops itself once the session is set.
 */
class EmailScreen : Screen {
    /**
     * Adds a random double to the inherited key so separate EmailScreen instances get different
     * keys rather than sharing one.
     */
    override val key: String = super.key + Random.nextDouble(
        Double.MIN_VALUE,
        Double.MAX_VALUE
    )

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Kept here rather than in form so the step and loading state sit at the screen level and
        // are read by form on each recomposition.
        val otpSent = remember { mutableStateOf(false) }
        val loading = remember { mutableStateOf(false) }
        Scaffold(
            topBar = {
                ScreenHeader("ورود / ثبت نام") {
                    // The header's back action leaves the screen without changing UiState.
                    navigator.pop()
                }
            },
        ) {
            Column(
                modifier = Modifier.padding(it),
            ) {
                Column(
                    modifier =
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Logo image; its content description is a fixed placeholder rather than a
                    // real description.
                    Image(
                        painterResource(Res.drawable.icon_foreground),
                        contentDescription = "Sample",
                        modifier =
                        Modifier
                            .width(160.dp)
                            .height(160.dp),
                    )
                    form(otpSent, loading)
                    // The bottom spacer shifts the centred column upward, so the form sits above
                    // the vertical middle.
                    Spacer(Modifier.height(160.dp))
                }
            }
        }
    }

    @Composable
    private fun form(
        otpSent: MutableState<Boolean>,
        loading: MutableState<Boolean>,
    ) {
        // The email is remembered even while its field is hidden, so the code step still sends the
        // address typed in the first step.
        val email = remember { mutableStateOf("") }
        val otp = remember { mutableStateOf("") }
        val navigator = LocalNavigator.currentOrThrow
        // Only one field is shown at a time: the code field after a code was sent, otherwise the
        // email or phone field.
        if (otpSent.value) {
            OutlinedTextField(
                value = otp.value,
                onValueChange = { otp.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle =
                TextStyle(
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Ltr,
                ),
                label = { Text("کد 4 رقمی") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors =
                OutlinedTextFieldDefaults.colors(
                    cursorColor = Constants.primaryColor,
                    focusedBorderColor = Constants.primaryColor,
                    focusedLabelColor = Constants.primaryColor,
                ),
            )
        } else {
            // Uses an ASCII keyboard, while the code field uses a numeric one.
            OutlinedTextField(
                value = email.value,
                onValueChange = { email.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle =
                TextStyle(
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Ltr,
                ),
                label = { Text("ایمیل یا شماره همراه") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                singleLine = true,
                colors =
                OutlinedTextFieldDefaults.colors(
                    cursorColor = Constants.primaryColor,
                    focusedBorderColor = Constants.primaryColor,
                    focusedLabelColor = Constants.primaryColor,
                ),
            )
        }
        Spacer(modifier = Modifier.height(40.dp))

        // While a request is running, a spinner replaces both buttons, so neither can be tapped
        // again until a callback resets loading.
        if (loading.value)
            CircularProgressIndicator(
                modifier = Modifier.height(100.dp).padding(30.dp),
                color = Constants.primaryColor
            )
        else {
            // Loading is set before the request starts, so the spinner appears at once; every
            // callback in primaryClick sets it back to false.
            Button(
                onClick =
                {
                    loading.value = true
                    primaryClick(otpSent, loading, email, otp, navigator)
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
            ) {
                // Button label follows the step: log in after a code was sent, otherwise send
                // code.
                if (otpSent.value == true) {
                    Text("ورود", fontWeight = FontWeight.Bold)
                } else {
                    Text("ارسال کد ورود", fontWeight = FontWeight.Bold)
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Pops this screen before pushing LoginScreen, so the password screen replaces this
            // one instead of stacking on top of it.
            TextButton(
                onClick =
                {
                    navigator.pop()
                    navigator.push(LoginScreen())
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
            ) {
                Text("ورود با نام کاربری و پسورد")
            }
        }
    }

    /**
     * Example: on the first click verify is false and otp is still empty, so the call gets (email,
     * "", false). After the code-sent callback sets verify to true, the next click sends (email,
     * typed code, true).
     */
    fun primaryClick(
        verify: MutableState<Boolean>,
        loading: MutableState<Boolean>,
        email: MutableState<String>,
        otp: MutableState<String>,
        navigator: Navigator,
    ) {
        ApiHelper.emailSignup(
            email.value,
            otp.value,
            verify.value,
            { result: Session ->
                UiState.snack = "ورود موفق"
                loading.value = false
                // Setting the shared session before popping makes it visible to whatever screen is
                // revealed underneath.
                UiState.session.value = result
                navigator.pop()
            }, // Success callback
            {
                UiState.snack = it
                // Switches form to the code field; the message passed in is shown as a normal
                // snack.
                verify.value = true
                loading.value = false
            }, // Code sent: switch to the verification step
            {
                UiState.snackError = it
                // The step is left unchanged, so the user can retry from the same field with the
                // same input.
                loading.value = false
            }, // Error callback
        )
    }
}
