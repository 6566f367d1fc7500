package com.example.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * themeMode is "LIGHT", "DARK" or "SYSTEM" (the device's setting); customPrimaryHex (#RRGGBB)
 * becomes the primary colour, and a value that does not parse keeps the default one.
 */
@Composable
fun SafeInCloudTheme(
    themeMode: String,
    customPrimaryHex: String,
    content: @Composable () -> Unit
) {
    val dark = when (themeMode.uppercase()) {
        "DARK" -> true
        "LIGHT" -> false
        else -> isSystemInDarkTheme()
    }
    val base = if (dark) darkColorScheme() else lightColorScheme()
    val primary = parseHexColor(customPrimaryHex)
    val colors = if (primary == null) base else base.copy(primary = primary, onPrimary = Color.White)
    MaterialTheme(colorScheme = colors, content = content)
}

/** A Color for "#RRGGBB", or null when the text is not one. */
fun parseHexColor(hex: String): Color? =
    if (Regex("#[0-9a-fA-F]{6}").matches(hex)) Color(0xFF000000 or hex.substring(1).toLong(16)) else null
