/*
 * Runs ToolbarTitleFieldCollector whenever the view lifecycle reaches CREATED, cancelling it below
 * that.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ToolbarTitleCollector(fragment: MapFragment) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        ToolbarTitleFieldCollector(fragment)
    }
