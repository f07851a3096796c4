/*
 * Shows one page of a station's air-quality info: it reads its position and station from the
 * arguments, sets up a two-column pollutant grid and a recommendations list, and asks its own
 * StationInfoViewModel to fetch data for the date tied to that position. Collecting data and
 * effects starts on the view lifecycle and is handed to observeData and observeUiEffects, and
 * bindIndexLegend fills the index header from an AirQualityLevel. The navigation and header view
 * models are scoped to the activity, so other pages share them, while the station view model
 * belongs to this fragment alone. The binding sits in a holder tied to the view lifecycle and may
 * be null, so each use checks it first.
 */
package app.ui.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import app.airquality.AirQualityLevel
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.StationInfoViewModel
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import app.map.MapInfoState
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.FragmentStationInfoBinding
import app.util.dpToPx
import kotlin.math.roundToInt

/**
 * Argument keys that onViewCreated reads for the page position and the parcelable station.
 */
private const val KEY_POSITION = "key-position"
private const val KEY_STATION = "key-station"

class StationInfoFragment : HiltStationInfoFragment() {

    /**
     * Scoped to the activity and exposed as a Lazy field so Java code can read it; the post
     * extension below resolves it on use.
     */
    @JvmField
    val navigationViewModel = activityViewModels<NavigationViewModel>()

    private val stationInfoViewModel: StationInfoViewModel by viewModels()

    /**
     * Scoped to the activity, so every station page reads and writes the same instance.
     */
    internal val headerStationInfoViewModel: HeaderStationInfoViewModel by activityViewModels()

    private val bindingHolder = ViewBindingHolderImpl<FragmentStationInfoBinding>()
    val binding: FragmentStationInfoBinding? get() = bindingHolder.binding

    @JvmField
    var station: Station? = null

    /**
     * Page index from the arguments; it chooses the requested date and whether the index views are
     * shown.
     */
    var position: Int = 0
    internal var airQualityIndexAdapter: PollutantAdapter? = null
    internal var recommendationsAdapter: RecommendationAdapter? = null

    internal val viewModel: StationInfoViewModel get() = stationInfoViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentStationInfoBinding.inflate(layoutInflater)
        bindingHolder.binding = binding
        bindingHolder.lifecycle = viewLifecycleOwner.lifecycle
        bindingHolder.lifecycle?.addObserver(bindingHolder)
        // the simple name is looked up but not used
        this::class.simpleName
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments, position stays 0 and station stays null, so no fetch is started.
        position = arguments?.getInt(KEY_POSITION, 0) ?: 0
        station = arguments?.getParcelable(KEY_STATION)
        binding?.recyclerViewIndexes?.apply {
            // Two columns, with spacing taken from the grid_spacing dimension and rounded to whole
            // pixels.
            layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpacingItemDecoration(resources.getDimension(R.dimen.grid_spacing).roundToInt())
            )
        }
        binding?.recyclerviewRecommendations?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // both views are hidden on the page at position 2
        binding?.indexFrameLayout?.isVisible = position != 2
        binding?.frame?.isVisible = position != 2

        // Both collectors run on the view lifecycle; data collection waits until STARTED, while
        // effect collection begins at once.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { observeData() }
        viewLifecycleOwner.lifecycleScope.launch { observeUiEffects() }
        station?.let { station ->
            val viewModel = stationInfoViewModel
            val stationId = station.stationId
            // Goes back position minus one days, so position 1 gives today and position 3 gives
            // two days back, formatted as yyyy-MM-dd.
            val time = LocalDateTime.now().minusDays(position - 1L)
            // the page at position 0 is requested without a date
            val date = if (position == 0) null else time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            // A station id equal to Int.MIN_VALUE skips the fetch.
            if (stationId != Int.MIN_VALUE) {
                // Runs in the view model's scope, so the fetch is not cancelled when the
                // fragment's view is destroyed.
                viewModel.viewModelScope.launch { viewModel.fetchStationInfo(stationId, date) }
            }
        }
    }

    internal fun bindIndexLegend(indexLegend: AirQualityLevel) {
        // Does nothing when there is no view binding.
        val binding = binding ?: return
        binding.textviewIndexTitle.setTextColor(indexLegend.getColor())
        binding.textviewIndexTitle.text = this@StationInfoFragment.getString(R.string.station_index, indexLegend.levelText())
        binding.textviewIndexDescription.setTextColor(indexLegend.getColor())
        // Uses titleResId when it is set and falls back to labelResId otherwise.
        binding.textviewIndexDescription.text = this@StationInfoFragment.getString(
            R.string.station_index_description,
            getString(indexLegend.titleResId ?: indexLegend.labelResId)
        )
        binding.aqiContainer.indicatorColor = indexLegend.getColor()
        // Loads the level's icon resized to 28 dp and center-cropped.
        Glide.with(this@StationInfoFragment)
            .load(indexLegend.iconResId)
            .override(28.dpToPx())
            .centerCrop()
            .into(binding.icon)
    }

    companion object {
        /**
         * Static accessor that lets Java callers reach the view model scoped to this fragment.
         */
        @JvmStatic
        fun stationInfoViewModelOf(fragment: StationInfoFragment): StationInfoViewModel = fragment.stationInfoViewModel
    }
}

/**
 * Both wrappers pass the fragment to top-level functions of the same name that take it as an
 * argument.
 */
internal suspend fun StationInfoFragment.observeData() = observeData(this)

internal suspend fun StationInfoFragment.observeUiEffects() = observeUiEffects(this)

/** The page's posts to the navigation model, which Java click listeners read as its Lazy field. */
internal fun Lazy<NavigationViewModel>.post(state: MapInfoState) = value.post(state)
