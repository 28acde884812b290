/*
 * Lets the user buy a subscription package on behalf of another user, who is first looked up by a
 * numeric id. Content owns the shared state (package list, chosen package, found user id, loading
 * flag) and hands pieces of it to search, Package and ConfirmDialog, which change it through
 * MutableState. When the screen starts, the package list is fetched. A successful search fills
 * userId, which swaps the search form for the package list. Tapping a package sets the selection,
 * which overlays the confirmation. Confirming starts the purchase and leaves the screen on
 * success.
 */
package screens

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import api.ApiHelper
import api.model.BuyPackageAffiliate
import api.model.Package
import api.model.SearchSession

import app.UiState

import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import core.Constants

import kotlin.random.Random

import utils.BytesToString
import utils.SecondsToString
import utils.formatWithSeparator

import views.ScreenHeader

/**
 * Voyager screen; all of its state lives in remembered Compose state inside Content, not in class
 * fields.
 */
class AffiliatePackagesScreen : Screen {
    // Random suffix keeps every instance a distinct screen for the navigator
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    override fun Content() {
        // Replaced as a whole by the fetch callback rather than mutated, so assigning value is
        // what triggers recomposition.
        val packages = remember { mutableStateOf(arrayListOf<Package>()) }
        val selectedPackage = remember { mutableStateOf<Package?>(null) }
        // An empty string means no user has been found yet. It picks between the search form and
        // the package list, and also chooses which header title is shown.
        val userId = remember { mutableStateOf("") }
        // While true, the scrolling column shows only a spinner. Purchase confirmation sets it;
        // the fetch callbacks and a failed purchase clear it.
        val loading = remember { mutableStateOf(false) }
        val navigator = LocalNavigator.currentOrThrow

        // onStarted runs the fetch each time the screen starts. On failure the error goes to
        // UiState.snackError and the screen is popped, so the user never stays on an empty list.
        LifecycleEffect(
            onStarted = {
                ApiHelper.getPackages(onSuccess = { packages.value = it.packages; loading.value = false },
                    onError = { UiState.snackError = it; loading.value = false; navigator.pop() })
            }
        )

        val scrollState = rememberScrollState()

        Scaffold(
            topBar = {
                ScreenHeader(
                    title = if(userId.value.isEmpty()) "خرید اشتراک برای سایر کاربران" else "خرید اشتراک برای ${userId.value}"
                ) { navigator.pop() }
            }
        ) { scaffoldPadding ->
            Column(
                Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(scaffoldPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                // Loading is checked first, so during a purchase neither the search form nor the
                // package list is drawn.
                if(loading.value){
                    CircularProgressIndicator(modifier = Modifier.padding(10.dp))
                } else
                    if(userId.value==""){
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(10.dp)
                            ,
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // search writes userId only on a successful lookup, which flips this
                            // branch to the package list on the next recomposition.
                            search(userId)
                        }
                    }
                    else {
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(10.dp)
                            ,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Each package becomes a full-width button followed by a 10dp gap. An
                            // empty list draws nothing here.
                            packages.value.forEach {
                                Package(it, selectedPackage)
                                Box(modifier = Modifier.height(10.dp))
                            }
                        }
                    }
            }
        }

        // Drawn after the Scaffold in the same Content, so it lays over the screen whenever a
        // package is selected and disappears once the selection is set back to null.
        if(selectedPackage.value!=null) ConfirmDialog(
            selectedPackage,
            loading,
            userId,
            navigator
        )
    }

    /**
     * Keeps the typed query and the in-flight flag locally. Only a resolved user id leaves this
     * method, through userId.
     */
    @Composable
    private fun search(userId: MutableState<String>) {
        val query = remember { mutableStateOf("") }
        // While true, the button is replaced by a spinner, so the search cannot be started again
        // until a callback clears it.
        val searching = remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .padding(30.dp)
            ,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Numeric keyboard with left-to-right, centered text, so typed digits read normally
            // inside a right-to-left layout.
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Ltr
                ),
                label = { Text(text = "شناسه کاربر") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    cursorColor = Constants.primaryColor,
                    focusedBorderColor = Constants.primaryColor,
                    focusedLabelColor = Constants.primaryColor
                )
            )
            Spacer(modifier = Modifier.height(40.dp))
            // The button passes the raw query to SearchSession. On success the string it returns
            // becomes userId. On error the message goes to the snackbar and the button comes back
            // for another try.
            if (searching.value)
                CircularProgressIndicator(
                    modifier = Modifier
                        .height(50.dp)
                        .padding(5.dp), color = Constants.primaryColor
                )
            else
                Button(
                    onClick = {
                        searching.value =true
                        SearchSession(query.value, onSuccess = {
                            searching.value = false
                            userId.value = it
                        }, onError = {
                            UiState.snackError = it
                            searching.value = false
                        })
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                )
                {
                    Text(text = "جستجو", fontSize = 20.sp)
                }
        }
    }

    /**
     * Renders one package as a clickable row: data and duration lines on the left, then price and
     * a buy label pushed to the far end. Clicking only records the package as selected; it does
     * not buy anything.
     */
    @Composable
    private fun Package(
        pkg: Package,
        selectedPackage: MutableState<Package?>
    ) {
        val mainButtonColor = ButtonDefaults.buttonColors(
            containerColor = Constants.primaryColorLight,
            contentColor = Color.Black
        )
        val shape = RoundedCornerShape(10.dp)

        Button(
            onClick ={
                selectedPackage.value = pkg
            },
            modifier = Modifier
                .fillMaxWidth()
                .shadow(0.dp)
                .padding(0.dp)
            ,
            shape = shape,
            colors = mainButtonColor
        )
        {
            Row(
                modifier = Modifier
                .padding(0.dp)
                .height(50.dp)
            ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Column(
                    modifier = Modifier
                ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // The data line appears only when bytes is positive, so a time-only package
                    // (bytes 0, seconds above 0) shows just the date line.
                    if (pkg.bytes > 0) {
                        Row(modifier = Modifier.padding(2.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
                        {
                            Icon(
                                imageVector = Icons.Default.Share,
                                contentDescription = null,
                                modifier = Modifier.padding(end = 4.dp).height(20.dp)
                            )
                            // Forces this text to lay out left-to-right even inside a
                            // right-to-left screen, keeping the BytesToString output in its
                            // written order.
                            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                                Text(
                                    text = BytesToString(pkg.bytes),
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                    // Same rule as for bytes: the duration line is shown only when seconds is
                    // positive. If both are zero, the left column is empty.
                    if (pkg.seconds > 0)
                        Row(modifier = Modifier.padding(2.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
                        {
                            Icon(
                                imageVector = Icons.Default.DateRange,
                                contentDescription = null,
                                modifier = Modifier.padding(end = 4.dp).height(20.dp)
                            )
                            Text(
                                text = SecondsToString(pkg.seconds),
                                fontWeight = FontWeight.Bold
                            )
                    }
                }
                // The weighted spacer takes all leftover width, pushing the price and buy label to
                // the opposite edge from the data and duration column.
                Spacer(Modifier.weight(1f))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // The numeric price is turned into a string and passed through
                    // formatWithSeparator with ',' before the currency word is appended.
                    Text(
                        text = "${pkg.price.toString().formatWithSeparator(',')} تومان",
                        fontWeight = FontWeight.Bold
                    )
                }
                Text(
                    text = "خرید >",
                    modifier = Modifier.padding(start = 20.dp),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /**
     * Not a platform dialog window. It is a full-height Box holding a half-transparent scrim
     * Surface with a centered Card over it. Visibility is controlled entirely by the caller's
     * check of selected.
     */
    @Composable
    fun ConfirmDialog(selected: MutableState<Package?>, loading: MutableState<Boolean>, userId: MutableState<String>, navigator: Navigator) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // Alpha 0.5 on the scrim color dims the screen behind the card.
            Surface(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .alpha(0.5f),
                color = MaterialTheme.colorScheme.scrim
            ) { }

            Card ()
            {
                Column(
                    modifier = Modifier.padding(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "آیا از خرید این اشتراک اطمینان دارید؟ ",
                        modifier = Modifier.padding(14.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Row (
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ){
                        // Clearing the selection is all it takes to close the overlay; nothing
                        // else is changed.
                        TextButton(
                            onClick = { selected.value=null },
                        ) {
                            Text(text = "بازگشت")
                        }
                        // Order matters here. selected.value is dereferenced for the id before it
                        // is cleared, and clearing it first would throw on the non-null assertion.
                        // Setting loading first puts a spinner in the main column. Clearing the
                        // selection closes the overlay at once, before the purchase result
                        // arrives. On success the screen is popped and the message goes to
                        // UiState.snack. On error the message goes to UiState.snackError and
                        // loading is reset, returning the user to the package list.
                        TextButton(
                            onClick = {
                                loading.value =true
                                BuyPackageAffiliate(selected.value!!.id, userId.value, onSuccess = {
                                    navigator.pop()
                                    UiState.snack = it
                                }, onError = {
                                    UiState.snackError = it
                                    loading.value = false
                                })
                                selected.value = null
                            },
                        ) {
                            Text(text = "تایید")
                        }
                    }
                }
            }
        }
    }

}
