/*
 * Passes image name and content, exchange state, loading flag and navigator to TransactionScreen's
 * sendImg, suspending until it returns.
 */
package screens

import androidx.compose.runtime.MutableState

import api.model.Exchange

import cafe.adriel.voyager.navigator.Navigator

suspend fun TransactionScreen.sendTransactionImage(
    name: String,
    content: String,
    exchange: MutableState<Exchange>,
    loading: MutableState<Boolean>,
    navigator: Navigator
) {
    sendImg(name, content, exchange, loading, navigator)
}
