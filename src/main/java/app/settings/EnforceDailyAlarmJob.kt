package app.settings

import kotlinx.coroutines.flow.first
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel

/**
 * Reads the current notification-enabled setting and applies
 * the daily notification alarm accordingly.
 */
class EnforceDailyAlarmJob(
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        // first() reads a single value and stops collecting, so later changes to the setting are
        // not applied by this call.
        val enableAlarm = viewModel.preferences.notificationEnabled.first()
        viewModel.toggleDailyNotificationAlarm(enableAlarm)
    }

}
