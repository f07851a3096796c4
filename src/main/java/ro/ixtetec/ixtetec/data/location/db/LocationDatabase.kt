/*
 * Room database that exposes the DAO for stored locations.
 */
package ro.ixtetec.ixtetec.data.location.db

import androidx.room.RoomDatabase

import app.location.LocationDao

abstract class LocationDatabase: RoomDatabase() {
    abstract fun locationDao(): LocationDao
}
