/*
 * Runs the peer settings DAO's shared update statement inside a Room transaction, on whichever
 * thread runs this Runnable.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;

public final class ClearTableRunnable implements Runnable {
    @Override
    public final void run() {
        PeerSettingsDao dao = WmcDatabase.getInstance().getPeerSettingsDao();
        RoomDatabase database = dao.database;
        // Room throws here if this is called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = dao.updateAdapter;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The transaction is ended and the statement released even when the update throws. The
            // statement goes back to the shared statement so it can be reused.
            database.endTransaction();
            sharedSQLiteStatement.release(statement);
        }
    }
}
