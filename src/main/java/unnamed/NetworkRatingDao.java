/*
 * Stores and loads NETWORK_RATING rows through Room, mapping each cursor row onto a new
 * NetworkRating. The insert, update and delete methods each wrap one call on an adapter in a
 * database transaction. The read methods bind their parameters into a pooled RoomSQLiteQuery, run
 * it with DBUtil.query, copy every column into the entity and then close the cursor and release
 * the query. All the adapters are built in the constructor around the same database. Every public
 * method first calls assertNotSuspendingTransaction, so each one is a blocking call and must be
 * used from a non-coroutine transaction context.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.ArrayList;

public final class NetworkRatingDao {
    public final RoomDatabase database;
    public final NetworkRatingInsertionAdapter rowAdapter;
    public final NetworkRatingReplaceInsertionAdapter insertAdapter;
    public final NetworkRatingUpdateAdapter updateAdapter;
    public final NetworkRatingDeleteAdapter deleteAdapter;

    /**
     * Every adapter is created over the same database instance, so the statements they run join
     * the transactions this DAO begins.
     */
    public NetworkRatingDao(WmcDatabase wmcDatabase) {
        this.database = wmcDatabase;
        this.rowAdapter = new NetworkRatingInsertionAdapter(wmcDatabase);
        this.insertAdapter = new NetworkRatingReplaceInsertionAdapter(wmcDatabase);
        this.updateAdapter = new NetworkRatingUpdateAdapter(wmcDatabase);
        this.deleteAdapter = new NetworkRatingDeleteAdapter(wmcDatabase);
    }

    /**
     * Returns the row id that insertAndReturnId reports for the new row.
     */
    public final long insert(NetworkRating networkRating) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId2 = this.insertAdapter.insertAndReturnId(networkRating);
            // Marking success before endTransaction is what commits the insert; if the adapter
            // throws, finally ends the transaction unmarked and it rolls back.
            this.database.setTransactionSuccessful();
            return insertAndReturnId2;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row with the given ssid; an empty result gives an empty list, never null.
     */
    public final ArrayList<NetworkRating> findBySsid(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM NETWORK_RATING WHERE ssid=?", 1);
        // A null ssid is bound as SQL NULL, and ssid=NULL is never true in SQL, so null input
        // always yields an empty list.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column positions are resolved once before the loop; getColumnIndexOrThrow throws if
            // the table lacks a column, and the catch below still closes the cursor and releases
            // the query.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "ssid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_location");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "whitelisted");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "rating");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "successive_call_count");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "mos_measured_at");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mos_measured");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "address");
            // The list is presized to the cursor's row count, so adding the rows needs no
            // regrowth.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NetworkRating networkRating = new NetworkRating();
                // The _id column is checked for NULL first because getLong on a NULL would give 0,
                // which could not be told apart from a real id.
                if (query.isNull(columnIndexOrThrow)) {
                    networkRating.rowId = null;
                } else {
                    networkRating.rowId = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                networkRating.setSsid(query.getString(columnIndexOrThrow2));
                networkRating.setLatitude(query.getDouble(columnIndexOrThrow3));
                networkRating.setLongitude(query.getDouble(columnIndexOrThrow4));
                // Flags are stored as integers and any nonzero value reads as true, for example 2
                // gives true and 0 gives false.
                networkRating.hasLocation = query.getInt(columnIndexOrThrow5) != 0;
                networkRating.whitelisted = query.getInt(columnIndexOrThrow6) != 0;
                networkRating.setRating(query.getFloat(columnIndexOrThrow7));
                networkRating.successiveCallCount = query.getInt(columnIndexOrThrow8);
                // A NULL timestamp stays null instead of becoming 0 before DateConverter turns it
                // into the measurement time.
                Long valueOf = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                networkRating.mosMeasuredAt = DateConverter.fromTimestamp(valueOf);
                networkRating.mosMeasured = query.getFloat(columnIndexOrThrow10);
                networkRating.address = query.getString(columnIndexOrThrow11);
                arrayList.add(networkRating);
            }
            query.close();
            acquire.release();
            return arrayList;
        } catch (Throwable th) {
            query.close();
            acquire.release();
            throw th;
        }
    }

    /**
     * Matches ssid and exact double equality on both coordinates, so a stored latitude of 52.52
     * does not match a lookup of 52.52001.
     */
    public final ArrayList findBySsidAndLocation(String str, double d, double d2) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM NETWORK_RATING WHERE ssid=? AND latitude=? AND longitude=?", 3);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Bind positions are 1-based and follow the order of the ? placeholders: ssid is 1,
        // latitude 2, longitude 3.
        acquire.bindDouble(2, d);
        acquire.bindDouble(3, d2);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "ssid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_location");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "whitelisted");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "rating");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "successive_call_count");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "mos_measured_at");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mos_measured");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "address");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NetworkRating networkRating = new NetworkRating();
                if (query.isNull(columnIndexOrThrow)) {
                    networkRating.rowId = null;
                } else {
                    networkRating.rowId = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                networkRating.setSsid(query.getString(columnIndexOrThrow2));
                networkRating.setLatitude(query.getDouble(columnIndexOrThrow3));
                networkRating.setLongitude(query.getDouble(columnIndexOrThrow4));
                networkRating.hasLocation = query.getInt(columnIndexOrThrow5) != 0;
                networkRating.whitelisted = query.getInt(columnIndexOrThrow6) != 0;
                networkRating.setRating(query.getFloat(columnIndexOrThrow7));
                networkRating.successiveCallCount = query.getInt(columnIndexOrThrow8);
                Long valueOf = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                networkRating.mosMeasuredAt = DateConverter.fromTimestamp(valueOf);
                networkRating.mosMeasured = query.getFloat(columnIndexOrThrow10);
                networkRating.address = query.getString(columnIndexOrThrow11);
                arrayList.add(networkRating);
            }
            query.close();
            acquire.release();
            return arrayList;
        } catch (Throwable th) {
            query.close();
            acquire.release();
            throw th;
        }
    }

    /**
     * The SQL filter tests whitelisted=1 exactly, while the mapping below treats any nonzero value
     * as true; a row stored with whitelisted=2 would read as whitelisted elsewhere but is not
     * returned here.
     */
    public final ArrayList findWhitelistedBySsid(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM NETWORK_RATING WHERE ssid=? AND whitelisted=1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "ssid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_location");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "whitelisted");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "rating");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "successive_call_count");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "mos_measured_at");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mos_measured");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "address");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NetworkRating networkRating = new NetworkRating();
                if (query.isNull(columnIndexOrThrow)) {
                    networkRating.rowId = null;
                } else {
                    networkRating.rowId = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                networkRating.setSsid(query.getString(columnIndexOrThrow2));
                networkRating.setLatitude(query.getDouble(columnIndexOrThrow3));
                networkRating.setLongitude(query.getDouble(columnIndexOrThrow4));
                networkRating.hasLocation = query.getInt(columnIndexOrThrow5) != 0;
                networkRating.whitelisted = query.getInt(columnIndexOrThrow6) != 0;
                networkRating.setRating(query.getFloat(columnIndexOrThrow7));
                networkRating.successiveCallCount = query.getInt(columnIndexOrThrow8);
                Long valueOf = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                networkRating.mosMeasuredAt = DateConverter.fromTimestamp(valueOf);
                networkRating.mosMeasured = query.getFloat(columnIndexOrThrow10);
                networkRating.address = query.getString(columnIndexOrThrow11);
                arrayList.add(networkRating);
            }
            query.close();
            acquire.release();
            return arrayList;
        } catch (Throwable th) {
            query.close();
            acquire.release();
            throw th;
        }
    }

    /**
     * Hands the entity to the delete adapter inside one transaction; an exception leaves the
     * transaction unmarked, so nothing is committed.
     */
    public final void delete(NetworkRating networkRating) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(networkRating);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same transaction pattern as delete, with the update adapter writing the entity's columns.
     */
    public final void update(NetworkRating networkRating) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(networkRating);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Unlike findWhitelistedBySsid, this takes no ssid and returns whitelisted rows for all
     * networks.
     */
    public final ArrayList<NetworkRating> loadWhitelisted() {
        return queryRatings("SELECT * FROM NETWORK_RATING WHERE whitelisted=1");
    }

    /**
     * The rated sites that have a location.
     */
    public final ArrayList<NetworkRating> getAllNetworkRatingSites() {
        return queryRatings("SELECT * FROM NETWORK_RATING WHERE has_location=1");
    }

    /**
     * Runs SQL that has no placeholders, which is why the query is acquired with zero arguments;
     * callers must not pass SQL containing ?.
     */
    private ArrayList<NetworkRating> queryRatings(String sql) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        // Cleanup is in finally here rather than duplicated in a catch, so the cursor is closed
        // and the query released on both the normal and the failing path.
        try {
            ArrayList<NetworkRating> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                NetworkRating networkRating = new NetworkRating();
                // Column positions are looked up again for every row instead of once before the
                // loop; the values read are the same as in the other finders.
                int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
                networkRating.rowId = query.isNull(idIndex) ? null : Long.valueOf(query.getLong(idIndex));
                networkRating.setSsid(query.getString(CursorUtil.getColumnIndexOrThrow(query, "ssid")));
                networkRating.setLatitude(query.getDouble(CursorUtil.getColumnIndexOrThrow(query, "latitude")));
                networkRating.setLongitude(query.getDouble(CursorUtil.getColumnIndexOrThrow(query, "longitude")));
                networkRating.hasLocation = query.getInt(CursorUtil.getColumnIndexOrThrow(query, "has_location")) != 0;
                networkRating.whitelisted = query.getInt(CursorUtil.getColumnIndexOrThrow(query, "whitelisted")) != 0;
                networkRating.setRating(query.getFloat(CursorUtil.getColumnIndexOrThrow(query, "rating")));
                networkRating.successiveCallCount = query.getInt(CursorUtil.getColumnIndexOrThrow(query, "successive_call_count"));
                int measuredAtIndex = CursorUtil.getColumnIndexOrThrow(query, "mos_measured_at");
                // As in the other finders, a NULL mos_measured_at stays null rather than becoming
                // timestamp 0.
                networkRating.mosMeasuredAt = DateConverter.fromTimestamp(query.isNull(measuredAtIndex) ? null : Long.valueOf(query.getLong(measuredAtIndex)));
                networkRating.mosMeasured = query.getFloat(CursorUtil.getColumnIndexOrThrow(query, "mos_measured"));
                networkRating.address = query.getString(CursorUtil.getColumnIndexOrThrow(query, "address"));
                arrayList.add(networkRating);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
