/*
 * Models a station that is written to and read from Android Parcels in one fixed field order, and
 * adds helpers over it. applySort stores each station's distance from a point, then puts favorites
 * first and nearer stations first. formattedDistance renders that stored distance, and other
 * extensions derive a county prefix from the name and a LatLng.
 */
package ro.ixtetec.ixtetec.domain.model.stations

import android.os.Parcel
import android.os.Parcelable
import app.math.round
import app.util.DistanceCalculator
import com.google.android.gms.maps.model.LatLng
import kotlin.math.roundToInt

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
     * Field order here must match the reads in createFromParcel exactly; isFavorite travels as 1
     * or 0.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(stationId)
        out.writeString(name)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(generalIndex)
        out.writeString(latestUpdate)
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeDouble(distance)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Station> {
            // A null name in the parcel makes the !! throw.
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


/**
 * Overwrites distance on every station of the receiver list itself, then returns a new sorted
 * list, leaving the receiver's order unchanged.
 */
fun List<Station>.applySort(coordinates: LatLng): List<Station> {
	this.forEach {
		it.distance = DistanceCalculator.distanceBetween(it.coordinates, coordinates)
	}
		
	// false sorts before true, so favorites come first.
	val sort = compareBy<Station> { !it.isFavorite }
    
	// Favorites first, then nearest first
	return this.sortedWith { a, b ->
	    val favoriteComparison = sort.compare(a,b)
	    if (favoriteComparison == 0) {
	        compareValues(a.distance, b.distance)
	    } else {
	        favoriteComparison
	    }
	}
}

val Station.county : List<String> get() {
	val countyCodes = CountyCodes
	return countyCodes.filter { it.value == name.split(Regex("-")).first() }.keys.toList()
}

/**
 * Text before the first hyphen, or the whole name if there is none.
 */
val Station.countyCode : String get() {
	return name.split("-").first()
}

/**
 * Example: 850.4 gives 850m; 1234.0 becomes 1.234, which is passed to round(1) before the km
 * suffix.
 */
val Station.formattedDistance : String get() {
	return if (distance < 1000) {
		"${distance.roundToInt()}m"
	} else {
		"${(distance/1000).round(1)}km"
	}
}

val Station.coordinates : LatLng get() =	LatLng(latitude, longitude)
// Call forms of the properties above used by the map's Kotlin files.
@JvmName("countyOf")
fun Station.getCounty() = county

@JvmName("coordinatesOf")
fun Station.getCoordinates() = coordinates
