/*
 * Shows one page of general index history. While the view is resumed it collects the page's UI
 * state, reverses the list for the chart, passes the state to the parent's pager view model, and
 * fills the chart, last-updated time, max, average and value list once per load. Error effects
 * drop this page's position from the pager's selected pages and show an alert dialog.
 */
package app.ui.generalindex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.util.fadeInOrOut
import app.util.formatDecimal
import base.HiltGeneralIndexHistoryPageFragment
import app.ui.pollutants.ScrollArrowTouchListener
import kotlinx.coroutines.launch
import logcat.logcat
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexPagerViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexViewModel
import ui.base.ErrorEffect
import app.dialog.AlertFragment

class GeneralIndexHistoryPageFragment : HiltGeneralIndexHistoryPageFragment() {

    internal val generalIndexViewModel: GeneralIndexViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so every page in the pager shares this instance, unlike the
     * per-page view model above.
     */
    internal val generalIndexPagerViewModel: GeneralIndexPagerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below RESUMED and restarts on return, so
            // states are rendered only while the page is in front.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                generalIndexViewModel.uiState.collect { emitUiState(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { observeUiStateCoroutine() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                generalIndexViewModel.uiEffects.collect {
                    when (it) {
                        is ErrorEffect -> {
                            // Removes this page's position from the shared selection before the
                            // error is shown.
                            generalIndexPagerViewModel.selectedPages.remove(fragmentPosition)

                            AlertFragment.DialogBuilderOptions().apply {
                                iconRes = it.iconRes
                                titleRes = it.title
                                messageRes = it.message
                                titleRes = R.string.error
                            }.build().show(parentFragmentManager, "error_generic")
                        }
                    }
                }
            }
        }

        logcat { "=== RECREATED ===  [${this}]" }
    }

    private suspend fun emitUiState(uiState: GeneralIndexViewModel.GeneralIndexUiState) =
        with(uiState) {
            // The chart works on the list in reverse order
            val history = generalIndexList.asReversed()
            // Taken from the first entry of the reversed view, which is the last entry of the
            // original list; an empty list gives an empty unit.
            val unit = history.firstOrNull()?.unitOfMeasurement.orEmpty()

            // Runs in the pager view model's scope, so this forwarding is not cancelled with this
            // page's collector.
            generalIndexPagerViewModel.viewModelScope.launch {
                generalIndexPagerViewModel.setUiStateCoroutine(uiState)
            }

            updateLoadingState(
                isLoading = isLoading,
                data = history
            )

            binding?.apply {
                // Stays visible after loading finishes if the history is empty, covering the empty
                // chart.
                layoutLoadingChart.isVisible = isLoading || history.isEmpty()

                if (isLoading) {
                    layoutLoadingChart.startShimmerAnimation()
                } else {
                    layoutLoadingChart.stopShimmerAnimation()
                }

                // hasLoaded stops the chart being redrawn on later states; it stays false while
                // the history is empty, so the next loaded state draws again.
                if (!isLoading && !hasLoaded) {
                    // True only when populateHistoryChart reports true and there is data.
                    hasLoaded = populateHistoryChart(
                        chartHistory,
                        history,
                        unit,
                        fragmentPosition
                    ) && history.isNotEmpty()

                    if (history.isNotEmpty()) {
                        // The scroll-arrow touch listener is attached only when there are more
                        // than 31 points.
                        if (history.size > 31) {
                            chartHistory.setOnTouchListener(ScrollArrowTouchListener(this@GeneralIndexHistoryPageFragment, this))
                        }

                        // The last reversed entry is the first entry of the original list.
                        val dateString = formatTimestamp(
                            timestamp = history.last().timestamp
                        )

                        textLastUpdated.text = getString(R.string.last_updated_formatted, dateString)

                        // Uses the original list, which is fine because max and average ignore
                        // order. For example, values 2.0 and 4.0 give a max of 4.0 and an average
                        // of 3.0 before formatting, with the unit appended.
                        val generalIndexValues = generalIndexList.map { it.value }

                        // The list is non-empty here, so maxOrNull never returns null and the 0.0
                        // fallback is not used.
                        textMax.text = getString(R.string.max_formatted, (generalIndexValues.maxOrNull() ?: 0.0)
                            .formatDecimal(2)
                            .plus(unit))

                        textAverage.text = getString(R.string.average_formatted, generalIndexValues.average()
                            .formatDecimal(2)
                            .plus(unit))

                        // The adapter's items are fully replaced in the original order, not the
                        // chart's reversed order, and the whole list is redrawn.
                        historyValueAdapter.items.clear()
                        historyValueAdapter.items.addAll(generalIndexList)
                        historyValueAdapter.notifyDataSetChanged()
                    }
                }

                // Runs on every state, outside the hasLoaded guard, so the loading indicator
                // always follows isLoading.
                chartLoading.fadeInOrOut(isLoading)
            }
        }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
