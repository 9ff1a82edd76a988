package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.stickers.db.DBStickerPackage;

/**
 * Updates one DBSTICKER_PACKAGE row matched by id. The 26 columns are set in the order of the
 * insertion adapter, whose binding is reused; the 27th placeholder is the id in WHERE.
 */
public final class StickerPackageUpdateAdapter extends EntityDeletionOrUpdateAdapter<DBStickerPackage> {
    private final StickerPackageInsertionAdapter columns;

    public StickerPackageUpdateAdapter(RoomDatabase database) {
        super(database);
        columns = new StickerPackageInsertionAdapter(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `DBSTICKER_PACKAGE` SET `id` = ?,`url` = ?,`thumbnail` = ?,`title` = ?,`version` = ?,`price` = ?,`type` = ?,`new` = ?,`featuredimage` = ?,`icon` = ?,`description` = ?,`mandatoryupdate` = ?,`provider` = ?,`state` = ?,`installtype` = ?,`shareuntildate` = ?,`downloadeddate` = ?,`installationdate` = ?,`expirationdate` = ?,`normalstickers` = ?,`selfiestickers` = ?,`fullscreenstickers` = ?,`soundstickers` = ?,`isfullpackage` = ?,`lastaccess` = ?,`isvalid` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DBStickerPackage value) {
        columns.bind(statement, value);
        if (value.id == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, value.id);
        }
    }
}
