/*
 * Pairs an optional record id with an optional favorite station number; either may be null.
 */
package ro.ixtetec.ixtetec.domain.model.user

data class FavoriteStation(val id: String?, val favoriteStationId: Int?)
