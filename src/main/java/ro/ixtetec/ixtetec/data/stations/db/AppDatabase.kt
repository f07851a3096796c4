/*
 * Room database that exposes the DAO for stored stations.
 */
package ro.ixtetec.ixtetec.data.stations.db

import androidx.room.RoomDatabase

import app.station.data.StationDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun stationDao(): StationDao
}
