/*
 * A single measurement that can be passed between components as a Parcelable: writeToParcel
 * flattens the four fields, and CREATOR rebuilds them through Creator in the same order.
 */
package ro.ixtetec.ixtetec.domain.model.pollutants

import android.os.Parcel
import android.os.Parcelable

data class PollutantValue(
    val timestamp: String,
    val code: Int,
    val value: Double,
    val unitOfMeasurement: String
) : Parcelable {

    class Creator : Parcelable.Creator<PollutantValue> {
        /**
         * Fields are read in the exact order writeToParcel writes them, and reordering either side
         * shifts every later read. A null string throws.
         */
        override fun createFromParcel(parcel: Parcel): PollutantValue =
            PollutantValue(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!
            )

        /**
         * Used when a typed array is read back from a parcel; every slot starts null until it is
         * filled.
         */
        override fun newArray(size: Int): Array<PollutantValue?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollutantValue> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timestamp)
        parcel.writeInt(code)
        parcel.writeDouble(value)
        parcel.writeString(unitOfMeasurement)
    }

    override fun describeContents(): Int = 0
}
