/*
 * Shows the packages on sale and runs the purchase the user confirms. Content keeps three
 * remembered state holders: the package list, the package awaiting confirmation and a loading
 * flag. The startup effect hands them to loadPackages, and the layout and the dialog read and
 * write them. Each package button stores itself in selected, which opens the dialog. Confirming
 * calls BuyPackage, whose callbacks report through UiState and then navigate or drop loading.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import api.model.BuyPackage
import api.model.Package

import app.UiState

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import kotlin.random.Random

import utils.BytesToString
import utils.SecondsToString
import utils.formatWithSeparator

import views.ScreenHeader

/**
 * Lists the packages for sale and buys the one the user confirms. A reply that carries an exchange
 * opens it for payment; otherwise the screen returns to the previous one.
 */
class PackagesScreen : Screen {
    // Random suffix keeps every instance a distinct screen for the navigator
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    override fun Content() {
        // mutableStateListOf makes additions and removals observable, so filling it re-runs the
        // forEach below with no separate signal.
        val packages = remember { mutableStateListOf<Package>() }
        val selected = remember { mutableStateOf<Package?>(null) }
        // Starts true so the first frame shows the spinner rather than an empty list. The purchase
        // sets it true again, and both BuyPackage callbacks set it false.
        val loading = remember { mutableStateOf(true) }
        // currentOrThrow throws when no Voyager navigator is provided above, so this screen must
        // be shown inside a Navigator.
        val navigator = LocalNavigator.currentOrThrow

        // The Unit key starts the effect once when Content enters composition, and recompositions
        // do not restart it. Leaving composition cancels it.
        LaunchedEffect(Unit) {
            loadPackages(packages, loading, navigator)
        }

        Scaffold(
            topBar = {
                ScreenHeader("خرید اشتراک") { navigator.pop() }
            }
        ) { scaffoldPadding ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(scaffoldPadding)
                    .padding(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // While loading, the package buttons and the link to other users' packages are not
                // composed at all, so nothing can be tapped during a load or a purchase.
                if (loading.value) {
                    CircularProgressIndicator(modifier = Modifier.padding(10.dp))
                } else {
                    packages.forEach {
                        Button(onClick = { selected.value = it }, modifier = Modifier.fillMaxWidth()) {
                            // weight(1f) inside the Button's row lets the name column take the
                            // spare width, which pushes the price to the far end.
                            Column(Modifier.weight(1f)) {
                                Text(it.name, fontWeight = FontWeight.Bold)
                                // Lines with zero or negative values are left out. For example,
                                // bytes 0 and seconds 3600 shows only the name and the duration
                                // line.
                                if (it.bytes > 0) Text(BytesToString(it.bytes))
                                if (it.seconds > 0) Text(SecondsToString(it.seconds))
                            }
                            Text(it.price.toString().formatWithSeparator(',') + " تومان", fontWeight = FontWeight.Bold)
                        }
                        Spacer(Modifier.height(10.dp))
                    }
                    // push keeps this screen on the stack, so going back from
                    // AffiliatePackagesScreen returns here.
                    TextButton(onClick = { navigator.push(AffiliatePackagesScreen()) }) {
                        Text("خرید اشتراک برای سایر کاربران")
                    }
                }
            }
        }

        // p is captured as a local, so the purchase still uses the chosen package after selected
        // is cleared on confirm. Clearing selected first closes the dialog, and raising loading
        // hides the list, so a second purchase cannot start while one runs. On success, replace
        // swaps this screen for TransactionScreen, so going back from the payment skips the
        // package list. With no exchange, pop returns to the previous screen. On error, loading
        // drops and the list reappears for another try.
        selected.value?.let { p ->
            AlertDialog(
                onDismissRequest = { selected.value = null },
                text = { Text("آیا از خرید این اشتراک اطمینان دارید؟") },
                dismissButton = {
                    TextButton(onClick = { selected.value = null }) { Text("بازگشت") }
                },
                confirmButton = {
                    TextButton(onClick = {
                        selected.value = null
                        loading.value = true
                        BuyPackage(p.id, onSuccess = { r ->
                            UiState.snack = r.msg
                            loading.value = false
                            val exchange = r.exchange
                            if (exchange != null) navigator.replace(TransactionScreen(exchange.id))
                            else navigator.pop()
                        }, onError = {
                            UiState.snackError = it
                            loading.value = false
                        })
                    }) { Text("تایید") }
                }
            )
        }
    }
}
