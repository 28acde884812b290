/*
 * Shows one exchange, fetched by exchangeId, and keeps it current with a first load when the
 * screen starts and then a silent reload every 30 seconds. Receipt uploads and cancellation write
 * back into the same state. Content owns the shared states (exchange, loading, cancelDialog, warn,
 * warnUrl) and passes them to TransactionHeader, CancelDialog, loadExchange and sendImg, whose
 * success callbacks put the server response into exchange and clear loading. The loading flag also
 * acts as a busy guard: an action that starts a request sets it first, so a silent reload that
 * lands in the meantime is dropped. A failed non-silent request shows its error and pops this
 * screen, but only while the screen is still on top.
 */
package screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import api.model.CancelExchange
import api.model.Exchange
import api.model.PostReceipt

import app.UiState

import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tunnel.ConnectionState

/**
 * Every request made from this screen, whether load, receipt upload or cancel, uses the exchangeId
 * given here.
 */
class TransactionScreen(private val exchangeId: Int) : Screen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // neverEqualPolicy makes every assignment to exchange.value recompose, even when the new
        // response is equal to the old one. While loading is true, the title, actions and body do
        // not read this initial Exchange(0).
        val exchange = remember { mutableStateOf(Exchange(0), neverEqualPolicy()) }
        // Starts true so a spinner shows until the first response arrives. It is set to true again
        // whenever an upload or a cancel begins.
        val loading = remember { mutableStateOf(true) }
        // True while the cancel confirmation is shown. The cancel action in the top bar sets it,
        // and the dialog's buttons clear it.
        val cancelDialog = remember { mutableStateOf(false) }
        // A non-empty text here shows WarnDialog with that text; clearing it to empty hides the
        // dialog.
        val warn = remember { mutableStateOf("") }
        // The link that WarnDialog opens on approval. TransactionHeader sets it together with
        // warn.
        val warnUrl = remember { mutableStateOf("") }
        // Passed down so that response callbacks can pop this screen after a failure or a cancel.
        val navigator = LocalNavigator.currentOrThrow
        // The first load is non-silent, so if it fails the user sees the error and the screen is
        // popped.
        LifecycleEffect(
            onStarted = {
                loadExchange(false, exchange, loading, navigator)
            },
            onDisposed = {

            }
        )
        // Keyed on a constant, so the loop starts once when Content enters composition and is
        // cancelled with its coroutine when Content leaves.
        LaunchedEffect(true) {
            while (true) {
                // 1000 * 30 ms = 30000 ms, so a silent reload runs every 30 seconds after the
                // previous one.
                delay(1000 * 30)
                loadExchange(true, exchange, loading, navigator)
            }
        }

        val stateVertical: ScrollState = rememberScrollState()
        // The dialogs are drawn after the Scaffold inside this Box, so they appear on top of the
        // whole screen, top bar included.
        Box(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            contentAlignment = Alignment.TopStart,
        ) {
            Scaffold(
                modifier = Modifier.fillMaxHeight(),
                topBar = {
                    TopAppBar(
                        title = {
                            if (!loading.value) {
                                // The title and optional subtitle appear only after a load has
                                // finished; before that the title slot stays empty.
                                Column {
                                    Text(exchange.value.title, style = MaterialTheme.typography.titleLarge)
                                    if (exchange.value.page_sub_title.isNotEmpty()) Text(
                                        exchange.value.page_sub_title,
                                        style = MaterialTheme.typography.titleSmall,
                                    )
                                }
                            }
                        },
                        navigationIcon = {
                            IconButton(
                                onClick = {
                                    navigator.pop()
                                },
                            ) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                            }
                        },
                        actions = {
                            if (loading.value == false &&
                                    exchange.value.completed == 0 &&
                                    exchange.value.expired == 0
                            ) {
                                // Offered only while the exchange is open, meaning neither
                                // completed nor expired is set. Once either becomes non-zero after
                                // a reload, the action disappears.
                                TextButton(
                                    onClick = {
                                        cancelDialog.value = true
                                    },
                                ) {
                                    Text("لغو")
                                }
                            }
                        }
                    )
                },
            ) {
                // padding(it) applies the Scaffold's inner padding so the content starts below the
                // top bar. The column scrolls when the extra fields and links do not fit.
                Column(
                    modifier = Modifier.fillMaxHeight().fillMaxWidth().verticalScroll(stateVertical).padding(it),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Branch order matters: the spinner wins while loading, then a non-empty web
                    // value, and only then the full detail view.
                    if (loading.value) {
                        CircularProgressIndicator(modifier = Modifier.padding(10.dp))
                    } else if (exchange.value.web.isNotEmpty()) {
                        // When web is set, only web_desc is shown. The header, status, timer and
                        // receipt button are all left out.
                        if (exchange.value.web_desc.isNotEmpty()) {
                            Text(
                                exchange.value.web_desc, modifier = Modifier.fillMaxWidth()
                                    .padding(10.dp),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    } else {
                        Column(
                            modifier = Modifier.padding(10.dp).fillMaxHeight(),
                        ) {
                            TransactionHeader(exchange, warn, warnUrl)

                            // completed == 1 is checked before expired == 1, so an exchange with
                            // both flags set shows as paid. Any other combination shows the
                            // countdown.
                            if (exchange.value.completed == 1) {
                                Text(
                                    text = "پرداخت شده", modifier = Modifier.fillMaxWidth()
                                        .padding(40.dp),
                                    color = MaterialTheme.colorScheme.primary,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.titleLarge
                                )
                            } else if (exchange.value.expired == 1) {
                                Text(
                                    text = "پرداخت ناموفق", modifier = Modifier.fillMaxWidth()
                                        .padding(40.dp),
                                    color = MaterialTheme.colorScheme.error,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.titleLarge
                                )
                            } else {
                                // remaining_time is read as seconds, because Timer converts it
                                // with DurationUnit.SECONDS.
                                Timer(exchange.value.remaining_time)
                            }

                            // The server decides through show_send_receipt whether a receipt can
                            // be sent; the button is shown only while that flag is true.
                            if (exchange.value.show_send_receipt) {
                                Button(
                                    onClick = {
                                        UiState.platformBridge.pickImage { name, content ->
                                            loading.value = true
                                            // loading is set before the upload starts. Until
                                            // sendImg's callback clears it, the spinner shows and
                                            // any silent reload is dropped.
                                            GlobalScope.launch(Dispatchers.IO) {
                                                sendTransactionImage(name, content, exchange, loading, navigator)
                                            }
                                        }
                                    },
                                    modifier = Modifier.height(50.dp).fillMaxWidth()
                                ) {
                                    Text(
                                        "ارسال رسید",
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Drawn after the Scaffold so the dialog covers it. The dialog's buttons clear
            // cancelDialog to close it.
            if (cancelDialog.value) {
                CancelDialog(cancelDialog, exchange, loading, navigator)
            }

            if (warn.value.isNotEmpty()) {
                // Approval opens warnUrl, which TransactionHeader stored in the same click that
                // set warn.
                WarnDialog(warn) {
                    UiState.platformBridge.openLink(warnUrl.value)
                }
            }

        }
    }

    /**
     * Renders the description, one copyable read-only field per extra entry and one button per
     * link. Link clicks may route through warn and warnUrl instead of opening the link directly.
     */
    @Composable
    private fun TransactionHeader(
        exchange: MutableState<Exchange>,
        warn: MutableState<String>,
        warnUrl: MutableState<String>
    ) {
        // The 50 dp spacer that follows separates the description from the fields below.
        Text(exchange.value.desc)
        Spacer(Modifier.height(50.dp))
        // Each extra pair becomes a disabled, read-only field labelled with its name. The field is
        // forced to left-to-right text, and its leading icon copies the value and shows a
        // snackbar.
        exchange.value.extra.forEach { (name: String, value: String) ->
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                readOnly = true,
                textStyle = TextStyle(
                    textDirection = TextDirection.Ltr
                ),
                value = value,
                onValueChange = {},
                label = { Text(name) },
                leadingIcon = {
                    IconButton(
                        onClick = {
                            UiState.platformBridge.copyToClipboard(value)
                            UiState.snack = "کپی شد"
                        },
                    ) {
                        Icon(Icons.Default.ContentCopy, null)
                    }
                },
                singleLine = true,
            )
            // Every field and every link button is followed by a 20 dp gap, including the last
            // one.
            Spacer(Modifier.height(20.dp))
        }

        // When notConnectedWarn is empty, the link always opens directly, whatever the connection
        // state.
        exchange.value.links.forEach { v ->
            Button(
                onClick = {
                    // Without a tunnel, warn first and open the link only after approval
                    if (v.notConnectedWarn.isNotEmpty() && UiState.connectionState == ConnectionState.Disconnected) {
                        warn.value = v.notConnectedWarn
                        warnUrl.value = v.url
                    } else {
                        UiState.platformBridge.openLink(v.url)
                    }
                },
                modifier = Modifier.height(50.dp).fillMaxWidth()
            ) {
                Text(v.title, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(20.dp))
        }
    }

    /**
     * Shows the remaining time as mm:ss above a fixed status line. Content shows it only while the
     * exchange is neither completed nor expired.
     */
    @Composable
    fun Timer(time: Long) {
        // A remaining time of 0 draws nothing, so neither the countdown nor its status line
        // appears.
        if (time == 0L) return

        // Keyed on time, so a reload that brings a different remaining_time restarts the count
        // from the new server value instead of continuing the old one.
        val tick = remember(time) { mutableStateOf(time) }
        val ticks by tick
        // Keyed on ticks, so this effect is relaunched every time tick's value changes.
        LaunchedEffect(ticks) {
            countdownTick(tick)
        }

        val duration = ticks.toDuration(DurationUnit.SECONDS)
        // inWholeMinutes counts every minute with no hour split. For example, 125 s gives m = 2
        // and s = 5, shown as 02:05, and 3725 s gives m = 62 and s = 5, shown as 62:05.
        var m = duration.inWholeMinutes
        // This toComponents overload passes minutes, seconds and nanoseconds, so s is only the
        // seconds part, from 0 to 59.
        var s = duration.toComponents { _, s, _ -> s }
        var mstr = m.toString()
        var sstr = s.toString()
        // Single-digit values get a leading zero: 7 minutes becomes 07, and 10 or more stays as it
        // is.
        if (m < 10) {
            mstr = "0$mstr"
        }
        if (s < 10) {
            sstr = "0$sstr"
        }

        Column(
            modifier = Modifier.padding(30.dp),
        ) {
            Text(
                "$mstr:$sstr", modifier = Modifier.fillMaxWidth().padding(10.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                "در انتظار پرداخت", modifier = Modifier.fillMaxWidth().padding(10.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }

    /**
     * Confirmation overlay for cancelling the exchange. The back button only closes it; the
     * confirm button closes it and sends the cancel request for exchangeId.
     */
    @Composable
    fun CancelDialog(
        cancelDialog: MutableState<Boolean>,
        exchange: MutableState<Exchange>,
        loading: MutableState<Boolean>,
        navigator: Navigator
    ) {
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(), contentAlignment = Alignment.Center) {
            // A full-screen scrim at half opacity lies behind the card and dims the screen below.
            Surface(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.scrim
            ) {}
            // The card takes 80% of the width and is centred by the Box.
            Card(
                modifier = Modifier.fillMaxWidth(0.8f),
            ) {
                Column(
                    modifier = Modifier.padding(20.dp)
                ) {
                    Text(
                        "اگر پرداخت انجام داده اید، لطفا منتظر تایید پرداخت بمانید.",
                        modifier = Modifier.padding(6.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(0.dp))
                    Text(
                        "آیا از لغو تراکنش اطمینان دارید؟ ",
                        modifier = Modifier.padding(6.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(16.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        TextButton(
                            onClick = {
                                cancelDialog.value = false
                            },
                        ) {
                            Text("برگشت")
                        }
                        // loading is set before the request so a silent reload cannot overwrite
                        // the state while the cancel runs. On success the screen is popped if it
                        // is still on top, and a snackbar is shown.
                        TextButton(
                            onClick = {
                                loading.value = true
                                cancelDialog.value = false
                                CancelExchange(exchangeId, { response ->
                                    // Left alone when the user has already gone back from this screen
                                    if (navigator.lastItem == this@TransactionScreen) navigator.pop()
                                    UiState.snack = "لغو شد"
                                }, { error ->
                                    UiState.snackError = error
                                    // Only the failure path clears loading, bringing the detail
                                    // view back. The error itself goes to UiState.snackError.
                                    loading.value = false
                                })
                            },
                        ) {
                            Text("لغو تراکنش")
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic approve-or-back overlay whose visibility is bound to warning being non-empty.
     */
    @Composable
    fun WarnDialog(warning: MutableState<String>, onApprove: () -> Unit) {
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(), contentAlignment = Alignment.Center) {
            Surface(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.scrim
            ) {}
            Card {
                Column(
                    modifier = Modifier.padding(6.dp).fillMaxWidth(0.9f)
                ) {
                    Text(
                        warning.value,
                        modifier = Modifier.padding(14.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(10.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Going back only clears warning, which hides the dialog without calling
                        // onApprove.
                        TextButton(
                            onClick = {
                                warning.value = ""
                            },
                        ) {
                            Text("برگشت")
                        }
                        // warning is cleared before onApprove runs, so the dialog closes whether
                        // or not the approve action succeeds.
                        TextButton(
                            onClick = {
                                warning.value = ""
                                onApprove()
                            },
                        ) {
                            Text("ادامه")
                        }
                    }
                }
            }
        }
    }


    /**
     * Requests the exchange by exchangeId with a success and a failure callback. silent separates
     * the periodic reloads from the first load: silent failures change nothing, so the last data
     * stays on screen.
     */
    private fun loadExchange(
        silent: Boolean,
        exchange: MutableState<Exchange>,
        loading: MutableState<Boolean>,
        navigator: Navigator
    ) {
        Exchange(exchangeId, { response ->
            // A silent refresh that lands while an upload or a cancel is running leaves the screen
            // to that request, so its button does not come back before it ends.
            if (silent && loading.value) return@Exchange
            // The whole response replaces exchange, and neverEqualPolicy makes it recompose even
            // if nothing changed.
            exchange.value = response
            loading.value = false
            // Server messages are surfaced on every successful load, silent reloads included, so
            // the same message can reappear every 30 seconds.
            if (response.msg.isNotEmpty()) {
                UiState.snack = response.msg
            }
            if (response.err_msg.isNotEmpty()) {
                UiState.snackError = response.err_msg
            }

        }, { error ->
            if (!silent) {
                // Shown only for non-silent loads. loading is cleared and the screen is popped
                // only if it is still on top.
                UiState.snackError = error
                loading.value = false
                if (navigator.lastItem == this@TransactionScreen) navigator.pop()
            }
        })
    }

    /**
     * Uploads the picked image's name and content as a receipt for exchangeId. The response
     * replaces exchange the same way a reload does.
     */
    suspend fun sendImg(
        name: String,
        content: String,
        exchange: MutableState<Exchange>,
        loading: MutableState<Boolean>,
        navigator: Navigator
    ) {
        // The success callback mirrors loadExchange: it stores the response, clears loading and
        // surfaces msg and err_msg.
        PostReceipt(exchangeId, name, content, { response ->
            exchange.value = response
            loading.value = false
            if (response.msg.isNotEmpty()) {
                UiState.snack = response.msg
            }
            if (response.err_msg.isNotEmpty()) {
                UiState.snackError = response.err_msg
            }

        }, { error ->
            UiState.snackError = error
            loading.value = false
            // Unlike a silent refresh, a failed receipt upload shows the error and leaves the
            // screen, unless the user has already gone back from it.
            if (navigator.lastItem == this@TransactionScreen) navigator.pop()
        })
    }

    // Random suffix gives every instance its own screen key
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

}
