package ro.ixtetec.ixtetec.ui.map

import app.map.MapInfoState
import app.map.NavigationEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapViewModelsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun navigationEventsReplayToALateCollector() = runBlocking {
        val viewModel = NavigationViewModel(context)
        viewModel.navigate(NavigationEvent.AboutNavigation)
        viewModel.navigate(NavigationEvent.SettingsNavigation)
        viewModel.post(MapInfoState.Hidden)

        // the activity starts collecting only after the fragment has asked to navigate
        withTimeout(2000) {
            assertEquals(NavigationEvent.SettingsNavigation, viewModel.navigationFlow.first())
            assertEquals(MapInfoState.Hidden, viewModel.mapInfoState.first())
        }
    }
}
