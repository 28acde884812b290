/*
 * Holds the fixed light and dark color values for a Material-style scheme, plus four linear
 * gradient brushes. The two composable getters read usingDarkTheme() and return the dark or light
 * brush, so they can only be read during composition. The preview renders one brush directly.
 */
package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

// 主题色 - 橙色
val Primary = Color(0xFFE0971E)
val OnPrimary = Color(0xFFFFECD4)
val PrimaryContainer = Color(0xFFFFE5D1)
val OnPrimaryContainer = Color(0xFF332000)

val Secondary = Color(0xFF00D620)
val OnSecondary = Color(0xFF021A00)
/**
 * Same values as PrimaryContainer and OnPrimaryContainer, but declared separately, so changing one
 * pair leaves the other as it is.
 */
val SecondaryContainer = Color(0xFFFFE5D1)
val OnSecondaryContainer = Color(0xFF332000)

val Tertiary = Color(0xFFBD4AA5)
val OnTertiary = Color(0xFFFFFFFF)
val TertiaryContainer = Color(0xFFE6B9DC)
val OnTertiaryContainer = Color(0xFF33142C)

// 错误颜色
val Error = Color(0xFFC2170E)
val OnError = Color(0xFFFFFFFF)
val ErrorContainer = Color(0xFFF5C3C0)
val OnErrorContainer = Color(0xFF330B09)

// 背景和表面
val Background = Color(0xFFFFFFFF)
val OnBackground = Color(0xFF333230)
val Surface = Color(0xFFFFFFFF)
val OnSurface = Color(0xFF5A2A00)
val SurfaceVariant = Color(0xFFE6E0D7)
val OnSurfaceVariant = Color(0xFF665E52)

// 轻色模式
val Outline = Color(0xFFC1B5A5)
val OutlineVariant = Color(0xFFEFD8BC)

// 深色模式
val PrimaryDark = Color(0xFFE8A12A)
val OnPrimaryDark = Color(0xFF4C2F00)
val PrimaryContainerDark = Color(0xFF663F00)
val OnPrimaryContainerDark = Color(0xFFE6CA9D)

val SecondaryDark = Color(0xFF7FE68E)
val OnSecondaryDark = Color(0xFF004C0B)
val SecondaryContainerDark = Color(0xFF00660F)
val OnSecondaryContainerDark = Color(0xFF9DE6A8)

val TertiaryDark = Color(0xFFE6A7D8)
val OnTertiaryDark = Color(0xFF4C1E43)
val TertiaryContainerDark = Color(0xFF662859)
/**
 * Same value as the light TertiaryContainer.
 */
val OnTertiaryContainerDark = Color(0xFFE6B9DC)

val ErrorDark = Color(0xFFE69490)
val OnErrorDark = Color(0xFF4C100D)
val ErrorContainerDark = Color(0xFF49211E)
val OnErrorContainerDark = Color(0xFFE6ACA9)

/**
 * Starts with a lowercase letter, unlike the other names, so references must use this spelling.
 * SurfaceDark has the same value, as do the two middle stops of DarkGradient.
 */
val backgroundDark = Color(0xFF28251F)
val OnBackgroundDark = Color(0xFFE6E4E2)
val SurfaceDark = Color(0xFF28251F)
val OnSurfaceDark = Color(0xFFE6E4E2)
val SurfaceVariantDark = Color(0xFF665E52)
val OnSurfaceVariantDark = Color(0xFFE6DED1)

val OutlineDark = Color(0xFFB3AA9C)
val OutlineVariantDark = Color(0xFF745B30)

/**
 * With no start or end given, Compose runs the gradient from the top-left toward the bottom-right
 * of the drawn area. The four colors sit evenly at 0, 1/3, 2/3 and 1, so the repeated middle color
 * gives a flat band from 1/3 to 2/3.
 */
val LightGradient = Brush.linearGradient(
    colors = listOf(
        Color(0xFFFFECD7),
        Color(0xFFFDFCF9),
        Color(0xFFFDFCF9),
        Color(0xFFFCD5D5)
    )
)

val HeaderLightGradient = Brush.linearGradient(
    colors = listOf(
        Color(0xFFFFECD7), // 淡橙色
        Color(0xFFFFF8F0)
    )
)
/**
 * Has the same four-stop layout as LightGradient, so switching themes keeps the flat middle band
 * in the same place.
 */
val DarkGradient = Brush.linearGradient(
    colors = listOf(
        Color(0xFF2D2615), // 深咖色
        Color(0xFF28251F), // 黑咖色
        Color(0xFF28251F), // 黑咖色
        Color(0xFF211010)
    )
)
val HeaderDarkGradient = Brush.linearGradient(
    colors = listOf(
        Color(0xFF2D2615), // 黑褐色
        Color(0xFF312A1C)
    )
)

/**
 * The getter runs again on every read, so it picks up a theme change on the next recomposition.
 */
val gradient: Brush
    @Composable get() {
    return if (usingDarkTheme()) {
        DarkGradient
    } else {
        LightGradient
    }
}
val headerGradient: Brush
    @Composable get() {
    return if (usingDarkTheme()) HeaderDarkGradient else HeaderLightGradient
}


/**
 * Draws DarkGradient directly instead of gradient, so the preview shows the dark brush whatever
 * the theme is.
 */
@Preview
@Composable
private fun GradientPreview() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(600.dp)
            .background(DarkGradient),
        contentAlignment = Alignment.Center
    ) {
        // The text color is fixed to black and does not come from the theme.
        Text("Orange Gradient",color = Color.Black, style = MaterialTheme.typography.headlineSmall)
    }
}
