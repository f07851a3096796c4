package ui.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Asks the screen to show an error dialog with this icon, title and message.
 */
data class ErrorEffect(
    @DrawableRes val iconRes: Int,
    @StringRes val title: Int,
    @StringRes val message: Int,
) : BaseEffect
