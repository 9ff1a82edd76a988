package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.chats.links.objects.LinkDataEntity;

/**
 * Updates a stored link preview, found by its original URL.
 */
public final class LinkDataUpdateAdapter extends EntityDeletionOrUpdateAdapter<LinkDataEntity> {

    /** Binds the eight columns in the same order as the SET list below. */
    public final LinkDataInsertAdapter columns;

    public LinkDataUpdateAdapter(RoomDatabase database) {
        super(database);
        columns = new LinkDataInsertAdapter(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `LINK_DATA` SET `urlOriginal` = ?,`URL` = ?,`urlFinal` = ?,`urlCanonical` = ?,`title` = ?,`imageUrl` = ?,`isFile` = ?,`timestamp` = ? WHERE `urlOriginal` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, LinkDataEntity entity) {
        columns.bind(statement, entity);
        statement.bindString(9, entity.urlOriginal);
    }
}
