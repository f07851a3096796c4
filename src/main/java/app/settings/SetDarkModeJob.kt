/*
 * Saves the given night mode to the view model's preferences when invoked.
 */
package app.settings

import app.airquality.NightMode
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel

class SetDarkModeJob(
    private val viewModel: SettingsViewModel,
    private val darkMode: NightMode
) {

    suspend operator fun invoke() {
        viewModel.preferences.saveDarkModeState(darkMode)
    }

}
