/*
 * Builds the ordered list of Room migrations for the DB_CHATBOT table, moving its schema from
 * version 1 through 2001000, 2001001, 3000000 and 3000001 to 3000002. The early steps add columns
 * in place with ALTER TABLE ADD, and they only log a SQLException, so Room moves on to the next
 * step either way. The last two steps rebuild the table: rename it to a temp name, add the new
 * column there, create a fresh DB_CHATBOT, copy the rows across and drop the temp table. Those two
 * steps rethrow any failure. All logging goes through ProviderRegistry.getProvider() under
 * LOG_TAG.
 */
package com.calmetra.botcommunication.db;

import android.database.Cursor;
import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProviderRegistry;

@SuppressWarnings("WeakerAccess")
final class ChatbotMigrations {

    private static final String LOG_TAG = "DatabaseMigrations";

    /**
     * This table exists only during a rebuild, between the rename of DB_CHATBOT and the final
     * DROP.
     */
    private static final String TEMP_TABLE_NAME = "DB_CHATBOT_TEMP";
    private static final String TABLE_NAME = "DB_CHATBOT";

    private ChatbotMigrations() {

    }

    /**
     * Moves the value of numbersubscribers into a subscribers column by rebuilding the table. The
     * old table must have a numbersubscribers column, or the UPDATE step throws SQLException. The
     * new table does not list numbersubscribers, so that column is dropped by leaving it out.
     */
    public static void migrateSubscribersColumn(SupportSQLiteDatabase database) {

        rebuildTableWithSubscribers(database);
    }

    /**
     * Rebuilds the table with an issponsored INTEGER column. Existing rows end up with 0, because
     * the ADD on the temp table fills them with the default before the copy.
     */
    public static void addSponsoredColumn(SupportSQLiteDatabase database) {

        rebuildTableWithSponsored(database);
    }

    @NonNull
    public static List<Migration> getAllMigrations() {

        List<Migration> allMigrations = new ArrayList<>();

        // Adds firstmessage. A SQLException here, for example when the column already exists, is
        // only logged and not rethrown.
        allMigrations.add(new Migration(1, 2001000) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {

                ProviderRegistry.getProvider().debug(LOG_TAG, "getAllMigrations.migrate", "Migrating" +
                    " from " + startVersion + " to " + endVersion);

                try {
                    database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD firstmessage TEXT;");
                } catch (SQLException e) {

                    ProviderRegistry.getProvider().error(LOG_TAG, "getAllMigrations.migrate", "unable to add " +
                        "firstmessage column. exception = " + e.getMessage());
                }
            }
        });

        // This step changes no schema, but it must still be listed so Room has a path from 2001000
        // onward.
        allMigrations.add(new Migration(2001000, 2001001) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {

                // nothing to migrate
            }
        });

        // Adds six nullable TEXT columns one at a time. If one ADD throws, the columns before it
        // stay, the later ones are not run, and the exception is logged but not rethrown.
        allMigrations.add(new Migration(2001001, 3000000) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {

                ProviderRegistry.getProvider().debug(LOG_TAG, "getAllMigrations.migrate", "Migrating" +
                    " from " + startVersion + " to " + endVersion);

                // Adds the verifiedby column.
                String triggerNewTagRequest = "ALTER TABLE " + TABLE_NAME
                    + " ADD verifiedby TEXT DEFAULT NULL;";

                String addExpirationDateVerifiedBy = "ALTER TABLE " + TABLE_NAME
                    + " ADD verifiedexpiration TEXT DEFAULT NULL;";

                String addIconFingerprint = "ALTER TABLE " + TABLE_NAME
                    + " ADD iconfingerprint TEXT DEFAULT NULL;";

                String addVersion = "ALTER TABLE " + TABLE_NAME
                    + " ADD version TEXT DEFAULT NULL;";

                String addProviderString = "ALTER TABLE " + TABLE_NAME
                    + " ADD provider TEXT DEFAULT NULL;";

                String addCategories = "ALTER TABLE " + TABLE_NAME
                    + " ADD categories TEXT DEFAULT NULL;";

                try {
                    database.execSQL(triggerNewTagRequest);
                    database.execSQL(addExpirationDateVerifiedBy);
                    database.execSQL(addIconFingerprint);
                    database.execSQL(addVersion);
                    database.execSQL(addProviderString);
                    database.execSQL(addCategories);
                } catch (SQLException e) {

                    ProviderRegistry.getProvider().error(LOG_TAG, "getAllMigrations.migrate", "Unable to add " +
                        "new columns. exception = " + e.getMessage());
                }
            }
        });

        // Moves subscriber counts into subscribers only when that column is missing, so a table
        // that already has it is left as it is. Failures are logged and then rethrown to Room.
        allMigrations.add(new Migration(3000000, 3000001) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {

                ProviderRegistry.getProvider().debug(LOG_TAG, "getAllMigrations.migrate", "Migrating" +
                    " from " + startVersion + " to " + endVersion);

                try {

                    // check to see if the column already exists
                    final String query = "SELECT * FROM " + TABLE_NAME + " LIMIT 0";
                    // LIMIT 0 returns no rows, but the cursor still carries the column names,
                    // which is all getColumnIndex needs.
                    Cursor cursor = database.query(query);
                    int columnIndex = cursor.getColumnIndex("subscribers");

                    // getColumnIndex returns -1 when the result has no column of that name.
                    if (columnIndex != -1) {

                        ProviderRegistry.getProvider().debug(LOG_TAG, "migrate", "Chatbots table already contained " +
                            "the column subscribers");
                        cursor.close();
                    } else {

                        // It seems that the column isn't there, so lets add them
                        cursor.close();

                        migrateSubscribersColumn(database);
                    }
                } catch (SQLException e) {

                    ProviderRegistry.getProvider().error(LOG_TAG, "getAllMigrations.migrate", "Unable to migrate " +
                        "subscribers fields. exception = " + e.getMessage());
                    // Rethrowing lets the failure reach Room, so this step is not counted as done.
                    throw e;
                }
            }
        });


        // Its CREATE matches the subscribers rebuild, with issponsored added after isnew.
        allMigrations.add(new Migration(3000001, 3000002) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {

                ProviderRegistry.getProvider().debug(LOG_TAG, "getAllMigrations.migrate", "Migrating" +
                    " from " + startVersion + " to " + endVersion);

                try {

                    // Unlike the subscribers step there is no existence check, so a table that
                    // already has issponsored fails at the ADD and the error is logged and rethrown.
                    addSponsoredColumn(database);

                } catch (SQLException e) {

                    ProviderRegistry.getProvider().error(LOG_TAG, "getAllMigrations.migrate", "unable to add " +
                        "issponsored column. exception = " + e.getMessage());
                    throw e;
                }
            }
        });

        return allMigrations;
    }

    /**
     * The order of steps matters. The rename frees the DB_CHATBOT name for the CREATE. The ADD on
     * the temp table gives every old row an issponsored value, so the SELECT list can name that
     * column. The temp table is dropped only after the copy has run.
     */
    private static void rebuildTableWithSponsored(@NonNull SupportSQLiteDatabase database) {

        final String renameTable = "ALTER TABLE " + TABLE_NAME + " RENAME TO " + TEMP_TABLE_NAME + ";";

        // Gives old rows issponsored = 0 so the copy below can select it.
        final String addCategoriesColumn = "ALTER TABLE " + TEMP_TABLE_NAME + " ADD issponsored INTEGER DEFAULT 0;";

        // The column order must match joinedColumns exactly, because the INSERT below names no
        // target columns and fills them by position.
        final String createTable = "CREATE TABLE " +
            TABLE_NAME + " (" +
            "\"serviceid\" TEXT PRIMARY KEY NOT NULL, " +
            "\"name\" TEXT, " +
            "\"termsandconditionsurl\" TEXT, " +
            "\"icon\" TEXT, " +
            "\"phonenumber\" TEXT, " +
            "\"description\" TEXT, " +
            "\"themebackgroundimage\" TEXT, " +
            "\"themecolor\" TEXT, " +
            "\"website\" TEXT, " +
            "\"emailaddress\" TEXT, " +
            "\"type\" TEXT, " +
            "\"smsnumber\" TEXT, " +
            "\"isfeatured\" INTEGER NOT NULL DEFAULT 0, " +
            "\"isnew\" INTEGER NOT NULL DEFAULT 0, " +
            "\"issponsored\" INTEGER NOT NULL DEFAULT 0, " +
            "\"nickname\" TEXT, " +
            "\"isverified\" INTEGER NOT NULL DEFAULT 0, " +
            "\"subscribers\" TEXT, " +
            "\"featuredimage\" TEXT, " +
            "\"persistentmenu\" TEXT, " +
            "\"address\" TEXT, " +
            "\"addrescoordinates\" TEXT, " +
            "\"welcomeimage\" TEXT, " +
            "\"shortmessage\" TEXT, " +
            "\"firstmessage\" TEXT, " +
            "\"issubscribed\" INTEGER NOT NULL DEFAULT 0, " +
            "\"allowcallabot\" INTEGER NOT NULL DEFAULT 0, " +
            "\"informationstatus\" INTEGER NOT NULL, " +
            "\"etag\" TEXT, " +
            "\"expirationdate\" INTEGER NOT NULL, " +
            "\"allowsubscribers\" INTEGER NOT NULL DEFAULT 0, " +
            "\"allowoperatormessaging\" INTEGER NOT NULL DEFAULT 0, " +
            "\"verifiedby\" TEXT DEFAULT NULL, " +
            "\"verifiedexpiration\" TEXT DEFAULT NULL, " +
            "\"iconfingerprint\" TEXT DEFAULT NULL, " +
            "\"version\" TEXT DEFAULT NULL, " +
            "\"provider\" TEXT DEFAULT NULL, " +
            "\"categories\" TEXT DEFAULT NULL);";

        // Holds 38 names in the same order as the CREATE. Adding a column means changing both
        // strings the same way.
        final String joinedColumns = "serviceid, name, termsandconditionsurl, icon, phonenumber, description, " +
            "themebackgroundimage, themecolor, website, emailaddress, type, smsnumber, isfeatured, isnew, " +
            "issponsored, nickname, isverified, subscribers, featuredimage, persistentmenu, address, " +
            "addrescoordinates, welcomeimage, shortmessage, firstmessage, issubscribed, allowcallabot, " +
            "informationstatus, etag, expirationdate, allowsubscribers, allowoperatormessaging,verifiedby, " +
            "verifiedexpiration, iconfingerprint, version, provider, categories";

        // informationstatus and expirationdate are NOT NULL with no default, so a NULL in either
        // column of an old row makes this INSERT fail.
        final String copyData = "INSERT INTO " + TABLE_NAME + " SELECT " + joinedColumns + " FROM " + TEMP_TABLE_NAME + ";";

        final String dropTemp = "DROP TABLE " + TEMP_TABLE_NAME + ";";

        database.execSQL(renameTable);
        database.execSQL(addCategoriesColumn);
        database.execSQL(createTable);
        database.execSQL(copyData);
        database.execSQL(dropTemp);
    }

    /**
     * Copies numbersubscribers into a new subscribers column on the temp table. It then recreates
     * DB_CHATBOT without numbersubscribers and copies the 37 listed columns across.
     */
    private static void rebuildTableWithSubscribers(@NonNull SupportSQLiteDatabase database) {

        final String renameTable = "ALTER TABLE " + TABLE_NAME + " RENAME TO " +TEMP_TABLE_NAME + ";";

        final String addSubscribersColumn = "ALTER TABLE " + TEMP_TABLE_NAME + " ADD subscribers TEXT;";

        // This runs before the CREATE so the copy reads the moved values. Each row takes its own
        // numbersubscribers value, NULL included.
        final String copySubscribers = "UPDATE " + TEMP_TABLE_NAME + " SET subscribers = numbersubscribers;";

        final String createTable = "CREATE TABLE " +
            TABLE_NAME + " (" +
            "\"serviceid\" TEXT PRIMARY KEY NOT NULL, " +
            "\"name\" TEXT, " +
            "\"termsandconditionsurl\" TEXT, " +
            "\"icon\" TEXT, " +
            "\"phonenumber\" TEXT, " +
            "\"description\" TEXT, " +
            "\"themebackgroundimage\" TEXT, " +
            "\"themecolor\" TEXT, " +
            "\"website\" TEXT, " +
            "\"emailaddress\" TEXT, " +
            "\"type\" TEXT, " +
            "\"smsnumber\" TEXT, " +
            "\"isfeatured\" INTEGER NOT NULL DEFAULT 0, " +
            "\"isnew\" INTEGER NOT NULL DEFAULT 0, " +
            "\"nickname\" TEXT, " +
            "\"isverified\" INTEGER NOT NULL DEFAULT 0, " +
            "\"subscribers\" TEXT, " +
            "\"featuredimage\" TEXT, " +
            "\"persistentmenu\" TEXT, " +
            "\"address\" TEXT, " +
            "\"addrescoordinates\" TEXT, " +
            "\"welcomeimage\" TEXT, " +
            "\"shortmessage\" TEXT, " +
            "\"firstmessage\" TEXT, " +
            "\"issubscribed\" INTEGER NOT NULL DEFAULT 0, " +
            "\"allowcallabot\" INTEGER NOT NULL DEFAULT 0, " +
            "\"informationstatus\" INTEGER NOT NULL, " +
            "\"etag\" TEXT, " +
            "\"expirationdate\" INTEGER NOT NULL, " +
            "\"allowsubscribers\" INTEGER NOT NULL DEFAULT 0, " +
            "\"allowoperatormessaging\" INTEGER NOT NULL DEFAULT 0, " +
            "\"verifiedby\" TEXT DEFAULT NULL, " +
            "\"verifiedexpiration\" TEXT DEFAULT NULL, " +
            "\"iconfingerprint\" TEXT DEFAULT NULL, " +
            "\"version\" TEXT DEFAULT NULL, " +
            "\"provider\" TEXT DEFAULT NULL, " +
            "\"categories\" TEXT DEFAULT NULL);";

        final String joinedColumns = "serviceid, name, termsandconditionsurl, icon, phonenumber, description, " +
            "themebackgroundimage, themecolor, website, emailaddress, type, smsnumber, isfeatured, isnew, " +
            "nickname, isverified, subscribers, featuredimage, persistentmenu, address, " +
            "addrescoordinates, welcomeimage, shortmessage, firstmessage, issubscribed, allowcallabot, " +
            "informationstatus, etag, expirationdate, allowsubscribers, allowoperatormessaging,verifiedby, " +
            "verifiedexpiration, iconfingerprint, version, provider, categories";

        final String copyData = "INSERT INTO " + TABLE_NAME + " SELECT " + joinedColumns + " FROM " + TEMP_TABLE_NAME + ";";

        final String dropTemp = "DROP TABLE " + TEMP_TABLE_NAME + ";";

        database.execSQL(renameTable);
        database.execSQL(addSubscribersColumn);
        database.execSQL(copySubscribers);
        database.execSQL(createTable);
        database.execSQL(copyData);
        // The drop comes last, so the old rows are still in the temp table if any earlier
        // statement throws.
        database.execSQL(dropTemp);
    }
}
