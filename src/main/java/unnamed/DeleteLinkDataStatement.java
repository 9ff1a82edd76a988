/*
 * Room shared statement that deletes every row of LINK_DATA; Room can reuse the one prepared
 * statement across calls.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLinkDataStatement extends SharedSQLiteStatement
{
    @Override
    public final String createQuery() {
        return "DELETE FROM LINK_DATA";
    }
    
    public DeleteLinkDataStatement(final RoomDatabase database) {
        super(database);
    }
}
