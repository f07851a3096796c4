/*
 * Implements the location storage on a Room database. An insert writes one row into the Location
 * table inside a transaction on Room's coroutine executor. A read returns a Flow that runs a
 * single-row query by id again whenever Room reports a change to the location table. The insertion
 * adapter owns the INSERT statement, and the flow's callable owns the acquired query and releases
 * it when finalized.
 */
package app.location;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ro.ixtetec.ixtetec.data.dto.location.Location;

public final class LocationDaoImpl implements LocationDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Location> __insertionAdapterOfLocation;

    public LocationDaoImpl(RoomDatabase db) {
        this.__db = db;
        // Binds id, latitude and longitude to placeholders 1, 2 and 3 in the same order as the
        // column list in createQuery, so the two must change together. OR REPLACE means inserting
        // an id that already exists overwrites that row instead of failing.
        this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Location location) {
                statement.bindLong(1, location.getId());
                statement.bindDouble(2, location.getLatitude());
                statement.bindDouble(3, location.getLongitude());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Location` (`id`,`latitude`,`longitude`) VALUES (?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override // app.location.LocationDao
    public Object insertLocation(final Location location, Continuation<? super Unit> continuation) {
        // The true flag runs the callable in Room's transaction context, and the Continuation
        // suspends the caller until it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Fails fast if the current thread is already inside a suspending Room
                // transaction, before a blocking one is opened.
                LocationDaoImpl.this.__db.assertNotSuspendingTransaction();
                LocationDaoImpl.this.__db.beginTransaction();
                try {
                    LocationDaoImpl.this.__insertionAdapterOfLocation.insert(location);
                    LocationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // In finally, so it runs whether the insert returns or throws; setTransactionSuccessful() above is
                    // reached only on success.
                    LocationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.location.LocationDao
    public Flow<Location> get(int id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM location WHERE id = ?", 1);
        query.bindLong(1, id);
        // Listing the location table makes Room run call() again and emit after any write to that
        // table, including inserts of other ids.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"location"}, new Callable<Location>() {
            @Override // java.lang.Object
            public void finalize() {
                query.release();
            }

            @Override // java.util.concurrent.Callable
            public Location call() {
                Location location = null;
                Cursor cursor = DBUtil.query(LocationDaoImpl.this.__db, query, false, null);
                try {
                    // Looking columns up by name means a missing column throws instead of reading
                    // the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    // Only the first row is read; with no match the flow emits null, e.g. get(7)
                    // before any insert of id 7.
                    if (cursor.moveToFirst()) {
                        int locationId = cursor.getInt(idIndex);
                        double latitude = cursor.getDouble(latitudeIndex);
                        double longitude = cursor.getDouble(longitudeIndex);
                        location = new Location(locationId, latitude, longitude);
                    }
                } finally {
                    cursor.close();
                }
                return location;
            }
        });
    }
}
