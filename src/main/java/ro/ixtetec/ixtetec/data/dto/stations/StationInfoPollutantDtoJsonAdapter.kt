/*
 * Reads and writes StationInfoPollutantDto as a JSON object. fromJson matches each name against
 * the options table and parses its value with a per-type adapter. It records in a bit mask whether
 * the defaulted values list was present. It then builds the DTO with the plain constructor, or,
 * when values is absent, with a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes all five properties in a fixed order.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class StationInfoPollutantDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StationInfoPollutantDto>() {

    /**
     * The absent-values path fills this on first use; volatile makes a constructor stored by one
     * thread visible to the others, though two threads racing may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<StationInfoPollutantDto>? = null

    /**
     * selectName returns the position of a name in this list, so this order fixes the branch
     * numbers used in fromJson.
     */
    private val options = JsonReader.Options.of("pollutantId", "name", "description", "unitOfMeasure", "values")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pollutantId")
    /**
     * One String adapter serves name, description and unitOfMeasure.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val listOfStationInfoPollutantValueDtoAdapter: JsonAdapter<List<StationInfoPollutantValueDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StationInfoPollutantValueDto::class.java
            ),
            emptySet(),
            "values"
        )

    override fun fromJson(reader: JsonReader): StationInfoPollutantDto {
        reader.beginObject()
        // A set bit means the parameter was absent and takes its default value
        var mask0 = -1
        // Each field stays null until its name is read; a repeated name overwrites the earlier
        // value.
        var pollutantId: Int? = null
        var name: String? = null
        var description: String? = null
        var unitOfMeasure: String? = null
        var values: List<StationInfoPollutantValueDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here, while a missing
                // property fails only after the object has ended.
                0 -> pollutantId =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pollutantId", "pollutantId", reader)

                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> description =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)

                3 -> unitOfMeasure =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unitOfMeasure", "unitOfMeasure", reader)

                4 -> {
                    values = listOfStationInfoPollutantValueDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("values", "values", reader)
                    // Values is the fifth parameter, so reading it clears bit 4: the mask goes
                    // from -1 to -17, which equals 0x10.inv().
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // Names outside options are skipped along with their values, whatever their
                    // shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only when values was read, so the cast below never meets null and no
        // defaults are needed.
        if (mask0 == 0x10.inv()) {
            return StationInfoPollutantDto(
                pollutantId
                    ?: throw Util.missingProperty("pollutantId", "pollutantId", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                description
                    ?: throw Util.missingProperty("description", "description", reader),
                unitOfMeasure
                    ?: throw Util.missingProperty("unitOfMeasure", "unitOfMeasure", reader),
                values as List<StationInfoPollutantValueDto>
            )
        }
        // The synthetic defaults constructor fills in the absent parameters
        val localConstructor: Constructor<StationInfoPollutantDto> = this.constructorRef
            ?: StationInfoPollutantDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With values absent the mask stays -1; its set bit 4 makes the constructor use emptyList
        // in place of the null passed as values, and the last argument fills the marker slot.
        return localConstructor.newInstance(
            pollutantId
                ?: throw Util.missingProperty("pollutantId", "pollutantId", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description
                ?: throw Util.missingProperty("description", "description", reader),
            unitOfMeasure
                ?: throw Util.missingProperty("unitOfMeasure", "unitOfMeasure", reader),
            values,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: StationInfoPollutantDto?) {
        // This adapter rejects a null DTO; writing null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written every time, including values when the list is empty.
        writer.beginObject()
        writer.name("pollutantId")
        intAdapter.toJson(writer, value_.pollutantId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("unitOfMeasure")
        stringAdapter.toJson(writer, value_.unitOfMeasure)
        writer.name("values")
        listOfStationInfoPollutantValueDtoAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StationInfoPollutantDto)"
}
