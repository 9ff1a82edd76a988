/*
 * Data access for the DBSTICKER_PACKAGE table of the app's WmcDatabase, in the style of a Room
 * DAO. insertPackage writes one package inside an explicit transaction through the insertion
 * adapter and returns the new row id. getAllPackages reads every row and maps each column by name
 * into a DBStickerPackage. Update, delete and delete-all statements are also built in the
 * constructor and kept as fields for the DAO's lifetime.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.stickers.db.DBStickerPackage;

import java.util.ArrayList;
import java.util.List;

public final class StickerPackageDao {
    public final RoomDatabase database;
    /**
     * Built once, so each insert reuses its compiled statement.
     */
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
        // SharedSQLiteStatement compiles the SQL from createQuery on first use and reuses it on
        // later calls.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DBSTICKER_PACKAGE";
            }
        };
    }

    /**
     * Returns the id given by insertAndReturnId. If the insert throws, setTransactionSuccessful is
     * skipped, so endTransaction rolls back and the exception propagates to the caller.
     */
    public final long insertPackage(DBStickerPackage stickerPackage) {
        RoomDatabase database = this.database;
        // Room throws here if a suspending transaction is active on this thread, so this blocking
        // call must not run inside one. The same check guards getAllPackages.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertAndReturnId;
        try {
            insertAndReturnId = insertAdapter.insertAndReturnId(stickerPackage);
            database.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction is closed on success and on failure alike.
            database.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Reads every stored sticker package (the sticker cache loads them at start).
     */
    public final List<DBStickerPackage> getAllPackages() {
        // The query has no bind arguments, hence 0. The pooled query object is released in
        // finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DBSTICKER_PACKAGE", 0);
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory; null means no cancellation signal is
        // used.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are resolved once before the loop. A missing column throws
            // IllegalArgumentException, which fails the whole read rather than a single row.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int thumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int version = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int price = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isNew = CursorUtil.getColumnIndexOrThrow(cursor, "new");
            int featuredImage = CursorUtil.getColumnIndexOrThrow(cursor, "featuredimage");
            int icon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int mandatoryUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "mandatoryupdate");
            int provider = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
            int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int installType = CursorUtil.getColumnIndexOrThrow(cursor, "installtype");
            int shareUntilDate = CursorUtil.getColumnIndexOrThrow(cursor, "shareuntildate");
            int downloadedDate = CursorUtil.getColumnIndexOrThrow(cursor, "downloadeddate");
            int installationDate = CursorUtil.getColumnIndexOrThrow(cursor, "installationdate");
            int expirationDate = CursorUtil.getColumnIndexOrThrow(cursor, "expirationdate");
            int normalStickers = CursorUtil.getColumnIndexOrThrow(cursor, "normalstickers");
            int selfieStickers = CursorUtil.getColumnIndexOrThrow(cursor, "selfiestickers");
            int fullScreenStickers = CursorUtil.getColumnIndexOrThrow(cursor, "fullscreenstickers");
            int soundStickers = CursorUtil.getColumnIndexOrThrow(cursor, "soundstickers");
            int isFullPackage = CursorUtil.getColumnIndexOrThrow(cursor, "isfullpackage");
            int lastAccess = CursorUtil.getColumnIndexOrThrow(cursor, "lastaccess");
            int isValid = CursorUtil.getColumnIndexOrThrow(cursor, "isvalid");
            // Sized to the row count, so the list does not grow while rows are added.
            List<DBStickerPackage> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DBStickerPackage record = new DBStickerPackage();
                record.id = cursor.getString(id);
                record.url = cursor.getString(url);
                record.thumbnail = cursor.getString(thumbnail);
                record.title = cursor.getString(title);
                record.version = cursor.getString(version);
                // The price column is read as a double.
                record.price = cursor.getDouble(price);
                record.type = cursor.getString(type);
                // SQLite has no boolean type, so flags are stored as integers and any non-zero
                // value reads as true: 2 gives true, 0 gives false.
                record.isNew = cursor.getInt(isNew) != 0;
                record.featuredImage = cursor.getString(featuredImage);
                record.icon = cursor.getString(icon);
                record.description = cursor.getString(description);
                record.mandatoryUpdate = cursor.getInt(mandatoryUpdate) != 0;
                record.provider = cursor.getString(provider);
                record.state = cursor.getInt(state);
                record.installType = cursor.getString(installType);
                // Checking isNull first passes a null Long to DateConverter for a missing date,
                // instead of whatever getLong would return for NULL. The same applies to the next
                // three dates.
                record.shareUntilDate = DateConverter.fromTimestamp(cursor.isNull(shareUntilDate) ? null : cursor.getLong(shareUntilDate));
                record.downloadedDate = DateConverter.fromTimestamp(cursor.isNull(downloadedDate) ? null : cursor.getLong(downloadedDate));
                record.installationDate = DateConverter.fromTimestamp(cursor.isNull(installationDate) ? null : cursor.getLong(installationDate));
                record.expirationDate = DateConverter.fromTimestamp(cursor.isNull(expirationDate) ? null : cursor.getLong(expirationDate));
                record.normalStickers = cursor.getString(normalStickers);
                record.selfieStickers = cursor.getString(selfieStickers);
                record.fullScreenStickers = cursor.getString(fullScreenStickers);
                record.soundStickers = cursor.getString(soundStickers);
                record.isFullPackage = cursor.getInt(isFullPackage) != 0;
                record.lastAccess = cursor.getLong(lastAccess);
                record.isValid = cursor.getInt(isValid) != 0;
                list.add(record);
            }
            return list;
        } finally {
            // Runs on both normal return and exception. release returns the query object to Room's
            // shared pool, so it must not be used after this.
            cursor.close();
            query.release();
        }
    }
}
