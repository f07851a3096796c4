/*
 * Shows the details of one pollutant at one station. The station and pollutant ids are read from
 * the fragment arguments and passed to a pager adapter, and a TabLayoutMediator labels the pager's
 * tabs. The pager view model's UI state is then collected. While loading, it shows shimmer
 * skeletons; afterwards, updateUi fills the texts, icons and colors. Non-empty details set the
 * level from their max value and push the selected pollutant to the activity-scoped header view
 * model. Null details call updateUi with -1.
 */
package app.ui.pollutants

import app.airquality.AirQualityLevel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.binding.FragmentPollutantBinding
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.injection.ActionClickListener
import app.ui.stations.updateSelectedPollutant
import app.util.ScreenMetrics
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.pollutants.maxValue
import ro.ixtetec.ixtetec.domain.model.pollutants.isEmpty
import ro.ixtetec.ixtetec.domain.model.stations.getPollutantDescription
import ro.ixtetec.ixtetec.domain.model.stations.getPollutantFullName
import ro.ixtetec.ixtetec.domain.model.stations.getPollutantIconResId
import ro.ixtetec.ixtetec.domain.model.stations.getPollutantRecommendations
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsPagerViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import app.util.AnalyticsHelper
import app.util.makeVisibleWithAnimation
import app.util.setShimmerActive

@AndroidEntryPoint(Fragment::class)
class PollutantDetailsFragment : HiltPollutantDetailsFragment() {

    /**
     * The holder is registered as an observer of the view lifecycle in onCreateView, so every
     * access below goes through binding?. and a missing binding just skips the update.
     */
    private val viewBindingHolder = ViewBindingHolderImpl<FragmentPollutantBinding>()

    val binding: FragmentPollutantBinding?
        get() = viewBindingHolder.binding

    /**
     * Fragment-scoped and exposed as a Lazy, so the flow is reached through .value. The header
     * view model is shared at activity scope instead.
     */
    @JvmField
    val pagerViewModel = viewModels<PollutantsPagerViewModel>()
    private val headerViewModel: HeaderStationInfoViewModel by activityViewModels()

    private lateinit var parameterHistoryPageAdapter: PollutantsPagerAdapter

    /**
     * Both ids stay Int.MIN_VALUE when there are no arguments. A present Bundle without the key
     * yields 0 from getInt.
     */
    private var stationId: Int = Int.MIN_VALUE
    private var pollutantId: Int = Int.MIN_VALUE

    companion object {
        /**
         * Indexed by tab position in the mediator, so the adapter must not report more than these
         * four pages or getString's lookup throws.
         */
        val tabTitleResIds = listOf(R.string.chart, R.string.table, R.string.tab_title_map, R.string.statistics)
    }


    /**
     * Inflates with the fragment's own layoutInflater and without attaching to container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPollutantBinding.inflate(layoutInflater)
        viewBindingHolder.binding = binding
        viewBindingHolder.lifecycle = viewLifecycleOwner.lifecycle
        viewBindingHolder.lifecycle?.addObserver(viewBindingHolder)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this@PollutantDetailsFragment.arguments?.let { stationId = it.getInt("stationId") }
        this@PollutantDetailsFragment.arguments?.let { pollutantId = it.getInt("pollutantId") }

        binding?.apply {
            listOf(imageviewPollutantDetails, textviewPollutantDescription).forEach {
                it.setOnClickListener(ActionClickListener(this, 5))
            }
        }

        parameterHistoryPageAdapter = PollutantsPagerAdapter(this@PollutantDetailsFragment, stationId, pollutantId)

        binding?.historyPager?.apply {
            adapter = parameterHistoryPageAdapter
            registerOnPageChangeCallback(PollutantPageChangeCallback(this@PollutantDetailsFragment))

            // Swiping is disabled, so pages change only through the tabs. Up to four pages on each
            // side of the current one are kept alive.
            isUserInputEnabled = false
            offscreenPageLimit = 4
        }

        binding?.let {
            TabLayoutMediator(it.tabs, it.historyPager) { tab, position ->
                tab.text = getString(tabTitleResIds[position])
            }.attach()
        }

        // repeatOnLifecycle keeps the collection running while the view is at least CREATED and
        // cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pagerViewModel.value.eventFlow
                    .collect { uiState ->
                        binding?.apply {
                            loadingSkeleton.setShimmerActive(uiState.isLoading)
                            loadingSkeletonHeader.setShimmerActive(uiState.isLoading)
                            loadingSkeleton.isVisible = uiState.isLoading
                            loadingSkeletonHeader.isVisible = uiState.isLoading
                            // isInvisible, unlike isVisible, keeps the text views' layout space
                            // while they are hidden during loading.
                            textviewIndexTitle.isInvisible = uiState.isLoading
                            textviewIndexDescription.isInvisible = uiState.isLoading
                            textviewPollutantName.isInvisible = uiState.isLoading
                            textviewPollutantDescription.isInvisible = uiState.isLoading
                        }
                        // Three cases: non-empty details update the UI and header, empty details
                        // change nothing, and null details still render the pollutant's texts with
                        // value -1.
                        uiState.pollutantDetails?.let {
                            if (it.isEmpty().not()) {
                                // The largest value of the details is the one mapped to an air
                                // quality level. For example, readings whose max is 80 give
                                // AirQualityLevel.fromIndex(80).
                                val pollutantAqi = it.maxValue
                                updateUi(pollutantAqi, pollutantId)

                                headerViewModel.updateSelectedPollutant(Pollutant(it.name, pollutantId))
                            }
                        } ?: updateUi(-1, pollutantId)
                    }
            }
        }

        AnalyticsHelper.logEvent("ecran_detalii_poluant", null)
    }

    /**
     * The parameter shadows the field. The !! throws if it is null, and both callers pass the
     * field.
     */
    private fun updateUi(pollutantValue: Int, pollutantId: Int?) {
        val pollutantQualityLevel = AirQualityLevel.fromIndex(pollutantValue)
        pollutantId!!
        binding?.apply {
            // UPDATE POLLUTANT DETAILS (VALUE, DESCRIPTION, RECOMMENDATIONS)
            imageviewPollutantDetails.makeVisibleWithAnimation(true)

            textviewPollutantName.text = getText(getPollutantFullName(pollutantId))
            textviewPollutantDescription.text = getText(getPollutantDescription(pollutantId))
            textviewPollutantRecommendations.text = getText(getPollutantRecommendations(pollutantId))
            // The icon is loaded at 48dp converted to pixels, square and center-cropped.
            val pollutantIconRequest = Glide.with(this@PollutantDetailsFragment).load(getPollutantIconResId(pollutantId))
            val pollutantIconSize = ScreenMetrics.dpToPx(48)
            pollutantIconRequest.override(pollutantIconSize, pollutantIconSize).centerCrop().into(pollutantIcon)
        }
        binding?.apply {
            // UPDATE HEADER (MAX VALUE INFO DRAWER DETAILS)
            textviewIndexTitle.text = getString(R.string.air_quality_value, pollutantQualityLevel.levelText())
            // The same level color is applied to the title, the description and the progress
            // indicator so the header stays consistent.
            textviewIndexTitle.setTextColor(pollutantQualityLevel.getColor())

            textviewIndexDescription.text = getString(pollutantQualityLevel.labelResId)
            textviewIndexDescription.setTextColor(pollutantQualityLevel.getColor())

            pollutantHeaderLevelProgress.setIndicatorColor(pollutantQualityLevel.getColor())

            // The level icon uses the smaller 28dp square size, also center-cropped.
            val headerIconRequest = Glide.with(this@PollutantDetailsFragment).load(pollutantQualityLevel.iconResId)
            val headerIconSize = ScreenMetrics.dpToPx(28)
            headerIconRequest.override(headerIconSize, headerIconSize).centerCrop().into(pollutantHeaderIcon)
        }
    }
}
