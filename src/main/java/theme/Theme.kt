/*
 * Chooses one of two Material 3 colour schemes, both built once at file level, from the theme held
 * in UiState, and provides it to content through AppTheme. usingDarkTheme reads
 * UiState.theme.value during composition, so changing the setting recomposes AppTheme and swaps
 * the scheme for everything inside it. connectedButtonBrush is a fixed gradient from the light
 * primary colour to the dark one.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import app.UiState
import config.Config

/** Follows the theme chosen in settings; System asks the desktop. */
@Composable
fun usingDarkTheme(): Boolean = when (UiState.theme.value) {
    Config.Theme.Dark -> true
    Config.Theme.Light -> false
    // The when is an expression with no else, so adding a Config.Theme value stops compiling until
    // it gets a branch here. System defers to isSystemInDarkTheme, read at composition time.
    Config.Theme.System -> isSystemInDarkTheme()
}

/**
 * Built once when the file's properties are initialised, not on each recomposition. Slots not
 * named here keep the lightColorScheme defaults.
 */
private val lightScheme = lightColorScheme(
    primary = Primary, onPrimary = OnPrimary, primaryContainer = PrimaryContainer, onPrimaryContainer = OnPrimaryContainer,
    secondary = Secondary, onSecondary = OnSecondary, secondaryContainer = SecondaryContainer, onSecondaryContainer = OnSecondaryContainer,
    tertiary = Tertiary, onTertiary = OnTertiary, tertiaryContainer = TertiaryContainer, onTertiaryContainer = OnTertiaryContainer,
    error = Error, onError = OnError, errorContainer = ErrorContainer, onErrorContainer = OnErrorContainer,
    background = Background, onBackground = OnBackground, surface = Surface, onSurface = OnSurface,
    surfaceVariant = SurfaceVariant, onSurfaceVariant = OnSurfaceVariant, outline = Outline, outlineVariant = OutlineVariant,
)

/**
 * Fills the same 24 slots as lightScheme from the Dark-suffixed colours, except background, which
 * takes backgroundDark.
 */
private val darkScheme = darkColorScheme(
    primary = PrimaryDark, onPrimary = OnPrimaryDark, primaryContainer = PrimaryContainerDark, onPrimaryContainer = OnPrimaryContainerDark,
    secondary = SecondaryDark, onSecondary = OnSecondaryDark, secondaryContainer = SecondaryContainerDark, onSecondaryContainer = OnSecondaryContainerDark,
    tertiary = TertiaryDark, onTertiary = OnTertiaryDark, tertiaryContainer = TertiaryContainerDark, onTertiaryContainer = OnTertiaryContainerDark,
    error = ErrorDark, onError = OnErrorDark, errorContainer = ErrorContainerDark, onErrorContainer = OnErrorContainerDark,
    background = backgroundDark, onBackground = OnBackgroundDark, surface = SurfaceDark, onSurface = OnSurfaceDark,
    surfaceVariant = SurfaceVariantDark, onSurfaceVariant = OnSurfaceVariantDark, outline = OutlineDark, outlineVariant = OutlineVariantDark,
)

@Composable
fun AppTheme(content: @Composable () -> Unit) =
    MaterialTheme(colorScheme = if (usingDarkTheme()) darkScheme else lightScheme, content = content)

/** Fill of the connection button while connected; onPrimary stays readable on it. */
val connectedButtonBrush: Brush = Brush.linearGradient(listOf(Primary, PrimaryDark))
