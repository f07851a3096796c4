/*
 * Reads the stored dark-mode choice synchronously, blocking the calling thread until the
 * preference flow's first value arrives. Any value other than ON or OFF falls back to the system
 * night flag.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import app.airquality.NightMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object ThemeUtils {

    /**
     * The stored dark-mode choice; AUTO follows the system's night mode.
     */
    @JvmStatic
    fun isDarkMode(context: Context, preferences: Preferences): Boolean =
        when (runBlocking { preferences.darkModeState.first() }) {
            NightMode.ON -> true
            NightMode.OFF -> false
            else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
        }
}
