/*
 * Collects the location view model's effects while the activity is at least CREATED and reacts
 * only to IdleEffect. It shows a privacy confirmation dialog when neither coarse nor fine location
 * permission is granted, and the dialog's confirm and cancel actions are handed to
 * RequestLocationPermission and SetLocationDeniedAction. Any other effect is ignored.
 */
package app.map

import android.Manifest
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.injection.ConfirmationDialogFragment
import ro.ixtetec.ixtetec.ui.map.LocationViewModel
import ro.ixtetec.ixtetec.ui.map.MapsActivity

/**
 * Listens for location-permission requests and prompts the user when needed. Holds no state —
 * `locationViewModel` is read fresh each time.
 */
internal class MapsActivityLocationObserver(private val activity: MapsActivity) {

    /**
     * Suspends until the activity is destroyed, restarting the collection each time the activity
     * returns to CREATED.
     */
    suspend fun observeLocationEffects() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            activity.locationViewModel.effectFlow.collect { uiEffect ->
                if (uiEffect == LocationViewModel.UiEffect.IdleEffect) {
                    // Prompt only when neither coarse nor fine location is granted
                    if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // A new dialog, tagged "location_privacy", is shown for each IdleEffect
                        // that arrives while both permissions are missing.
                        ConfirmationDialogFragment().apply {
                            // Both actions receive the activity, so they act on it once the user
                            // answers the dialog.
                            onConfirm = RequestLocationPermission(this@MapsActivityLocationObserver.activity) as () -> Unit
                            onCancel = SetLocationDeniedAction(this@MapsActivityLocationObserver.activity) as () -> Unit
                        }.show(activity.supportFragmentManager, "location_privacy")
                    }
                }
            }
        }
    }
}
