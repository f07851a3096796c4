/*
 * Each dark-mode value from the view model is stored in the fragment's preferences and shown as
 * the theme item's subtitle, while the view is at least CREATED.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ObserveDataCoroutine(
    private val fragment: SettingsFragment,
) {

    suspend fun observe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.settingsViewModel.darkMode.collect { mode ->
                fragment.preferences = mode
                fragment.binding?.themeItem?.setSubtitle(fragment.getString(mode.resId))
            }
        }
    }
}
