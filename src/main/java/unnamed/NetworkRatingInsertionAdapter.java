/*
 * Room insertion adapter for NetworkRating: createQuery supplies the INSERT statement, and bind
 * fills its eleven placeholders from one entity in the same order as the column list.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NetworkRatingInsertionAdapter extends EntityInsertionAdapter<NetworkRating> {
    public NetworkRatingInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, NetworkRating networkRating) {
        NetworkRating networkRating2 = networkRating;
        // Nullable fields get bindNull instead of a typed bind.
        if (networkRating2.rowId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, networkRating2.rowId.longValue());
        }
        if (networkRating2.getSsid() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, networkRating2.getSsid());
        }
        supportSQLiteStatement.bindDouble(3, networkRating2.getLatitude());
        supportSQLiteStatement.bindDouble(4, networkRating2.getLongitude());
        // Booleans are stored as 1 or 0.
        supportSQLiteStatement.bindLong(5, networkRating2.hasLocation ? 1L : 0L);
        supportSQLiteStatement.bindLong(6, networkRating2.whitelisted ? 1L : 0L);
        supportSQLiteStatement.bindDouble(7, networkRating2.getRating());
        supportSQLiteStatement.bindLong(8, (long) networkRating2.successiveCallCount);
        // The measurement date goes through DateConverter, and a null result becomes NULL in
        // placeholder 9.
        Long measuredAtTimestamp = DateConverter.toTimestamp(networkRating2.mosMeasuredAt);
        if (measuredAtTimestamp == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindLong(9, measuredAtTimestamp);
        }
        supportSQLiteStatement.bindDouble(10, networkRating2.mosMeasured);
        if (networkRating2.address == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, networkRating2.address);
        }
    }

    @Override
    public final String createQuery() {
        // Parameter indexes in bind are 1-based and follow this column order, so adding a column
        // means updating both places. OR ABORT makes a constraint conflict abort the statement.
        return "INSERT OR ABORT INTO `NETWORK_RATING` (`_id`,`ssid`,`latitude`,`longitude`,`has_location`,`whitelisted`,`rating`,`successive_call_count`,`mos_measured_at`,`mos_measured`,`address`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
