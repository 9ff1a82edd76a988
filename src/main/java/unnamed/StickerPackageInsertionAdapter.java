/*
 * A Room insertion adapter that writes a DBStickerPackage as one row of DBSTICKER_PACKAGE.
 * createQuery gives the statement, and bind fills its 26 placeholders from the entity's fields.
 * Nullable strings and dates become SQL NULL when they are absent. Booleans are stored as 1 or 0,
 * and dates are stored as long timestamps.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.stickers.db.DBStickerPackage;

public final class StickerPackageInsertionAdapter extends EntityInsertionAdapter<DBStickerPackage> {

    public StickerPackageInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // INSERT OR REPLACE makes a row that breaks a uniqueness constraint replace the existing
        // row rather than fail. Placeholder positions follow this column list, starting at 1, so
        // adding a column means changing both the list and bind.
        return "INSERT OR REPLACE INTO `DBSTICKER_PACKAGE` (`id`,`url`,`thumbnail`,`title`,`version`,`price`,`type`,`new`,`featuredimage`,`icon`,`description`,`mandatoryupdate`,`provider`,`state`,`installtype`,`shareuntildate`,`downloadeddate`,`installationdate`,`expirationdate`,`normalstickers`,`selfiestickers`,`fullscreenstickers`,`soundstickers`,`isfullpackage`,`lastaccess`,`isvalid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DBStickerPackage value) {
        // Every nullable string field uses this pattern: NULL when absent, or the text otherwise.
        if (value.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.id);
        }
        if (value.url == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.url);
        }
        if (value.thumbnail == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.thumbnail);
        }
        if (value.title == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.title);
        }
        if (value.version == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.version);
        }
        // Primitive fields have no null case and are always bound directly.
        statement.bindDouble(6, value.price);
        if (value.type == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.type);
        }
        // SQLite has no boolean type, so true becomes 1 and false becomes 0. The same is done for
        // columns 12, 24 and 26.
        statement.bindLong(8, value.isNew ? 1L : 0L);
        if (value.featuredImage == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.featuredImage);
        }
        if (value.icon == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, value.icon);
        }
        if (value.description == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value.description);
        }
        statement.bindLong(12, value.mandatoryUpdate ? 1L : 0L);
        if (value.provider == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, value.provider);
        }
        // state is a primitive int and is widened to long with no null check.
        statement.bindLong(14, value.state);
        if (value.installType == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, value.installType);
        }

        // Dates go through DateConverter.toTimestamp. A null result, as happens for a missing
        // date, is bound as NULL rather than unboxed.
        final Long shareUntilDate = DateConverter.toTimestamp(value.shareUntilDate);
        if (shareUntilDate == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, shareUntilDate);
        }

        final Long downloadedDate = DateConverter.toTimestamp(value.downloadedDate);
        if (downloadedDate == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, downloadedDate);
        }

        final Long installationDate = DateConverter.toTimestamp(value.installationDate);
        if (installationDate == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, installationDate);
        }

        final Long expirationDate = DateConverter.toTimestamp(value.expirationDate);
        if (expirationDate == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, expirationDate);
        }

        // Columns 20 to 23 hold the sticker lists as strings, with the same null handling as the
        // other strings.
        if (value.normalStickers == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, value.normalStickers);
        }

        if (value.selfieStickers == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, value.selfieStickers);
        }

        if (value.fullScreenStickers == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, value.fullScreenStickers);
        }

        if (value.soundStickers == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, value.soundStickers);
        }

        statement.bindLong(24, value.isFullPackage ? 1L : 0L);
        // lastAccess is a primitive long with no null case.
        statement.bindLong(25, value.lastAccess);
        // Last placeholder: position 26 must stay equal to the number of ? marks in createQuery.
        statement.bindLong(26, value.isValid ? 1L : 0L);
    }
}
