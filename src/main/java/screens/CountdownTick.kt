/*
 * Lowers a shared countdown by one after a one-second delay, unless it is already zero or below.
 */
package screens

import androidx.compose.runtime.MutableState

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

suspend fun countdownTick(ticks: MutableState<Long>) {
    println("tick: ${ticks.value}")
    if (ticks.value <= 0L) return
    delay(1.seconds)
    ticks.value--
}
