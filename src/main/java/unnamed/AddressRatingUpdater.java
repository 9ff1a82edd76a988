/*
 * Runs when an address lookup for one LatLng finishes: it loads every NETWORK_RATING row stored
 * with has_location=1 and exactly that latitude and longitude, sets each row's address to a string
 * built from the locality and sub-admin area, and writes each row back through the same DAO's
 * insert. The read goes straight through a RoomSQLiteQuery and a Cursor on the DAO's database. If
 * all three address parts are null, nothing is read or written. Either way the latch is counted
 * down once at the end, which releases whoever waits on it for this location.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public final class AddressRatingUpdater implements AddressCallback {

    public final LatLng location;
    public final CountryCodeTransformer transformer;
    public final CountDownLatch latch;

    public AddressRatingUpdater(CountryCodeTransformer transformer, LatLng location, CountDownLatch latch) {
        this.transformer = transformer;
        this.location = location;
        this.latch = latch;
    }

    @Override
    public void onAddressLoaded(String adminArea, String subAdminArea, String locality) {
        // Only dereferences the transformer, so a null one throws NullPointerException here before
        // any work is done.
        transformer.getClass();
        // One non-null part is enough to run the update; adminArea only gates it and never appears
        // in the stored address.
        if (adminArea != null || subAdminArea != null || locality != null) {
            NetworkRatingDao networkRatingDao = WmcDatabase.getInstance().getNetworkRatingDao();
            double latitude = location.latitude;
            networkRatingDao.getClass();
            // Matching is by exact double equality, so a row stored at 35.0001 is not found for
            // 35.0; both placeholders are bound before the query runs.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NETWORK_RATING WHERE has_location=1 AND latitude=? AND longitude=?",
                    2);
            query.bindDouble(1, latitude);
            query.bindDouble(2, location.longitude);
            RoomDatabase db = networkRatingDao.database;
            // Room throws here if called inside a suspending transaction, because this read
            // blocks.
            db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(db, query, false, null);
            ArrayList<NetworkRating> ratingListForLocation;
            try {
                // Each lookup throws IllegalArgumentException if the result lacks that column; the
                // finally block still closes the cursor and releases the query.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int ssidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
                int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                int hasLocationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "has_location");
                int whitelistedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "whitelisted");
                int ratingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                int successiveCallCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "successive_call_count");
                int mosMeasuredAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mos_measured_at");
                int mosMeasuredColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mos_measured");
                int addressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                ratingListForLocation = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    NetworkRating networkRatingFromCursor = new NetworkRating();
                    // A null _id stays null rather than becoming 0.
                    if (cursor.isNull(idColumn)) {
                        networkRatingFromCursor.rowId = null;
                    } else {
                        networkRatingFromCursor.rowId = cursor.getLong(idColumn);
                    }
                    networkRatingFromCursor.setSsid(cursor.getString(ssidColumn));
                    networkRatingFromCursor.setLatitude(cursor.getDouble(latitudeColumn));
                    networkRatingFromCursor.setLongitude(cursor.getDouble(longitudeColumn));
                    networkRatingFromCursor.hasLocation = cursor.getInt(hasLocationColumn) != 0;
                    networkRatingFromCursor.whitelisted = cursor.getInt(whitelistedColumn) != 0;
                    networkRatingFromCursor.setRating(cursor.getFloat(ratingColumn));
                    networkRatingFromCursor.successiveCallCount = cursor.getInt(successiveCallCountColumn);
                    // A null mos_measured_at reaches DateConverter as null instead of being read
                    // as 0.
                    networkRatingFromCursor.mosMeasuredAt = DateConverter.fromTimestamp(cursor.isNull(mosMeasuredAtColumn) ? null
                            : Long.valueOf(cursor.getLong(mosMeasuredAtColumn)));
                    networkRatingFromCursor.mosMeasured = cursor.getFloat(mosMeasuredColumn);
                    networkRatingFromCursor.address = cursor.getString(addressColumn);
                    ratingListForLocation.add(networkRatingFromCursor);
                }
            } finally {
                // Runs whether or not mapping throws, and finishes with the cursor and query
                // before any row is written back.
                cursor.close();
                query.release();
            }
            // Example: locality A and subAdminArea B give one string built from A then B, and
            // every matching row at this location receives that same value.
            String settingsAddress = PresenceUtils.joinNonEmpty(locality, subAdminArea);
            UiLog.debug("CallRatingManagerImpl", "loadAllIncludingAddresses.enqueueDbOperation.onAddressLoaded", "Settings address: " + settingsAddress + " for: " + location);
            Iterator<NetworkRating> it = ratingListForLocation.iterator();
            while (it.hasNext()) {
                NetworkRating networkRatingFromCursor = it.next();
                networkRatingFromCursor.address = settingsAddress;
                // Each row keeps the rowId it was loaded with, so the write is keyed to the same
                // _id it was read from.
                networkRatingDao.insert(networkRatingFromCursor);
            }
        } else {
            UiLog.debug("CallRatingManagerImpl", "loadAllIncludingAddresses.enqueueDbOperation.onAddressLoaded", "No address to update. " + location);
        }
        // Reached after both branches, so a waiter is not left blocked when there was no address.
        latch.countDown();
    }
}
