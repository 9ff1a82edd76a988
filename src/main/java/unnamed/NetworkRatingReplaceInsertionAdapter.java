/*
 * Room insertion adapter for NetworkRating rows. It uses INSERT OR REPLACE, so an insert that
 * conflicts with an existing row overwrites it. bind fills the eleven placeholders in the column
 * order of createQuery. It writes SQL NULL for a null id, ssid, measurement time or address,
 * stores booleans as 1 or 0, and stores the measurement time as the Long given by DateConverter.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NetworkRatingReplaceInsertionAdapter extends EntityInsertionAdapter<NetworkRating> {
    public NetworkRatingReplaceInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The column order here must stay aligned with bind indices 1 to 11 below. Reordering
        // either side silently swaps values between columns.
        return "INSERT OR REPLACE INTO `NETWORK_RATING` (`_id`,`ssid`,`latitude`,`longitude`,`has_location`,`whitelisted`,`rating`,`successive_call_count`,`mos_measured_at`,`mos_measured`,`address`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final NetworkRating entity) {
        final Long rowId = entity.rowId;
        if (rowId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, rowId);
        }

        if (entity.getSsid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getSsid());
        }

        statement.bindDouble(3, entity.getLatitude());
        statement.bindDouble(4, entity.getLongitude());

        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        statement.bindLong(5, entity.hasLocation ? 1 : 0);
        statement.bindLong(6, entity.whitelisted ? 1 : 0);

        statement.bindDouble(7, entity.getRating());
        statement.bindLong(8, entity.successiveCallCount);

        // When DateConverter yields null, the column gets NULL rather than 0.
        final Long timestampMillis = DateConverter.toTimestamp(entity.mosMeasuredAt);
        if (timestampMillis == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, timestampMillis);
        }

        statement.bindDouble(10, entity.mosMeasured);

        final String address = entity.address;
        if (address == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, address);
        }
    }
}
