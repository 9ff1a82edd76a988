/*
 * Room adapter that writes one LocationAddress entity as a row of LOCATION_ADDRESS, binding its
 * five fields in column order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.location.db.LocationAddress;

public final class LocationAddressInsertionAdapter extends EntityInsertionAdapter {
    public LocationAddressInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing key replace that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `LOCATION_ADDRESS` (`ID`,`ADDRESS`,`LOCALITY`,`COUNTRY`,`TIMESTAMP`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The entity must be a LocationAddress, because any other type throws ClassCastException
        // here.
        LocationAddress locationAddress = (LocationAddress) obj;
        String str = locationAddress.locationId;
        // Binding indexes start at 1 and follow the column list in the query. A null string is
        // bound as SQL NULL.
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
        String str2 = locationAddress.address;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str2);
        }
        String str3 = locationAddress.locality;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str3);
        }
        String str4 = locationAddress.country;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str4);
        }
        // The timestamp is bound to column 5 as a long, with no null branch.
        supportSQLiteStatement.bindLong(5, locationAddress.timestamp);
    }
}
