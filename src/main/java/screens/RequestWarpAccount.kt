/*
 * Suspending wrapper that only calls ApiHelper.createWarpAccount and discards any value it
 * returns.
 */
package screens

import api.ApiHelper

suspend fun requestWarpAccount() {
    ApiHelper.createWarpAccount()
}
