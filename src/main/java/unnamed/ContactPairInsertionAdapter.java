/*
 * Room insertion adapter that writes a ContactPair as one CONTACT_PAIR row; Room takes the
 * statement from createQuery and fills it through bind for each entity.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContactPairInsertionAdapter extends EntityInsertionAdapter {

  public ContactPairInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {

    // OR ABORT makes an insert with an existing _id fail instead of replacing the row.
    return "INSERT OR ABORT INTO `CONTACT_PAIR`"
           + " (`_id`,`NAB_CONTACT_ID`,`IS_DIRTY`)" + " VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object value) {
    final ContactPair item = (ContactPair) value;
    stmt.bindLong(1, item.androidContactId);

    stmt.bindLong(2, item.nabContactId);

    // SQLite has no boolean type, so the flag is stored as 1 or 0.
    final int tmp = item.isDirty ? 1 : 0;
    stmt.bindLong(3, tmp);
  }
}
