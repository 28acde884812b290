/*
 * Shows a scrollable screen where the user picks either the fastest-server option or one server
 * from Config.servers, and measures each server's ping to color-code it. Content keeps two
 * index-aligned lists of state holders, servers and pings, filled when the screen's lifecycle
 * starts, plus a pinging flag and the running min and max ping. pingServers writes into those
 * holders from ApiHelper.ping callbacks. The Server rows read them back and pass min and max to
 * pingColor, which blends each latency from green toward the error color. Selection lives in
 * UiState: rows write fastestServerSelected and selectedServer and derive their radio state from
 * them, and servers above UiState.info's tier are shown locked.
 */
package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import api.ApiHelper
import app.UiState
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import config.Config
import config.Server
import icons.Globe
import tornetor.shared.generated.resources.Res
import tornetor.shared.generated.resources.languages
import kotlin.collections.setOf
import kotlin.random.Random
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.painterResource
import views.ScreenHeader

/**
 * Voyager screen whose UI is built in Content; the private composables and the ping routine below
 * receive its state holders as arguments instead of owning state.
 */
class ServersListScreen : Screen {
    // Random suffix gives every instance its own navigator key
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    override fun Content() {

        // Each Config.servers entry gets its own state holder; servers[i] always lines up with
        // pings[i] because both are appended together.
        val servers = remember {
            mutableListOf<MutableState<Server>>()
        }

        // Per-server latency: -1 means never pinged, pingServers sets 0 while a request is
        // outstanding, and the callback then writes its result.
        val pings = remember {
            mutableListOf<MutableState<Long>>()
        }

        // True from the start of a ping round until the last reply arrives; it blocks overlapping
        // rounds and switches the button to a spinner.
        val pinging = remember {
            mutableStateOf(false)
        }

        // Smallest and largest positive ping of the current round, read by pingColor to scale
        // colors.
        val min = remember {
            mutableStateOf(0L)
        }
        val max = remember {
            mutableStateOf(100000L)
        }

        // Both lists start empty, so server rows appear only after onStarted fills them in Config
        // order; it then starts the first ping round at once.
        LifecycleEffect(
            onStarted = {
                for (server in Config.servers) {
                    servers.add(mutableStateOf(server))
                    // Starting at -1 means no latency text is drawn for a server until a reply
                    // arrives.
                    pings.add(mutableStateOf(-1L))
                }

                pingServers(pings, pinging, servers, min, max)
            },
            onDisposed = {

            }
        )

        val navigator = LocalNavigator.currentOrThrow
        val stateVertical = rememberScrollState(0)
        Scaffold(
            topBar = {
                ScreenHeader(
                    "انتخاب سرور",
                    onBackClicked = { navigator.pop() }
                )
            },
            floatingActionButton = {
                FloatingActionButton(
                    onClick = {
                        pingServers(pings, pinging, servers, min, max)
                    }) {
                    // While a round runs the button shows a spinner, and pressing it does nothing
                    // because pingServers returns early.
                    if (pinging.value) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .width(50.dp)
                                .height(50.dp)
                                .padding(14.dp)
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "Refresh"
                        )
                    }
                }
            },
            content = { paddingValues ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .verticalScroll(stateVertical)
                        .padding(
                            start = 10.dp,
                            end = 10.dp,
                            top = 10.dp,
                            bottom = 80.dp,
                        ),
                ) {
                    // The scaffold's padding values go on the card inside the scrolling column,
                    // whose own 80.dp bottom padding lets the last row scroll out from under the
                    // floating button.
                    Card(modifier = Modifier.padding(paddingValues)) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The fastest-server row always comes first, above every server row.
                            FastestServer()

                            // Walks by index so servers[i] and pings[i] stay paired; hidden
                            // servers are skipped here, but pingServers does not check hidden, so
                            // they can still be pinged.
                            for (i in 0 until servers.size) {
                                if (servers[i].value.hidden) {
                                    continue
                                }
                                // One divider before each visible server, which also separates the
                                // first server from the fastest-server row.
                                HorizontalDivider(
                                    modifier = Modifier
                                        .padding(
                                            horizontal = 10.dp,
                                            vertical = 0.dp
                                        ),
                                    thickness = 1.dp,
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
                                )
                                // Passes the ping holder itself rather than its value, so this row
                                // recomposes when a callback writes a new latency.
                                Server(pings[i], servers[i].value, min, max)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Sends one ApiHelper.ping per eligible server and counts replies; the round ends when replies
     * equal requests sent. Skipped servers keep whatever ping value they had before.
     */
    private fun pingServers(
        pings: MutableList<MutableState<Long>>,
        pinging: MutableState<Boolean>,
        servers: MutableList<MutableState<Server>>,
        min: MutableState<Long>,
        max: MutableState<Long>
    ) {
        // A running round owns the counters and the flag, so a second call is ignored rather than
        // restarting them.
        if (pinging.value) {
            return
        }
        // Inverted bounds: any positive reply under 100000 is below min and above max, so the
        // first one sets both, and until then pingColor sees these values and returns green.
        min.value = 100000L
        max.value = 0L
        pinging.value = true
        // started counts requests sent, and pinged counts replies received by the callbacks.
        var started = 0
        var pinged = 0
        for (i in 0 until servers.size) {
            // Servers above the user's tier are skipped unless showPing is set; for example a
            // tier-2 server with a tier-1 user and showPing false gets no request.
            if (servers[i].value.tier > UiState.info.value.tier && !servers[i].value.showPing) {
                continue
            }
            started++
            pings[i].value = 0L
            // The callback updates this server's slot, the shared bounds and the reply count.
            ApiHelper.ping(servers[i].value) {
                println("pong: $i:" + it.toString())
                // Non-positive results are stored too; the row simply draws nothing for them.
                pings[i].value = it
                pinged++
                if (it > 0 && it < min.value) {
                    // Only positive results move the bounds, so zero or negative replies cannot
                    // skew the color scale.
                    min.value = it
                }
                if (it > 0 && it > max.value) {
                    max.value = it
                }

                // The last reply clears the flag; with three requests started, the third callback
                // brings pinged to 3.
                if (pinged == started) {
                    pinging.value = false
                }
            }
        }
        // Nothing to ping, so no callback will ever clear the flag
        if (started == 0) {
            pinging.value = false
        }
    }

    /**
     * Draws one server row: flag or globe, name and latency, tags, then a lock or a radio button
     * depending on tier.
     */
    @OptIn(InternalResourceApi::class)
    @Composable
    private fun Server(
        ping: MutableState<Long>,
        server: Server,
        min: MutableState<Long>,
        max: MutableState<Long>
    ) {
        // The row reads as selected only when the fastest option is off and its id matches
        // UiState.selectedServer, so another Server instance with the same id also shows as
        // selected.
        val selected =
            !UiState.fastestServerSelected.value && UiState.selectedServer.value.id == server.id
        // Remembered per server so the lambda is reused across recompositions; it reads the user's
        // tier when clicked, not when composed.
        val onClick = remember(server) {
            {
                // Servers above the user's tier cannot be selected
                if (server.tier <= UiState.info.value.tier) {
                    UiState.fastestServerSelected.value = false
                    UiState.selectedServer.value = server
                }

                Unit
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = selected,
                    onClick = onClick,
                    role = Role.RadioButton
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "rn" code gets the globe vector instead of a flag image.
            if (server.country == "rn") {
                Icon(
                        imageVector = Globe,
                        contentDescription = "",
                        modifier = Modifier
                            .width(60.dp)
                            .height(60.dp)
                            .padding(10.dp)
                    )
            } else {
                // Builds the flag resource by hand from the country code, pointing at
                // flags-<country>.png with no qualifiers instead of going through a generated Res
                // accessor.
                val resource = painterResource(
                    resource = DrawableResource(
                        "drawable:flags_${server.country}",
                        setOf(ResourceItem(
                            setOf(),
                            "composeResources/tornetor.shared.generated.resources/drawable/flags-${server.country}.png",
                            -1, -1
                        )),
                    )
                )

                Image(
                    painter = resource,
                    contentDescription = "",
                    modifier = Modifier
                        .width(60.dp)
                        .height(60.dp)
                        .padding(10.dp),
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
            ) {
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        server.name,
                        modifier = Modifier
                            .padding(start = 2.dp, top = 2.dp, end = 2.dp, bottom = 2.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // -1 (not pinged) and 0 (in flight) fail this check, so only a real result
                    // shows a latency.
                    if (ping.value > 0) {
                        Text(
                            "ms",
                            modifier = Modifier
                                .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 1.dp),
                            color = pingColor(ping.value, min.value, max.value),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Text(
                            ping.value.toString(),
                            modifier = Modifier
                                .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 1.dp),
                            color = pingColor(ping.value, min.value, max.value),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }

                Row(verticalAlignment = Alignment.Top) {
                    // One rounded pill per tag, all in a single row.
                    for (tag in server.tags) {
                        Surface(
                            modifier = Modifier
                                .padding(start = 2.dp, top = 0.dp, end = 2.dp, bottom = 0.dp),
                            shape = RoundedCornerShape(12.dp),
                            color = MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.6f),
                        ) {
                            Text(
                                tag,
                                modifier = Modifier
                                    .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }
            // Locked servers show a lock instead of a radio button, matching the click handler
            // that ignores them.
            if (server.tier > UiState.info.value.tier) {
                Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = "Locked",
                    modifier = Modifier.padding(10.dp)
                )
            } else {
                // A null onClick makes the radio display-only, so taps reach the row's selectable
                // modifier.
                RadioButton(
                    onClick = null,
                    selected = selected,
                    modifier = Modifier.padding(10.dp),
                    enabled = UiState.info.value.tier >= server.tier,
                )
            }

        }
    }

    // Blends from green to the error color by where the ping lies between min and max
    @Composable
    private fun pingColor(ping: Long, min: Long, max: Long): Color {
        val green = Color(0, 135, 0)
        val red = MaterialTheme.colorScheme.error
        // No positive reply yet leaves the reset values in place, so every ping is drawn green.
        if (min == 100000L || max == 0L) {
            return green
        }
        // With a single reply min equals max, and there is no range to scale over.
        if (min >= max) {
            return green
        }

        // Example: with min 50, max 250 and ping 100, (100 - 50) / 200 gives 0.25, a quarter of
        // the way to the error color.
        val progress = (ping - min).toFloat() / (max - min).toFloat()
        // A ping outside the current bounds, such as a stale value from an earlier round, falls
        // back to green.
        if (progress !in 0.0..1.0) {
            return green
        }

        // Linear blend per channel; alpha keeps the Color default.
        return Color(
            red = green.red + (red.red - green.red) * progress,
            green = green.green + (red.green - green.green) * progress,
            blue = green.blue + (red.blue - green.blue) * progress
        )
    }

    /**
     * Row for the automatic fastest-server choice; clicking only sets the flag and leaves
     * selectedServer alone, which is why server rows also check the flag.
     */
    @Composable
    private fun FastestServer() {
        val selected = UiState.fastestServerSelected.value
        val onClick = remember {
            {
                UiState.fastestServerSelected.value = true
                Unit
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = selected,
                    onClick = onClick,
                    role = Role.RadioButton
                )
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Globe,
                contentDescription = "",
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
            )
            Text(
                text = "سریع ترین سرور",
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .padding(12.dp)
            )
            Spacer(modifier = Modifier.weight(1f))
            // Disabled and without a handler, so it only mirrors the flag while the row takes the
            // tap.
            RadioButton(
                onClick = null,
                selected = UiState.fastestServerSelected.value,
                modifier = Modifier.padding(10.dp),
                enabled = false,
            )
        }

    }

    /**
     * Row for a free-server option: clicking sets freeServerSelected and clears the fastest flag,
     * leaving selectedServer unchanged.
     */
    @Composable
    private fun FreeServer() {
        val selected = (UiState.freeServerSelected.value)
        val onClick = remember {
            {
                UiState.fastestServerSelected.value = false
                UiState.freeServerSelected.value = true
                Unit
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = selected,
                    onClick = onClick,
                    role = Role.RadioButton
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(Res.drawable.languages),
                contentDescription = "",
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .padding(10.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSecondaryContainer)
            )
            Text(
                text = "سرور رایگان",
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .padding(12.dp)
            )
            Spacer(modifier = Modifier.weight(1f))
            // Mirrors freeServerSelected only; as in the other rows, the tap goes to the
            // selectable row.
            RadioButton(
                onClick = null,
                selected = UiState.freeServerSelected.value,
                modifier = Modifier.padding(10.dp),
                enabled = false
            )
        }
    }

}
