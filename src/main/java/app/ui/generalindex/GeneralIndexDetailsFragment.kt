/*
 * Shows a station's general air quality index in two parts: a four-tab pager of detail pages, and
 * a header. The header's title, description, colour and icon follow the highest index code sent by
 * the view model. The station comes from the fragment arguments and feeds the pager adapter, and
 * the tab mediator then names each tab from the resource list. A coroutine tied to the view
 * lifecycle collects UI states, toggling a loading skeleton and restyling the header for each one.
 * The binding lives in a lifecycle-observing holder, so every access goes through getBinding()
 * with a null check.
 */
package app.ui.generalindex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexPagerViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import app.util.setShimmerActive
import app.util.AnalyticsHelper
import app.airquality.AirQualityLevel
import ui.binding.FragmentGeneralIndexBinding

class GeneralIndexDetailsFragment : Fragment() {

    private lateinit var generalIndexPageAdapter: GeneralIndexPageAdapter
    private var station: Station? = null
    private val viewModel: GeneralIndexPagerViewModel by viewModels()
    /**
     * The holder is registered as an observer of the view lifecycle in onCreateView, and
     * getBinding() may return null, so callers use safe calls.
     */
    private val viewBinding = ViewBindingHolderImpl<FragmentGeneralIndexBinding>()

    companion object {
        // String resources used as tab titles
        val tabTitleResIds = listOf(
            2131820870,
            2131820873,
            2131820759,
            2131820874
        )
    }

    fun getBinding() = viewBinding.binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGeneralIndexBinding.inflate(layoutInflater)
        viewBinding.binding = binding
        viewBinding.lifecycle = viewLifecycleOwner.lifecycle
        viewBinding.lifecycle?.addObserver(viewBinding)
        return binding.root
    }

    override fun onViewCreated(view: View,  savedInstanceState: Bundle?) {
        // If no station is passed, the adapter and pager setup are skipped.
        station = arguments?.getParcelable("key-station")

        station?.let { station ->
            generalIndexPageAdapter = GeneralIndexPageAdapter(this, station.stationId)

            getBinding()?.pager?.apply {
                // Swiping is disabled, so pages change only through the tabs. The limit of 4 keeps
                // up to four pages on each side of the current one created.
                isUserInputEnabled = false
                offscreenPageLimit = 4
                adapter = generalIndexPageAdapter
                registerOnPageChangeCallback(GeneralIndexPageChangeCallback(this@GeneralIndexDetailsFragment))
            }
        }

        // attach() needs the pager to already have an adapter, and that adapter is set above only
        // when a station was passed.
        getBinding()?.let { binding ->
            TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
                tab.text = getString(tabTitleResIds[position])
            }.attach()
        }

        // Collection starts once the view reaches STARTED. From then on, repeatOnLifecycle keeps
        // it running while the view is at least CREATED and cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.eventFlow.collect { uiState ->

                    getBinding()?.let { binding ->
                        binding.loadingSkeleton.setShimmerActive(uiState.isLoading)

                        binding.loadingSkeleton.visibility =
                            if (uiState.isLoading) View.VISIBLE else View.GONE

                        // The title and description are set to INVISIBLE rather than GONE during
                        // loading, so they keep their layout space while the skeleton shows.
                        binding.textviewIndexTitle.visibility =
                            if (uiState.isLoading) View.INVISIBLE else View.VISIBLE

                        binding.textviewIndexDescription.visibility =
                            if (uiState.isLoading) View.INVISIBLE else View.VISIBLE
                    }

                    // For example, codes 2, 4 and 3 give 4, and an empty list gives -1.
                    val aqi = uiState.generalIndexList.maxByOrNull { it.code }?.code ?: -1
                    val indexLegend = AirQualityLevel.fromIndex(aqi)

                    getBinding()?.let { binding ->
                        binding.textviewIndexTitle.setTextColor(indexLegend.getColor())
                        binding.textviewIndexTitle.setText(getString(R.string.general_index_detailed_title_full, indexLegend.levelText()))

                        binding.textviewIndexDescription.setTextColor(indexLegend.getColor())
                        // titleResId is used when it is non-null, and labelResId otherwise.
                        val description = getString(indexLegend.titleResId ?: indexLegend.labelResId)
                        binding.textviewIndexDescription.setText(
                            getString(R.string.general_index_detailed_description_full, description)
                        )

                        binding.iconView.setImageResource(indexLegend.iconResId)
                        binding.aqiContainer.indicatorColor = indexLegend.getColor()
                    }
                }
            }
        }

        // This runs on each onViewCreated, so the event is logged again whenever the view is
        // recreated.
        AnalyticsHelper.logEvent("ecran_detalii_index_general", null)
    }
}
