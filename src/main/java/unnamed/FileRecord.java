/*
 * Room entity for the DB_FILE table, one row per stored file. Each row holds its path, folder,
 * purpose, hints, deletion and migration flags, and saved file name.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "DB_FILE")
public final class FileRecord {

    /**
     * Room treats an id of 0 as unset and assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @NonNull
    @ColumnInfo(name = "filepath")
    public String filePath;

    @ColumnInfo(name = "purpose")
    public int purpose;

    @NonNull
    @ColumnInfo(name = "folderpath")
    public String folderPath;

    @ColumnInfo(name = "hints")
    public int hints;

    @ColumnInfo(name = "ismarkedfordeletion")
    public boolean isMarkedForDeletion;

    @ColumnInfo(name = "ismigrated")
    public boolean isMigrated;

    @NonNull
    @ColumnInfo(name = "savedfilename")
    public String savedFileName;

    /**
     * Room ignores this constructor and uses the no-arg one instead. Records built here start
     * migrated, with an empty saved file name.
     */
    @Ignore
    public FileRecord(@NonNull String filePath, @NonNull String folderPath, boolean isMarkedForDeletion, int purpose, int hints) {
        this.filePath = filePath;
        this.purpose = purpose;
        this.folderPath = folderPath;
        this.hints = hints;
        this.isMarkedForDeletion = isMarkedForDeletion;
        isMigrated = true;
        savedFileName = "";
    }

    @NonNull
    @Override
    public final String toString() {
        // The text includes only id, filePath, purpose and hints. Folder, flags and saved name are
        // left out.
        StringBuilder sb = new StringBuilder();
        sb.append("DbFile{");
        sb.append("id");
        sb.append(id);
        sb.append(", ");
        sb.append("filePath");
        sb.append("=");
        sb.append(filePath);
        sb.append(", ");
        sb.append("purpose");
        sb.append("=");
        sb.append(purpose);
        sb.append(", ");
        sb.append("hints");
        sb.append("=");

        return StringFormatter3.appendWithSuffix(sb, hints, '}');
    }

    public FileRecord() {}
}
