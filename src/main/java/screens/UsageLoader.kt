package screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usage.PackageUsage

suspend fun loadUsage(
    usage: SnapshotStateList<PackageUsage>,
    selectedIndex: MutableIntState,
    loading: MutableState<Boolean>
) {
    loading.value = true

    // The list is refilled on the UI thread, so the LazyColumn never measures it half cleared and no
    // other thread writes it during a frame (the UI tests' dispatcher resumed here on the DAO's
    // thread, and the spinner was seen to stay); the DAO queries leave that thread on their own.
    // loading stays true until then.
    withContext(Dispatchers.Main) {
        usage.clear()
        // Index 0 to 3 selects today, yesterday, the last 7 days or the last 30 days. Any other
        // index leaves the list empty.
        when (selectedIndex.intValue) {
            0 -> usage.addAll(UiState.platformBridge.db().getTodayUsage())
            1 -> usage.addAll(UiState.platformBridge.db().getYesterdayUsage())
            2 -> usage.addAll(UiState.platformBridge.db().getDaysUsage(7))
            3 -> usage.addAll(UiState.platformBridge.db().getDaysUsage(30))
        }
        loading.value = false
    }
}
