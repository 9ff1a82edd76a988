/*
 * Room's reusable prepared statement that deletes the CONTACT_PAIR row whose _id matches its
 * single bound argument.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteContactPairStatement extends SharedSQLiteStatement {
  @Override
  public String createQuery() {
    return "DELETE FROM CONTACT_PAIR WHERE _id=?";
  }

  public DeleteContactPairStatement(RoomDatabase __db) {
    super(__db);
  }
}
