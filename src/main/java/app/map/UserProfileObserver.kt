/*
 * While the map fragment's view lifecycle is at least CREATED, this collects the favorites view
 * model's effect flow and shows a dialog for two specific effects. StationsUiEffectNone opens a
 * consent dialog tagged "user_not_authenticated", and AddStationToFavoriteEffect opens a
 * session-expired dialog tagged "expired_session". Every other effect is ignored. Collection
 * restarts each time the view lifecycle returns to CREATED.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.injection.ConsentDialogFragment
import app.injection.SessionExpiredDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel
import ui.base.BaseEffect

class UserProfileObserver(
    private val fragment: MapFragment
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            AuthStateCollector(fragment)()
        }
    }

    class AuthStateCollector(
        private val fragment: MapFragment
    ) {
        suspend operator fun invoke() {
            fragment.stationsFavoritesModel.effectFlow
                .collect(AuthStateHandler(fragment))
        }

        class AuthStateHandler(
            private val fragment: MapFragment
        ) : FlowCollector<BaseEffect> {
            override suspend fun emit(value: BaseEffect) {
                // The branches compare the effect by equality with those two objects, and any
                // other BaseEffect falls through to the empty else.
                when (value) {
                    StationsFavoritesViewModel.StationsUiEffect.StationsUiEffectNone -> {
                        // Each matching effect shows a new dialog instance on the parent fragment
                        // manager, even if one with the same tag is already showing.
                        ConsentDialogFragment().show(fragment.parentFragmentManager, "user_not_authenticated")
                    }

                    StationsFavoritesViewModel.StationsUiEffect.AddStationToFavoriteEffect -> {
                        SessionExpiredDialogFragment().show(fragment.parentFragmentManager, "expired_session")
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
