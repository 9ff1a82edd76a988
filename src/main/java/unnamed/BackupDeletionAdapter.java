/*
 * Deletes BACKUP rows through Room: createQuery supplies a DELETE keyed on serverId, and bind
 * fills its single placeholder from each DbBackup entity passed in.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.backup.database.DbBackup;

public final class BackupDeletionAdapter extends EntityDeletionOrUpdateAdapter
{
	public BackupDeletionAdapter( RoomDatabase database )
	{
		super( database );
	}

	@Override
	public final void bind( SupportSQLiteStatement supportSQLiteStatement, Object obj )
	{
		String serverId = ( (DbBackup)obj ).getServerId();
		// A null serverId is bound as SQL NULL, and since `= NULL` is never true in SQL, such an
		// entity deletes no row.
		if ( serverId == null )
		{
			supportSQLiteStatement.bindNull( 1 );
		}
		else
		{
			supportSQLiteStatement.bindString( 1, serverId );
		}
	}

	@Override
	public final String createQuery()
	{
		return "DELETE FROM `BACKUP` WHERE `serverId` = ?";
	}
}
