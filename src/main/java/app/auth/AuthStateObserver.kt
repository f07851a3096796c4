/*
 * While the activity is at least created, collects the view model's UI state. Whenever an emitted
 * state has success set, it opens the map screen and finishes the activity; every other state is
 * ignored.
 */
package app.auth

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ro.ixtetec.ixtetec.ui.auth.AuthActivity
import ro.ixtetec.ixtetec.ui.map.MapsActivity

/**
 * Observes the authentication UI state while the activity is at least created.
 *
 * Starts the map screen and closes this activity once authentication succeeds.
 */
context(activity: AuthActivity)
suspend fun observeAuthState() {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        activity.viewModel.value.uiState.collect { state ->
            when {
                state.success -> {
                    activity.startActivity(
                        Intent(activity, MapsActivity::class.java)
                    )
                    // Finishing keeps the user from returning to the auth screen.
                    activity.finish()
                }

                else -> Unit
            }
        }
    }
}
