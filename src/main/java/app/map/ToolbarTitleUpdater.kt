/*
 * Sets the list toolbar title to each value, empty for null, doing nothing without a binding.
 */
package app.map

import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarTitleUpdater(
    private val fragment: MapFragment
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val listBinding = fragment.binding?.listBinding
        listBinding?.toolbar?.title = value.orEmpty()
    }
}
