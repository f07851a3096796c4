package ro.ixtetec.ixtetec.domain.model.stations

import android.os.Parcel
import android.os.Parcelable

data class Station(
    val stationId: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val generalIndex: Int,
    val latestUpdate: String?,
    var isFavorite: Boolean,
    var distance: Double = 0.0
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Write order must match the read order in createFromParcel. Parcel has no field names, so
     * swapping two same-typed writes silently swaps their values.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(stationId)
        out.writeString(name)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(generalIndex)
        out.writeString(latestUpdate)
        // Any nonzero int reads back as true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeDouble(distance)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Station> {
            // The !! holds for parcels from writeToParcel, since name is never null.
            override fun createFromParcel(parcel: Parcel) = Station(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<Station?> = arrayOfNulls(size)
        }
    }
}
