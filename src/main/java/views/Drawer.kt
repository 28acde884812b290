/*
 * Builds the content of a 260 dp modal navigation drawer as a scrollable column with two groups.
 * The upper group holds in-app destinations and the lower group holds external links, support
 * entries and a version line. Which entries appear is decided on each composition from values read
 * through multiSettings, the session's user_id, the platform string from UiState.platformBridge,
 * Config.referralEnabled and the debug flag. Each click handler launches a coroutine that closes
 * the caller's DrawerState, then, without waiting for it, pushes a Voyager screen, opens a link or
 * shares the log through the platform bridge.
 */
package views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.UiState
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import config.Config
import config.multiSettings
import core.Constants
import kotlinx.coroutines.launch
import screens.DevicesScreen
import screens.EmailScreen
import screens.PackagesHistoryScreen
import screens.ReferralScreen
import screens.SettingsScreen
import screens.SupportScreen
import screens.UsageScreen

/**
 * The caller owns the DrawerState and this composable only ever closes it. It must be composed
 * under a Voyager Navigator, because the navigator lookup below throws when none is provided.
 */
@Composable
fun Drawer(
    drawer: DrawerState
) {
    // currentOrThrow fails at composition time rather than returning null, so a missing navigator
    // shows up as soon as the drawer is built.
    val navigator = LocalNavigator.currentOrThrow

    // drawer.close() suspends, so every handler needs this scope to call it. Coroutines launched
    // here are bound to this composition and are cancelled if the drawer leaves it.
    val scope = rememberCoroutineScope()

    ModalDrawerSheet(
        modifier = Modifier
            .width(260.dp)
            .fillMaxHeight()
    ) {
        // The scroll state is remembered, so the scroll position survives recomposition while the
        // sheet stays open.
        val state = rememberScrollState()
        // These settings are read again on every recomposition of the sheet. The empty-string
        // default means an unset URL hides its download entry below.
        val androidUrl = multiSettings.getString("androidUrl", "")
        val windowsUrl = multiSettings.getString("windowsUrl", "")

        // Each of these links is shown only when its stored value is non-empty.
        val telegram = multiSettings.getString("telegram", "")
        val instagram = multiSettings.getString("instagram", "")
        val support = multiSettings.getString("support", "")

        // This defaults to true, so the in-app support entry appears unless the setting has been
        // stored as false.
        val directSupport = multiSettings.getBoolean("directSupport", true)

        // verticalScroll lets the whole sheet scroll when its entries are taller than the
        // available height.
        Column(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(state),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // SubscriptionDetails is forced to left-to-right layout whatever the surrounding
                // direction, while the Persian labels below keep the inherited direction.
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Ltr
                ) {
                    SubscriptionDetails()
                }
                Spacer(Modifier.height(10.dp))

                // This check and the one for DevicesScreen split users by user_id. A value of 0
                // shows only the EmailScreen entry, 5 shows only the devices entry, and a negative
                // id shows neither.
                if (UiState.session.value.user_id == 0) {
                    NavigationDrawerItem(
                        label = { Text("کد ورود ایمیلی") },
                        selected = false,
                        onClick = remember(scope, drawer, navigator) {
                            {
                                // The close is launched but not awaited, so the push on the next
                                // line runs at once and the new screen appears while the drawer
                                // animates shut. The remember keys rebuild this lambda only when
                                // scope, drawer or navigator change.
                                scope.launch { drawer.close() }
                                navigator.push(EmailScreen())
                            }
                        }
                    )
                }

                NavigationDrawerItem(
                    label = { Text("تاریخچه خرید ها") },
                    selected = false,
                    onClick = remember(scope, drawer, navigator) {
                        {
                            scope.launch { drawer.close() }
                            navigator.push(PackagesHistoryScreen())
                        }
                    }
                )

                // Config.referralEnabled is read at composition, so the referral entry is fixed
                // for as long as this composition keeps that value.
                if (Config.referralEnabled) {
                    NavigationDrawerItem(
                        label = { Text("دعوت دوستان") },
                        selected = false,
                        onClick = remember(scope, drawer, navigator) {
                            {
                                scope.launch { drawer.close() }
                                navigator.push(ReferralScreen())
                            }
                        }
                    )
                }

                if(UiState.session.value.user_id > 0) {
                    NavigationDrawerItem(
                        label = { Text("دستگاه ها") },
                        selected = false,
                        onClick = remember(scope, drawer, navigator) {
                            {
                                scope.launch { drawer.close() }
                                navigator.push(DevicesScreen())
                            }
                        }
                    )
                }

                // The usage entry appears only when the bridge reports exactly "android". The same
                // string is used below to hide the Android download on Android itself.
                if (UiState.platformBridge.platform() == "android")
                    NavigationDrawerItem(
                        label = { Text("حجم مصرف شده") },
                        selected = false,
                        onClick = remember(scope, drawer, navigator) {
                            {
                                scope.launch { drawer.close() }
                                navigator.push(UsageScreen())
                            }
                        }
                    )

                NavigationDrawerItem(
                    label = { Text("تنظیمات") },
                    selected = false,
                    onClick = remember(scope, drawer, navigator) {
                        {
                            // Unlike the other entries, this one launches
                            // closeDrawerBeforeSettings with the drawer. It is still not awaited
                            // before SettingsScreen is pushed.
                            scope.launch { closeDrawerBeforeSettings(drawer) }
                            navigator.push(SettingsScreen())
                        }
                    }
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This needs both a stored URL and a platform other than "windows". For example,
                // on "android" with both URLs set, only the Windows download is shown.
                if (windowsUrl.isNotEmpty() && UiState.platformBridge.platform() != "windows")
                    NavigationDrawerItem(
                        label = { Text("دانلود ویندوز") },
                        selected = false,
                        onClick = remember(scope, drawer, windowsUrl) {
                            {
                                // The link is opened right after the launch, without waiting for
                                // the drawer to close. The remember keys include windowsUrl, so a
                                // changed setting produces a new handler.
                                scope.launch { closeDrawerBeforeWindowsDownload(drawer) }
                                UiState.platformBridge.openLink(windowsUrl)
                            }
                        }
                    )

                if (androidUrl.isNotEmpty() && UiState.platformBridge.platform() != "android") {
                    NavigationDrawerItem(
                        label = { Text("دانلود اندروید") },
                        selected = false,
                        onClick = remember(scope, drawer, androidUrl) {
                            {
                                // The drawer closes in the background while openLink runs
                                // synchronously on the click.
                                scope.launch { drawer.close() }
                                UiState.platformBridge.openLink(androidUrl)
                            }
                        }
                    )
                }

                if (telegram.isNotEmpty()) {
                    NavigationDrawerItem(
                        label = { Text("کانال تلگرام") },
                        selected = false,
                        onClick = remember(scope, drawer, telegram) {
                            {
                                scope.launch { drawer.close() }
                                UiState.platformBridge.openLink(telegram)
                            }
                        }
                    )
                }

                if (instagram.isNotEmpty()) {
                    NavigationDrawerItem(
                        label = { Text("صفحه اینستاگرام") },
                        selected = false,
                        onClick = remember(scope, drawer, instagram) {
                            {
                                scope.launch { drawer.close() }
                                UiState.platformBridge.openLink(instagram)
                            }
                        }
                    )
                }

                // This entry is independent of the support URL below. With directSupport true and
                // a non-empty support value, both support entries are shown.
                if (directSupport)
                    NavigationDrawerItem(
                        label = { Text("ارسال پیام به پشتیبانی") },
                        selected = false,
                        onClick = remember(scope, drawer, navigator) {
                            {
                                scope.launch { drawer.close() }
                                navigator.push(SupportScreen())
                            }
                        }
                    )

                if (support.isNotEmpty()) {
                    NavigationDrawerItem(
                        label = { Text("صفحه پشتیبانی") },
                        selected = false,
                        onClick = remember(scope, drawer, support) {
                            {
                                scope.launch { drawer.close() }
                                UiState.platformBridge.openLink(support)
                            }
                        }
                    )
                }

                // The log-sharing entry exists only while UiState.info reports debug. Its handler
                // is keyed only on scope and drawer because it captures no setting.
                if (UiState.info.value.debug)
                    NavigationDrawerItem(
                        label = { Text("ارسال گزارش خطا") },
                        selected = false,
                        onClick = remember(scope, drawer) {
                            {
                                scope.launch { drawer.close() }
                                UiState.platformBridge.shareLog()
                            }
                        }
                    )

                // The version line joins Constants.Version with the stored integer "version",
                // which shows as 0 when that setting has never been written.
                Text(
                    "V ${Constants.Version}/${multiSettings.getInt("version", 0)}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
