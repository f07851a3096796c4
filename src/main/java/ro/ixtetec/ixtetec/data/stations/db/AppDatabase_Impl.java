/*
 * Opens the station database through Room. The open helper creates the Station table and records
 * the schema's identity hash, and onOpen connects the invalidation tracker so that flows over
 * Station re-run after writes. stationDao creates its DAO once per database instance, and
 * clearAllTables deletes every station in one transaction.
 */
package ro.ixtetec.ixtetec.data.stations.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.station.data.StationDao;
import app.station.data.StationDaoImpl;

/**
 * Room's implementation of AppDatabase (written in the shape room-compiler 2.6 gives): the Station
 * table with the eight columns that StationDaoImpl binds and reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile, so the unlocked read in stationDao cannot see a DAO that another thread has only
    // partly constructed.
    private volatile StationDao _stationDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1. A stored file at a different version can only be
        // opened through a migration supplied by the configuration, because this class declares
        // none.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // latestUpdate is the only column that may hold NULL. stationId is the primary
                // key, so each station has one row, and IF NOT EXISTS leaves an existing table as
                // it is.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Station` (`stationId` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `generalIndex` INTEGER NOT NULL, `latestUpdate` TEXT, `isFavorite` INTEGER NOT NULL, `distance` REAL NOT NULL, PRIMARY KEY(`stationId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Must match both strings handed to RoomOpenHelper below. When the database opens,
                // Room checks the stored hash against them and stops on a mismatch.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'station-v1')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only Station is dropped; room_master_table survives, and its row is rewritten
                // when createAllTables runs again.
                db.execSQL("DROP TABLE IF EXISTS `Station`");
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Stores the open database on the base class first, then starts the tracker on it;
                // without this, observers of Station would never be told of changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Called before migrations run; the schema has no FTS tables, so no sync triggers
                // exist to remove.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "station-v1", "station-v1");
        // A null name in the configuration opens the database in memory rather than in a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views exist in this schema, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The single observed table is Station. An observer that names any other table is rejected
        // by the tracker.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Station");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was configured to allow
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Should this DELETE fail, setTransactionSuccessful never runs, and endTransaction in
            // finally rolls the transaction back, so no station is removed.
            _db.execSQL("DELETE FROM `Station`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // No type converters, auto-migration specs or auto migrations apply, so this method and
        // the next two return empty collections.
        return new HashMap<Class<?>, List<Class<?>>>();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public StationDao stationDao() {
        // Returns without locking once the DAO is set. Rechecking null under the lock keeps two
        // threads that both missed from creating two DAOs.
        if (_stationDao != null) {
            return _stationDao;
        }
        synchronized (this) {
            if (_stationDao == null) {
                _stationDao = new StationDaoImpl(this);
            }
            return _stationDao;
        }
    }
}
