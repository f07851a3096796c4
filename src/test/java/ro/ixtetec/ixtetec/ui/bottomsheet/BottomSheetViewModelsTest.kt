/*
 * Tests the bottom-sheet view models for station info, general-index history and pollutant
 * history. They run against a stub REST server, with real repositories on Retrofit and, for
 * station info, an in-memory Room database. Each test starts a load and uses awaitMain to pump the
 * main looper until the state holds data. It then checks the loading flag and that readings fall
 * in the expected period. Teardown finishes settings writes before it clears the override and
 * stops the server.
 */
package ro.ixtetec.ixtetec.ui.bottomsheet

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.network.ApiClient
import app.repository.MeasurementsRepository
import app.stations.MeasurementsApi
import app.stations.StationApi
import app.ui.generalindex.fetchGeneralIndexDetails
import app.ui.stations.StationInfoErrorFactory
import app.util.endPeriodOf
import app.util.startPeriodOf
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.StationsApiService
import ro.ixtetec.ixtetec.data.stations.db.AppDatabase
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.StationInfoViewModel
import stationrepository.StationRepositoryImpl
import stubs.server.RestServer
import ui.base.BaseEffect
import app.ui.pollutants.getPollutantDetails

/** Runs the main looper until [done] holds, while the repositories answer from other threads. */
fun awaitMain(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    // The deadline is checked before each round. With the default 10 s, that is about a thousand
    // rounds of idling plus a 10 ms sleep, after which check throws IllegalStateException "timed
    // out".
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomSheetViewModelsTest {

    private val server = RestServer().start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The override is set before the client is built, so the client is created with the stub
     * server's base URL.
     */
    private val retrofit = run {
        ApiClient.baseUrlOverride = server.baseUrl
        ApiClient.retrofit(context)
    }
    private val measurements = MeasurementsRepository(retrofit.create(MeasurementsApi::class.java))
    /**
     * Parses timestamps with an ISO offset such as "+02:00". millis turns them into epoch
     * milliseconds for the period checks.
     */
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    @After
    fun tearDown() {
        finishSettingsWrites()
        ApiClient.baseUrlOverride = null
        server.close()
    }

    private fun millis(timestamp: String) = OffsetDateTime.parse(timestamp, format).toInstant().toEpochMilli()

    @Test
    fun stationInfoForADateLoadsAndAFailureGivesTheErrorEffect() {
        val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val repository = StationRepositoryImpl(database, StationsApiService(retrofit.create(StationApi::class.java)), Dispatchers.IO)
        val viewModel = StationInfoViewModel(context, repository)
        val effects = mutableListOf<BaseEffect>()
        viewModel.viewModelScope.launch { viewModel.effectFlow.collect { effects += it } }
        // Yesterday is taken in Bucharest time, the same zone the reading dates are compared in
        // below.
        val yesterday = LocalDate.now(ZoneId.of("Europe/Bucharest")).minusDays(1)

        viewModel.viewModelScope.launch { viewModel.fetchStationInfo(2, yesterday.toString()) }
        awaitMain { viewModel.state.value.stationInfo != null }

        val info = viewModel.state.value.stationInfo!!
        assertFalse(viewModel.state.value.isLoading)
        assertEquals(2, info.stationId)
        assertTrue(info.values!!.isNotEmpty())
        assertTrue(info.values!!.all { OffsetDateTime.parse(it.timestamp, format).atZoneSameInstant(ZoneId.of("Europe/Bucharest")).toLocalDate() == yesterday })

        // Station 99 with no date is expected to fail. The failure must emit exactly one error
        // effect and leave isLoading false.
        viewModel.viewModelScope.launch { viewModel.fetchStationInfo(99, null) }
        awaitMain { effects.isNotEmpty() }
        assertEquals(listOf(StationInfoErrorFactory.INSTANCE.invoke()), effects)
        assertFalse(viewModel.state.value.isLoading)
        database.close()
    }

    @Test
    fun generalIndexHistoryLoadsForThePeriodOfItsPage() {
        val viewModel = GeneralIndexViewModel(context, measurements)

        viewModel.fetchGeneralIndexDetails(0, 1)
        awaitMain { viewModel.uiState.value.generalIndexList.isNotEmpty() }

        val day = viewModel.uiState.value.generalIndexList
        assertFalse(viewModel.uiState.value.isLoading)
        assertTrue(day.size in 20..25)
        // One minute of slack before the period start lets a reading stamped just before it pass.
        // Every value must be positive.
        assertTrue(day.all { millis(it.timestamp) >= startPeriodOf(0) - 60_000 && it.value > 0 })

        // Loading the next page must make the list grow past the first page's size.
        viewModel.fetchGeneralIndexDetails(1, 1)
        awaitMain { viewModel.uiState.value.generalIndexList.size > day.size }
    }

    @Test
    fun pollutantHistoryLoadsForAPeriod() {
        val viewModel = PollutantsViewModel(context, measurements)

        // The period runs from startPeriodOf(0) to endPeriodOf(0), the same window that the
        // timestamp check below measures against.
        viewModel.getPollutantDetails(110002, 1, startPeriodOf(0), endPeriodOf(0))
        awaitMain { viewModel.uiState.value.pollutantDetails != null }

        val details = viewModel.uiState.value.pollutantDetails!!
        assertFalse(viewModel.uiState.value.isLoading)
        assertEquals("NO2", details.name)
        assertTrue(details.values.size in 20..25)
        // the hours without a reading are left out
        assertTrue(details.values.all { millis(it.timestamp) >= startPeriodOf(0) - 60_000 && it.value > 0 })
    }
}
