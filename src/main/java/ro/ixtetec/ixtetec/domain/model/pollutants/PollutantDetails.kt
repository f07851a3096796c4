package ro.ixtetec.ixtetec.domain.model.pollutants

import android.os.Parcel
import android.os.Parcelable

data class PollutantDetails(
    val name: String,
    val description: String,
    val values: List<PollutantValue> = emptyList()
): Parcelable {
    class Creator : Parcelable.Creator<PollutantDetails> {
        override fun createFromParcel(parcel: Parcel): PollutantDetails {
            val name = parcel.readString()
            val description = parcel.readString()
            // The count comes first, then that many PollutantValue records written inline with no
            // separators. So the count decides how many to read.
            val size = parcel.readInt()
            val values: MutableList<PollutantValue> = ArrayList(size)
            for (i in 0..<size) {
                values.add(PollutantValue.CREATOR.createFromParcel(parcel))
            }
            // A null name or description throws here.
            return PollutantDetails(name!!, description!!, values)
        }

        override fun newArray(size: Int): Array<PollutantDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollutantDetails> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(values.size)
        values.forEach{ value -> value.writeToParcel(parcel, flags)}
    }
}

// Highest code below 7 among the values, or -1 when there is none
val PollutantDetails.maxValue: Int
    get() = values
        .filter { value -> value.code < 7 }
        .maxByOrNull { it.code }
        ?.code ?: -1

/**
 * True with no readings, even when name and description are set.
 */
fun PollutantDetails.isEmpty(): Boolean {
    return values.isEmpty()
}
