/*
 * Stands for the app's REST server (stations, measurements, agreement documents, user profile),
 * which cannot be reached from here. A test source root: JDK com.sun.net.httpserver on the loopback
 * address, port chosen at start. It serves the endpoints that the app's Retrofit interfaces call
 * (app/stations/StationApi.kt, app/stations/MeasurementsApi.kt, app/network/FileDownloadApi.kt,
 * ro/ixtetec/ixtetec/data/profile/UserProfileApi.kt) from the data files beside it:
 *   data/stations.json   the stations (id, name, position);
 *   data/pollutants.json the pollutants (id, name, description, unit, the limits between levels 1..6);
 *   data/readings.csv    hourly readings per station and pollutant, oldest first, the newest taken
 *                        at the server's start;
 *   data/dl/             the agreement documents.
 * The two history endpoints list the newest reading first (the app reverses them for its charts).
 * Favourites and profiles are kept in memory per signed-in user: the subject (sub) of a JWT bearer
 * token, as the OpenID stand-in issues them (refused once expired), or else the bearer token itself.
 * Given the OpenID stand-in ([accounts]), the two stand for one back end: deleting the profile deletes
 * the user's account there, and the tokens of a subject that is no longer a user are refused.
 */
package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class RestServer(dataDir: File = File("stubs/server/data"), private val accounts: OpenIdServer? = null) : AutoCloseable {

    private class HttpError(val code: Int) : Exception()

    private class Pollutant(val id: Int, val name: String, val description: String, val unit: String, val limits: List<Double>) {
        /** Level 1..6: one more than the number of limits the value is above; 8 when there is no value. */
        fun code(value: Double?) = if (value == null) 8 else 1 + limits.count { value > it }
    }

    private class Reading(val time: ZonedDateTime, val pollutant: Pollutant, val value: Double?) {
        val code get() = pollutant.code(value)
    }

    private class Profile(val id: String = UUID.randomUUID().toString(), var favoriteStationId: Int? = null)

    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter(Any::class.java)
    private val zone = ZoneId.of("Europe/Bucharest")
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
    private val latest = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS)

    @Suppress("UNCHECKED_CAST")
    private fun list(file: File) = json.fromJson(file.readText()) as List<Map<String, Any?>>

    private val stations = list(File(dataDir, "stations.json"))
    private val pollutants = list(File(dataDir, "pollutants.json")).map {
        Pollutant((it["pollutantId"] as Double).toInt(), it["name"] as String, it["description"] as String,
            it["unitOfMeasure"] as String, (it["limits"] as List<Double>))
    }.associateBy { it.id }

    /** Station id to its readings, oldest first. */
    private val readings: Map<Int, List<Reading>> = File(dataDir, "readings.csv").readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.split(",") }
        .groupBy({ it[0].trim().toInt() }) { row ->
            val pollutant = pollutants.getValue(row[1].trim().toInt())
            val values = row.drop(2)
            values.mapIndexed { i, v -> Reading(latest.minusHours((values.size - 1 - i).toLong()), pollutant, v.trim().toDoubleOrNull()) }
        }
        .mapValues { (_, rows) -> rows.flatten().sortedBy { it.time } }

    private val documents = File(dataDir, "dl")
    private val profiles = ConcurrentHashMap<String, Profile>()

    /** Method and path of each request served, in order. */
    val requests = CopyOnWriteArrayList<String>()

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> handle(exchange) }
    }

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start() = apply { http.start() }

    override fun close() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/').split("/").drop(1)
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        requests += "${exchange.requestMethod} ${exchange.requestURI.path}"
        try {
            val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }?.let(::userOf)
            when {
                exchange.requestMethod == "GET" && path == listOf("stations", "list-all") ->
                    send(exchange, 200, stationList(user?.let { profiles[it] }))
                exchange.requestMethod == "GET" && path.size == 3 && path[0] == "stations" && path[1] == "details" ->
                    send(exchange, 200, details(station(path[2]), query["date"]))
                exchange.requestMethod == "GET" && path.size == 3 && path[0] == "stations" && path[1] == "history" ->
                    send(exchange, 200, generalIndex(station(path[2]), instant(query["start"]), instant(query["end"])).asReversed().map { it.toJson() })
                exchange.requestMethod == "GET" && path.size == 3 && path[0] == "pollutants" && path[1] == "history" ->
                    send(exchange, 200, pollutantHistory(path[2], query))
                exchange.requestMethod == "GET" && path.size == 2 && path[0] == "dl" -> document(exchange, path[1])
                path.firstOrNull() == "profile" -> profile(exchange, path, profiles[user ?: throw HttpError(401)]
                    ?: Profile().also { profiles[user] = it }, user)
                else -> throw HttpError(404)
            }
        } catch (e: HttpError) {
            // As a web server does, the refusal comes with a body that tells its status.
            send(exchange, e.code, mapOf("status" to e.code))
        } catch (e: Exception) {
            exchange.sendResponseHeaders(400, -1)
        } finally {
            exchange.close()
        }
    }

    /** The signed-in user of a bearer token; a JWT past its expiry, or of a deleted account, is refused. */
    private fun userOf(token: String): String {
        val claims = token.split('.').takeIf { it.size == 3 }
            ?.let { runCatching { json.fromJson(String(Base64.getUrlDecoder().decode(it[1]))) as Map<*, *> }.getOrNull() }
            ?: return token
        if ((claims["exp"] as Double? ?: Double.MAX_VALUE) * 1000 < System.currentTimeMillis()) throw HttpError(401)
        val subject = claims["sub"] as String? ?: return token
        if (accounts?.isUser(subject) == false) throw HttpError(401)
        return subject
    }

    private fun station(id: String): Map<String, Any?> =
        stations.firstOrNull { (it["stationId"] as Double).toInt() == id.toIntOrNull() } ?: throw HttpError(404)

    private fun Map<String, Any?>.id() = (this["stationId"] as Double).toInt()

    private fun instant(millis: String?) = millis?.let { Instant.ofEpochMilli(it.toLong()) }

    private fun Reading.toJson(pollutantId: Boolean = false) = listOfNotNull(
        if (pollutantId) "pollutantId" to pollutant.id else null,
        "timestamp" to format.format(time), "code" to code, "value" to value, "um" to pollutant.unit
    ).toMap()

    /** The general index of each hour that has readings: the reading with the worst level among the pollutants. */
    private fun generalIndex(station: Map<String, Any?>, from: Instant?, to: Instant?): List<Reading> =
        readings[station.id()].orEmpty()
            .filter { (from == null || !it.time.toInstant().isBefore(from)) && (to == null || !it.time.toInstant().isAfter(to)) }
            .groupBy { it.time }.values
            .mapNotNull { hour -> hour.filter { it.value != null }.maxByOrNull { it.code } }

    private fun stationList(profile: Profile?) = stations.map { station ->
        val now = generalIndex(station, null, null).lastOrNull()
        station + mapOf(
            "stationId" to station.id(),
            "generalIndex" to (now?.code ?: 8),
            "latestUpdate" to now?.let { format.format(it.time) },
            "isFavorite" to (profile?.favoriteStationId == station.id())
        )
    }

    /** A day's readings (the last 24 hours without a date). */
    private fun details(station: Map<String, Any?>, date: String?): Map<String, Any?> {
        val from = date?.let { LocalDate.parse(it).atStartOfDay(zone) } ?: latest.minusHours(23)
        val to = date?.let { from.plusDays(1).minusSeconds(1) } ?: latest
        val day = readings[station.id()].orEmpty().filter { !it.time.isBefore(from) && !it.time.isAfter(to) }
        return station + mapOf(
            "stationId" to station.id(),
            "values" to generalIndex(station, from.toInstant(), to.toInstant()).map { it.toJson(pollutantId = true) },
            "pollutants" to day.groupBy { it.pollutant }.map { (pollutant, values) ->
                mapOf("pollutantId" to pollutant.id, "name" to pollutant.name, "description" to pollutant.description,
                    "unitOfMeasure" to pollutant.unit, "values" to values.map { it.toJson(pollutantId = true) })
            }
        )
    }

    private fun pollutantHistory(pollutantId: String, query: Map<String, String>): Map<String, Any?> {
        val pollutant = pollutants[pollutantId.toIntOrNull()] ?: throw HttpError(404)
        val station = station(query["stationId"] ?: throw HttpError(400))
        val from = instant(query["from"])
        val to = instant(query["to"])
        val values = readings[station.id()].orEmpty().filter {
            it.pollutant == pollutant && (from == null || !it.time.toInstant().isBefore(from)) && (to == null || !it.time.toInstant().isAfter(to))
        }
        return mapOf("name" to pollutant.name, "description" to pollutant.description, "values" to values.asReversed().map { it.toJson() })
    }

    private fun document(exchange: HttpExchange, name: String) {
        val file = File(documents, name).takeIf { it.isFile && it.parentFile == documents } ?: throw HttpError(404)
        exchange.responseHeaders.add("Content-Type", "application/pdf")
        exchange.sendResponseHeaders(200, file.length())
        exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
    }

    private fun profile(exchange: HttpExchange, path: List<String>, profile: Profile, user: String) {
        when {
            exchange.requestMethod == "POST" && path == listOf("profile", "favorites") -> {
                @Suppress("UNCHECKED_CAST")
                val body = json.fromJson(exchange.requestBody.reader().readText()) as Map<String, Any?>
                profile.favoriteStationId = station(((body["stationId"] as Double).toInt()).toString()).id()
                send(exchange, 200, mapOf("id" to profile.id, "favoriteStationId" to profile.favoriteStationId))
            }
            exchange.requestMethod == "DELETE" && path.size == 3 && path[1] == "favorites" -> {
                if (profile.favoriteStationId == path[2].toIntOrNull()) profile.favoriteStationId = null
                send(exchange, 200, mapOf("id" to profile.id, "favoriteStationId" to profile.favoriteStationId))
            }
            exchange.requestMethod == "DELETE" && path == listOf("profile") -> {
                profiles.remove(user)
                accounts?.deleteUser(user)
                exchange.sendResponseHeaders(204, -1)
            }
            else -> throw HttpError(404)
        }
    }

    private fun send(exchange: HttpExchange, code: Int, body: Any) {
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
