/*
 * Shows the history of bought packages. When the screen starts it requests the list with
 * GetPackagesHistory and shows a progress spinner until a callback runs. On success it draws one
 * card per package. On error it puts the message in UiState.snackError and pops back to the
 * previous screen. The request callbacks and the composition share two state holders, the package
 * list and the loading flag: the callbacks write them and the composition reads them, so the
 * screen redraws when the response arrives.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import api.model.BoughtPackage
import api.model.GetPackagesHistory
import app.UiState
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import core.Constants
import java.util.ArrayList
import kotlin.random.Random
import utils.BytesToString
import utils.SecondsToString
import views.ScreenHeader

class PackagesHistoryScreen : Screen {

    // Random suffix gives every instance its own key
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    override fun Content() {
        // The success callback replaces the whole list with a new value instead of adding items to
        // it. Assigning `value` is what notifies Compose, so changing the existing list in place
        // would not redraw the screen.
        val packages = remember { mutableStateOf(ArrayList<BoughtPackage>()) }
        // Starts as true so the spinner shows before the first response. Both callbacks set it to
        // false, so the spinner is gone once either one runs.
        val loading = remember { mutableStateOf(true) }
        val navigator = LocalNavigator.currentOrThrow

        // The request is sent from onStarted, not from the composable body, so recomposition does
        // not send it again. After an error the screen sets the snackbar message and then pops
        // itself, so it never shows an empty list for a failed load.
        LifecycleEffect(
            onStarted = {
                GetPackagesHistory(onSuccess = {
                    packages.value = it
                    loading.value = false
                }, onError = {
                    UiState.snackError = it
                    loading.value = false
                    navigator.pop()
                })
            },
            onDisposed = {}
        )

        // Remembered so the scroll position survives recomposition. The outer Column scrolls when
        // there are more cards than fit on the screen.
        val stateVertical = rememberScrollState(0)

        Scaffold(
            topBar = {
                ScreenHeader(
                    title = "تاریخچه اشتراک ها",
                    onBackClicked = { navigator.pop() }
                )
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .verticalScroll(stateVertical)
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (loading.value) {
                        CircularProgressIndicator()
                    } else {
                        // An empty list draws nothing under the header. The 10dp spacer after each
                        // card sets the gap between cards and also leaves space after the last
                        // one.
                        packages.value.forEachIndexed { index, pack ->
                            PackageView(pack)
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one package as a disabled Button used as a card, so tapping it does nothing. The left
     * column shows the package's own size and duration. The right column shows the package's
     * current status.
     */
    @Composable
    private fun PackageView(
        p: BoughtPackage
    ) {
        val mainButtonColor = ButtonDefaults.buttonColors(
            containerColor = Constants.primaryColorLight,
            contentColor = Color.Black
        )
        val shape = RoundedCornerShape(10.dp)
        val modifier = Modifier
            .fillMaxWidth()
            .shadow(0.dp)
            .padding(0.dp)

        Button(
            onClick = {},
            modifier = modifier,
            shape = shape,
            enabled = false,
            colors = mainButtonColor,
        ) {
            Row(
                modifier = Modifier.padding(0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name line and its spacer are skipped when the name is empty, so the size
                    // and duration row moves to the top of the card.
                    if (p.pack.name.isNotEmpty()) {
                        Text(text = p.pack.name, fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.height(6.dp))
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The size is shown only when it is positive. The LTR provider lays out
                        // the formatted size from left to right even when the surrounding layout
                        // runs right to left.
                        if (p.pack.bytes > 0) {
                            Icon(
                                imageVector = Icons.Default.Share,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .height(20.dp)
                            )
                            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                                Text(text = BytesToString(p.pack.bytes), fontWeight = FontWeight.Bold)
                            }
                        }
                        // This spacer is added even when neither the size nor the duration is
                        // shown.
                        Spacer(modifier = Modifier.width(10.dp))
                        if (p.pack.seconds > 0) {
                            Icon(
                                imageVector = Icons.Default.DateRange,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .height(20.dp)
                            )
                            Text(text = SecondsToString(p.pack.seconds), fontWeight = FontWeight.Bold)
                        }
                    }
                }
                // The weighted spacer takes up all the spare width, which pushes the status column
                // to the far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The status checks run in order, and the first match wins. Zero remaining
                    // time shows the first error label even when traffic is also used up. For
                    // example, remaining_time 0 with used 1000 of traffic 1000 still shows the
                    // first label.
                    if (p.remaining_time == 0L) {
                        Text(
                            text = "منقضی شده",
                            color = MaterialTheme.colorScheme.error,
                            fontWeight = FontWeight.Bold
                        )
                    } else if (p.used >= p.traffic) {
                        Text(
                            text = "به اتمام رسیده",
                            color = MaterialTheme.colorScheme.error,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        // In this branch used is less than traffic, so the difference is positive.
                        // For example, traffic 1000 and used 400 give BytesToString(600), shown
                        // above SecondsToString(remaining_time).
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            Text(text = BytesToString(p.traffic - p.used), fontWeight = FontWeight.Bold)
                        }
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = SecondsToString(p.remaining_time),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
