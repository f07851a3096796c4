/*
 * Converts StationInfoDto to and from JSON with Moshi, matching keys against a fixed name table
 * and handing each value to a per-type adapter that is fetched once from the Moshi instance.
 * fromJson collects fields into locals and tracks which optional lists appeared in a bit mask. It
 * then builds the object through the primary constructor, or through Kotlin's default-argument
 * constructor, found by reflection and cached, when a list is missing.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StationInfoDto>() {

    /**
     * A name's position in this list is the number that selectName returns and that fromJson's
     * when branches on, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "stationId",
        "name",
        "latitude",
        "longitude",
        "values",
        "pollutants",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "stationId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * One adapter serves both latitude and longitude.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "latitude",
    )

    /**
     * Built from a parameterized List type so that Moshi decodes each element as the DTO class.
     * Unlike the scalar fields, a JSON null here is accepted and kept.
     */
    private val nullableListOfStationInfoValueDtoAdapter: JsonAdapter<List<StationInfoValueDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StationInfoValueDto::class.java),
            emptySet(),
            "values",
        )

    private val nullableListOfStationInfoPollutantDtoAdapter: JsonAdapter<List<StationInfoPollutantDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StationInfoPollutantDto::class.java),
            emptySet(),
            "pollutants",
        )

    /**
     * Required fields throw as soon as an explicit null is read, but a missing key is only
     * detected after the object ends.
     */
    override fun fromJson(reader: JsonReader): StationInfoDto? {
        var stationId: Int? = null
        var name: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var values: List<StationInfoValueDto>? = null
        var pollutants: List<StationInfoPollutantDto>? = null
        // All bits start set. Bits 0x10 and 0x20 match the constructor positions of values and
        // pollutants and are cleared when those keys appear.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    stationId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stationId",
                        "stationId",
                        reader,
                    )
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                }

                2 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude",
                        "latitude",
                        reader,
                    )
                }

                3 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude",
                        "longitude",
                        reader,
                    )
                }

                4 -> {
                    values = nullableListOfStationInfoValueDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // stays null while an absent key later gets the emptyList() default.
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    pollutants = nullableListOfStationInfoPollutantDtoAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // Both optional fields were present, so the primary constructor can be used directly
        if (mask == 0x30.inv()) {
            // Required fields still throw missingProperty here if their key never appeared.
            return StationInfoDto(
                stationId = stationId ?: throw Util.missingProperty("stationId", "stationId", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                values = values,
                pollutants = pollutants,
            )
        }

        @Suppress("UNCHECKED_CAST")
        val constructor = constructorRef ?: run {
            // Kotlin's synthetic default-argument constructor takes the six properties, then the
            // int mask and a marker parameter.
            val constructor = StationInfoDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            constructor
        }

        // Set bits tell the constructor which parameters to replace with defaults. For example, if
        // only pollutants is present, mask is -1 and ~0x20, bit 4 stays set, and values becomes
        // emptyList().
        return constructor.newInstance(
            stationId ?: throw Util.missingProperty("stationId", "stationId", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            values,
            pollutants,
            mask,
            null,
        )
    }

    /**
     * Writes all six names in a fixed order, including the lists when they are null. A null object
     * throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: StationInfoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stationId")
        intAdapter.toJson(writer, value.stationId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("values")
        nullableListOfStationInfoValueDtoAdapter.toJson(writer, value.values)
        writer.name("pollutants")
        nullableListOfStationInfoPollutantDtoAdapter.toJson(writer, value.pollutants)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StationInfoDto)"

    @Volatile
    private var constructorRef: Constructor<StationInfoDto>? = null
}
