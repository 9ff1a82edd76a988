package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.stickers.db.DBStickerPackage;

public final class StickerPackageDao {
    public final RoomDatabase database;
    public final StickerPackageInsertionAdapter insertAdapter;
    public final StickerPackageUpdateAdapter updateAdapter;
    public final DeleteStickerPackageStatement deleteAdapter;
    /**
     * Deletes every stored sticker package (used when the sticker module is reset).
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public StickerPackageDao(WmcDatabase database) {
        this.database = database;
        insertAdapter = new StickerPackageInsertionAdapter(database);
        updateAdapter = new StickerPackageUpdateAdapter(database);
        deleteAdapter = new DeleteStickerPackageStatement(database);
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DBSTICKER_PACKAGE";
            }
        };
    }

    /**
     * Inserts inside a transaction and returns the new row id. assertNotSuspendingTransaction
     * rejects calls made while a suspending transaction is open. endTransaction in finally rolls
     * back unless the insert succeeded.
     */
    public final long insertPackage(DBStickerPackage stickerPackage) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertAndReturnId;
        try {
            insertAndReturnId = insertAdapter.insertAndReturnId(stickerPackage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return insertAndReturnId;
    }
}
