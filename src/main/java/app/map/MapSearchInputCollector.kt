/*
 * Runs SearchInputFieldCollector while the view lifecycle is CREATED or later, cancelling it below
 * that.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun MapSearchInputCollector(fragment: MapFragment) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        SearchInputFieldCollector(fragment)
    }
