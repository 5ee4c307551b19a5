/*
 * Builds the Compose Material 3 theme from colors that the hosting Android theme defines as
 * attributes. IPSTheme reads four attribute colors through resolveThemeColor, maps them onto color
 * scheme roles, and defines a fixed corner-radius scale. It then colors the window's status bar
 * from the scheme and wraps the content in MaterialTheme with AppTypography. Because the colors
 * are read from LocalContext, they follow whichever theme is applied to the current context.
 */
package fenrelia.iconpackstudio.theme

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsControllerCompat
import fenrelia.iconpackstudio.revanced.R
import typography.AppTypography

@Composable
fun IPSTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Each recomposition reads these attributes again from the current context theme. It does not
    // cache them.
    val surfaceLowest = LocalContext.current.resolveThemeColor(R.attr.colorBackground)
    val surfaceHighest = LocalContext.current.resolveThemeColor(R.attr.colorSecondary)
    val primary = LocalContext.current.resolveThemeColor(R.attr.colorActiveSurface)
    val onSurfaceHigh = LocalContext.current.resolveThemeColor(R.attr.colorHighEmphasis)
    // The light scheme is built whatever darkTheme is. Roles not named here keep the defaults of
    // lightColorScheme.
    val colorScheme = lightColorScheme(
        // PRIMARY
        primary = surfaceLowest,
        onPrimary = onSurfaceHigh,
        primaryContainer = surfaceHighest,
        onPrimaryContainer = onSurfaceHigh,

        // SECONDARY
        secondary = surfaceLowest,
        onSecondary = onSurfaceHigh,
        secondaryContainer = surfaceHighest,
        onSecondaryContainer = onSurfaceHigh,

        // TERTIARY
        tertiary = surfaceLowest,
        onTertiary = onSurfaceHigh,
        tertiaryContainer = primary,
        onTertiaryContainer = onSurfaceHigh,

        // SURFACE
        surface = surfaceHighest,
    )

    val shapes = Shapes(
        extraSmall = RoundedCornerShape(4.dp),
        small = RoundedCornerShape(8.dp),
        medium = RoundedCornerShape(12.dp),
        large = RoundedCornerShape(16.dp),
        extraLarge = RoundedCornerShape(24.dp),
    )

    val view = LocalView.current
    // In the layout preview, the view's context is not an Activity, so the cast below would fail.
    // The window is therefore only touched at runtime.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the status bar tracks the latest
        // scheme.
        SideEffect {
            // The cast throws ClassCastException if the view's context is not an Activity, for
            // example a wrapped context.
            val window = (view.context as Activity).window
            window.statusBarColor =
                colorScheme.primary.toArgb()
            WindowInsetsControllerCompat(
                /* window = */ window,
                /* view = */ view
            ).isAppearanceLightStatusBars = darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        shapes = shapes,
        content = content
    )
}

/**
 * resolveAttribute is called with resolveRefs set to true, so references are followed to the final
 * value. For a color, data then holds the packed ARGB int. If the attribute is undefined, data
 * keeps TypedValue's default of 0 and the result is fully transparent.
 */
fun Context.resolveThemeColor(@AttrRes id: Int): Color {
    val typedValue = TypedValue()
    theme.resolveAttribute(id, typedValue, true)
    return Color(typedValue.data)
}
