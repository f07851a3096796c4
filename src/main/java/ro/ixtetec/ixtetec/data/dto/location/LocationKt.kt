/*
 * Constant used as Location's default id when none is given.
 */
@file:JvmName("LocationKt")

package ro.ixtetec.ixtetec.data.dto.location

const val LAST_KNOWN_LOCATION_ID = 0
