/*
 * Room entity for the CONTACT_PAIR table. Each row links an Android contact id (the primary key,
 * column _id) to a NAB contact id, with a dirty flag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "CONTACT_PAIR")
public final class ContactPair {
    @ColumnInfo(name = "NAB_CONTACT_ID")
    public long nabContactId;
    @NonNull
    @ColumnInfo(name = "_id")
    @PrimaryKey
    public long androidContactId;
    @ColumnInfo(name = "IS_DIRTY")
    public boolean isDirty;

    @Ignore
    public ContactPair(long androidContactId, long nabContactId, boolean isDirty) {
        this.androidContactId = androidContactId;
        this.nabContactId = nabContactId;
        this.isDirty = isDirty;
    }

    @Override
    @NonNull
    public final String toString() {
        return "ContactPair{androidContactId=" + androidContactId + ", nabContactId=" + nabContactId + ", isDirty=" + isDirty + '}';
    }

    /**
     * The constructor Room uses when it reads rows.
     */
    public ContactPair() {
    }
}
