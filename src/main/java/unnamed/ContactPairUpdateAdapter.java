/*
 * Room update adapter that writes one ContactPair row, matched by its Android contact id, with
 * ABORT conflict handling.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContactPairUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `CONTACT_PAIR` SET `_id` = ?,`NAB_CONTACT_ID` = ?,`IS_DIRTY` = ? WHERE `_id` = ?";
    }

    public ContactPairUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        ContactPair value = (ContactPair) entity;
        stmt.bindLong(1, value.androidContactId);
        stmt.bindLong(2, value.nabContactId);
        // Stored as 1 or 0; SQLite has no boolean type.
        stmt.bindLong(3, value.isDirty ? 1L : 0L);
        // The WHERE clause takes the same id as parameter 1, so the key keeps its value.
        stmt.bindLong(4, value.androidContactId);
    }
}
