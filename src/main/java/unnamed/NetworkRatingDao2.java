package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;
import com.dortatra.wcl.URI;

import java.util.ArrayList;

/**
 * One class with two roles: the first constructor serves a share flow, the second serves raw
 * contact database access, and the Object fields are cast to match.
 */
public final class NetworkRatingDao2 implements ActionListener
{
    public NetworkRatingDao2(ShareWithActionActivity target, URI source, String payload)
    {
        this.owner = target;
        this.source = source;
        this.payload = payload;
    }

    /**
     * In this mode source is the database and owner is the delete statement used by deleteAll.
     */
    public NetworkRatingDao2(WmcDatabase database)
    {
        this.source = database;
        this.payload = new RawContactInsertionAdapter(database);
        this.owner = new DeleteRawContactsStatement(database);
    }

    @Override
    public void onStateChanged(int simSlotId)
    {
        FileTransferManagerInstance inst = FileTransferManager.getInstance();

        int state = ShareWithActionActivity.state;
        ShareWithMmsListener2 listener   = new ShareWithMmsListener2((ShareWithActionActivity) this.owner);

        ArrayList<URI> to = ListUtils2.<URI>listOf((URI) this.source);
        inst.sendComposedMmsFile(listener, 1, to, null, (String) this.payload, null, simSlotId);
    }

    @Override
    public void onFinished()
    {
        int state = ShareWithActionActivity.state;
        UiLog.debug(((ShareWithActionActivity) this.owner).logTag, "shareMultipleTextMessages.onSimSlotIdSelectionCanceled", "Sim slot selection canceled");
    }

    /**
     * Returns 0 when the query yields no row.
     */
    public int countRawContacts() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM RAW_CONTACT", 0);
        RoomDatabase database = (RoomDatabase) this.source;
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled statement even when reading fails.
            _cursor.close();
            _statement.release();
        }
    }

    public void deleteAll() {
        RoomDatabase database = (RoomDatabase) this.source;
        database.assertNotSuspendingTransaction();
        // The statement is returned to its pool in finally, after the transaction ends.
        SupportSQLiteStatement _stmt = ((DeleteRawContactsStatement)this.owner).acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            ((DeleteRawContactsStatement)this.owner).release(_stmt);
        }
    }

    public final Object source;

    public final Object payload;

    public final Object owner;

}
