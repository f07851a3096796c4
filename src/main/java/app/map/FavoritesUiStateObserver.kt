/*
 * Reacts to favorites UI effects from the fragment's stations favorites model while its view
 * exists. Each effect is handled in order: the list progress bar fades to match its loading flag,
 * the carousel scrolls back when the station is now a favorite, and a dialog is shown for any
 * station the effect carries.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.favorites.AddToFavoritesDialog
import app.util.ViewAnimations
import ro.ixtetec.ixtetec.R

class FavoritesUiStateObserver(private val fragment: MapFragment) {
    suspend fun observe() {
        // Suspends until the view lifecycle is destroyed; collection starts each time the
        // lifecycle reaches CREATED and is cancelled when it falls below that state.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.stationsFavoritesModel().uiEffectsFlow.collect { event ->
                fragment.binding?.listBinding?.progressBar?.let { pb ->
                    ViewAnimations.fadeInOrOut(pb, event.isLoading, 350L)
                }

                // Scroll the carousel back to its first item once a station became favorite.
                if (event.station?.isFavorite == true) {
                    fragment.carousel?.let { snapHelper ->
                        val lm = snapHelper.recyclerView!!.layoutManager ?: return@let
                        val centerView = snapHelper.findCenterViewHolder(lm) ?: return@let
                        centerView.targetPosition = 0
                        lm.startSmoothScroll(centerView)
                    }
                }

                event.station?.let { station ->
                    val icon = if (station.isFavorite) R.drawable.ic_xr_star else null
                    val dialog = AddToFavoritesDialog.AddToFavoritesDialogBuilder().apply {
                        title = fragment.getString(
                            if (station.isFavorite) R.string.dialog_add_to_favs_title else R.string.dialog_remove_from_favs_title
                        )
                        iconRes = icon
                        message = fragment.getString(R.string.uix_favs_dialog_warning)
                        onConfirm = NoOpLambda.instance
                    }.build()
                    dialog.show(fragment.childFragmentManager, "add_to_favs")
                }
            }
        }
    }
}
