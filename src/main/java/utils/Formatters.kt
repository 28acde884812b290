/*
 * Turns seconds and byte counts into display strings, and adds small helpers for numeric strings.
 */
package utils

import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.round as rint
import kotlin.math.roundToInt
import text.toFarsiNumbers

/**
 * Comparisons are strict and values round to nearest, so 86400 seconds yields 24 hours and 90
 * seconds yields 2 minutes.
 */
fun SecondsToString(s: Long): String {

    if (s > 60 * 60 * 24) return toFarsiNumbers((rint(s.toDouble() / (60 * 60 * 24))).toInt().toString()) + " روز"
    if (s > 60 * 60) return toFarsiNumbers((rint(s.toDouble() / (60 * 60))).toInt().toString()) + " ساعت"
    if (s > 60) return toFarsiNumbers((rint(s.toDouble() / 60)).toInt().toString()) + " دقیقه"
    return toFarsiNumbers(s.toString()) + " ثانیه"

}

fun BytesToString(b: Long): String {
    val KB = 1024.0;
    val MB = KB * KB;
    val GB = KB * MB;

    // Scales by 1024 and keeps two truncated decimals, e.g. 1536 gives 1.50 kB; values below 1 kB
    // print like 512.0 B.
    return if (b >= GB) (b / GB).toString(2) + " GB" else if (b >= MB) (b / MB).toString(2) + " MB" else if (b >= KB) (b / KB).toString(2) + " kB" else "${b.toDouble()} B"
}

fun Double.toString(numOfDec: Int): String {
    val integerDigits = this.toInt()
    val floatDigits = floor((this - integerDigits) * (10.0.pow(numOfDec.toDouble())).toFloat()).roundToInt()
    // keep leading zeros of the fraction, e.g. 1.05 stays "1.05"
    return "${integerDigits}.${floatDigits.toString().padStart(numOfDec.coerceAtLeast(0), '0')}"
}

fun String.formatWithSeparator(c: Char): String {
    // Groups digits from the right, e.g. 1234567 with ',' becomes 1,234,567.
    return this.reversed().chunked(3).joinToString(c.toString()).reversed()
}

fun String.isNumber(): Boolean {
    // An empty string also yields true.
    return this.all { it in '0'..'9' }
}
