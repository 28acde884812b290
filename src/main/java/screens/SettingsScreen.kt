/*
 * Builds a settings screen with Compose and navigates with Voyager. Content puts a header in a
 * Scaffold, where back pops the navigator, and below it a scrollable column of cards for theme,
 * ads, advanced options and, only while signed in, the account. Ad and advanced flags are
 * remembered MutableState seeded from Config and handed to LaunchedEffects that rerun whenever a
 * value changes; the theme list instead reads and writes UiState.theme directly. Sign-out hinges
 * on one shared signoutDialog flag: Account sets it, Content draws an overlay while it is true,
 * and the dialog's confirm button clears it, resets the session and info in UiState, then runs
 * signOut on an IO coroutine.
 */
package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.random.Random
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.ui.semantics.Role
import api.model.Info
import api.model.Session
import app.UiState
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.GlobalScope
import views.ScreenHeader

/**
 * Apart from key, the screen holds no fields; all state lives in Compose remember slots, in
 * UiState and in Config.
 */
class SettingsScreen : Screen {
    // A random suffix gives every instance its own key
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    override fun Content() {
        // currentOrThrow fails if the screen is composed outside a Navigator; the navigator is
        // used only by the header's back action.
        val navigator = LocalNavigator.currentOrThrow
        // Starts false so the overlay is hidden, and is remembered so the open or closed state
        // survives recomposition.
        val signoutDialog = remember { mutableStateOf(false) }
        // Keyed on the session value, so assigning a new Session recreates this state; user_id 12
        // gives true, while 0 or any negative id gives false and hides the account card.
        val signedIn = remember(UiState.session.value) { mutableStateOf(UiState.session.value.user_id > 0) }
        // The Scaffold's inner padding arrives as it and is applied by contentBody so the cards
        // start below the header.
        Scaffold(topBar = { contentHeader(navigator) }) { contentBody(signedIn, signoutDialog, it) }
        // The sign-out confirmation is drawn over the Scaffold while the flag is set.
        if (signoutDialog.value) {
            // Drawn after the Scaffold, so the box lies on top of it and centres the card over the
            // whole screen.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // An empty scrim surface at half opacity dims everything behind the dialog.
                Surface(Modifier.fillMaxSize().alpha(0.5f), color = MaterialTheme.colorScheme.scrim) {}
                // The dialog card spans 80% of the screen width.
                Card(Modifier.fillMaxWidth(0.8f)) { signoutDialogContent(signoutDialog) }
            }
        }
    }

    @Composable
    fun Theme() {
        Card {
            // Each option's list index is used as a Config.Theme ordinal, so this order must match
            // the enum's declaration order, and the list must not be longer than the enum or
            // values()[index] would go out of bounds.
            themeContent(listOf("سیستم", "تیره", "روشن"))
        }
    }

    /**
     * Builds a SignOutRestart and calls its invoke operator; being suspend, it can only run inside
     * a coroutine, which the dialog's confirm button starts.
     */
    private suspend fun signOut() = SignOutRestart()()

    @Composable
    private fun contentHeader(navigator: Navigator) {
        ScreenHeader("تنظیمات", onBackClicked = { navigator.pop() })
    }

    @Composable
    private fun contentBody(
        signedIn: MutableState<Boolean>,
        signoutDialog: MutableState<Boolean>,
        padding: PaddingValues
    ) {
        // Remembered so the scroll position survives recomposition of the body.
        val scrollState = rememberScrollState()
        // The outer column takes the Scaffold padding and fills the space; the inner one does the
        // scrolling.
        Column(
            Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // Padding comes before verticalScroll, so the 10 dp margin stays fixed around the
            // scrolled content instead of scrolling with it.
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .verticalScroll(scrollState)
            ) {
                // Cards appear in this order, separated by 10 dp spacers.
                Theme()

                Spacer(modifier = Modifier.height(10.dp))

                Ads()

                Spacer(modifier = Modifier.height(10.dp))

                Advanced()
                // Account Section
                if (signedIn.value) {
                    // The spacer sits inside the condition, so a signed-out screen has no trailing
                    // gap after the advanced card.
                    Spacer(modifier = Modifier.height(10.dp))

                    Account(signoutDialog)
                }
            }
        }
    }

    @Composable
    private fun ColumnScope.themeContent(options: List<String>) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "پوسته", modifier = Modifier.padding(10.dp),
                style = MaterialTheme.typography.bodyMedium
            )
            // Selection comes from comparing the index with the current theme's ordinal; for
            // example, with the third enum value active, only index 2 shows as selected, and
            // tapping index 0 stores values()[0] in UiState.theme.
            options.forEachIndexed { index, s ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = (index == UiState.theme.value.ordinal),
                            role = Role.RadioButton,
                            onClick = {
                                UiState.theme.value = Config.Theme.values()[index]
                            },
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        s, modifier = Modifier.padding(14.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // onClick is null so the button takes no input itself; the whole row, through
                    // selectable, handles taps and the button only mirrors the selected state.
                    RadioButton(
                        selected = (index == UiState.theme.value.ordinal),
                        onClick = null,
                        modifier = Modifier.padding(14.dp)
                    )
                }
            }
        }
    }


    /**
     * Flips the current value and ignores checked, so the result depends only on the prior state.
     */
    private fun toggleBlockAds(blockAds: MutableState<Boolean>, checked: Boolean) {
        blockAds.value = !blockAds.value
    }

    /**
     * Like toggleBlockAds, this ignores checked and inverts the stored value.
     */
    private fun toggleBlockIrAds(blockIrAds: MutableState<Boolean>, checked: Boolean) {
        blockIrAds.value = !blockIrAds.value
    }

    @Composable
    fun Ads() {
        // Both flags start from Config, and the effects below save every change back to it, so
        // the switches show the stored settings each time Ads is composed.
        val blockAds = remember {
            // remember has no key, so Config is read only when this composable first enters
            // composition.
            mutableStateOf(Config.blockAds)
        }
        val blockIrAds = remember {
            mutableStateOf(Config.blockIrAds)
        }
        // Each effect starts on first composition and restarts whenever its value changes,
        // cancelling the previous run; it receives the MutableState itself rather than the current
        // value.
        LaunchedEffect(blockAds.value) { BlockAdsSave(blockAds)() }
        LaunchedEffect(blockIrAds.value) { BlockIrAdsSave(blockIrAds)() }

        Card {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "تبلیغات",
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(10.dp)
                )

                // Tapping the row text flips the flag directly, while the switch goes through
                // toggleBlockAds; both paths invert the current value.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = blockAds.value,
                            onClick = {
                                blockAds.value = !blockAds.value
                            },
                            role = Role.RadioButton
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "مسدود سازی تبلیغات",
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(14.dp)
                    )
                    Switch(
                        checked = blockAds.value,
                        onCheckedChange = {
                            toggleBlockAds(blockAds, it)
                        },
                        modifier = Modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp)
                    )
                }

                // Same pattern as the first row, for blockIrAds.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = blockIrAds.value,
                            onClick = { blockIrAds.value = !blockIrAds.value },
                            role = Role.RadioButton
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "مسدود سازی تبلیغات ایرانی",
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(14.dp)
                    )
                    Switch(
                        checked = blockIrAds.value,
                        onCheckedChange = { toggleBlockIrAds(blockIrAds, it) },
                        modifier = Modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp)
                    )
                }
            }
        }
    }

    @Composable
    fun ColumnScope.Advanced() {
        // Same seeding as in Ads: values come from Config once, and the effects below rerun on
        // each change.
        val directIr = remember { mutableStateOf(Config.directIr) }
        val client = remember { mutableStateOf(Config.client) }
        LaunchedEffect(directIr.value) { DirectIrSave(directIr)() }
        // This effect is launched even when Config.isDebug is false and the client row is not
        // shown.
        LaunchedEffect(client.value) { ClientSave(client)() }

        Card {
            Column {
                Text(
                    "تنظیمات پیشرفته",
                    modifier = Modifier.padding(10.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = directIr.value,
                            role = Role.RadioButton,
                            onClick = { directIr.value = !directIr.value },
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "اتصال مستقیم به وبسایت های ایرانی",
                        modifier = Modifier.padding(14.dp),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Unlike the ad switches, this one stores the checked value it receives
                    // instead of inverting the stored one.
                    Switch(
                        checked = directIr.value,
                        onCheckedChange = { directIr.value = it },
                        modifier = Modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp),
                    )
                }
                // The client row is composed only when Config.isDebug is true.
                if (Config.isDebug) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = client.value,
                                role = Role.RadioButton,
                                onClick = { client.value = !client.value },
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            "client",
                            modifier = Modifier.padding(14.dp),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // Toggled only through the surrounding row
                        Switch(
                            checked = client.value,
                            onCheckedChange = null,
                            modifier = Modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp),
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun Account(signoutDialog: MutableState<Boolean>) {
        // Composed only while signedIn is true, as decided in contentBody.
        Card {
            Column {
                Text(
                    "\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc",
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(10.dp)
                )
                // Tapping the row asks for sign-out confirmation
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { signoutDialog.value = true },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc",
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(14.dp),
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    }

    // Card content of the sign-out confirmation dialog.
    @Composable
    private fun ColumnScope.signoutDialogContent(
        signoutDialog: MutableState<Boolean>
    ) {
        // Cancel only closes the dialog; confirm also clears the signed-in state.
        Column(Modifier.padding(20.dp)) {
            Text(
                "آیا برای خروج از حساب کاربری خود در این دستگاه اطمینان دارید؟",
                Modifier.padding(6.dp),
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(16.dp))
            Row {
                TextButton(
                    onClick = { signoutDialog.value = false },
                    content = { Text("بیخیال!") }
                )
                // Order matters: the flag is cleared first so the overlay closes, then the session
                // becomes Session(0), which changes the key of signedIn in Content, and info is
                // reset to a default Info before the sign-out work is launched.
                TextButton(
                    onClick = {
                        signoutDialog.value = false
                        UiState.session.value = Session(0)
                        UiState.info.value = Info()
                        GlobalScope.launch(Dispatchers.IO) {
                            // Runs in GlobalScope on Dispatchers.IO, a scope not tied to this
                            // composition, so leaving the screen does not cancel the sign-out.
                            signOut()
                        }
                    },
                    content = { Text("خروج از حساب کاربری") }
                )
            }
        }
    }
}
