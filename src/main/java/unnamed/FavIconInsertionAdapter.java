/*
 * A Room insertion adapter for FavIconData. createQuery supplies the INSERT OR REPLACE statement,
 * and bind fills its four placeholders from one entity in the same order as the column list, so
 * the two must change together.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.chats.links.objects.FavIconData;

public final class FavIconInsertionAdapter extends EntityInsertionAdapter {
  public FavIconInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `FAV_ICON_DATA` (`_id`,`href`,`size`,`linkDataId`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object value) {
    FavIconData entity = ((FavIconData)value);
    // A null rowId, href or linkDataId binds SQL NULL. size is a primitive and is always bound as
    // a number.
    if (entity.rowId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.rowId);
    }
    if (entity.href == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.href);
    }
    stmt.bindLong(3, entity.size);
    if (entity.linkDataId == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.linkDataId);
    }
  }
}
