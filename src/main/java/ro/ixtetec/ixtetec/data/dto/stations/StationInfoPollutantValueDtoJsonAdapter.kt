/*
 * Reads and writes StationInfoPollutantValueDto as a JSON object in which each property may be
 * absent or null. fromJson matches names against the options table and feeds each value to the
 * nullable adapter for its type. It passes whatever was found straight to the constructor. toJson
 * writes all five names in a fixed order.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StationInfoPollutantValueDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StationInfoPollutantValueDto>() {

    /**
     * This order sets the selectName indexes 0 to 4 used in fromJson.
     */
    private val options = JsonReader.Options.of("pollutantId", "timestamp", "code", "value", "um")
    /**
     * The boxed Int type lets JSON null decode to null; pollutantId and code share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "pollutantId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timestamp")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    override fun fromJson(reader: JsonReader): StationInfoPollutantValueDto {
        reader.beginObject()
        // No property has a default, so an absent name and an explicit null both leave null, and
        // no mask is kept.
        var pollutantId: Int? = null
        var timestamp: String? = null
        var code: Int? = null
        var value: Double? = null
        var um: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pollutantId = nullableIntAdapter.fromJson(reader)
                1 -> timestamp = nullableStringAdapter.fromJson(reader)
                2 -> code = nullableIntAdapter.fromJson(reader)
                3 -> value = nullableDoubleAdapter.fromJson(reader)
                4 -> um = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StationInfoPollutantValueDto(
            pollutantId,
            timestamp,
            code,
            value,
            um
        )
    }

    override fun toJson(writer: JsonWriter, value_: StationInfoPollutantValueDto?) {
        // Only the DTO itself must be non-null; its null fields are handed to the nullable
        // adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pollutantId")
        nullableIntAdapter.toJson(writer, value_.pollutantId)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("um")
        nullableStringAdapter.toJson(writer, value_.um)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StationInfoPollutantValueDto)"
}
