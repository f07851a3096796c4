/*
 * Collects the station screen's UI state while the fragment's view is resumed and writes each
 * state into the view binding. observeData restarts collection whenever the view lifecycle reaches
 * RESUMED and cancels it when it drops below that state. On each state, StateCollector toggles the
 * loading skeletons and publishes the station info to the shared header view model under this
 * page's position. It then rebuilds the pollutant and recommendation adapters and colours the
 * legend, divider and frame from the air quality level of the latest value. A state without
 * station info only resets the legend to NoData.
 */
package app.ui.stations

import android.content.Intent
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.airquality.AirQualityLevel
import app.map.MapInfoState
import app.util.DividerItemDecoration
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenActivity
import app.util.ScreenMetrics
import app.util.fadeInOrOut
import app.util.setShimmerActive
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.R

/**
 * Colectează starea ecranului cât timp view-ul fragmentului este în starea RESUMED.
 */
internal suspend fun observeData(fragment: StationInfoFragment) {
    // A new StateCollector is created on every resume, and the block is cancelled on pause, so no
    // emissions are handled while the view is only started or created.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        fragment.viewModel.state.collect(StateCollector(fragment))
    }
}

private class StateCollector(private val fragment: StationInfoFragment) : FlowCollector<StationInfoUiState> {
    /**
     * 1. Setează vizibilitatea elementelor UI pe baza stării de încărcare.
     * 2. Salvează informaţiile staţiei în header-ul cu informaţii despre stații.
     * 3. Configurează lista de indici pentru poluanţi.
     * 4. Actualizează legenda pentru indexul calității aerului.
     * 5. Configurează recomandările bazate pe indexul calității aerului.
     * 6. Setează culoarea frame-ului pentru indexul calității aerului.
     */
    override suspend fun emit(stationInfoUiState: StationInfoUiState) {
        // With no binding the state is dropped, not deferred, and nothing below runs.
        val binding = fragment.binding ?: return
        val isLoading = stationInfoUiState.isLoading
        
        binding.loadingSkeleton.setShimmerActive(isLoading)
        binding.loadingSkeleton.isVisible = isLoading
        binding.loadingSkeletonRecommendations.setShimmerActive(isLoading)
        binding.loadingSkeletonRecommendations.isVisible = isLoading
        binding.loadingSkeletonPollutants.setShimmerActive(isLoading)
        binding.loadingSkeletonPollutants.isVisible = isLoading
        binding.recyclerViewIndexes.fadeInOrOut(show = isLoading.not())
        // Recommendations stay hidden on page position 2 even after loading ends.
        binding.recyclerviewRecommendations.fadeInOrOut(show = fragment.position != 2 && isLoading.not())
        binding.textviewIndexTitle.isInvisible = isLoading
        binding.textviewIndexDescription.isInvisible = isLoading

        val stationInfo = stationInfoUiState.stationInfo
        // The placeholder shows only once loading is over, and only when stationInfo is null or
        // its pollutant list is null or empty.
        val showEmptyPollutants = isLoading.not() && stationInfo?.pollutants.isNullOrEmpty()
        binding.containerPollutantsNoData.fadeInOrOut(show = showEmptyPollutants)

        if (stationInfo != null) {
            // The entry for this page is written before updateSelectedPage is called, so the
            // header model already holds this page's station when the selection changes.
            fragment.headerStationInfoViewModel.stationInfoByPage[fragment.position] = stationInfo
            fragment.headerStationInfoViewModel.updateSelectedPage(fragment.position)
            // The current value is the last element of values, and it is null when that list is
            // null or empty.
            val pollutantValue = stationInfo.values?.lastOrNull()
            // Fără valoare curentă se alege poluantul cu cel mai mare cod (-1 când lipseşte codul).
            val initialPollutant = pollutantValue?.pollutantId ?: stationInfo.pollutants.orEmpty()
                .maxByOrNull { pollutant -> pollutant.values.maxOfOrNull { it.code ?: -1 } ?: -1 }?.pollutantId

            // When there is neither a latest value nor any pollutant, the previous adapter is left
            // on the list unchanged. Pollutants are ranked by their highest code, so A with codes
            // [2, null] scores 2 and beats B with no values at -1.
            if (initialPollutant != null) {
                 val adapter = PollutantAdapter(stationInfo.pollutants.orEmpty(), initialPollutant)
                 adapter.onItemClick = PollutantSelectedHandler(fragment)
                 fragment.airQualityIndexAdapter = adapter
                 fragment.binding?.recyclerViewIndexes?.adapter = fragment.airQualityIndexAdapter
            }

            binding.infoButton.setOnClickListener {
                // fragment.station is read at click time, and a null value posts nothing.
                fragment.navigationViewModel.post(MapInfoState.GeneralIndexInfo(fragment.station ?: return@setOnClickListener))
            }

            binding.helpButton.setOnClickListener {
                fragment.startActivity(Intent(fragment.requireActivity(), SplashScreenActivity::class.java))
            }

            // Without a latest value, fromIndex receives -1 even if the fallback above picked a
            // pollutant.
            val currentCode = pollutantValue?.code ?: -1
            val level = AirQualityLevel.fromIndex(currentCode)

            fragment.bindIndexLegend(level)

            // One divider at a time: the one of an earlier state is removed first.
            fragment.binding?.recyclerviewRecommendations?.let { while (it.itemDecorationCount > 0) it.removeItemDecorationAt(0) }
            // The divider tint follows the level colour, with an 8 dp left inset converted to
            // pixels.
            fragment.binding?.recyclerviewRecommendations?.addItemDecoration(
                DividerItemDecoration(
                    context = fragment.requireContext(),
                    orientation = 0,
                    leftInset = ScreenMetrics.dpToPx(8),
                    tint = level.getColor()
                )
            )

            // Level indexes 1 to 6 each get their own text, and any other aqiIndex falls through
            // to the level 7 text.
            val items = listOf(
                Recommendation(
                    R.drawable.ic_recommendation_stay_inside,
                    R.string.recommendation_title_stay_inside,
                    when (level.aqiIndex) {
                        1 -> R.string.recommendation_stay_inside_level_1
                        2 -> R.string.recommendation_stay_inside_level_2
                        3 -> R.string.recommendation_stay_inside_level_3
                        4 -> R.string.recommendation_stay_inside_level_4
                        5 -> R.string.recommendation_stay_inside_level_5
                        6 -> R.string.recommendation_stay_inside_level_6
                        else -> R.string.recommendation_stay_inside_level_7
                    }
                ),
                Recommendation(
                    R.drawable.ic_recommendation_wear_mask,
                    R.string.recommendation_title_wear_mask,
                    when (level.aqiIndex) {
                        1 -> R.string.recommendation_wear_mask_level_1
                        2 -> R.string.recommendation_wear_mask_level_2
                        3 -> R.string.recommendation_wear_mask_level_3
                        4 -> R.string.recommendation_wear_mask_level_4
                        5 -> R.string.recommendation_wear_mask_level_5
                        6 -> R.string.recommendation_wear_mask_level_6
                        else -> R.string.recommendation_wear_mask_level_7
                    }
                )
            )

            // A new adapter replaces the previous one on every emission that carries station info.
            fragment.recommendationsAdapter = RecommendationAdapter(items)
            fragment.binding?.recyclerviewRecommendations?.adapter = fragment.recommendationsAdapter
            fragment.binding?.indexFrameLayout?.setFrameColor(level.getColor())

        } else {
            // Only the legend is reset here, so the frame colour and the adapters keep their
            // values from the last state that had station info.
            fragment.bindIndexLegend(AirQualityLevel.NoData)
        }
    }
}
