package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that drops every FILE_ID row registered by the UI (uiregistry set), leaving
 * the ids the service registered.
 */
public final class DeleteUiRegistryFileIdStatement extends SharedSQLiteStatement {

    public DeleteUiRegistryFileIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM FILE_ID WHERE uiregistry=1";
    }
}
