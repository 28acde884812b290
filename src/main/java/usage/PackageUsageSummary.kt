/*
 * Immutable per-package upload and download byte totals, compared by value.
 */
package usage

data class PackageUsageSummary(
    val packageName: String,

    val upBytes: Long,

    val downBytes: Long
)
