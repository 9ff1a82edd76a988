/*
 * When run, empties two tables: one through the voice call action DAO and one through the contact
 * number DAO. Each deletion uses the DAO's shared prepared statement inside its own Room
 * transaction, and the two run one after the other on the calling thread.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.calls.VoiceCallActionManager;
import com.lanretix.android.cmail.db.WmcDatabase;

public final class ClearVoiceCallData implements Runnable
{
    @Override
    public final void run()
    {
        final VoiceCallActionManager manager = VoiceCallActionManager.INSTANCE;

        final VoiceCallActionDao accountDao = WmcDatabase.getInstance().getAccountDao();
        final RoomDatabase accountDatabase = accountDao.__db;
        // Fails fast, before the statement is acquired, when called inside a suspending Room
        // transaction.
        accountDatabase.assertNotSuspendingTransaction();
        final SharedSQLiteStatement accountStatement = accountDao.__preparedStmtOfDeleteVoiceCallActions;
        final SupportSQLiteStatement statement = accountStatement.acquire();
        accountDatabase.beginTransaction();
        try
        {
            statement.executeUpdateDelete();
            accountDatabase.setTransactionSuccessful();
        }
        finally
        {
            // Ending the transaction rolls it back unless it was marked successful, and releasing
            // returns the shared statement for later acquirers; if the first delete throws, the
            // second deletion never runs.
            accountDatabase.endTransaction();
            accountStatement.release( statement );
        }

        final VoiceCallContactNumberDao settingsDao = WmcDatabase.getInstance().getVoiceCallContactNumberDao();
        final RoomDatabase settingsDatabase = settingsDao.database;
        settingsDatabase.assertNotSuspendingTransaction();
        final SharedSQLiteStatement settingsStatement = settingsDao.deleteAllStatement;
        final SupportSQLiteStatement statement1 = settingsStatement.acquire();
        settingsDatabase.beginTransaction();
        try
        {
            statement1.executeUpdateDelete();
            settingsDatabase.setTransactionSuccessful();
        }
        finally
        {
            settingsDatabase.endTransaction();
            settingsStatement.release( statement1 );
        }
    }
}
