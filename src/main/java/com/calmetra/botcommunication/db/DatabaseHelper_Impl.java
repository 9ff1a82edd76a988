/*
 * Provides the concrete Room database for DatabaseHelper. createOpenHelper wires a delegate that
 * creates, drops and checks the DB_CHATBOT table at schema 3000002 and records the opened
 * connection. createInvalidationTracker tells Room that DB_CHATBOT is the table to watch.
 * clearAllTables empties that table and compacts the file, and getChatbotDao lazily builds one DAO
 * that shares this database for all callers.
 */
package com.calmetra.botcommunication.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.ChatbotDao;
import unnamed.ChatbotDaoImpl;

public final class DatabaseHelper_Impl extends DatabaseHelper {
    /**
     * Volatile because getChatbotDao reads it without the lock and must see a fully constructed
     * DAO.
     */
    private volatile ChatbotDao _chatbotDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version passed here must equal DatabaseHelper.VERSION. RoomOpenHelper checks the
        // first hash against the one stored in room_master_table and also accepts the second hash,
        // and it refuses to open the database if neither matches.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3000002) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // serviceid is the primary key. Boolean and numeric fields are NOT NULL INTEGER
                // columns, and the rest are nullable TEXT. IF NOT EXISTS makes a repeated run
                // harmless.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_CHATBOT` (`serviceid` TEXT NOT NULL, `name` TEXT, `termsandconditionsurl` TEXT, `icon` TEXT, `iconfingerprint` TEXT, `phonenumber` TEXT, `description` TEXT, `themebackgroundimage` TEXT, `themecolor` TEXT, `website` TEXT, `emailaddress` TEXT, `type` TEXT, `smsnumber` TEXT, `isfeatured` INTEGER NOT NULL, `isnew` INTEGER NOT NULL, `issponsored` INTEGER NOT NULL, `nickname` TEXT, `isverified` INTEGER NOT NULL, `verifiedby` TEXT, `verifiedexpiration` TEXT, `subscribers` TEXT, `featuredimage` TEXT, `persistentmenu` TEXT, `address` TEXT, `addrescoordinates` TEXT, `welcomeimage` TEXT, `shortmessage` TEXT, `firstmessage` TEXT, `issubscribed` INTEGER NOT NULL, `allowcallabot` INTEGER NOT NULL, `informationstatus` INTEGER NOT NULL, `etag` TEXT, `expirationdate` INTEGER NOT NULL, `allowsubscribers` INTEGER NOT NULL, `allowoperatormessaging` INTEGER NOT NULL, `version` TEXT, `provider` TEXT, `categories` TEXT, PRIMARY KEY(`serviceid`))");
                // Room keeps its bookkeeping here: a single row with id 42 holds the schema hash
                // that later opens compare against.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps exactly one row, so re-creating the
                // tables overwrites the stored hash instead of failing.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a25af5aafc431320f454af05b0e12538\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the entity table is dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `DB_CHATBOT`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // The callback list may be null when none were registered, so it is checked before
                // looping.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is recorded before tracker setup and user callbacks, so anything
                // they run goes through this database.
                mDatabase = _db;
                // Prepares change tracking for DB_CHATBOT on this connection, which the tracker
                // built in createInvalidationTracker relies on.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Sized for the 38 columns added below, which must match the CREATE statement one
                // for one in name, type and nullability.
                final HashMap<String, TableInfo.Column> _columnsDBCHATBOT = new HashMap<String, TableInfo.Column>(38);
                // The last argument is the primary-key position: 1 for serviceid, the only key
                // column, and 0 for every other column.
                _columnsDBCHATBOT.put("serviceid", new TableInfo.Column("serviceid", "TEXT", true, 1));
                _columnsDBCHATBOT.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsDBCHATBOT.put("termsandconditionsurl", new TableInfo.Column("termsandconditionsurl", "TEXT", false, 0));
                _columnsDBCHATBOT.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
                _columnsDBCHATBOT.put("iconfingerprint", new TableInfo.Column("iconfingerprint", "TEXT", false, 0));
                _columnsDBCHATBOT.put("phonenumber", new TableInfo.Column("phonenumber", "TEXT", false, 0));
                _columnsDBCHATBOT.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsDBCHATBOT.put("themebackgroundimage", new TableInfo.Column("themebackgroundimage", "TEXT", false, 0));
                _columnsDBCHATBOT.put("themecolor", new TableInfo.Column("themecolor", "TEXT", false, 0));
                _columnsDBCHATBOT.put("website", new TableInfo.Column("website", "TEXT", false, 0));
                _columnsDBCHATBOT.put("emailaddress", new TableInfo.Column("emailaddress", "TEXT", false, 0));
                _columnsDBCHATBOT.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsDBCHATBOT.put("smsnumber", new TableInfo.Column("smsnumber", "TEXT", false, 0));
                _columnsDBCHATBOT.put("isfeatured", new TableInfo.Column("isfeatured", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("isnew", new TableInfo.Column("isnew", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("issponsored", new TableInfo.Column("issponsored", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                _columnsDBCHATBOT.put("isverified", new TableInfo.Column("isverified", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("verifiedby", new TableInfo.Column("verifiedby", "TEXT", false, 0));
                _columnsDBCHATBOT.put("verifiedexpiration", new TableInfo.Column("verifiedexpiration", "TEXT", false, 0));
                _columnsDBCHATBOT.put("subscribers", new TableInfo.Column("subscribers", "TEXT", false, 0));
                _columnsDBCHATBOT.put("featuredimage", new TableInfo.Column("featuredimage", "TEXT", false, 0));
                _columnsDBCHATBOT.put("persistentmenu", new TableInfo.Column("persistentmenu", "TEXT", false, 0));
                _columnsDBCHATBOT.put("address", new TableInfo.Column("address", "TEXT", false, 0));
                _columnsDBCHATBOT.put("addrescoordinates", new TableInfo.Column("addrescoordinates", "TEXT", false, 0));
                _columnsDBCHATBOT.put("welcomeimage", new TableInfo.Column("welcomeimage", "TEXT", false, 0));
                _columnsDBCHATBOT.put("shortmessage", new TableInfo.Column("shortmessage", "TEXT", false, 0));
                _columnsDBCHATBOT.put("firstmessage", new TableInfo.Column("firstmessage", "TEXT", false, 0));
                _columnsDBCHATBOT.put("issubscribed", new TableInfo.Column("issubscribed", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("allowcallabot", new TableInfo.Column("allowcallabot", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("informationstatus", new TableInfo.Column("informationstatus", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("etag", new TableInfo.Column("etag", "TEXT", false, 0));
                _columnsDBCHATBOT.put("expirationdate", new TableInfo.Column("expirationdate", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("allowsubscribers", new TableInfo.Column("allowsubscribers", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("allowoperatormessaging", new TableInfo.Column("allowoperatormessaging", "INTEGER", true, 0));
                _columnsDBCHATBOT.put("version", new TableInfo.Column("version", "TEXT", false, 0));
                _columnsDBCHATBOT.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
                _columnsDBCHATBOT.put("categories", new TableInfo.Column("categories", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDBCHATBOT = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDBCHATBOT = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDBCHATBOT = new TableInfo("DB_CHATBOT", _columnsDBCHATBOT, _foreignKeysDBCHATBOT, _indicesDBCHATBOT);
                // Reads the schema actually present after a migration so it can be compared with
                // the expected layout.
                final TableInfo _existingDBCHATBOT = TableInfo.read(_db, "DB_CHATBOT");
                // Any difference in columns, foreign keys or indices fails the open. If a
                // migration left out the categories column, for example, the Found text lacks it
                // and this exception is thrown.
                if (! _infoDBCHATBOT.equals(_existingDBCHATBOT)) {
                    throw new IllegalStateException("Migration didn't properly handle DB_CHATBOT(com.calmetra.botcommunication.db.DbChatbot).\n"
                            + " Expected:\n" + _infoDBCHATBOT + "\n"
                            + " Found:\n" + _existingDBCHATBOT);
                }
            }
        }, "a25af5aafc431320f454af05b0e12538", "e58fc1df7ac3ff8d9323340b87cc58db");
        // Reuses the database name from the configuration, so the helper opens the same file that
        // DatabaseHelper named.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration; the helper it returns drives the
        // callback above on create, upgrade and open.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Listeners registered with this tracker are notified when DB_CHATBOT changes.
        return new InvalidationTracker(this, "DB_CHATBOT");
    }

    @Override
    public void clearAllTables() {
        // Room skips this check when main-thread queries are allowed, as getInstance allows them.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction so it either removes every row or none.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DB_CHATBOT`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally rolls back a failed delete and still releases it.
            super.endTransaction();
            // A full checkpoint moves write-ahead log pages into the main file before VACUUM. The
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when a caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ChatbotDao getChatbotDao() {
        // Fast path without locking once the DAO exists.
        if (_chatbotDao != null) {
            return _chatbotDao;
        } else {
            synchronized(this) {
                // Re-checked under the lock so concurrent first calls share one ChatbotDaoImpl.
                if(_chatbotDao == null) {
                    _chatbotDao = new ChatbotDaoImpl(this);
                }
                return _chatbotDao;
            }
        }
    }
}
