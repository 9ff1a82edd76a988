package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that empties the LOCATION_ADDRESS table, the reverse-geocoding cache that
 * LocationManagerImpl.clearCaches drops as a whole; stored rows carry a timestamp, but nothing deletes
 * them by age.
 */
public final class ClearLocationAddressesStatement extends SharedSQLiteStatement {

    public ClearLocationAddressesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LOCATION_ADDRESS";
    }
}
