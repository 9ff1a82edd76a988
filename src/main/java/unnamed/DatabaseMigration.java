/*
 * Declares two operations on a non-null SupportSQLiteDatabase: a boolean check and a void apply
 * step.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.sqlite.db.SupportSQLiteDatabase;

@MarkerAnnotation3
public interface DatabaseMigration {

    boolean checkDatabase(@NonNull SupportSQLiteDatabase database);

    void applyDatabase(@NonNull SupportSQLiteDatabase database);
}
