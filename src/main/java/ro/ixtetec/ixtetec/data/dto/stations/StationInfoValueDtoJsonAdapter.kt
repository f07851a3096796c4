/*
 * Converts StationInfoValueDto to and from a JSON object with five keys, using Moshi. fromJson
 * accepts the keys in any order, matches each one to an index from options, and hands its value to
 * the int, string or double adapter taken from the Moshi instance. All five fields are required. A
 * JSON null throws as soon as it is read, and a missing key throws once the object has closed.
 * toJson writes the five keys in a fixed order and rejects a null DTO.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class StationInfoValueDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StationInfoValueDto>() {
    /**
     * The order of these names sets the indices that selectName returns, from 0 for pollutantId to
     * 4 for um, so the when branches must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pollutantId",
        "timestamp", "code", "value", "um")

    /**
     * Both pollutantId and code use this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        setOf(), "pollutantId")

    /**
     * Both timestamp and um use this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "timestamp")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        setOf(), "value")

    override fun toString(): String = "GeneratedJsonAdapter(${"StationInfoValueDto"})"

    override fun fromJson(reader: JsonReader): StationInfoValueDto {
        // Each local stays null until its key is read, which lets the final check spot missing
        // keys. A repeated key overwrites the earlier value.
        var pollutantId: Int? = null
        var timestamp: String? = null
        var code: Int? = null
        var value: Double? = null
        var um: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pollutantId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("pollutantId", "pollutantId", reader)
                }

                1 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("timestamp", "timestamp", reader)
                }

                2 -> {
                    code = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("code", "code", reader)
                }

                3 -> {
                    value = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("value__", "value", reader)
                }

                4 -> {
                    um = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("um", "um", reader)
                }

                -1 -> {
                    // An unknown key gives -1. Skipping both its name and its value keeps the
                    // reader lined up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object that has every key except "um" passes the loop and then throws
        // missingProperty here for um.
        return StationInfoValueDto(
            pollutantId = pollutantId ?: throw Util.missingProperty("pollutantId", "pollutantId",
                reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            um = um ?: throw Util.missingProperty("um", "um", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StationInfoValueDto?) {
        if (value_ == null) {
            // A nullable value has to go through nullSafe() instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pollutantId")
        intAdapter.toJson(writer, value_.pollutantId)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("um")
        stringAdapter.toJson(writer, value_.um)
        writer.endObject()
    }
}
