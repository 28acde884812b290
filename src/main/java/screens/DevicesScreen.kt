/*
 * Shows the signed-in user's devices and lets the user sign a device out after confirming. Content
 * creates the device list, a loading flag and the device waiting for confirmation, and starts
 * loadDevices once with them. While loading is true a spinner is shown; otherwise each device is
 * drawn as a row by DeviceView. Tapping a row's delete button stores that device as pending, which
 * makes RemoveSessionDialog appear. Confirming passes the device id, the loading flag and the list
 * to kickDeviceSession on a background coroutine.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import api.model.Device
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import icons.android
import icons.desktop_windows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.random.Random
import views.ScreenHeader

class DevicesScreen : Screen {
    // Random suffix makes every instance's key unique
    override val key: ScreenKey = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    override fun Content() {
        // A plain list, not snapshot state, so adding or removing items does not redraw anything
        // by itself; the screen rereads it only when loading changes and triggers recomposition.
        val devices = remember { mutableListOf<Device>() }
        // Starts true so the spinner shows until loadDevices or kickDeviceSession changes it.
        val loading = remember { mutableStateOf(true) }
        // Null means no dialog; a non-null value is the device the user asked to sign out, shared
        // between the rows and the dialog.
        val pendingKickDevice = remember { mutableStateOf<Device?>(null) }
        val navigator = LocalNavigator.currentOrThrow

        // A Unit key runs the load once when Content enters composition, not again on later
        // recompositions.
        LaunchedEffect(Unit) {
            loadDevices(devices, loading, navigator)
        }

        Scaffold(topBar = {
            ScreenHeader(title = "دستگاه های من", onBackClicked = { navigator.pop() })
        }) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (loading.value) {
                    CircularProgressIndicator(modifier = Modifier.padding(10.dp))
                } else {
                    // Rows are built by index from the list as it stands at this recomposition.
                    val content: LazyListScope.() -> Unit = {
                        items(devices.size) {
                            // Each row gets the shared pending state so its delete button can open
                            // the dialog.
                            DeviceView(devices[it], pendingKickDevice)
                            Spacer(Modifier.height(6.dp))
                        }
                    }
                    LazyColumn(
                        modifier = Modifier.fillMaxHeight().fillMaxWidth().padding(6.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = content
                    )
                }
            }
        }
        // Composed after the Scaffold and draws nothing unless a device is pending.
        RemoveSessionDialog(devices, pendingKickDevice, loading)
    }

    /**
     * Draws one device as a platform icon, a title and a subtitle, plus a delete button when the
     * device allows it.
     */
    @Composable
    private fun DeviceView(
        p: Device,
        pendingKickDevice: MutableState<Device?>
    ) {
        Row(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Surface(
                modifier = Modifier.padding(4.dp),
                shape = RoundedCornerShape(50),
                color = MaterialTheme.colorScheme.primary
            ) {
                Icon(
                    contentDescription = "gift",
                    imageVector = if (p.platform == "windows") desktop_windows else android,
                    modifier = Modifier.size(46.dp).padding(10.dp),
                    tint = MaterialTheme.colorScheme.surface,
                )
            }
            Spacer(Modifier.width(6.dp))
            // The weight lets the text column take the width left over by the icon and the button,
            // so long titles do not push the button off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = p.title,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = p.subTitle,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Devices that are not kickable get no button, so they can never become pending.
            if (p.kickable) {
                IconButton(
                    onClick = remember(pendingKickDevice, p) { {
                        pendingKickDevice.value = p
                    } },
                    modifier = Modifier.padding(4.dp)
                ) {
                    Icon(
                        modifier = Modifier.padding(2.dp),
                        imageVector = Icons.Default.Delete,
                        contentDescription = "unlink",
                    )
                }
            }
        }
    }

    // Confirmation overlay shown while a device is pending removal
    @Composable
    fun RemoveSessionDialog(
        devices: MutableList<Device>,
        pendingKickDevice: MutableState<Device?>,
        loading: MutableState<Boolean>
    ) {
        // With nothing pending the dialog emits no UI at all.
        if (pendingKickDevice.value == null) return
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // An empty half-transparent scrim that fills the area behind the card.
            Surface(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.scrim
            ) {

            }
            // The card is 80% of the available width and is centered by the Box.
            Card(modifier = Modifier.fillMaxWidth(0.8f)) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "آیا برای خروج از حساب کاربری خود در این دستگاه اطمینان دارید؟",
                        modifier = Modifier.padding(6.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(16.dp))
                    Row(
                        verticalAlignment = Alignment.Top,
                    ) {
                        TextButton(
                            onClick = remember(pendingKickDevice) { {
                                // Clearing the pending device is all that cancelling does; the
                                // list and the loading flag are left alone.
                                pendingKickDevice.value = null
                            } },
                        ) {
                            Text(text = "انصراف")
                        }
                        TextButton(
                            onClick = remember(pendingKickDevice, loading, devices) { {
                                // The id is read before the state is cleared, because after the
                                // next line the value is null. The button can only be tapped while
                                // the dialog is shown, which needs a non-null value.
                                val id = pendingKickDevice.value!!.id
                                // Clearing the state removes the dialog on the next recomposition.
                                pendingKickDevice.value = null
                                // Setting loading swaps the list for the spinner, so the removed
                                // row cannot be tapped again until kickDeviceSession finishes with the
                                // list.
                                loading.value = true
                                // The coroutine runs on the IO dispatcher in GlobalScope, so it is
                                // not cancelled when this screen leaves composition.
                                GlobalScope.launch(Dispatchers.IO) {
                                    // Only the id is passed, along with the same loading flag and
                                    // list the screen reads, so the screen shows whatever those
                                    // hold once the call updates them.
                                    kickDeviceSession(id, loading, devices)
                                }
                            } },
                        ) {
                            Text(text = "خروج از حساب کاربری")
                        }
                    }
                }
            }
        }

    }

}
