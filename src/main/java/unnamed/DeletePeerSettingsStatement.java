/*
 * Room shared statement that deletes every row in PEER_SETTINGS.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePeerSettingsStatement extends SharedSQLiteStatement {
  public DeletePeerSettingsStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM PEER_SETTINGS";
  }
}
