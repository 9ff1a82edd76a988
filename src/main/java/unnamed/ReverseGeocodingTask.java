/*
 * Resolves a coordinate to an address. run first looks for a stored row keyed by the coordinate's
 * string form. Only when none exists does it ask the Geocoder and store any non-null result, and
 * every path then ends in loadAddress. loadAddress registers the request's callback under the
 * manager's lock; the first callback for a key triggers a notification with the found address or a
 * formatted coordinate fallback. geocoder, request and latLng must be set before run, which blocks
 * on database and Geocoder calls.
 */
package unnamed;

import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.location.db.LocationAddress;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReverseGeocodingTask implements Runnable {

    public Geocoder geocoder;


    /**
     * loadAddress casts out of it: owner as the LocationManagerImpl, listener as the LatLng used
     * for the key, and adapter as the AddressCallback.
     */
    public AsyncToggleCallback request;


    public LatLng latLng;


    @Override
    public final void run() {
        WmcDaoProvider contactDao = WmcDatabase.getInstance().getContactDao();
        // LatLng.toString() is both the row ID looked up here and the ID toLocationAddress gives
        // new rows, so a point resolved once is found by the next run.
        final String locationId = latLng.toString();

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LOCATION_ADDRESS WHERE ID=?", 1);
        if (locationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, locationId);
        }
        contactDao.database.assertNotSuspendingTransaction();
        LocationAddress locationAddress = null;
        // Only the first row is read. The cursor and the pooled statement are released in finally,
        // even when getColumnIndexOrThrow throws for a missing column.
        final Cursor _cursor = DBUtil.query(contactDao.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ADDRESS");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCALITY");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "COUNTRY");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "TIMESTAMP");
            if (_cursor.moveToFirst()) {
                locationAddress = new LocationAddress();
                locationAddress.locationId = _cursor.getString(_cursorIndexOfId);
                locationAddress.address = _cursor.getString(_cursorIndexOfAddress);
                locationAddress.locality = _cursor.getString(_cursorIndexOfLocality);
                locationAddress.country = _cursor.getString(_cursorIndexOfCountry);
                locationAddress.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        // A stored row wins, so the Geocoder is skipped for any coordinate already resolved.
        if (locationAddress != null) {
            loadAddress(locationAddress);
            return;
        }

        try {
            // Asks for up to 5 candidates, which toLocationAddress merges into one result.
            final List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 5);
            locationAddress = toLocationAddress(addressList);
            // A null or empty Geocoder result is reported as null without storing anything, so a
            // later run asks the Geocoder again.
            if (locationAddress == null) {
                loadAddress(null);
            } else {
                WmcDaoProvider insertDao = WmcDatabase.getInstance().getContactDao();
                RoomDatabase database = insertDao.database;
                database.assertNotSuspendingTransaction();
                // The insert runs in its own transaction. It is committed only after
                // setTransactionSuccessful, and endTransaction in finally rolls back if the insert
                // throws.
                database.beginTransaction();
                try {
                    insertDao.packageDao.insertAndReturnId(locationAddress);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                loadAddress(locationAddress);
            }
        } catch (final IOException exception) {
            UiLog.error("ReverseGeocodingWork", "run", exception.toString());

            loadAddress(null);
        }
    }

    /**
     * Only the request that creates the callback list for a key calls notifyListeners. A later
     * request that finds a list in place just appends its callback and sends nothing itself.
     */
    public final void loadAddress(@Nullable final LocationAddress dbLocationAddress) {
        final LocationManagerImpl locationManager = (LocationManagerImpl) request.owner;
        // The step runs under the manager's lock: a second task for the same location waits until
        // the first has told its callbacks, so no callback list is overwritten or left untold.
        synchronized (locationManager) {
            // The key is built from request.listener, while the fallback text below uses latLng.
            final String cacheKey = ((LatLng) request.listener).toString();

            if (locationManager.callbacksByKey == null) {
                // The map is created lazily with an initial capacity of 100; holding the lock
                // keeps the null check and the creation together.
                locationManager.callbacksByKey = new ConcurrentHashMap<>(100);
            }
            final ConcurrentHashMap callbacksByKey = locationManager.callbacksByKey;

            List callbacks = (List) callbacksByKey.get(cacheKey);
            final AddressCallback pendingCb = (AddressCallback) request.adapter;
            if (callbacks != null) {
                LogHelper.debug(cacheKey, "Adding callback! key=", "LocationManager", "loadAddress");

                callbacks.add(pendingCb);
            } else {
                // Initialize the callback list.
                CopyOnWriteArrayList list = new CopyOnWriteArrayList<>();
                list.add(pendingCb);
                callbacksByKey.put(cacheKey, list);

                if (dbLocationAddress == null) {
                    LogHelper.debug(cacheKey, "Null dbLocationAddress! cacheKey=", "LocationManager", "loadAddress");
                    // Without an address, listeners get the formatted coordinates and null
                    // locality and country.
                    final String fallbackAddress = LocationUtils.formatCoordinates(latLng.latitude, latLng.longitude);

                    LocationManagerImpl.notifyListeners(cacheKey, fallbackAddress, null, null, callbacksByKey);
                } else {
                    UiLog.debug("LocationManager", "loadAddress",
                            StringBuilderUtils.appendAndBuild(new StringBuilder("dbLocationAddress="), dbLocationAddress.address, ", cacheKey=", cacheKey));

                    // Update the cache.
                    if (locationManager.addressCache == null) {
                        // The cache is filled only with resolved addresses, so a failed lookup is
                        // not remembered here.
                        locationManager.addressCache = new LocationAddressCache(100);
                    }
                    locationManager.addressCache.put(cacheKey, dbLocationAddress);

                    LocationManagerImpl.notifyListeners(cacheKey, dbLocationAddress.address, dbLocationAddress.locality, dbLocationAddress.country, callbacksByKey);
                }
            }
        }
    }

    /**
     * Merges several Geocoder candidates into one LocationAddress. The address lines come from the
     * first candidate that yields any, and locality and country each come from the first candidate
     * with a non-empty value, rechecked on every pass. Example: candidate 1 has lines and a
     * locality but no country, and candidate 2 has a country; the result takes the lines and
     * locality from 1 and the country from 2.
     */
    @Nullable
    public final LocationAddress toLocationAddress(@NonNull final List<Address> addresses) {
        if (ListUtils2.isNullOrEmpty(addresses)) {
            return null;
        }

        final StringBuilder address = new StringBuilder();
        String locality = "";
        String country = "";
        for (final Address item : addresses) {
            boolean getLocality = TextUtils.isEmpty(locality);
            boolean getCountry = TextUtils.isEmpty(country);

            // Stops once address, locality and country are all non-empty; otherwise every
            // candidate is visited.
            if (address.length() != 0 && !getLocality && !getCountry) {
                // Leave the "for" cycle if we have the data we need.
                break;
            }

            if (address.length() == 0) {
                // Reset index for each address.
                int n = 0;
                while (item.getAddressLine(n) != null) {
                    address.append(item.getAddressLine(n));
                    n++;
                }
            }
            if (getLocality) {
                locality = item.getLocality();
            }

            if (getCountry) {
                country = item.getCountryName();
            }
        }

        final String locationId = latLng.toString();
        final String fullAddress = address.toString();
        final long timestamp = System.currentTimeMillis();
        LocationAddress locationAddress = new LocationAddress(0);
        locationAddress.locationId = locationId;
        locationAddress.address = fullAddress;
        locationAddress.locality = locality;
        locationAddress.country = country;
        locationAddress.timestamp = timestamp;
        return locationAddress;
    }
}
