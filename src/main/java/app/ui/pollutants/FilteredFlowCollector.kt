package app.ui.pollutants

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the values that match the position of the owning page.
 */
class FilteredFlowCollector<T>(
    private val upstream: FlowCollector<T>,
    private val owner: PollutantHistoryPageFragment,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException when T is not a Number; only numeric page positions can be
        // filtered.
        val itemPosition = (value as Number).toInt()
        if (owner.fragmentPosition == itemPosition) {
            upstream.emit(value)
        }
    }
}
