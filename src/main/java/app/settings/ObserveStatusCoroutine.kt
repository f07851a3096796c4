/*
 * Keeps the notification item's subtitle in step with the view model's notification time.
 * Collection restarts with each view lifecycle.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ro.ixtetec.ixtetec.R

class ObserveStatusCoroutine(
    private val fragment: SettingsFragment,
) {

    suspend fun observe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.settingsViewModel.notificationTime.collect {
                // A null time falls back to the generic description. Otherwise the time's toString
                // fills the at_time string.
                if (it != null) {
                    fragment.binding?.notificationItem?.setSubtitle(fragment.getString(R.string.at_time, it.toString()))
                } else {
                    fragment.binding?.notificationItem?.setSubtitle(fragment.getString(R.string.notifications_desc))
                }
            }
        }
    }
}
