/*
 * Runs StationRepositoryImpl against the local RestServer and an in-memory Room database. It
 * checks four things: the caching of the station list, the refetch of a stale cache, the mapping
 * of one station's daily info, and the error path. The repository is built in an initializer that
 * first switches the default time zone to UTC, so server times that carry their own offset are
 * handled in a zone other than theirs. tearDown restores the saved zone, clears the shared
 * base-URL override and closes the database and server. Every request the server receives is
 * logged in server.requests, which listCalls counts to tell a cache answer from a fetch.
 */
package stationrepository

import androidx.room.Room
import app.network.ApiClient
import app.network.Status
import app.stations.StationApi
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remote.StationsApiService
import ro.ixtetec.ixtetec.data.stations.db.AppDatabase
import ro.ixtetec.ixtetec.domain.model.stations.Station
import stubs.server.RestServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationRepositoryDataTest {

    private val server = RestServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    /**
     * Properties initialize in declaration order, so this saves the real default zone before the
     * repository initializer below replaces it with UTC.
     */
    private val zone = TimeZone.getDefault()
    private val repository = run {
        // The device is in another zone than the server, whose times carry their offset.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        ApiClient.baseUrlOverride = server.baseUrl
        StationRepositoryImpl(database, StationsApiService(ApiClient.retrofit(context).create(StationApi::class.java)), Dispatchers.IO)
    }

    @After
    fun tearDown() {
        ApiClient.baseUrlOverride = null
        TimeZone.setDefault(zone)
        database.close()
        server.close()
    }

    /**
     * Counts only the list requests; JUnit builds a new test instance, and so a new server, for
     * each test, so the count starts at zero.
     */
    private fun listCalls() = server.requests.count { it == "GET /stations/list-all" }

    @Test
    fun stationsReachTheCacheAndAreNotFetchedAgainWithinAMinute() = runBlocking {
        // The database is empty, so this first call must fetch; the next lines show the result was
        // stored and that a second call is answered without another request.
        val first = repository.getAllStations().first()

        assertEquals(Status.SUCCESS, first.status)
        assertEquals(listOf(1, 2, 3, 4), first.data!!.map { it.stationId })
        assertEquals(first.data, repository.getCachedStations().first())
        assertEquals(Status.SUCCESS, repository.getAllStations().first().status)
        assertEquals(1, listCalls())
    }

    @Test
    fun aCacheOlderThanAMinuteIsFetchedAgain() = runBlocking {
        // A stamp ten minutes old in Bucharest time, written with its offset (for example
        // "…T12:00:00+02:00"), so its age stays right however the UTC default zone reads it.
        val tenMinutesAgo = ZonedDateTime.now(ZoneId.of("Europe/Bucharest")).minusMinutes(10)
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"))
        database.stationDao().insertAll(listOf(Station(1, "old", 44.0, 26.0, 1, tenMinutesAgo, false)))

        val stations = repository.getAllStations().first()

        // The ten-minute-old row is older than the one-minute limit, so one fetch happens, and the
        // result holds the server's four stations instead of the single old row.
        assertEquals(1, listCalls())
        assertEquals(4, stations.data!!.size)
    }

    @Test
    fun stationInfoOfADayMapsEveryPollutant() = runBlocking {
        // LocalDate.toString gives yyyy-MM-dd, the form of the day argument getStationInfo takes
        // here.
        val yesterday = LocalDate.now(ZoneId.of("Europe/Bucharest")).minusDays(1).toString()

        val response = repository.getStationInfo(2, yesterday).first()

        assertEquals(Status.SUCCESS, response.status)
        val info = response.data!!
        assertEquals(listOf(110001, 110002, 110003, 110004, 110005), info.pollutants!!.map { it.pollutantId })
        assertEquals("mg/m3", info.pollutants!!.last().unitOfMeasurement)
        // 24 values for the day in total, and below, 24 for each of the five pollutants.
        assertEquals(24, info.values!!.size)
        info.pollutants!!.forEach { pollutant ->
            assertEquals(24, pollutant.values.size)
            pollutant.values.forEach {
                assertEquals(pollutant.pollutantId, it.qualityIndexSpecificId)
                assertEquals(pollutant.unitOfMeasurement, it.unitOfMeasurement)
                // take(10) keeps only the yyyy-MM-dd part of each timestamp, so the time of day
                // and the offset don't affect the check.
                assertEquals(yesterday, it.timestamp!!.take(10))
            }
        }
    }

    @Test
    fun aServerErrorGivesTheErrorStatusWithItsMessage() = runBlocking {
        // The server has no station 99 and answers 404; with a null day, the repository turns that
        // into Status.ERROR with the message "[code] reason".
        val response = repository.getStationInfo(99, null).first()

        assertEquals(Status.ERROR, response.status)
        assertEquals("[404] Not Found", response.message)
    }
}
