/*
 * Runnable that executes the voice-call contact-number DAO's pooled statement once, with callId
 * bound, inside a Room transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.calls.VoiceCallActionManager;
import com.lanretix.android.cmail.db.WmcDatabase;

public final class DeleteByIdTask implements Runnable {
    public final long callId;

    public DeleteByIdTask(long id) {
        this.callId = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VoiceCallActionManager m = VoiceCallActionManager.INSTANCE;
        WmcDatabase db = WmcDatabase.getInstance();
        VoiceCallContactNumberDao settingsDao = db.getVoiceCallContactNumberDao();
        long j = this.callId;
        RoomDatabase roomDatabase = settingsDao.database;
        // Room's check that this is not running inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement statement = settingsDao.statementPool;
        SupportSQLiteStatement acquire = statement.acquire();
        // Binds the id to the statement's first parameter before the transaction begins.
        acquire.bindLong(1, j);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            // Ends the transaction, which rolls back if setTransactionSuccessful was not reached.
            // Then it returns the statement to the pool so it can be reused.
            roomDatabase.endTransaction();
            statement.release(acquire);
        }
    }
}
