package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Check and apply both receive the same non-null open database.
 */
@MarkerAnnotation3
public interface DatabaseMigration {

    boolean checkDatabase(@NotNullParam SupportSQLiteDatabase database);

    void applyDatabase(@NotNullParam SupportSQLiteDatabase database);
}
