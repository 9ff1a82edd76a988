/*
 * Room insertion adapter for LinkDataEntity rows. createQuery supplies an INSERT OR REPLACE
 * statement into LINK_DATA, and bind fills its eight placeholders from one entity in column order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.chats.links.objects.LinkDataEntity;

import java.net.URL;

public final class LinkDataInsertAdapter extends EntityInsertionAdapter {
    public LinkDataInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entityObj) {
        String urlString;
        LinkDataEntity entity = (LinkDataEntity) entityObj;
        String urlOriginal = entity.urlOriginal;
        if (urlOriginal == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, urlOriginal);
        }
        // The URL column stores the URL's string form, and NULL when the entity has no URL.
        URL url = entity.url;
        if (url == null) {
            urlString = null;
        } else {
            urlString = url.toString();
        }
        if (urlString == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, urlString);
        }
        String urlFinal = entity.urlFinal;
        if (urlFinal == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, urlFinal);
        }
        String urlCanonical = entity.urlCanonical;
        if (urlCanonical == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, urlCanonical);
        }
        String title = entity.title;
        if (title == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, title);
        }
        String imageUrl = entity.imageUrl;
        if (imageUrl == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, imageUrl);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0. For example, a file link
        // stores 1.
        statement.bindLong(7, entity.isFile ? 1L : 0L);
        statement.bindLong(8, entity.timestamp);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that conflicts on a unique key is deleted and replaced by the new
        // one, instead of making the insert fail.
        return "INSERT OR REPLACE INTO `LINK_DATA` (`urlOriginal`,`URL`,`urlFinal`,`urlCanonical`,`title`,`imageUrl`,`isFile`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
    }
}
