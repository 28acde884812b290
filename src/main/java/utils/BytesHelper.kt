/*
 * Formats byte counts as one-decimal strings with 1024-based units, either as throughput or as
 * size.
 */
package utils

import kotlin.math.floor

object BytesHelper {
    fun bytesToSpeed(b: Long): String {
        val bytes = b.toDouble()
        // Picks the largest 1024-based unit the value reaches; the return line repeats the same
        // thresholds to choose the suffix.
        var dividedBytes =
            if (bytes >= 1024 * 1024 * 1024) bytes / (1024 * 1024 * 1024) else if (bytes >= 1024 * 1024) bytes / (1024 * 1024) else if (bytes >= 1024) bytes / (1024) else bytes;
        // Truncates rather than rounds to one decimal: 1100 bytes is 1.07421875 KB, which gives
        // 1.0.
        dividedBytes = floor(dividedBytes * 10) / 10;
        return if (bytes >= 1024 * 1024 * 1024) "$dividedBytes GB/s" else if (bytes >= 1024 * 1024) "$dividedBytes MB/s" else if (bytes >= 1024) "$dividedBytes KB/s" else "$dividedBytes B/s";
    }
    /**
     * Same scaling as bytesToSpeed, without the per-second suffix.
     */
    fun bytesToSize(b: Long): String {
        val bytes = b.toDouble()
        var dividedBytes =
            if (bytes >= 1024 * 1024 * 1024) bytes / (1024 * 1024 * 1024) else if (bytes >= 1024 * 1024) bytes / (1024 * 1024) else if (bytes >= 1024) bytes / (1024) else bytes;
        dividedBytes = floor(dividedBytes * 10) / 10;
        return if (bytes >= 1024 * 1024 * 1024) "$dividedBytes GB" else if (bytes >= 1024 * 1024) "$dividedBytes MB" else if (bytes >= 1024) "$dividedBytes KB" else "$dividedBytes B";
    }
}
