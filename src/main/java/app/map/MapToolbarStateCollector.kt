/*
 * Runs ToolbarTitleResIdCollector while the view lifecycle is at least CREATED, cancelling it
 * otherwise.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun MapToolbarStateCollector(fragment: MapFragment) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        ToolbarTitleResIdCollector(fragment)
    }
