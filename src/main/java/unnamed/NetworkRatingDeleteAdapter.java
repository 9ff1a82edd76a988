/*
 * Room deletion adapter that removes one NETWORK_RATING row by its _id, binding the entity's rowId
 * to the single placeholder.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NetworkRatingDeleteAdapter extends EntityDeletionOrUpdateAdapter
{
	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object o)
	{
		NetworkRating networkRating = (NetworkRating) o;

		Long l = networkRating.rowId;
		// A null rowId binds NULL, and because _id = NULL is never true in SQL, nothing is
		// deleted.
		if (l == null)
		{
			supportSQLiteStatement.bindNull(1);
		}
		else
		{
			supportSQLiteStatement.bindLong(1, l);
		}
	}

	@Override
	public final String createQuery()
	{
		return "DELETE FROM `NETWORK_RATING` WHERE `_id` = ?";
	}

	public NetworkRatingDeleteAdapter(RoomDatabase appDatabase)
	{
		super(appDatabase);
	}
}
