/*
 * Runnable that saves the contact number cached for one call id into the database, inside a
 * transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.lanretix.android.cmail.calls.VoiceCallActionManager;
import com.lanretix.android.cmail.db.WmcDatabase;

public final class VoiceCallInsertTask implements Runnable {

    public final long callId;

    public VoiceCallInsertTask(long callId) {
        this.callId = callId;
    }

    @Override
    public final void run() {
        final VoiceCallContactNumber contactNumber =
            VoiceCallActionManager.contactUris.get(callId);
        // Nothing is written when no number is cached for this call.
        if (contactNumber != null) {
            VoiceCallContactNumberDao dao = WmcDatabase.getInstance().getVoiceCallContactNumberDao();
            RoomDatabase database = dao.database;
            // Room's check against starting this blocking transaction inside a suspending one.
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                dao.insertionAdapter.insertAndReturnId(contactNumber);
                database.setTransactionSuccessful();
            } finally {
                // In finally, so the transaction always ends; without setTransactionSuccessful it
                // is rolled back.
                database.endTransaction();
            }
        }
    }
}
