/*
 * Keeps the database it is given as a plain Object, alongside a FavIconInsertionAdapter built on
 * the same database.
 */
package unnamed;

import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.EnumMap;

public final class DbFileDao {
    public static final int[] EXTENSION_START_PATTERN = {1, 1, 2};
    public final Object rowPattern;
    public final Object upcReader;

    public DbFileDao(WmcDatabase database) {
        this.rowPattern = database;
        this.upcReader = new FavIconInsertionAdapter(database);
    }
}
