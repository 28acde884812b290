/*
 * Fetches packages via ApiHelper.getPackages and replaces the caller's list with them; on failure
 * it shows the error, ends loading and pops the current screen.
 */
package screens

import androidx.compose.runtime.MutableState
import api.ApiHelper
import api.model.Package
import app.UiState
import cafe.adriel.voyager.navigator.Navigator

suspend fun loadPackages(
    packages: MutableList<Package>,
    loading: MutableState<Boolean>,
    navigator: Navigator
) {
    ApiHelper.getPackages(
        { response ->
            packages.clear()
            packages.addAll(response.packages)
            // Both callbacks reset loading, so either outcome ends the loading state.
            loading.value = false
        },
        { message ->
            UiState.snackError = message
            loading.value = false
            navigator.pop()
        }
    )
}
