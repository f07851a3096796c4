/*
 * Flow collector that receives toolbar title resource ids from ToolbarTitleResIdCollector and
 * applies each one to the MapFragment as its toolbar title.
 */
package app.map

import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarTitleResIdUpdater(
    private val fragment: MapFragment
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // Number is narrowed with toInt(), so a fractional value is truncated.
        fragment.setToolbarTitle(value.toInt())
    }
}
