package app.callbacks3

import androidx.compose.ui.graphics.Color

/** Colours of the Compose search field. */
object ThemeColors {
    val textColor = Color(0xFF222222)
}
