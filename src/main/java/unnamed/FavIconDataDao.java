package unnamed;

import androidx.room.RoomDatabase;

import com.lanretix.android.cmail.chats.links.objects.FavIconData;
import com.lanretix.android.cmail.db.WmcDatabase;

/**
 * Room data access for the FAV_ICON_DATA rows of link previews.
 */
public final class FavIconDataDao {
    public final RoomDatabase database;
    public final FavIconInsertionAdapter insertionAdapter;

    public FavIconDataDao(WmcDatabase database) {
        this.database = database;
        this.insertionAdapter = new FavIconInsertionAdapter(database);
    }

    /**
     * Inserts or replaces the favicon in its own transaction and returns its row id.
     */
    public final long insert(FavIconData favIcon) {
        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        long rowId;
        try {
            rowId = insertionAdapter.insertAndReturnId(favIcon);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowId;
    }
}
