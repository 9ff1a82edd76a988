package unnamed;

import androidx.room.RoomDatabase;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.peers.objects.PeerSettings;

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

    /**
     * All rows are upserted in one transaction, so a failure part way leaves none of the list
     * written.
     */
    public final void upsertAll(List<PeerSettings> list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.upsertAdapter.handleMultiple(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            // endTransaction runs even on failure; without setTransactionSuccessful having run,
            // the transaction is rolled back.
            roomDatabase.endTransaction();
        }
    }

    /**
     * Returns the row id that the insert adapter reports for the new settings row.
     */
    public final long insertSettings(PeerSettings peerSettings) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(peerSettings);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
