/*
 * While the activity is at least created, collects the view model's navigation flow and, on the
 * start-screen effect, opens the map screen and finishes the activity; any other effect is
 * ignored. Collection stops when the lifecycle drops below CREATED and restarts if it re-enters
 * it.
 */
package app.auth

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ro.ixtetec.ixtetec.ui.auth.AuthActivity
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel
import ro.ixtetec.ixtetec.ui.map.MapsActivity

/**
 * Observes navigation side effects while the activity is at least created.
 *
 * Starts the map screen and closes this activity when the ViewModel emits
 * [AuthViewModel.AuthNavigation.NavigateToStart].
 */
context(activity: AuthActivity)
suspend fun observeEffects() {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        activity.viewModel.value.navigationFlow.collect {
            when (it) {
                AuthViewModel.AuthNavigation.NavigateToStart -> {
                    activity.startActivity(
                        Intent(activity, MapsActivity::class.java)
                    )
                    // Finishing right after starting the map screen removes the auth screen from
                    // the back stack.
                    activity.finish()
                }

                else -> Unit
            }
        }
    }
}
