/*
 * Room-backed StationDao over the Station table. The constructor builds three statements once: an
 * insert-or-replace, an update keyed by stationId, and a delete of every row. The suspend writes
 * reuse these statements, and each runs through CoroutinesRoom.execute inside its own transaction.
 * The two reads build a RoomSQLiteQuery up front and wrap a cursor-to-Station mapping in
 * CoroutinesRoom.createFlow, which watches the station table so the mapping runs again after
 * writes to it. The binders and the readers agree on encoding: name and latestUpdate are nullable
 * text, and isFavorite is an integer 0 or 1.
 */
package app.station.data;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

public final class StationDaoImpl implements StationDao {
    public final RoomDatabase database;
    /**
     * Shared by every insertAll call. Because its query uses INSERT OR REPLACE, a row that clashes
     * with an existing one on a unique key replaces it instead of failing.
     */
    public final EntityInsertionAdapter<Station> insertionAdapter;
    /**
     * Matches rows on stationId with UPDATE OR ABORT, so a station with no matching row changes
     * nothing.
     */
    public final EntityDeletionOrUpdateAdapter<Station> updateAdapter;
    /**
     * One shared statement; each deleteAll call acquires it and releases it again.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public StationDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Station>(database) {
            @Override
            public String createQuery() {
                // The eight placeholders follow this column list, so bind must fill positions 1 to
                // 8 in the same order.
                return "INSERT OR REPLACE INTO `Station` (`stationId`,`name`,`latitude`,`longitude`,`generalIndex`,`latestUpdate`,`isFavorite`,`distance`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Station entity) {
                statement.bindLong(1, (long)entity.getStationId());
                // Only name and latestUpdate can be null, and they are bound as SQL NULL; every
                // other column is a primitive and always gets a value.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindDouble(3, entity.getLatitude());
                statement.bindDouble(4, entity.getLongitude());
                statement.bindLong(5, (long)entity.getGeneralIndex());
                if (entity.getLatestUpdate() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, entity.getLatestUpdate());
                }
                // isFavorite is written as 1 for true and 0 for false.
                statement.bindLong(7, (long)(entity.isFavorite() ? 1 : 0));
                statement.bindDouble(8, entity.getDistance());
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Station>(database) {
            @Override
            public String createQuery() {
                // There are nine placeholders: the first eight set every column, including
                // stationId itself, and the ninth selects the row.
                return "UPDATE OR ABORT `Station` SET `stationId` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`generalIndex` = ?,`latestUpdate` = ?,`isFavorite` = ?,`distance` = ? WHERE `stationId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Station entity) {
                statement.bindLong(1, (long)entity.getStationId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindDouble(3, entity.getLatitude());
                statement.bindDouble(4, entity.getLongitude());
                statement.bindLong(5, (long)entity.getGeneralIndex());
                if (entity.getLatestUpdate() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, entity.getLatestUpdate());
                }
                statement.bindLong(7, (long)(entity.isFavorite() ? 1 : 0));
                statement.bindDouble(8, entity.getDistance());
                // Position 9 reuses the station's own id for the WHERE clause, so the id column is
                // rewritten with the value it already has; a station with id 7 binds 7 at both
                // position 1 and position 9.
                statement.bindLong(9, (long)entity.getStationId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause, every row of the table is removed.
                return "DELETE FROM station";
            }
        };
    }

    @Override
    public Object insertAll(final List<Station> stations, final Continuation<? super Unit> continuation) {
        // Passing true runs the callable in a transaction context; the callable also opens its own
        // transaction, so the whole batch commits or rolls back as one.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final RoomDatabase db = database;
                // Guards against starting this blocking transaction from inside a suspending
                // transaction.
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    // An empty list binds nothing, yet the transaction still completes.
                    insertionAdapter.insert(stations);
                    // setTransactionSuccessful is reached only once every row has executed without throwing.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    // endTransaction sits in finally so it runs even when binding or executing a row throws.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final Station station, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final RoomDatabase db = database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    // If the UPDATE aborts, the exception skips setTransactionSuccessful, and the
                    // finally block ends the transaction without committing it.
                    updateAdapter.handle(station);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<Station> getStation(final int stationId) {
        // The query is built and its id bound once per getStation call, and every emission of the
        // flow reuses it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM station WHERE stationId = ?", 1);
        query.bindLong(1, stationId);
        // Passing false runs the reads outside a transaction; naming the station table makes Room
        // run call again whenever that table changes.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"station"}, new Callable<Station>() {
            @Override
            public Station call() {
                Station station = null;
                // false skips copying the cursor, and null passes no cancellation signal.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column throws.
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "stationId");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "generalIndex");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "latestUpdate");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
                    // Only the first row is read; when no row has this stationId, station stays
                    // null and the flow emits null.
                    if (cursor.moveToFirst()) {
                        final int id = cursor.getInt(columnIndexOrThrow);
                        String name;
                        if (cursor.isNull(columnIndexOrThrow2)) {
                            name = null;
                        }
                        else {
                            name = cursor.getString(columnIndexOrThrow2);
                        }
                        final double latitude = cursor.getDouble(columnIndexOrThrow3);
                        final double longitude = cursor.getDouble(columnIndexOrThrow4);
                        final int generalIndex = cursor.getInt(columnIndexOrThrow5);
                        String latestUpdate = null;
                        if (!cursor.isNull(columnIndexOrThrow6)) {
                            latestUpdate = cursor.getString(columnIndexOrThrow6);
                        }
                        // Any nonzero value counts as a favourite, matching the 1 or 0 the binders
                        // write.
                        final boolean favorite = cursor.getInt(columnIndexOrThrow7) != 0;
                        final double distance = cursor.getDouble(columnIndexOrThrow8);
                        station = new Station(id, name, latitude, longitude, generalIndex, latestUpdate, favorite, distance);
                    }
                }
                finally {
                    // The cursor is closed even if reading a column throws.
                    cursor.close();
                }
                return station;
            }

            @Override
            public void finalize() {
                // Returns the query to Room's pool. Because this runs from finalize, it happens
                // only once the callable is garbage-collected, not when a collector stops.
                query.release();
            }
        });
    }

    @Override
    public Flow<List<Station>> getAllStations() {
        // The query takes no arguments, and every emission of the flow reuses it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM station", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"station"}, new Callable<List<Station>>() {
            @Override
            public List<Station> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                final ArrayList<Station> stations;
                try {
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "stationId");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "generalIndex");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "latestUpdate");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
                    // getCount sizes the list up front; an empty table gives an empty list, not
                    // null.
                    stations = new ArrayList<Station>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once, in the order SQLite returns them.
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(columnIndexOrThrow);
                        String name;
                        if (cursor.isNull(columnIndexOrThrow2)) {
                            name = null;
                        }
                        else {
                            name = cursor.getString(columnIndexOrThrow2);
                        }
                        final double latitude = cursor.getDouble(columnIndexOrThrow3);
                        final double longitude = cursor.getDouble(columnIndexOrThrow4);
                        final int generalIndex = cursor.getInt(columnIndexOrThrow5);
                        String latestUpdate;
                        if (cursor.isNull(columnIndexOrThrow6)) {
                            latestUpdate = null;
                        }
                        else {
                            latestUpdate = cursor.getString(columnIndexOrThrow6);
                        }
                        final boolean favorite = cursor.getInt(columnIndexOrThrow7) != 0;
                        final double distance = cursor.getDouble(columnIndexOrThrow8);
                        final Station item = new Station(id, name, latitude, longitude, generalIndex, latestUpdate, favorite, distance);
                        stations.add(item);
                    }
                }
                finally {
                    cursor.close();
                }
                return stations;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // Runs in a transaction context like the other writes.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SharedSQLiteStatement statementHolder = deleteAllStatement;
                // Unlike the other writes, the statement is acquired before the transaction begins, so a failure
                // here runs neither.
                final SupportSQLiteStatement acquire = statementHolder.acquire();
                final RoomDatabase db = database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                Unit result;
                try {
                    // The count of deleted rows is discarded; an empty table deletes nothing and
                    // still commits.
                    acquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                }
                catch (Throwable e) {
                    database.endTransaction();
                    statementHolder.release(acquire);
                    throw e;
                }
                // On success endTransaction also runs before the statement is unlocked, the same order as the
                // failure path.
                database.endTransaction();
                // on success the shared statement is unlocked in place
                statementHolder.release(acquire);
                // The result is the Unit singleton whenever the delete commits.
                return result;
            }
        }, continuation);
    }
}
