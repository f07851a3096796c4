/*
 * Parses station JSON with a Moshi adapter built without added factories, then checks what toModel
 * keeps. It keeps the id, the name, the coordinates as a LatLng and the station's values, with
 * "um" mapped to unitOfMeasurement. Each pollutant's readings map pollutantId to
 * qualityIndexSpecificId, and a null code stays null. The second test shows that a null or absent
 * list becomes an empty list in the model.
 */
package ro.ixtetec.ixtetec.data

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ro.ixtetec.ixtetec.data.dto.stations.StationInfoDto

class StationInfoParsingTest {

    /**
     * One adapter per test instance, relying only on what Moshi handles by default.
     */
    private val adapter = Moshi.Builder().build().adapter(StationInfoDto::class.java)

    @Test
    fun stationDetailsReachTheModel() {
        val json = """
            {"stationId": 7, "name": "B-1", "latitude": 44.43, "longitude": 26.1,
             "values": [{"pollutantId": 110002, "timestamp": "2026-12-14T10:00:00+02:00", "code": 2, "value": 41.5, "um": "µg/m3"}],
             "pollutants": [{"pollutantId": 110001, "name": "O3", "description": "Ozone", "unitOfMeasure": "µg/m3",
               "values": [{"pollutantId": 110001, "timestamp": "2026-12-14T10:00:00+02:00", "code": null, "value": 12.0, "um": "µg/m3"}]}]}
        """.trimIndent()

        val model = adapter.fromJson(json)!!.toModel()

        assertEquals(7, model.stationId)
        assertEquals("B-1", model.name)
        assertEquals(LatLng(44.43, 26.1), model.coordinates)
        val value = model.values!!.single()
        assertEquals(110002, value.pollutantId)
        assertEquals(2, value.code)
        assertEquals(41.5, value.value, 0.0)
        assertEquals("µg/m3", value.unitOfMeasurement)
        val pollutant = model.pollutants!!.single()
        assertEquals("µg/m3", pollutant.unitOfMeasurement)
        val reading = pollutant.values.single()
        assertEquals(110001, reading.qualityIndexSpecificId)
        assertNull(reading.code)
        assertEquals(12.0, reading.value!!, 0.0)
    }

    @Test
    fun missingListsBecomeEmpty() {
        // Here values is null and pollutants is absent altogether, and both must become empty
        // lists.
        val model = adapter.fromJson("""{"stationId": 1, "name": "CJ-2", "latitude": 46.7, "longitude": 23.6, "values": null}""")!!.toModel()

        assertEquals(emptyList<Any>(), model.values)
        assertEquals(emptyList<Any>(), model.pollutants)
    }
}
