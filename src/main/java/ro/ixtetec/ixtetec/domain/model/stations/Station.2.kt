package ro.ixtetec.ixtetec.domain.model.stations

import b5.c_2
import com.google.android.gms.maps.model.LatLng
import g0.round
import pc.DistanceCalculator

/**
 * Writes each station's distance into the station itself, so the receiver's elements are changed
 * too; the returned list is a new sorted copy.
 */
fun List<Station>.applySort(coordinates: LatLng): List<Station> {
	this.forEach {
		it.distance = DistanceCalculator.distanceBetween(it.coordinates, coordinates)
	}
		
	// false sorts before true, so favorites (isFavorite true) come first.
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

/**
 * Every county code whose mapped value equals the name prefix before the first "-"; empty if none
 * match.
 */
val Station.county : List<String> get() {
	val countyCodes = getCountyCodes()
	return countyCodes.filter { it.value == name.split(Regex("-")).first() }.keys.toList()
}

/**
 * "AB-3" gives "AB"; a name without "-" is returned whole.
 */
val Station.countyCode : String get() {
	return name.split("-").first()
}

/**
 * Below 1000 shows "m"; 1000 and above is divided by 1000 and shown in "km".
 */
val Station.formattedDistance : String get() {
	return if (distance < 1000) {
		"${c_2.J(distance)}m"
	} else {
		"${(distance/1000).round(1)}km"
	}
}

val Station.coordinates : LatLng get() =	LatLng(latitude, longitude)
