/*
 * Builds a wallet top-up screen that loads payment gateways and past exchanges when its lifecycle
 * starts. Content owns the shared state (three lists and a loading flag) and hands the
 * MutableState holders down to DepositHeader and History, so one load callback refreshes both
 * sections. Choosing a gateway sends the typed amount and that gateway's action to NewExchange,
 * then pushes TransactionScreen with the returned id. Tapping a history card opens the same screen
 * for that exchange. Failures are reported through app.UiState.snackError.
 */
package screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import api.model.Exchange
import api.model.PaymentGateway

import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import kotlin.random.Random

import utils.formatWithSeparator
import utils.isNumber

import views.ScreenHeader

class DepositScreen : Screen {
    /**
     * Appends a random double to the inherited key, so each DepositScreen instance gets its own
     * key rather than sharing one per class.
     */
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    override fun Content() {

        // These states are remembered so they survive recomposition; they start empty and are
        // filled only by the success callback in onStarted.
        val exchanges = remember {
            mutableStateOf(ArrayList<Exchange>())
        }
        val irt = remember {
            mutableStateOf(ArrayList<PaymentGateway>())
        }
        val crypto = remember {
            mutableStateOf(ArrayList<PaymentGateway>())
        }

        // Starts true so History shows a spinner until the request below either succeeds or fails;
        // both callbacks reset it.
        val loading = remember {
            mutableStateOf(true)
        }

        val navigator = LocalNavigator.currentOrThrow

        // The trailing Unit gives the lambda the () -> Unit type that LifecycleEffect expects,
        // instead of returning the Exchanges object.
        val onStarted = {
            api.model.Exchanges(
                {
                    // All four states are written in the same callback, so the gateway buttons and
                    // the history list update together.
                    irt.value = it.irt
                    crypto.value = it.crypto
                    exchanges.value = it.exchanges
                    loading.value = false
                },
                {
                    // On failure the error is shown, the spinner is cleared and the screen is
                    // popped, so the user never stays on a half-loaded screen.
                    app.UiState.snackError = it
                    loading.value = false
                    navigator.pop()
                }
            )
            Unit
        }

        // Triggers the load whenever the screen's lifecycle starts, not on every recomposition;
        // nothing is cleaned up on dispose.
        LifecycleEffect(onStarted = onStarted, onDisposed = {})

        val stateVertical = rememberScrollState(0)

        Scaffold(
            topBar = { ScreenHeader(title = "شارژ کیف پول", onBackClicked = { navigator.pop() }) },
        ) {
            // The outer column scrolls as a whole and applies the Scaffold's inner padding so
            // content clears the header bar.
            Column(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .verticalScroll(stateVertical)
                    .padding(it),
                Arrangement.Top, Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier.padding(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    DepositHeader(
                        navigator,
                        irt,
                        crypto
                    )
                    History(
                        loading,
                        exchanges,
                        navigator
                    )
                }
            }
        }

    }

    /**
     * Renders the amount field and one button per gateway. Irt gateways appear as full-width
     * buttons; crypto gateways appear in a two-column grid that can be collapsed. Clicking any
     * gateway starts an exchange request.
     */
    @Composable
    private fun DepositHeader(
        navigator: Navigator,
        irt: MutableState<ArrayList<PaymentGateway>>,
        crypto: MutableState<ArrayList<PaymentGateway>>
    ) {

        // True while an exchange request is in flight. It swaps every gateway button for a
        // spinner, so a second request cannot be started until the callback clears it.
        val creating = remember {
            mutableStateOf(false)
        }
        // Holds the raw digits the user typed. The display multiplies this value by 1000, but
        // NewExchange receives this string unchanged, so the initial "200" is sent as "200" while
        // it is shown as the formatted 200000.
        val amount = remember {
            mutableStateOf("200")
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Input handling: an empty string maps to 0 and passes, so the field can be cleared. A
            // digit string too long for Long maps to Long.MAX_VALUE and is rejected. For example
            // "999" is kept, while "1000" leaves the previous value unchanged.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = amount.value,
                onValueChange = {
                    // Only numeric amounts below 1000 are accepted
                    if (it.isNumber() && (it.toLongOrNull() ?: if (it.isEmpty()) 0L else Long.MAX_VALUE) < 1000L) amount.value = it
                },
                label = { Text("مبلغ") },
                textStyle = TextStyle(textDirection = TextDirection.Ltr),
                trailingIcon = {
                    Text("تومان")
                },
                visualTransformation = AmountVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )

            Spacer(modifier = Modifier.height(10.dp))

            // While a request is pending only the spinner is shown, and the lists below are not
            // composed at all.
            if (creating.value) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(10.dp)
                        .height(30.dp)
                        .width(30.dp)
                )
            } else {
                if (irt.value.size > 0) {
                    for (i in irt.value.indices) {
                        // Each button captures its index i and reads irt.value[i].action at click
                        // time.
                        Button(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                creating.value = true
                                api.model.NewExchange(
                                    amount.value,
                                    irt.value[i].action,
                                    {
                                        // On success the transaction screen for the new exchange's
                                        // id is pushed before the spinner is cleared.
                                        navigator.push(TransactionScreen(it.id))
                                        creating.value = false
                                    },
                                    {
                                        creating.value = false
                                        app.UiState.snackError = it
                                    }
                                )
                            },
                            shape = RoundedCornerShape(20.dp)
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(3.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    irt.value[i].title,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                // The subtitle line is only composed when the gateway has a
                                // non-empty sub.
                                if (irt.value[i].sub.isNotEmpty())
                                    Text(
                                        irt.value[i].sub,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                            }
                        }

                        Spacer(modifier = Modifier.height(5.dp))
                    }

                    Spacer(modifier = Modifier.height(5.dp))
                }

                // The crypto section, with its toggle row, is only composed when at least one
                // crypto gateway was loaded.
                if (crypto.value.size > 0) {

                    // The toggle starts expanded only when there are no irt gateways, so crypto
                    // options are not hidden when they are the only choice. Because the value is
                    // remembered, later changes to irt do not reset a state the user has already
                    // toggled.
                    val visible = remember {
                        mutableStateOf(irt.value.size == 0)
                    }

                    // The whole divider-label-arrow row is the click target that flips visibility.
                    Row(
                        Modifier.clickable {
                            visible.value = !visible.value
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Divider(
                            modifier = Modifier.weight(1f)
                        )

                        Text(
                            "پرداخت با رمز ارز",
                            modifier = Modifier.padding(
                                start = 15.dp,
                                top = 15.dp,
                                end = 5.dp,
                                bottom = 15.dp
                            ),
                            style = MaterialTheme.typography.bodySmall
                        )
                        Icon(
                            Icons.Default.ArrowDropDown,
                            contentDescription = "",
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 15.dp,
                                end = 8.dp,
                                bottom = 15.dp
                            )
                        )

                        Divider(
                            modifier = Modifier.weight(1f)
                        )
                    }

                    AnimatedVisibility(visible = visible.value) {

                        // maxItemsInEachRow = 2 with weight(1f) on each button makes two buttons
                        // split a row's width evenly. An odd last button then fills its row alone.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            maxItemsInEachRow = 2,
                        ) {
                            for (i in crypto.value.indices) {
                                FilledTonalButton(
                                    modifier = Modifier
                                        .padding(4.dp)
                                        .weight(1f),
                                    onClick = {
                                        creating.value = true
                                        api.model.NewExchange(
                                            amount.value,
                                            crypto.value[i].action,
                                            {
                                                navigator.push(TransactionScreen(it.id))
                                                creating.value = false
                                            },
                                            {
                                                creating.value = false
                                                app.UiState.snackError = it
                                            }
                                        )
                                    },
                                ) {
                                    Column(
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text(
                                            crypto.value[i].title,
                                            fontWeight = FontWeight.Bold
                                        )
                                        if (crypto.value[i].sub.isNotEmpty())
                                            Text(
                                                crypto.value[i].sub,
                                                fontWeight = FontWeight.Bold,
                                                style = MaterialTheme.typography.bodySmall
                                            )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the history heading, then one of three states: a spinner while loading, a placeholder
     * text when the loaded list is empty, or one card per exchange in list order.
     */
    @Composable
    private fun History(
        loading: MutableState<Boolean>,
        exchanges: MutableState<ArrayList<Exchange>>,
        navigator: Navigator
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Divider(
                    modifier = Modifier.weight(1f)
                )
                Text(
                    "تاریخچه",
                    Modifier.padding(10.dp)
                )
                Divider(
                    modifier = Modifier.weight(1f)
                )
            }

            if (loading.value)
                CircularProgressIndicator(
                    Modifier
                        .width(30.dp)
                        .height(30.dp)
                )
            else {
                if (!loading.value && exchanges.value.isEmpty()) {
                    Text(
                        "هنوز تراکنشی ثبت نشده",
                        Modifier.padding(20.dp),
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    // Each card is followed by a 10dp spacer, including the last one.
                    for (exchange in exchanges.value) {
                        ExchangeView(exchange, navigator)
                        Spacer(Modifier.height(10.dp))
                    }
                }
            }
        }
    }

    /**
     * Draws one exchange as a clickable card showing its title, an optional subtitle, and a status
     * label. Tapping the card pushes TransactionScreen for its id.
     */
    @Composable
    fun ExchangeView(
        exchange: Exchange,
        navigator: Navigator
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                navigator.push(TransactionScreen(exchange.id))
            }
        ) {
            Row(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        exchange.title,
                        modifier = Modifier.padding(2.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    if (exchange.sub_title.isNotEmpty())
                        Text(
                            exchange.sub_title,
                            modifier = Modifier.padding(2.dp),
                            style = MaterialTheme.typography.bodySmall
                        )
                }
                // Completed is checked first, so an exchange with both completed == 1 and expired
                // == 1 shows as paid. Any other values fall through to the pending label.
                if (exchange.completed == 1)
                    Text("پرداخت شده", color = MaterialTheme.colorScheme.primary)
                else if (exchange.expired == 1)
                    Text("ناموفق", color = MaterialTheme.colorScheme.error)
                else
                    Text("در انتظار پرداخت")
            }
        }
    }

    /**
     * Displays the stored amount multiplied by 1000 with comma separators, without changing the
     * stored text.
     */
    class AmountVisualTransformation : VisualTransformation {

        /**
         * The original text is parsed with toLongOrNull, so an empty field (null) is displayed as
         * the formatting of "0".
         */
        override fun filter(text: AnnotatedString): TransformedText {
            return TransformedText(
                AnnotatedString(text.text.toLongOrNull().formatWithComma()),
                // The cursor is always kept at the end of the text
                object : OffsetMapping {
                    // Ignores the offset and returns the full length of the transformed string,
                    // recomputing the formatting on each call.
                    override fun originalToTransformed(offset: Int): Int {
                        return text.text.toLongOrNull().formatWithComma().length
                    }

                    // Any position in the displayed text maps to the end of the original text, so
                    // taps inside the formatted number cannot move the caret into the middle.
                    override fun transformedToOriginal(offset: Int): Int {
                        return text.length
                    }
                }
            )
        }

        /**
         * Null is treated as 0 before multiplying. The input filter keeps values below 1000, so
         * the product stays at most 999000 and cannot overflow. For example, 200 becomes "200000"
         * before formatWithSeparator(',') is applied.
         */
        fun Long?.formatWithComma(): String {
            return ((this ?: 0) * 1000).toString().formatWithSeparator(',')
        }
    }
}
