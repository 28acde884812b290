/*
 * Pairs an app name and optional icon with traffic totals; percent starts at zero.
 */
package usage

import androidx.compose.ui.graphics.ImageBitmap

class PackageUsage(
    val appName: String,
    val icon: ImageBitmap?,
    val usage: PackageUsageSummary,
) {
    var percent: Float = 0.0f

}
