/*
 * Room update adapter that writes every column of a NetworkRating back to the NETWORK_RATING
 * table, matching the row by its _id.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NetworkRatingUpdateAdapter
        extends EntityDeletionOrUpdateAdapter<NetworkRating> {

    public NetworkRatingUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT aborts the statement on a constraint violation. Placeholders 1 to 11 are the
        // SET columns and 12 is the WHERE id.
        return "UPDATE OR ABORT `NETWORK_RATING` SET `_id` = ?,`ssid` = ?,`latitude` = ?,`longitude` = ?,`has_location` = ?,`whitelisted` = ?,`rating` = ?,`successive_call_count` = ?,`mos_measured_at` = ?,`mos_measured` = ?,`address` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, NetworkRating rating) {
        Long id = rating.rowId;
        // A null rowId binds NULL to both the SET and the WHERE placeholder. In SQL, "_id = NULL"
        // is never true, so such an entity updates no rows.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }

        if (rating.getSsid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, rating.getSsid());
        }

        statement.bindDouble(3, rating.getLatitude());
        statement.bindDouble(4, rating.getLongitude());
        // Booleans are stored as 1 or 0.
        statement.bindLong(5, (long) (rating.hasLocation ? 1 : 0));
        statement.bindLong(6, (long) (rating.whitelisted ? 1 : 0));
        statement.bindDouble(7, rating.getRating());
        statement.bindLong(8, rating.successiveCallCount);
        // DateConverter turns the measurement time into a timestamp, and a null result binds NULL.
        Long measuredAt = DateConverter.toTimestamp(rating.mosMeasuredAt);
        if (measuredAt == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, (long) measuredAt);
        }

        statement.bindDouble(10, rating.mosMeasured);
        String address = rating.address;
        if (address == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, address);
        }

        // Placeholder 12 repeats the id, so the WHERE clause selects the same row whose values
        // were bound above.
        if (id == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, id);
        }
    }
}
