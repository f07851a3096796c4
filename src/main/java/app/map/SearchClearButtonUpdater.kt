/*
 * Handles each search text value. For non-blank text, a GONE (8) clear button becomes VISIBLE (0)
 * and grows from 0.75 scale and zero alpha to full over 250 ms. For blank or null text, a visible
 * button shrinks and fades, then is set GONE. Every value, null included, then goes to the
 * adapter's station filter.
 */
package app.map

import kotlinx.coroutines.flow.FlowCollector

// Fades the search bar's clear button in or out depending on the query, then filters the station list.
internal class SearchClearButtonUpdater(
    private val fragment: MapFragment
) : FlowCollector<CharSequence?> {
    override suspend fun emit(value: CharSequence?) {
        if (!value.isNullOrBlank()) {
            val binding = fragment.binding
            val searchbar = binding.stationsSearchbar
            val closeButton = searchbar.imageviewClose
            // Only a GONE button is animated in. An INVISIBLE or already visible button is simply
            // set visible.
            if (closeButton.visibility == 8) {
                closeButton.visibility = 0
                closeButton.alpha = 0.0f
                closeButton.scaleX = 0.75f
                closeButton.scaleY = 0.75f
                closeButton.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(250).withEndAction {
                    fragment.binding.stationsSearchbar.imageviewClose.visibility = 0
                }.start()
            }
            else {
                closeButton.visibility = 0
            }
        }
        else {
            val binding = fragment.binding
            val searchbar = binding.stationsSearchbar
            val closeButton = searchbar.imageviewClose
            // Only a VISIBLE button animates out. Any other state is set GONE at once.
            if (closeButton.visibility == 0) {
                closeButton.animate().scaleX(0.75f).scaleY(0.75f).alpha(0.0f).withEndAction {
                    fragment.binding.stationsSearchbar.imageviewClose.visibility = 8
                }.setDuration(250).start()
            }
            else {
                closeButton.visibility = 8
            }
        }
        fragment.stationsSearchAdapter.stationFilter.filter(value)
    }
}
