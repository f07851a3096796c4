/*
 * Serves weather-station data from a local database and a remote API service, with every flow
 * moved onto the injected dispatcher. Single-station and cached reads come straight from the DAO,
 * and remote info passes straight through. getFreshStations overwrites the table on each
 * successful response. getAllStations decides from the first cached row's latestUpdate whether the
 * cache is older than one minute, fetches once if so, and rewrites the table only when the sorted
 * lists differ. It then keeps emitting from the DAO flow, so collectors also see later database
 * changes.
 */
package stationrepository

import android.util.Log

import app.network.ApiResponse
import app.network.Status as ApiStatus
import app.util.DateUtils
import domain.StationsRepository
import logcat.logcat
import remote.StationsApiService
import ro.ixtetec.ixtetec.data.stations.db.AppDatabase
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.stations.StationInfo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.concurrent.TimeUnit

internal class StationRepositoryImpl(
    private val database: AppDatabase,
    private val apiService: StationsApiService,
    private val dispatcher: CoroutineDispatcher,
) : StationsRepository {
    override fun getStation(id: Int): Flow<Station?> {
        return database.stationDao()
            .getStation(id)
            .flowOn(dispatcher)
    }

    override fun getCachedStations(): Flow<List<Station>> {
        return database.stationDao().getAllStations()
            .onEach { logcat { "Getting cached stations list" } }
            .flowOn(dispatcher)
    }

    override fun getStationInfo(
        stationId: Int,
        pollutantId: String?,
    ): Flow<ApiResponse<StationInfo?>> {
        return apiService.getStationInfo(stationId, pollutantId)
            .flowOn(dispatcher)
    }

    override fun getFreshStations(): Flow<ApiResponse<List<Station>>> {
        return apiService.getStations()
            .onEach { result ->
                if (result.status == ApiStatus.SUCCESS) {
                    logcat { "Updating local station list..." }
                    // Deleting before inserting drops rows that are missing from the new response;
                    // a success with null data leaves the table empty.
                    database.stationDao().deleteAll()
                    database.stationDao().insertAll(result.data ?: listOf())
                }
                // This runs for every emission, whether or not it succeeded.
                logcat { "Getting fresh stations list" }
            }
            .flowOn(dispatcher)
    }

    override fun getAllStations(): Flow<ApiResponse<List<Station>>> {
        return flow {
            // first() takes a one-off snapshot; an empty table gives a null latestUpdate, which
            // parses to 0, so the cache counts as stale and a fetch follows.
            val cachedData: List<Station> = database.stationDao().getAllStations().first()
            // Check if the local data is stale
            val latestUpdate = cachedData.firstOrNull()?.latestUpdate
            // An unparseable timestamp comes back as the current time, so time is about 0 and no
            // fetch happens.
            val localLatestUpdate = parseLatestUpdate(latestUpdate)
            val now = Instant.now().toEpochMilli()

            // For example, a row updated 90000 ms ago exceeds 60000 and triggers a fetch, while
            // one updated 30000 ms ago is served from the cache.
            val time = now - localLatestUpdate
            // Fetch new data if it's older than 1 minute
            val result = if (time > STALE_THRESHOLD_MS) {
                try {
                    delay(250)
                    // Only the first response of the API flow is used.
                    val newData = apiService.getStations().first()
                    if (newData.status == ApiStatus.SUCCESS) {
                        // Both lists are sorted by stationId so the pairwise comparison does not
                        // depend on the row order from the API or the DAO.
                        val newList = (newData.data ?: listOf())
                            .sortedWith(StationIdComparator())
                        val localList = (database.stationDao().getAllStations().firstOrNull() ?: listOf())
                            .sortedWith(StationIdOrderComparator())
                        // Only replace the local list when its content actually changed
                        val sameData = newList.size == localList.size && newList
                            .zip(localList)
                            .all {
                                it.first == it.second
                            }
                        if (!sameData) {
                            database.stationDao().deleteAll()
                            database.stationDao().insertAll(newList)
                        }
                    }
                    // A failed call comes back as an error response, not as an exception: the catch below
                    // reports it, with the cause that tells a lost connection from a server error.
                    newData.throwable?.takeIf { newData.status == ApiStatus.ERROR }?.let { throw it }

                    // Mapping the live DAO flow wraps each later table emission as a success.
                    database.stationDao().getAllStations().map { items ->
                        ApiResponse(
                            status = ApiStatus.SUCCESS,
                            data = items,
                            message = "Successful call",
                        )
                    }
                } catch (e: Throwable) {
                    // Falls back to toString when the throwable has no message.
                    val message = e.message ?: e.toString()
                    // Each emission here carries the cachedData snapshot taken before the fetch,
                    // together with the caught throwable.
                    database.stationDao().getAllStations().map { items ->
                        ApiResponse(
                            status = ApiStatus.ERROR,
                            data = cachedData,
                            message = message,
                            throwable = e,
                        )
                    }
                }
            } else {
                database.stationDao().getAllStations().map { items ->
                    ApiResponse(
                        status = ApiStatus.SUCCESS,
                        data = items,
                        message = "Successful call",
                    )
                }
            }
            // The flow keeps collecting the chosen DAO flow until its collector cancels.
            emitAll(result)
        }.flowOn(dispatcher)
    }

    override suspend fun updateStation(station: Station) {
        database.stationDao().update(station)
    }

    private fun parseLatestUpdate(latestUpdate: String?): Long {
        if (latestUpdate == null) return DEFAULT_VALUE.toLong()
        return try {
            // The pattern needs an offset such as +02:00; the result is converted to epoch
            // milliseconds.
            val dateTime = OffsetDateTime.parse(
                latestUpdate,
                DateTimeFormatter.ofPattern(TIME_FORMAT, DateUtils.romanianLocale),
            )
            dateTime.toInstant()
                .toEpochMilli()
        } catch (e: DateTimeParseException) {
            Log.e("", "Failed to parse [$latestUpdate] with given format [$TIME_FORMAT]")
            System.currentTimeMillis()
        }
    }

    /**
     * Orders stations by ascending stationId.
     */
    class StationIdComparator : Comparator<Station> {
        override fun compare(o1: Station, o2: Station): Int {
            return compareValues(o1.stationId, o2.stationId)
        }
    }

    /**
     * Also orders stations by ascending stationId, giving the same order as StationIdComparator.
     */
    class StationIdOrderComparator : Comparator<Station> {

        override fun compare(station: Station, other: Station): Int {
            return compareValues(station.stationId, other.stationId)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        private const val TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"
        /**
         * This is 60000 ms, and the cache age must be strictly greater than it to count as stale.
         */
        private val STALE_THRESHOLD_MS = TimeUnit.MINUTES.toMillis(1)
    }
}
