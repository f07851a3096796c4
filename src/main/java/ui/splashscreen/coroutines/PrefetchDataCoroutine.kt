/*
 * Waits for the splash delay and the station list, then turns the login state into a flag saying
 * whether sign-in should be shown, and publishes it on the view model. prefetchData chains two
 * combine steps and collects the result through StatusMappingCollector, which maps the state to a
 * Boolean before PrefetchCollector receives it.
 */
package ui.splashscreen.coroutines

import androidx.lifecycle.viewModelScope
import app.airquality.LoginState
import app.network.ApiResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenViewModel

class PrefetchDataCoroutine(private val viewModel: SplashScreenViewModel)
{
    suspend fun prefetchData()
    {
        val delayStart = flow<Long> { with(DelayStartCoroutine()) { invoke() } }
        val prefetchStations = viewModel.stationsRepository.getAllStations()

        // emits only once the splash delay has passed and the stations have arrived
        val prefetchStationsCombined =   delayStart.combine(prefetchStations, PrefetchStationsCombiner()::invoke)


        val prefetchLoginState = viewModel.loginRepository.getLoginState()


        // No login state passes until the combined stations flow has emitted. After that, every
        // new station or login-state value emits the latest login state again.
        val prefetchLoginStateCombined = prefetchStationsCombined.combine(prefetchLoginState, PrefetchLoginStateCombiner()::invoke)

        prefetchLoginStateCombined.collect(StatusMappingCollector(PrefetchCollector(viewModel)))
    }

    class PrefetchStationsCombiner()
    {
        operator fun invoke(delay: Long, prefetch: ApiResponse<List<Station>>): ApiResponse<List<Station>> { return prefetch }
    }

    class PrefetchLoginStateCombiner()
    {
        operator fun invoke(prefetch: ApiResponse<List<Station>>, loginState: LoginState) = loginState
    }

    class PrefetchCollector(private val viewModel: SplashScreenViewModel) : FlowCollector<Boolean>
    {
        override suspend fun emit(value: Boolean)
        {
            // Launching in viewModelScope lets emit return without waiting for showAuthEvents to
            // accept the value.
            viewModel.viewModelScope.launch { PrefetchStatusUpdater(viewModel, value).update() }
        }
    }
}
