package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;

/**
 * Holds one shared database and the statement and adapter objects built on it.
 */
public final class WmcDaoProvider {

    public final LocationAddressInsertionAdapter packageDao;
    public final ClearLocationAddressesStatement stickerDao;

    public final RoomDatabase database;

    public WmcDaoProvider(WmcDatabase database) {
        this.database = database;
        // Both are created with the same database instance, so they work against one
        // database.
        this.packageDao = new LocationAddressInsertionAdapter(database);
        this.stickerDao = new ClearLocationAddressesStatement(database);
    }

    /**
     * Empties the LOCATION_ADDRESS table.
     */
    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = stickerDao.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            stickerDao.release(_stmt);
        }
    }
}
