/*
 * Keeps the app-wide AppCompat night mode in step with the stored dark-mode preference: observe
 * collects the preference flow and hands each NightMode to ThemeModeCollector, which turns it into
 * a default night mode.
 */
package app.widget

import androidx.appcompat.app.AppCompatDelegate
import app.airquality.NightMode
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.AirQualityApplication

class DarkModeObserver(private val application: AirQualityApplication) {
    /**
     * Suspends the caller until the preference flow completes.
     */
    suspend fun observe() {
        application.preferences.darkModeState.collect(ThemeModeCollector())
    }

    class ThemeModeCollector : FlowCollector<NightMode> {
        /**
         * Any ordinal other than 0, 1 or 2 leaves the current default night mode unchanged.
         */
        override suspend fun emit(value: NightMode) {
            // Mapped by the enum's declaration order
            when (value.ordinal) {
                0 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }

                1 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }

                2 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
    }
}
