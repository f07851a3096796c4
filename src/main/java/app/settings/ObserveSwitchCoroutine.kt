/*
 * Mirrors each notificationEnabled value onto the notification item's switch, collecting while the
 * fragment view is at least CREATED.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ObserveSwitchCoroutine(
    private val fragment: SettingsFragment,
) {

    suspend fun observe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.settingsViewModel.notificationEnabled.collect {
                fragment.binding?.notificationItem?.setSwitchState(it)
            }
        }
    }
}
