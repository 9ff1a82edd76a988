package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that empties the CONTACT_PAIR table; ContactPairDao.deleteAll runs it.
 */
public final class ClearContactPairStatement extends SharedSQLiteStatement {
  @Override
  public String createQuery() {
    return "DELETE FROM CONTACT_PAIR";
  }

  public ClearContactPairStatement(RoomDatabase __db) {
    super(__db);
  }
}
