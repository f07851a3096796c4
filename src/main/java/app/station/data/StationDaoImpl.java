package app.station.data;

import a1.a0_2;
import a1.c0_2;
import a1.m_2;
import a1.n_2;
import a1.y_2;

import android.database.Cursor;

import c1.b_2;
import c1.c_2;

import e1.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import p6.e_2;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

import coroutine.context.d_2;

/**
 * Maps Station objects to and from the station table; every bind and read follows one fixed
 * eight-column order.
 */
public final class StationDaoImpl implements StationDao {
    public final y_2 database;
    public final n_2<Station> insertionAdapter;
    public final m_2<Station> updateAdapter;
    public final c0_2 deleteAllStatement;

    public StationDaoImpl(final y_2 database) {
        this.database = database;
        this.insertionAdapter = new n_2<Station>(database) {
            @Override
            public String c() {
                // OR REPLACE makes a conflicting row replace the stored one instead of failing the
                // whole batch.
                return "INSERT OR REPLACE INTO `Station` (`stationId`,`name`,`latitude`,`longitude`,`generalIndex`,`latestUpdate`,`isFavorite`,`distance`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final f_2 statement, final Station entity) {
                statement.q0(1, (long)entity.getStationId());
                // Every index is bound on each call, nulls explicitly, so no value from the
                // previous row survives in a reused statement.
                if (entity.getName() == null) {
                    statement.Q(2);
                }
                else {
                    statement.C(2, entity.getName());
                }
                statement.U(3, entity.getLatitude());
                statement.U(4, entity.getLongitude());
                statement.q0(5, (long)entity.getGeneralIndex());
                if (entity.getLatestUpdate() == null) {
                    statement.Q(6);
                }
                else {
                    statement.C(6, entity.getLatestUpdate());
                }
                // Stored as 1 or 0; the reads below treat any nonzero value as true.
                statement.q0(7, (long)(entity.isFavorite() ? 1 : 0));
                statement.U(8, entity.getDistance());
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new m_2<Station>(database) {
            @Override
            public String c() {
                // OR ABORT fails the statement on a constraint conflict; a stationId that matches
                // no row changes nothing.
                return "UPDATE OR ABORT `Station` SET `stationId` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`generalIndex` = ?,`latestUpdate` = ?,`isFavorite` = ?,`distance` = ? WHERE `stationId` = ?";
            }

            @Override
            public void e(final f_2 statement, final Station entity) {
                statement.q0(1, (long)entity.getStationId());
                if (entity.getName() == null) {
                    statement.Q(2);
                }
                else {
                    statement.C(2, entity.getName());
                }
                statement.U(3, entity.getLatitude());
                statement.U(4, entity.getLongitude());
                statement.q0(5, (long)entity.getGeneralIndex());
                if (entity.getLatestUpdate() == null) {
                    statement.Q(6);
                }
                else {
                    statement.C(6, entity.getLatestUpdate());
                }
                statement.q0(7, (long)(entity.isFavorite() ? 1 : 0));
                statement.U(8, entity.getDistance());
                // Index 9 is the WHERE key and repeats index 1, so this update can never change a
                // station's id.
                statement.q0(9, (long)entity.getStationId());
            }
        };
        this.deleteAllStatement = new c0_2(database) {
            @Override
            public String c() {
                // Lowercase station names the same table as `Station`, since SQLite table names
                // ignore case.
                return "DELETE FROM station";
            }
        };
    }

    @Override
    public Object insertAll(final List<Station> stations, final d_2<? super o8.m_2> continuation) {
        return e_2.e(this.database, true, new Callable<o8.m_2>() {
            @Override
            public o8.m_2 call() {
                final y_2 db = database;
                db.a();
                db.i();
                try {
                    final n_2<Station> adapter = insertionAdapter;
                    final Iterable<Station> items = stations;
                    final f_2 acquire = adapter.a();
                    try {
                        // An empty list binds nothing, yet d and n still run.
                        for (final Station element : items) {
                            adapter.e(acquire, element);
                            acquire.G0();
                        }
                    }
                    finally {
                        adapter.d(acquire);
                    }
                    // n is reached only once every row has executed without throwing.
                    database.n();
                    return o8.m_2.a;
                }
                finally {
                    // j sits in finally so it runs even when binding or executing a row throws.
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final Station station, final d_2<? super o8.m_2> continuation) {
        return e_2.e(this.database, true, new Callable<o8.m_2>() {
            @Override
            public o8.m_2 call() {
                final y_2 db = database;
                db.a();
                db.i();
                try {
                    final m_2<Station> adapter = updateAdapter;
                    final Station entity = station;
                    final f_2 acquire = adapter.a();
                    try {
                        adapter.e(acquire, entity);
                        acquire.K();
                    }
                    catch (Throwable e) {
                        adapter.d(acquire);
                        throw e;
                    }
                    // on success the shared statement is unlocked in place
                    if (acquire == adapter.c) {
                        adapter.a.set(false);
                    }
                    database.n();
                    return o8.m_2.a;
                }
                finally {
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public rb.e_2<Station> getStation(final int stationId) {
        // The second argument equals the SQL's placeholder count: 1 here, 0 in getAllStations.
        final a0_2 query = a0_2.b("SELECT * FROM station WHERE stationId = ?", 1);
        query.q0(1, stationId);
        return e_2.c(this.database, false, new String[]{"station"}, new Callable<Station>() {
            @Override
            public Station call() {
                Station station = null;
                final Cursor cursor = c_2.b(database, query, false, null);
                try {
                    // Columns are found by name, so SELECT * keeps working if the table's column
                    // order changes.
                    final int columnIndexOrThrow = b_2.a(cursor, "stationId");
                    final int columnIndexOrThrow2 = b_2.a(cursor, "name");
                    final int columnIndexOrThrow3 = b_2.a(cursor, "latitude");
                    final int columnIndexOrThrow4 = b_2.a(cursor, "longitude");
                    final int columnIndexOrThrow5 = b_2.a(cursor, "generalIndex");
                    final int columnIndexOrThrow6 = b_2.a(cursor, "latestUpdate");
                    final int columnIndexOrThrow7 = b_2.a(cursor, "isFavorite");
                    final int columnIndexOrThrow8 = b_2.a(cursor, "distance");
                    // Only the first row is read; with no matching row the callable returns null.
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
                        // Any nonzero stored value reads as true.
                        final boolean favorite = cursor.getInt(columnIndexOrThrow7) != 0;
                        final double distance = cursor.getDouble(columnIndexOrThrow8);
                        station = new Station(id, name, latitude, longitude, generalIndex, latestUpdate, favorite, distance);
                    }
                }
                finally {
                    // Closed in finally so a failure while mapping the row does not leave the
                    // cursor open.
                    cursor.close();
                }
                return station;
            }

            @Override
            public void finalize() {
                // The query is released from finalize, so only when this callable is
                // garbage-collected.
                query.e();
            }
        });
    }

    @Override
    public rb.e_2<List<Station>> getAllStations() {
        final a0_2 query = a0_2.b("SELECT * FROM station", 0);
        return e_2.c(this.database, false, new String[]{"station"}, new Callable<List<Station>>() {
            @Override
            public List<Station> call() {
                final Cursor cursor = c_2.b(database, query, false, null);
                final ArrayList<Station> stations;
                try {
                    final int columnIndexOrThrow = b_2.a(cursor, "stationId");
                    final int columnIndexOrThrow2 = b_2.a(cursor, "name");
                    final int columnIndexOrThrow3 = b_2.a(cursor, "latitude");
                    final int columnIndexOrThrow4 = b_2.a(cursor, "longitude");
                    final int columnIndexOrThrow5 = b_2.a(cursor, "generalIndex");
                    final int columnIndexOrThrow6 = b_2.a(cursor, "latestUpdate");
                    final int columnIndexOrThrow7 = b_2.a(cursor, "isFavorite");
                    final int columnIndexOrThrow8 = b_2.a(cursor, "distance");
                    // Sized from the row count; with no rows the result is an empty list, never
                    // null.
                    stations = new ArrayList<Station>(cursor.getCount());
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
                    // Closed in finally so a failure partway through the rows does not leave the
                    // cursor open.
                    cursor.close();
                }
                return stations;
            }

            @Override
            public void finalize() {
                query.e();
            }
        });
    }

    @Override
    public Object deleteAll(final d_2<? super o8.m_2> continuation) {
        return e_2.e(this.database, true, new Callable<o8.m_2>() {
            @Override
            public o8.m_2 call() {
                final c0_2 statementHolder = deleteAllStatement;
                // Unlike the other writes, the statement is acquired before a and i, so a failure
                // here runs neither.
                final f_2 acquire = statementHolder.a();
                final y_2 db = database;
                db.a();
                db.i();
                o8.m_2 result;
                try {
                    acquire.K();
                    database.n();
                    result = o8.m_2.a;
                }
                catch (Throwable e) {
                    database.j();
                    statementHolder.d(acquire);
                    throw e;
                }
                // On success j also runs before the statement is unlocked, the same order as the
                // failure path.
                database.j();
                // on success the shared statement is unlocked in place
                if (acquire == statementHolder.c) {
                    statementHolder.a.set(false);
                }
                return result;
            }
        }, continuation);
    }
}
