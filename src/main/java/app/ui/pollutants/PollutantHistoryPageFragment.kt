/*
 * One page of the pollutant history pager. Each page loads and draws one period of one pollutant's
 * history and shares a pager view model with its sibling pages. On view creation it reads the
 * pollutant id and starts collectors on the view lifecycle. Page switches trigger a fetch for the
 * page's period, and while resumed the page draws its UI state and mirrors it into the pager's
 * shared state. Error effects raise a dialog. showHistory turns a state into the chart, summary
 * texts and value list, and draws each successful load only once.
 */
package app.ui.pollutants

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.AlertFragment
import app.util.endPeriodOf
import app.util.fadeInOrOut
import app.util.formatDecimal
import app.util.startPeriodOf
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.R
import ui.base.ErrorEffect
import ui.base.BaseEffect
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsPagerViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel

class PollutantHistoryPageFragment : HiltPollutantHistoryPageFragment() {

    /**
     * Scoped to this page, so each page keeps its own fetched state.
     */
    private val pollutantsViewModel by viewModels<PollutantsViewModel>()

    /**
     * Scoped to the parent fragment, so every page shares one pager view model.
     */
    private val pagerViewModel by viewModels<PollutantsPagerViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Int.MIN_VALUE marks that no id was passed; it is still sent to getPollutantDetails
     * unchanged.
     */
    private var pollutantId = Int.MIN_VALUE

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to Int.MIN_VALUE both when arguments are null and when the key is absent.
        pollutantId = arguments?.getInt("pollutantId", Int.MIN_VALUE) ?: Int.MIN_VALUE

        // Setup observers
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Every state change of this page is pushed to the shared pager while started.
            // Only the page on screen (the one the pager resumes) does: the others keep theirs until shown.
            pollutantsViewModel.uiState.collect { uiState ->
                if (!isResumed) return@collect
                pagerViewModel.setUiState(uiState)
            }
        }

        // When the pager switches to this page, this re-pushes this page's latest state, so the
        // shared state matches the visible page.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // On each emission the collector wrapped in FilteredFlowCollector republishes the
            // current state value, rather than waiting for the next uiState change.
            pagerViewModel.currentPage.collect(
                FilteredFlowCollector(
                    FlowCollector<Int> { pagerViewModel.setUiState(pollutantsViewModel.uiState.value) },
                    this@PollutantHistoryPageFragment,
                )
            )
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pollutantsViewModel.uiEffects.collect { effect ->
                handleUiEffects(effect)
            }
        }

        // Fetches this page's period each time the pager shows it.
        viewLifecycleOwner.lifecycleScope.launch {
            // Active from view creation until the view is destroyed, so this fetch does not wait
            // for the page to start or resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pagerViewModel.currentPage.collect(
                    FilteredFlowCollector(
                        FlowCollector<Int> { position ->
                            pollutantsViewModel.getPollutantDetails(pollutantId, stationId, startPeriodOf(position), endPeriodOf(position))
                        },
                        this@PollutantHistoryPageFragment,
                    )
                )
            }
        }

        // Draws this page's state while it is on screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Back on screen (the pager publishes a page only on its first selection): the
                // shared header shows this page's state again.
                pagerViewModel.setUiState(pollutantsViewModel.uiState.value)
                // Collection stops on pause and begins again on the next resume, starting from the
                // latest state.
                pollutantsViewModel.uiState.collect { showHistory(it) }
            }
        }
    }

    /** The chart (drawn once there is data), last update, max, average and the list of values. */
    private suspend fun showHistory(uiState: PollutantsViewModel.PollutantUiState) {
        // A null details object and a null list both become an empty list, so the empty case below
        // returns early.
        val values = uiState.pollutantDetails?.values.orEmpty()
        // oldest first on the chart
        val history = values.asReversed()
        // The unit comes from the newest value and is appended to the max and the average; with no
        // values it is an empty string.
        val unit = values.firstOrNull()?.unitOfMeasurement.orEmpty()
        // Runs before the binding check, so the loading state is updated even when there is no
        // view.
        updateLoadingState(uiState.isLoading, values)
        val page = binding ?: return
        page.layoutLoadingChart.isVisible = uiState.isLoading
        page.chartLoading.fadeInOrOut(uiState.isLoading)
        // While loading, only the spinner views change. Once a load has been drawn, hasLoaded
        // makes later states leave the chart, texts and list as they are.
        if (uiState.isLoading || hasLoaded) return
        // True only when populateHistoryChart reports success and there was data, so an empty or
        // failed result lets a later state draw again.
        hasLoaded = populateHistoryChart(page.chartHistory, history, unit, fragmentPosition) && values.isNotEmpty()
        if (values.isEmpty()) return
        // The scroll-arrow touch listener is attached only above 31 values; 31 or fewer leave the
        // chart without it.
        if (values.size > 31) page.chartHistory.setOnTouchListener(ScrollArrowTouchListener(this, page))
        // values are newest first (history reverses them for the chart), so the first entry's
        // timestamp is the latest.
        page.textLastUpdated.text = getString(R.string.last_updated_formatted, formatTimestamp(values.first().timestamp))
        // For values 1, 2 and 6 the max is 6 and the average 3, each passed through
        // formatDecimal(2) and followed by the unit.
        page.textMax.text = getString(R.string.max_formatted, values.maxOf { it.value }.formatDecimal(2) + unit)
        page.textAverage.text = getString(R.string.average_formatted, values.map { it.value }.average().formatDecimal(2) + unit)
        // The adapter's items are replaced outright, and the whole data set is reported as
        // changed.
        historyValueAdapter.items.clear()
        historyValueAdapter.items.addAll(values)
        historyValueAdapter.notifyDataSetChanged()
    }

    /** An error takes this page off the loaded ones, so showing it again fetches anew, and shows the error dialog. */
    private fun handleUiEffects(effect: BaseEffect) {
        // Effects other than ErrorEffect are ignored.
        if (effect is ErrorEffect) {
            pagerViewModel.selectedPages.remove(fragmentPosition)
            // The dialog goes on the parent's fragment manager with the tag error_generic.
            AlertFragment.DialogBuilderOptions().apply {
                iconRes = effect.iconRes
                titleRes = effect.title
                messageRes = effect.message
            }.build().show(parentFragmentManager, "error_generic")
        }
    }

    companion object {
        const val ZERO = 0
    }
}
