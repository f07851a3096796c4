/*
 * Shows one station's details as a three-tab pager and connects it to the station view models.
 * onCreateView inflates the binding and ties the holder to the view lifecycle. onViewCreated then
 * reads the station argument, builds the pager and tabs, starts the state and effect collectors
 * and logs an analytics event. The activity-scoped header view model keeps per-page station info,
 * which onDestroyView empties.
 */
package app.ui.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayoutMediator

import dagger.hilt.android.AndroidEntryPoint

import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.StationInfoViewModel
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.StationInfoBinding
import app.util.AnalyticsHelper

@AndroidEntryPoint
class StationDetailFragment : HiltStationDetailFragment() {

    /**
     * Holds the binding only while the view exists; viewBinding reads through it, so callers must
     * handle null.
     */
    private val binding = ViewBindingHolderImpl<StationInfoBinding>()

    private lateinit var pollutantsOverviewPageAdapter: StationPagerAdapter

    @JvmField
    val stationInfoViewModel = viewModels<StationInfoViewModel>()

    @JvmField
    val favoritesViewModel = viewModels<StationsFavoritesViewModel>()

    @JvmField
    val headerViewModel = activityViewModels<HeaderStationInfoViewModel>()

    var station: Station? = null

    @JvmField
    var pageIndex = 0

    val viewBinding: StationInfoBinding?
        get() = binding.binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = StationInfoBinding.inflate(layoutInflater)
        binding.binding = inflatedBinding
        binding.lifecycle = viewLifecycleOwner.lifecycle
        // The holder observes the view lifecycle to release the binding
        binding.lifecycle?.addObserver(binding)
        this::class.simpleName
        return inflatedBinding.root
    }
    override fun onDestroyView() {
        // headerViewModel is activity-scoped and outlives this view, so its stationInfoByPage map is
        // emptied every time the view goes away.
        headerViewModel.value.stationInfoByPage.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a station argument no adapter is created and the lateinit adapter stays unset,
        // leaving the pager empty, yet the tabs and collectors are still set up.
        station = arguments?.getParcelable("key-station")

        station?.let {
            pollutantsOverviewPageAdapter = StationPagerAdapter(this, station!!)

            viewBinding?.viewPager?.apply {
                // Keeping as many offscreen pages as there are tabs keeps all three pages alive
                // while swiping between them.
                offscreenPageLimit = TAB_TITLE_IDS.size

                adapter = pollutantsOverviewPageAdapter

                registerOnPageChangeCallback(
                    StationPageChangeCallback(this@StationDetailFragment)
                )
            }
        }

        // Tab titles are taken from TAB_TITLE_IDS by position, so position 0 gets the first title
        // and so on.
        viewBinding?.viewPager?.let { viewPager ->
            TabLayoutMediator(viewBinding!!.tabLayout, viewPager) { tab, position ->
                tab.text = getString(TAB_TITLE_IDS[position])
            }.attach()
        }

        // Each observer gets its own coroutine so the four run concurrently; launchWhenStarted
        // suspends them while the view is below STARTED and cancels them with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stationInfoViewModel.observeStationInfoUiState(this@StationDetailFragment)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stationInfoViewModel.observeFavoritesUiState(this@StationDetailFragment)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stationInfoViewModel.observeUiEffects(this@StationDetailFragment)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stationInfoViewModel.observeSecondaryUiEffects(this@StationDetailFragment)
        }

        AnalyticsHelper.logEvent("ecran_detalii_statie", null)
    }

    companion object {
        /**
         * Its size also sets the pager's offscreen page limit.
         */
        private val TAB_TITLE_IDS = listOf(
            R.string.tab_general,
            R.string.text_atmospheric_component,
            R.string.tab_weather
        )
    }
}
