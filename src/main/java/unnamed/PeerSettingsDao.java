/*
 * Stores PeerSettings rows in the PEER_SETTINGS table through Room. Each write wraps its adapter
 * call in its own transaction, which commits only when the adapter returns without throwing.
 * getAllPeerSettings maps columns by position into new objects. saveOrUpdate chooses insert or
 * upsert by whether the row id is set, and writes a new id back into the object.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.peers.objects.PeerSettings;

import java.util.ArrayList;
import java.util.List;

public final class PeerSettingsDao {
    public final RoomDatabase database;
    public final PeerSettingsInsertAdapter insertAdapter;
    public final PeerSettingsUpsertAdapter upsertAdapter;
    public final DeletePeerSettingsStatement updateAdapter;

    public PeerSettingsDao(WmcDatabase wmcDatabase) {
        this.database = wmcDatabase;
        this.insertAdapter = new PeerSettingsInsertAdapter(wmcDatabase);
        this.upsertAdapter = new PeerSettingsUpsertAdapter(wmcDatabase);
        this.updateAdapter = new DeletePeerSettingsStatement(wmcDatabase);
    }

    public final void upsertAll(List<PeerSettings> list) {
        RoomDatabase roomDatabase = this.database;
        // Room's guard against running this blocking call inside a suspending transaction; every
        // method here starts with it.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.upsertAdapter.handleMultiple(list);
            // Success is marked only after the adapter returns. If the adapter throws,
            // endTransaction in finally rolls back and none of the list is written.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * All rows are inserted in one transaction, so a failure part way leaves none of the list
     * written.
     */
    public final void insertAll(List<PeerSettings> list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final long insertSettings(PeerSettings peerSettings) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(peerSettings);
            roomDatabase.setTransactionSuccessful();
            // The id is captured inside the try, and finally still ends the transaction before the
            // caller receives it.
            return insertAndReturnId;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final List<PeerSettings> getAllPeerSettings() {
        // The query has no bind arguments, hence the count of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PEER_SETTINGS", 0);
        this.database.assertNotSuspendingTransaction();
        // The third argument, false, asks for no copy of the cursor, and no cancellation signal is
        // passed.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            List<PeerSettings> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PeerSettings settings = new PeerSettings();
                // Columns are read by position: 0 is the row id, 1 is uriClean, 2 is settingKey,
                // then one nullable column per value type. A NULL column gives a null field, and
                // the boolean column is stored as an integer where non-zero means true.
                settings.rowId = cursor.isNull(0) ? null : cursor.getLong(0);
                settings.uriClean = cursor.getString(1);
                settings.settingKey = cursor.getString(2);
                settings.booleanValue = cursor.isNull(3) ? null : cursor.getInt(3) != 0;
                settings.integerValue = cursor.isNull(4) ? null : cursor.getInt(4);
                settings.longValue = cursor.isNull(5) ? null : cursor.getLong(5);
                settings.floatValue = cursor.isNull(6) ? null : cursor.getFloat(6);
                settings.doubleValue = cursor.isNull(7) ? null : cursor.getDouble(7);
                settings.stringValue = cursor.isNull(8) ? null : cursor.getString(8);
                settings.bytesValue = cursor.isNull(9) ? null : cursor.getBlob(9);
                list.add(settings);
            }
            return list;
        } finally {
            // The cursor is closed and the query released back to Room even if mapping throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * A setting not stored yet is inserted and takes its new row id; a stored one is rewritten.
     */
    public final void saveOrUpdate(PeerSettings peerSettings) {
        if (peerSettings.rowId == null) {
            long rowId = insertSettings(peerSettings);
            // The id is set while holding the object's own lock; a later call then takes the
            // upsert path.
            synchronized (peerSettings) {
                peerSettings.rowId = rowId;
            }
        } else {
            // A single setting goes through the list upsert in its own transaction.
            List<PeerSettings> list = new ArrayList<>(1);
            list.add(peerSettings);
            upsertAll(list);
        }
    }

    public final void deleteList(List<PeerSettings> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A new delete adapter is built on every call.
            new PeerSettingsDeleteAdapter(this.database).handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
