package valralin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsPagerViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel

class ValraLinPageFragment : HiltBottomSheetFragment() {

    private val pollutantsViewModel by viewModels<PollutantsViewModel>()

    /**
     * Scoped to the parent fragment, so every page shares one pager view model.
     */
    private val pagerViewModel by viewModels<PollutantsPagerViewModel>(ownerProducer = { requireParentFragment() })

    private var pollutantId = Int.MIN_VALUE

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to Int.MIN_VALUE both when arguments are null and when the key is absent.
        pollutantId = arguments?.getInt("pollutantId", Int.MIN_VALUE) ?: Int.MIN_VALUE

        // Setup observers
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Every state change of this page is pushed to the shared pager while started.
            pollutantsViewModel.uiState.collect { uiState ->
                pagerViewModel.setUiState(uiState)
            }
        }

        // When the pager switches to this page, this re-pushes this page's latest state, so the
        // shared state matches the visible page.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            pagerViewModel.currentPage.collect(
                FilteredFlowCollector(
                    FlowCollector<Int> { pagerViewModel.setUiState(pollutantsViewModel.uiState.value) },
                    this@ValraLinPageFragment,
                )
            )
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pollutantsViewModel.uiEffects.collect { effect ->
                handleUiEffects(effect)
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
