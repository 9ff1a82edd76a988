/*
 * Reusable Room statement that deletes UNCHECKED_MESSAGES rows whose conversationId matches the
 * bound argument under LIKE, so % and _ in it act as wildcards.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UncheckedMessageDeleteStatement extends SharedSQLiteStatement {
    public UncheckedMessageDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM UNCHECKED_MESSAGES WHERE conversationId LIKE ?";
    }
}
