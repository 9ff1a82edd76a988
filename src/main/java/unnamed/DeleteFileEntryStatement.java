/*
 * Room statement that deletes every DB_FILE row whose filepath begins with the bound prefix, for
 * example every file under one folder path.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteFileEntryStatement extends SharedSQLiteStatement {
  public DeleteFileEntryStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM DB_FILE WHERE filepath LIKE ? || '%'";
  }
}
