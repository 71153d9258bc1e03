/*
 * Wraps app content in a Material 3 theme built from the shared Colors palette, a single body text
 * style and fixed corner shapes, then fills the screen with a Surface in the theme background.
 */
package de.welrinia.serverguard.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivato.kmptoolkit.resources.color.toNative
import de.welrinia.serverguard.presentation.Colors

@Composable
fun ServerGuardTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Dark and light schemes get the same five colors, so only the roles that Material fills with
    // its own defaults differ between them.
    val colors = if (darkTheme) {
        darkColorScheme(
            primary = Colors.primaryDark.toNative(),
            onPrimary = Color.White,
            secondary = Colors.primary.toNative(),
            background = Colors.splashBackground.toNative(),
            onSurface = Color.Black
        )
    } else {
        lightColorScheme(
            primary = Colors.primaryDark.toNative(),
            onPrimary = Color.White,
            secondary = Colors.primary.toNative(),
            background = Colors.splashBackground.toNative(),
            onSurface = Color.Black
        )
    }

    val fontFamily = FontFamily.Default
    // Only bodyMedium is set here, and the other text styles keep the Material defaults.
    val typography = Typography(
        bodyMedium = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        )
    )

    // Small and medium components get 4 dp rounded corners and large ones get square corners,
    // while extraSmall and extraLarge keep their defaults.
    val shapes = Shapes(
        small = androidx.compose.foundation.shape.RoundedCornerShape(4.dp),
        medium = androidx.compose.foundation.shape.RoundedCornerShape(4.dp),
        large = androidx.compose.foundation.shape.RoundedCornerShape(0.dp),
    )

    // The Surface reads MaterialTheme.colorScheme.background inside this theme, so it gets the
    // splash background color set in the scheme above.
    MaterialTheme(
        colorScheme = colors,
        shapes = shapes,
        typography = typography,
        content = {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background,
                content = content
            )
        }
    )
}
