/*
 * Defines the SQLite database behind sixteen DAO getters: the schema of seventeen tables and how
 * those tables are created, dropped, checked and wiped. createOpenHelper wraps an anonymous
 * RoomOpenHelper delegate. On an empty file createAllTables runs. On every open, onValidateSchema
 * compares the live tables with the expected ones, and onOpen turns on foreign keys and starts
 * invalidation tracking. The same seventeen table names appear in createInvalidationTracker,
 * createAllTables, dropAllTables, onValidateSchema and clearAllTables, so adding or renaming a
 * table means changing all five and the stored identity hash together.
 */
package com.lanretix.android.cmail.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.BackupDao;
import unnamed.ChatMuteDao;
import unnamed.ContactPairDao;
import unnamed.DbFileDao;
import unnamed.FavIconDataDao;
import unnamed.FileDao;
import unnamed.KnownGroupChatDao;
import unnamed.LinkDataDao;
import unnamed.WmcDaoProvider;
import unnamed.NetworkRatingDao;
import unnamed.PeerSettingsDao;
import unnamed.RawContactDao;
import unnamed.StickerPackageDao;
import unnamed.SyncPushDataDao;
import unnamed.VoiceCallActionDao;
import unnamed.VoiceCallContactNumberDao;

@SuppressWarnings("unchecked")
public final class WmcDatabase_Impl extends WmcDatabase {
  /**
   * Each DAO field starts null and is set once by its getter. volatile lets a thread on the
   * unlocked fast path see a fully built DAO written by another thread.
   */
  public volatile FavIconDataDao favIconDataDao;

  public volatile KnownGroupChatDao knownGroupChatDao;

  public volatile LinkDataDao linkDataDao;

  public volatile NetworkRatingDao networkRatingDao;

  public volatile RawContactDao rawContactDao;

  public volatile PeerSettingsDao peerSettingsDao;

  /**
   * Despite its name, this field holds the FileDao that getFileDao builds and returns.
   */
  public volatile FileDao fileIdDao;

  public volatile StickerPackageDao stickerPackageDao;

  public volatile BackupDao backupDao;

  /**
   * Holds the SyncPushDataDao that getSessionDao builds and returns.
   */
  public volatile SyncPushDataDao syncPushDataDao;

  /**
   * Holds the WmcDaoProvider instance. getContactDao is the only method here that reads or writes
   * it.
   */
  public volatile WmcDaoProvider locationAddressDao;

  /**
   * Holds the VoiceCallActionDao that getAccountDao builds and returns.
   */
  public volatile VoiceCallActionDao voiceCallActionDao;

  public volatile VoiceCallContactNumberDao voiceCallContactNumberDao;

  public volatile DbFileDao dbFileDao;

  public volatile ChatMuteDao chatMuteDao;

  /**
   * Holds the ContactPairDao that getBackupStateDao builds and returns.
   */
  public volatile ContactPairDao contactPairDao;

  /**
   * Nothing is set up here. The open helper is built by createOpenHelper from a
   * DatabaseConfiguration, and each DAO is built the first time its getter is called.
   */
  public WmcDatabase_Impl() {
    super();
  }

  /**
   * Builds the tracker that records which of the seventeen tables a write touched, so observers of
   * those tables can be told to re-query. It reads no instance field of this class, so it works
   * even before any DAO field is set.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Empty because no table here has an FTS shadow table. Each tracked name stands only for
    // itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database view is declared, so no view name has to be expanded into the
    // tables behind it.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE names exactly. A table missing from this list cannot
    // be observed through the tracker even though it still accepts writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BACKUP","CHAT_MUTE","CONTACT_PAIR","FILE_ID","DB_FILE","DBSTICKER_PACKAGE","FAV_ICON_DATA","LINK_DATA","LOCATION_ADDRESS","NETWORK_RATING","PEER_SETTINGS","RAW_CONTACT","VOICE_CALL_ACTION","VOICE_CALL_CONTACT_NUMBER","SYNC_PUSH_DATA","KNOWN_GROUP_CHAT","UNCHECKED_MESSAGES");
  }

  /**
   * Builds the SQLite open helper for the given configuration. RoomOpenHelper decides which
   * delegate hook runs on open: create on an empty file, migrate or drop on a version change, then
   * validate and open.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives the schema version. Raising that version without a matching migration
    // sends an existing file down the migration path, or into dropAllTables if the configuration
    // allows destructive fallback. The two strings after the delegate are the identity hash and
    // the legacy hash. The first must equal the value createAllTables writes into
    // room_master_table, otherwise opening an existing file fails the identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(50400100) {
      // Runs only when the file has no schema yet. IF NOT EXISTS makes each statement do nothing
      // if its table or index is already there.
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // BACKUP is keyed by the text serverId, and every column is NOT NULL, so SQLite rejects
        // any row that leaves a field null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BACKUP` (`serverId` TEXT NOT NULL, `source` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `expires` TEXT NOT NULL, `inUse` INTEGER NOT NULL, `triggered` TEXT NOT NULL, `messages` INTEGER NOT NULL, PRIMARY KEY(`serverId`))");
        // In CHAT_MUTE only uriComplete and uniqueIdentifier accept null. uriClean is the text
        // primary key, so a second row with the same uriClean is a conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CHAT_MUTE` (`uriClean` TEXT NOT NULL, `uriComplete` TEXT, `isGroupChat` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `muteDuration` INTEGER NOT NULL, `isForever` INTEGER NOT NULL, `uniqueIdentifier` TEXT, PRIMARY KEY(`uriClean`))");
        // CONTACT_PAIR names _id in a separate PRIMARY KEY clause with no AUTOINCREMENT, unlike
        // DB_FILE and FAV_ICON_DATA, which declare their key inline.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CONTACT_PAIR` (`_id` INTEGER NOT NULL, `NAB_CONTACT_ID` INTEGER NOT NULL, `IS_DIRTY` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // FILE_ID maps one text fileid to two required integers. fileid is the key, so each id has
        // exactly one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FILE_ID` (`fileid` TEXT NOT NULL, `resourceid` INTEGER NOT NULL, `uiregistry` INTEGER NOT NULL, PRIMARY KEY(`fileid`))");
        // DB_FILE is the only table whose AUTOINCREMENT key is also declared NOT NULL. The
        // validator below therefore expects notNull true for id here, but false for the other
        // AUTOINCREMENT keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_FILE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filepath` TEXT NOT NULL, `folderpath` TEXT NOT NULL, `purpose` INTEGER NOT NULL, `hints` INTEGER NOT NULL, `ismarkedfordeletion` INTEGER NOT NULL, `ismigrated` INTEGER NOT NULL, `savedfilename` TEXT NOT NULL)");
        // DBSTICKER_PACKAGE has twenty-six columns. The column named new only works because of the
        // backticks. The four date columns are nullable INTEGER, while price is a required REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBSTICKER_PACKAGE` (`id` TEXT NOT NULL, `url` TEXT, `thumbnail` TEXT, `title` TEXT, `version` TEXT, `price` REAL NOT NULL, `type` TEXT, `new` INTEGER NOT NULL, `featuredimage` TEXT, `icon` TEXT, `description` TEXT, `mandatoryupdate` INTEGER NOT NULL, `provider` TEXT, `state` INTEGER NOT NULL, `installtype` TEXT, `shareuntildate` INTEGER, `downloadeddate` INTEGER, `installationdate` INTEGER, `expirationdate` INTEGER, `normalstickers` TEXT, `selfiestickers` TEXT, `fullscreenstickers` TEXT, `soundstickers` TEXT, `isfullpackage` INTEGER NOT NULL, `lastaccess` INTEGER NOT NULL, `isvalid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // linkDataId points each FAV_ICON_DATA row at a LINK_DATA row. ON DELETE CASCADE removes
        // the favicon rows when their link row is deleted, but only while foreign_keys is on,
        // which onOpen sets. This table is created before LINK_DATA; SQLite accepts a reference to
        // a table that does not exist yet and checks it only when rows change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FAV_ICON_DATA` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `href` TEXT, `size` INTEGER NOT NULL, `linkDataId` TEXT, FOREIGN KEY(`linkDataId`) REFERENCES `LINK_DATA`(`urlOriginal`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets the cascade and lookups by link find child rows without scanning the whole table.
        // The index name must match the Index entry that onValidateSchema expects.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_FAV_ICON_DATA_linkDataId` ON `FAV_ICON_DATA` (`linkDataId`)");
        // urlOriginal is the column that FAV_ICON_DATA.linkDataId references, so renaming or
        // retyping it breaks that foreign key and its validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LINK_DATA` (`urlOriginal` TEXT NOT NULL, `URL` TEXT, `urlFinal` TEXT, `urlCanonical` TEXT, `title` TEXT, `imageUrl` TEXT, `isFile` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`urlOriginal`))");
        // LOCATION_ADDRESS keys rows by the text ID. Of its other columns only TIMESTAMP is
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LOCATION_ADDRESS` (`ID` TEXT NOT NULL, `ADDRESS` TEXT, `LOCALITY` TEXT, `COUNTRY` TEXT, `TIMESTAMP` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // AUTOINCREMENT stops SQLite from ever reusing an _id, even after deletes. The
        // coordinates, rating and mos_measured are required REAL values, while mos_measured_at,
        // ssid and address accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NETWORK_RATING` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ssid` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `has_location` INTEGER NOT NULL, `whitelisted` INTEGER NOT NULL, `rating` REAL NOT NULL, `successive_call_count` INTEGER NOT NULL, `mos_measured_at` INTEGER, `mos_measured` REAL NOT NULL, `address` TEXT)");
        // Each PEER_SETTINGS row holds one setting in one of seven nullable typed columns. No
        // constraint pairs uri_clean with setting_key; rows are identified only by the
        // AUTOINCREMENT _id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PEER_SETTINGS` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `uri_clean` TEXT NOT NULL, `setting_key` TEXT NOT NULL, `boolean_value` INTEGER, `integer_value` INTEGER, `long_value` INTEGER, `float_value` REAL, `double_value` REAL, `string_value` TEXT, `bytes_value` BLOB)");
        // All five RAW_CONTACT columns are required, including the text EXTRA_CONTACT_DATA.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RAW_CONTACT` (`_id` INTEGER NOT NULL, `CONTACT_ID` INTEGER NOT NULL, `LOOKUP_KEY` TEXT NOT NULL, `VERSION` INTEGER NOT NULL, `EXTRA_CONTACT_DATA` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // VOICE_CALL_ACTION keeps one row per PEER. PHONE_ACCOUNT_ID is its only optional column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VOICE_CALL_ACTION` (`PEER` TEXT NOT NULL, `VOICE_CALL` INTEGER NOT NULL, `PHONE_ACCOUNT_ID` TEXT, PRIMARY KEY(`PEER`))");
        // CONTACT_ID is the key, so each contact id maps to exactly one PEER value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VOICE_CALL_CONTACT_NUMBER` (`CONTACT_ID` INTEGER NOT NULL, `PEER` TEXT NOT NULL, PRIMARY KEY(`CONTACT_ID`))");
        // SYNC_PUSH_DATA is keyed by syncId. data, wasSynced and creationTime are all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SYNC_PUSH_DATA` (`syncId` TEXT NOT NULL, `data` TEXT NOT NULL, `wasSynced` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`syncId`))");
        // Maps each gcConversationId to one integer historyId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KNOWN_GROUP_CHAT` (`gcConversationId` TEXT NOT NULL, `historyId` INTEGER NOT NULL, PRIMARY KEY(`gcConversationId`))");
        // Here historyId is TEXT and is the key, whereas KNOWN_GROUP_CHAT stores historyId as
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UNCHECKED_MESSAGES` (`historyId` TEXT NOT NULL, `conversationId` TEXT NOT NULL, PRIMARY KEY(`historyId`))");
        // room_master_table holds the schema identity hash that RoomOpenHelper reads back when an
        // existing file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row keyed 42 instead of adding a second one. The
        // hash literal must stay equal to the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e6f381ee3b682325a65987f892e1d6f')");
      }

      // Runs for a destructive migration. Every table is dropped so that createAllTables can
      // rebuild an empty schema, and all stored rows are lost.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run against a schema where only some of the tables were ever
        // created.
        _db.execSQL("DROP TABLE IF EXISTS `BACKUP`");
        _db.execSQL("DROP TABLE IF EXISTS `CHAT_MUTE`");
        _db.execSQL("DROP TABLE IF EXISTS `CONTACT_PAIR`");
        _db.execSQL("DROP TABLE IF EXISTS `FILE_ID`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_FILE`");
        _db.execSQL("DROP TABLE IF EXISTS `DBSTICKER_PACKAGE`");
        // FAV_ICON_DATA is dropped before LINK_DATA, so the child table is already gone when its
        // parent is removed.
        _db.execSQL("DROP TABLE IF EXISTS `FAV_ICON_DATA`");
        _db.execSQL("DROP TABLE IF EXISTS `LINK_DATA`");
        _db.execSQL("DROP TABLE IF EXISTS `LOCATION_ADDRESS`");
        _db.execSQL("DROP TABLE IF EXISTS `NETWORK_RATING`");
        _db.execSQL("DROP TABLE IF EXISTS `PEER_SETTINGS`");
        _db.execSQL("DROP TABLE IF EXISTS `RAW_CONTACT`");
        _db.execSQL("DROP TABLE IF EXISTS `VOICE_CALL_ACTION`");
        _db.execSQL("DROP TABLE IF EXISTS `VOICE_CALL_CONTACT_NUMBER`");
        _db.execSQL("DROP TABLE IF EXISTS `SYNC_PUSH_DATA`");
        _db.execSQL("DROP TABLE IF EXISTS `KNOWN_GROUP_CHAT`");
        _db.execSQL("DROP TABLE IF EXISTS `UNCHECKED_MESSAGES`");
        // mCallbacks may be null, so the loop is guarded. Callbacks are told in list order, and
        // only after every table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a newly created file. It creates nothing itself; it only
      // notifies callbacks, in list order.
      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open once validation has passed, in a fixed order. mDatabase is stored first
      // so later steps can use it. Foreign keys are enabled before any DAO query runs. The
      // invalidation tracker is then set up on this connection, and user callbacks run last so
      // they see a fully configured database.
      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off by default on each connection. Without this
        // line, deleting a LINK_DATA row would leave its FAV_ICON_DATA rows in place.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker's bookkeeping on this connection so writes to the seventeen tables
        // can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before any migration runs, so migrations can change tables
      // without tripping them. This schema declares no FTS tables.
      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after a migration here. The migrated file is still checked by
      // onValidateSchema.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each of the seventeen tables, in the same order as createAllTables, builds the
      // expected TableInfo and compares it with TableInfo.read of the live table. It returns at
      // the first mismatch, so a failure report names one table even if several differ. A false
      // result makes RoomOpenHelper refuse to open the database.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull, primary-key position, default value and
        // origin. For example, serverId is TEXT, notNull true, position 1, matching serverId TEXT
        // NOT NULL and PRIMARY KEY(serverId). Position 0 means the column is not part of the key.
        // The map capacity of 10 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsBACKUP = new HashMap<String, TableInfo.Column>(10);
        _columnsBACKUP.put("serverId", new TableInfo.Column("serverId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("expires", new TableInfo.Column("expires", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("inUse", new TableInfo.Column("inUse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("triggered", new TableInfo.Column("triggered", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBACKUP.put("messages", new TableInfo.Column("messages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // BACKUP declares no foreign keys and no indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBACKUP = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBACKUP = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBACKUP = new TableInfo("BACKUP", _columnsBACKUP, _foreignKeysBACKUP, _indicesBACKUP);
        // Reads the live table's columns, foreign keys and indices into the same shape so that
        // equals can compare them.
        final TableInfo _existingBACKUP = TableInfo.read(_db, "BACKUP");
        // On mismatch, the message prints the expected and found descriptions so the differing
        // column can be spotted. The text before the parenthesis names the table.
        if (! _infoBACKUP.equals(_existingBACKUP)) {
          return new RoomOpenHelper.ValidationResult(false, "BACKUP(com.lanretix.android.cmail.backup.database.DbBackup).\n"
                  + " Expected:\n" + _infoBACKUP + "\n"
                  + " Found:\n" + _existingBACKUP);
        }
        // uriComplete and uniqueIdentifier are expected with notNull false, matching their plain
        // TEXT declarations. Changing nullability in only one of the two places fails this check.
        final HashMap<String, TableInfo.Column> _columnsCHATMUTE = new HashMap<String, TableInfo.Column>(7);
        _columnsCHATMUTE.put("uriClean", new TableInfo.Column("uriClean", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATMUTE.put("uriComplete", new TableInfo.Column("uriComplete", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATMUTE.put("isGroupChat", new TableInfo.Column("isGroupChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATMUTE.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATMUTE.put("muteDuration", new TableInfo.Column("muteDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATMUTE.put("isForever", new TableInfo.Column("isForever", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHATMUTE.put("uniqueIdentifier", new TableInfo.Column("uniqueIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCHATMUTE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCHATMUTE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCHATMUTE = new TableInfo("CHAT_MUTE", _columnsCHATMUTE, _foreignKeysCHATMUTE, _indicesCHATMUTE);
        final TableInfo _existingCHATMUTE = TableInfo.read(_db, "CHAT_MUTE");
        if (! _infoCHATMUTE.equals(_existingCHATMUTE)) {
          return new RoomOpenHelper.ValidationResult(false, "CHAT_MUTE(com.lanretix.android.cmail.chats.mute.objects.ChatMute).\n"
                  + " Expected:\n" + _infoCHATMUTE + "\n"
                  + " Found:\n" + _existingCHATMUTE);
        }
        // All three CONTACT_PAIR columns are expected NOT NULL, with _id as key position 1.
        final HashMap<String, TableInfo.Column> _columnsCONTACTPAIR = new HashMap<String, TableInfo.Column>(3);
        _columnsCONTACTPAIR.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONTACTPAIR.put("NAB_CONTACT_ID", new TableInfo.Column("NAB_CONTACT_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONTACTPAIR.put("IS_DIRTY", new TableInfo.Column("IS_DIRTY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCONTACTPAIR = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCONTACTPAIR = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCONTACTPAIR = new TableInfo("CONTACT_PAIR", _columnsCONTACTPAIR, _foreignKeysCONTACTPAIR, _indicesCONTACTPAIR);
        final TableInfo _existingCONTACTPAIR = TableInfo.read(_db, "CONTACT_PAIR");
        if (! _infoCONTACTPAIR.equals(_existingCONTACTPAIR)) {
          return new RoomOpenHelper.ValidationResult(false, "CONTACT_PAIR(com.lanretix.android.cmail.contacts.entities.ContactPair).\n"
                  + " Expected:\n" + _infoCONTACTPAIR + "\n"
                  + " Found:\n" + _existingCONTACTPAIR);
        }
        // FILE_ID expects three required columns, with fileid alone as the key.
        final HashMap<String, TableInfo.Column> _columnsFILEID = new HashMap<String, TableInfo.Column>(3);
        _columnsFILEID.put("fileid", new TableInfo.Column("fileid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFILEID.put("resourceid", new TableInfo.Column("resourceid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFILEID.put("uiregistry", new TableInfo.Column("uiregistry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFILEID = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFILEID = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFILEID = new TableInfo("FILE_ID", _columnsFILEID, _foreignKeysFILEID, _indicesFILEID);
        final TableInfo _existingFILEID = TableInfo.read(_db, "FILE_ID");
        if (! _infoFILEID.equals(_existingFILEID)) {
          return new RoomOpenHelper.ValidationResult(false, "FILE_ID(com.lanretix.android.cmail.storage.db.DbFileID).\n"
                  + " Expected:\n" + _infoFILEID + "\n"
                  + " Found:\n" + _existingFILEID);
        }
        // id is expected notNull true because DB_FILE declares it INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL. AUTOINCREMENT itself is not one of the compared Column fields.
        final HashMap<String, TableInfo.Column> _columnsDBFILE = new HashMap<String, TableInfo.Column>(8);
        _columnsDBFILE.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFILE.put("filepath", new TableInfo.Column("filepath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFILE.put("folderpath", new TableInfo.Column("folderpath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFILE.put("purpose", new TableInfo.Column("purpose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFILE.put("hints", new TableInfo.Column("hints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFILE.put("ismarkedfordeletion", new TableInfo.Column("ismarkedfordeletion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFILE.put("ismigrated", new TableInfo.Column("ismigrated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFILE.put("savedfilename", new TableInfo.Column("savedfilename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBFILE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBFILE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBFILE = new TableInfo("DB_FILE", _columnsDBFILE, _foreignKeysDBFILE, _indicesDBFILE);
        final TableInfo _existingDBFILE = TableInfo.read(_db, "DB_FILE");
        if (! _infoDBFILE.equals(_existingDBFILE)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_FILE(com.lanretix.android.cmail.storage.db.DbFile).\n"
                  + " Expected:\n" + _infoDBFILE + "\n"
                  + " Found:\n" + _existingDBFILE);
        }
        // Twenty-six entries, one per DBSTICKER_PACKAGE column. A column added to the DDL but not
        // here, or the reverse, makes the comparison fail.
        final HashMap<String, TableInfo.Column> _columnsDBSTICKERPACKAGE = new HashMap<String, TableInfo.Column>(26);
        _columnsDBSTICKERPACKAGE.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column literally named new. In the map it needs no quoting, because it is only a
        // string key.
        _columnsDBSTICKERPACKAGE.put("new", new TableInfo.Column("new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("featuredimage", new TableInfo.Column("featuredimage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("mandatoryupdate", new TableInfo.Column("mandatoryupdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("installtype", new TableInfo.Column("installtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("shareuntildate", new TableInfo.Column("shareuntildate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("downloadeddate", new TableInfo.Column("downloadeddate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("installationdate", new TableInfo.Column("installationdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("expirationdate", new TableInfo.Column("expirationdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("normalstickers", new TableInfo.Column("normalstickers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("selfiestickers", new TableInfo.Column("selfiestickers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("fullscreenstickers", new TableInfo.Column("fullscreenstickers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("soundstickers", new TableInfo.Column("soundstickers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("isfullpackage", new TableInfo.Column("isfullpackage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("lastaccess", new TableInfo.Column("lastaccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBSTICKERPACKAGE.put("isvalid", new TableInfo.Column("isvalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBSTICKERPACKAGE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBSTICKERPACKAGE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBSTICKERPACKAGE = new TableInfo("DBSTICKER_PACKAGE", _columnsDBSTICKERPACKAGE, _foreignKeysDBSTICKERPACKAGE, _indicesDBSTICKERPACKAGE);
        final TableInfo _existingDBSTICKERPACKAGE = TableInfo.read(_db, "DBSTICKER_PACKAGE");
        if (! _infoDBSTICKERPACKAGE.equals(_existingDBSTICKERPACKAGE)) {
          return new RoomOpenHelper.ValidationResult(false, "DBSTICKER_PACKAGE(com.lanretix.android.cmail.stickers.db.DBStickerPackage).\n"
                  + " Expected:\n" + _infoDBSTICKERPACKAGE + "\n"
                  + " Found:\n" + _existingDBSTICKERPACKAGE);
        }
        // _id is expected notNull false, matching the inline AUTOINCREMENT key declared without
        // NOT NULL. Compare DB_FILE, which declares NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFAVICONDATA = new HashMap<String, TableInfo.Column>(4);
        _columnsFAVICONDATA.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAVICONDATA.put("href", new TableInfo.Column("href", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAVICONDATA.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAVICONDATA.put("linkDataId", new TableInfo.Column("linkDataId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. So CASCADE and NO ACTION appear here in the reverse
        // order of the DDL clause ON UPDATE NO ACTION ON DELETE CASCADE.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFAVICONDATA = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFAVICONDATA.add(new TableInfo.ForeignKey("LINK_DATA", "CASCADE", "NO ACTION", Arrays.asList("linkDataId"), Arrays.asList("urlOriginal")));
        final HashSet<TableInfo.Index> _indicesFAVICONDATA = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and columns. This entry must match the CREATE
        // INDEX statement, which is non-unique over linkDataId.
        _indicesFAVICONDATA.add(new TableInfo.Index("index_FAV_ICON_DATA_linkDataId", false, Arrays.asList("linkDataId")));
        final TableInfo _infoFAVICONDATA = new TableInfo("FAV_ICON_DATA", _columnsFAVICONDATA, _foreignKeysFAVICONDATA, _indicesFAVICONDATA);
        final TableInfo _existingFAVICONDATA = TableInfo.read(_db, "FAV_ICON_DATA");
        if (! _infoFAVICONDATA.equals(_existingFAVICONDATA)) {
          return new RoomOpenHelper.ValidationResult(false, "FAV_ICON_DATA(com.lanretix.android.cmail.chats.links.objects.FavIconData).\n"
                  + " Expected:\n" + _infoFAVICONDATA + "\n"
                  + " Found:\n" + _existingFAVICONDATA);
        }
        // LINK_DATA has no foreign keys of its own. The reference from FAV_ICON_DATA is checked as
        // part of that table.
        final HashMap<String, TableInfo.Column> _columnsLINKDATA = new HashMap<String, TableInfo.Column>(8);
        _columnsLINKDATA.put("urlOriginal", new TableInfo.Column("urlOriginal", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINKDATA.put("URL", new TableInfo.Column("URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINKDATA.put("urlFinal", new TableInfo.Column("urlFinal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINKDATA.put("urlCanonical", new TableInfo.Column("urlCanonical", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINKDATA.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINKDATA.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINKDATA.put("isFile", new TableInfo.Column("isFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINKDATA.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLINKDATA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLINKDATA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLINKDATA = new TableInfo("LINK_DATA", _columnsLINKDATA, _foreignKeysLINKDATA, _indicesLINKDATA);
        final TableInfo _existingLINKDATA = TableInfo.read(_db, "LINK_DATA");
        if (! _infoLINKDATA.equals(_existingLINKDATA)) {
          return new RoomOpenHelper.ValidationResult(false, "LINK_DATA(com.lanretix.android.cmail.chats.links.objects.LinkDataEntity).\n"
                  + " Expected:\n" + _infoLINKDATA + "\n"
                  + " Found:\n" + _existingLINKDATA);
        }
        // The upper-case column names must match the DDL exactly, because they are compared as
        // names.
        final HashMap<String, TableInfo.Column> _columnsLOCATIONADDRESS = new HashMap<String, TableInfo.Column>(5);
        _columnsLOCATIONADDRESS.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLOCATIONADDRESS.put("ADDRESS", new TableInfo.Column("ADDRESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLOCATIONADDRESS.put("LOCALITY", new TableInfo.Column("LOCALITY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLOCATIONADDRESS.put("COUNTRY", new TableInfo.Column("COUNTRY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLOCATIONADDRESS.put("TIMESTAMP", new TableInfo.Column("TIMESTAMP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLOCATIONADDRESS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLOCATIONADDRESS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLOCATIONADDRESS = new TableInfo("LOCATION_ADDRESS", _columnsLOCATIONADDRESS, _foreignKeysLOCATIONADDRESS, _indicesLOCATIONADDRESS);
        final TableInfo _existingLOCATIONADDRESS = TableInfo.read(_db, "LOCATION_ADDRESS");
        if (! _infoLOCATIONADDRESS.equals(_existingLOCATIONADDRESS)) {
          return new RoomOpenHelper.ValidationResult(false, "LOCATION_ADDRESS(com.lanretix.android.cmail.location.db.LocationAddress).\n"
                  + " Expected:\n" + _infoLOCATIONADDRESS + "\n"
                  + " Found:\n" + _existingLOCATIONADDRESS);
        }
        // latitude, longitude, rating and mos_measured are expected as required REAL.
        // mos_measured_at is the only nullable INTEGER besides the AUTOINCREMENT _id.
        final HashMap<String, TableInfo.Column> _columnsNETWORKRATING = new HashMap<String, TableInfo.Column>(11);
        _columnsNETWORKRATING.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("has_location", new TableInfo.Column("has_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("whitelisted", new TableInfo.Column("whitelisted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("successive_call_count", new TableInfo.Column("successive_call_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("mos_measured_at", new TableInfo.Column("mos_measured_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("mos_measured", new TableInfo.Column("mos_measured", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNETWORKRATING.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNETWORKRATING = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNETWORKRATING = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNETWORKRATING = new TableInfo("NETWORK_RATING", _columnsNETWORKRATING, _foreignKeysNETWORKRATING, _indicesNETWORKRATING);
        final TableInfo _existingNETWORKRATING = TableInfo.read(_db, "NETWORK_RATING");
        if (! _infoNETWORKRATING.equals(_existingNETWORKRATING)) {
          return new RoomOpenHelper.ValidationResult(false, "NETWORK_RATING(com.lanretix.android.cmail.vowifi.objects.NetworkRating).\n"
                  + " Expected:\n" + _infoNETWORKRATING + "\n"
                  + " Found:\n" + _existingNETWORKRATING);
        }
        // All seven value columns are expected nullable. bytes_value is the only BLOB column in
        // the whole schema.
        final HashMap<String, TableInfo.Column> _columnsPEERSETTINGS = new HashMap<String, TableInfo.Column>(10);
        _columnsPEERSETTINGS.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("uri_clean", new TableInfo.Column("uri_clean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("setting_key", new TableInfo.Column("setting_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("boolean_value", new TableInfo.Column("boolean_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("integer_value", new TableInfo.Column("integer_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("float_value", new TableInfo.Column("float_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("double_value", new TableInfo.Column("double_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("string_value", new TableInfo.Column("string_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPEERSETTINGS.put("bytes_value", new TableInfo.Column("bytes_value", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPEERSETTINGS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPEERSETTINGS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPEERSETTINGS = new TableInfo("PEER_SETTINGS", _columnsPEERSETTINGS, _foreignKeysPEERSETTINGS, _indicesPEERSETTINGS);
        final TableInfo _existingPEERSETTINGS = TableInfo.read(_db, "PEER_SETTINGS");
        if (! _infoPEERSETTINGS.equals(_existingPEERSETTINGS)) {
          return new RoomOpenHelper.ValidationResult(false, "PEER_SETTINGS(com.lanretix.android.cmail.peers.objects.PeerSettings).\n"
                  + " Expected:\n" + _infoPEERSETTINGS + "\n"
                  + " Found:\n" + _existingPEERSETTINGS);
        }
        // Every RAW_CONTACT column is expected NOT NULL, with _id as key position 1.
        final HashMap<String, TableInfo.Column> _columnsRAWCONTACT = new HashMap<String, TableInfo.Column>(5);
        _columnsRAWCONTACT.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRAWCONTACT.put("CONTACT_ID", new TableInfo.Column("CONTACT_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRAWCONTACT.put("LOOKUP_KEY", new TableInfo.Column("LOOKUP_KEY", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRAWCONTACT.put("VERSION", new TableInfo.Column("VERSION", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRAWCONTACT.put("EXTRA_CONTACT_DATA", new TableInfo.Column("EXTRA_CONTACT_DATA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRAWCONTACT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRAWCONTACT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRAWCONTACT = new TableInfo("RAW_CONTACT", _columnsRAWCONTACT, _foreignKeysRAWCONTACT, _indicesRAWCONTACT);
        final TableInfo _existingRAWCONTACT = TableInfo.read(_db, "RAW_CONTACT");
        if (! _infoRAWCONTACT.equals(_existingRAWCONTACT)) {
          return new RoomOpenHelper.ValidationResult(false, "RAW_CONTACT(com.lanretix.android.cmail.contacts.entities.RawContact).\n"
                  + " Expected:\n" + _infoRAWCONTACT + "\n"
                  + " Found:\n" + _existingRAWCONTACT);
        }
        // PEER is the key. PHONE_ACCOUNT_ID is the only column expected with notNull false.
        final HashMap<String, TableInfo.Column> _columnsVOICECALLACTION = new HashMap<String, TableInfo.Column>(3);
        _columnsVOICECALLACTION.put("PEER", new TableInfo.Column("PEER", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVOICECALLACTION.put("VOICE_CALL", new TableInfo.Column("VOICE_CALL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVOICECALLACTION.put("PHONE_ACCOUNT_ID", new TableInfo.Column("PHONE_ACCOUNT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVOICECALLACTION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVOICECALLACTION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVOICECALLACTION = new TableInfo("VOICE_CALL_ACTION", _columnsVOICECALLACTION, _foreignKeysVOICECALLACTION, _indicesVOICECALLACTION);
        final TableInfo _existingVOICECALLACTION = TableInfo.read(_db, "VOICE_CALL_ACTION");
        if (! _infoVOICECALLACTION.equals(_existingVOICECALLACTION)) {
          return new RoomOpenHelper.ValidationResult(false, "VOICE_CALL_ACTION(com.lanretix.android.cmail.calls.entities.VoiceCallAction).\n"
                  + " Expected:\n" + _infoVOICECALLACTION + "\n"
                  + " Found:\n" + _existingVOICECALLACTION);
        }
        // Two required columns, with CONTACT_ID as the single key column.
        final HashMap<String, TableInfo.Column> _columnsVOICECALLCONTACTNUMBER = new HashMap<String, TableInfo.Column>(2);
        _columnsVOICECALLCONTACTNUMBER.put("CONTACT_ID", new TableInfo.Column("CONTACT_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVOICECALLCONTACTNUMBER.put("PEER", new TableInfo.Column("PEER", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVOICECALLCONTACTNUMBER = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVOICECALLCONTACTNUMBER = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVOICECALLCONTACTNUMBER = new TableInfo("VOICE_CALL_CONTACT_NUMBER", _columnsVOICECALLCONTACTNUMBER, _foreignKeysVOICECALLCONTACTNUMBER, _indicesVOICECALLCONTACTNUMBER);
        final TableInfo _existingVOICECALLCONTACTNUMBER = TableInfo.read(_db, "VOICE_CALL_CONTACT_NUMBER");
        if (! _infoVOICECALLCONTACTNUMBER.equals(_existingVOICECALLCONTACTNUMBER)) {
          return new RoomOpenHelper.ValidationResult(false, "VOICE_CALL_CONTACT_NUMBER(com.lanretix.android.cmail.calls.entities.VoiceCallContactNumber).\n"
                  + " Expected:\n" + _infoVOICECALLCONTACTNUMBER + "\n"
                  + " Found:\n" + _existingVOICECALLCONTACTNUMBER);
        }
        // syncId is key position 1, and all four columns are expected required.
        final HashMap<String, TableInfo.Column> _columnsSYNCPUSHDATA = new HashMap<String, TableInfo.Column>(4);
        _columnsSYNCPUSHDATA.put("syncId", new TableInfo.Column("syncId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSYNCPUSHDATA.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSYNCPUSHDATA.put("wasSynced", new TableInfo.Column("wasSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSYNCPUSHDATA.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSYNCPUSHDATA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSYNCPUSHDATA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSYNCPUSHDATA = new TableInfo("SYNC_PUSH_DATA", _columnsSYNCPUSHDATA, _foreignKeysSYNCPUSHDATA, _indicesSYNCPUSHDATA);
        final TableInfo _existingSYNCPUSHDATA = TableInfo.read(_db, "SYNC_PUSH_DATA");
        if (! _infoSYNCPUSHDATA.equals(_existingSYNCPUSHDATA)) {
          return new RoomOpenHelper.ValidationResult(false, "SYNC_PUSH_DATA(com.lanretix.android.cmail.push.entities.SyncPushData).\n"
                  + " Expected:\n" + _infoSYNCPUSHDATA + "\n"
                  + " Found:\n" + _existingSYNCPUSHDATA);
        }
        // gcConversationId is the text key, and historyId is expected as a required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsKNOWNGROUPCHAT = new HashMap<String, TableInfo.Column>(2);
        _columnsKNOWNGROUPCHAT.put("gcConversationId", new TableInfo.Column("gcConversationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKNOWNGROUPCHAT.put("historyId", new TableInfo.Column("historyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKNOWNGROUPCHAT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKNOWNGROUPCHAT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKNOWNGROUPCHAT = new TableInfo("KNOWN_GROUP_CHAT", _columnsKNOWNGROUPCHAT, _foreignKeysKNOWNGROUPCHAT, _indicesKNOWNGROUPCHAT);
        final TableInfo _existingKNOWNGROUPCHAT = TableInfo.read(_db, "KNOWN_GROUP_CHAT");
        if (! _infoKNOWNGROUPCHAT.equals(_existingKNOWNGROUPCHAT)) {
          return new RoomOpenHelper.ValidationResult(false, "KNOWN_GROUP_CHAT(com.lanretix.android.cmail.push.entities.KnownGroupChat).\n"
                  + " Expected:\n" + _infoKNOWNGROUPCHAT + "\n"
                  + " Found:\n" + _existingKNOWNGROUPCHAT);
        }
        // historyId is expected as TEXT here, not INTEGER as in KNOWN_GROUP_CHAT, and it is the
        // key.
        final HashMap<String, TableInfo.Column> _columnsUNCHECKEDMESSAGES = new HashMap<String, TableInfo.Column>(2);
        _columnsUNCHECKEDMESSAGES.put("historyId", new TableInfo.Column("historyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUNCHECKEDMESSAGES.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUNCHECKEDMESSAGES = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUNCHECKEDMESSAGES = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUNCHECKEDMESSAGES = new TableInfo("UNCHECKED_MESSAGES", _columnsUNCHECKEDMESSAGES, _foreignKeysUNCHECKEDMESSAGES, _indicesUNCHECKEDMESSAGES);
        final TableInfo _existingUNCHECKEDMESSAGES = TableInfo.read(_db, "UNCHECKED_MESSAGES");
        if (! _infoUNCHECKEDMESSAGES.equals(_existingUNCHECKEDMESSAGES)) {
          return new RoomOpenHelper.ValidationResult(false, "UNCHECKED_MESSAGES(com.lanretix.android.cmail.chats.unchecked.UncheckedMessage).\n"
                  + " Expected:\n" + _infoUNCHECKEDMESSAGES + "\n"
                  + " Found:\n" + _existingUNCHECKEDMESSAGES);
        }
        // Reached only when all seventeen comparisons matched. No message is needed for a valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4e6f381ee3b682325a65987f892e1d6f", "98af59749a1ca188e7c8fa7705de777b");
    // Attaches the callback built above. Without it the helper would open the file without
    // creating, migrating or validating the schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the helper implementation can be swapped
    // without changing this class. Nothing is opened yet; the file is opened when a readable or
    // writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Double-checked locking. The unlocked read returns the DAO once it exists; otherwise the lock
   * on this database is taken and the field is checked again, so two threads that both saw null
   * still create only one FavIconDataDao.
   */
  @Override
  public final FavIconDataDao getFavIconDao() {
    if (favIconDataDao != null) {
      return favIconDataDao;
    } else {
      synchronized(this) {
        // This second null check is what prevents a duplicate DAO. Without it, the thread that
        // enters the lock second would replace the first thread's DAO.
        if(favIconDataDao == null) {
          favIconDataDao = new FavIconDataDao(this);
        }
        return favIconDataDao;
      }
    }
  }

  /**
   * Same lazy pattern for KnownGroupChatDao. All getters lock the same monitor, so first-time
   * creation of different DAOs happens one at a time.
   */
  @Override
  public final KnownGroupChatDao getKnownGroupChatDao() {
    if (knownGroupChatDao != null) {
      return knownGroupChatDao;
    } else {
      synchronized(this) {
        if(knownGroupChatDao == null) {
          knownGroupChatDao = new KnownGroupChatDao(this);
        }
        return knownGroupChatDao;
      }
    }
  }

  /**
   * Same lazy pattern. The LinkDataDao is created with this database, so it runs on the connection
   * and tracker set up in onOpen.
   */
  @Override
  public final LinkDataDao getLinkDao() {
    if (linkDataDao != null) {
      return linkDataDao;
    } else {
      synchronized(this) {
        if(linkDataDao == null) {
          linkDataDao = new LinkDataDao(this);
        }
        return linkDataDao;
      }
    }
  }

  /**
   * Same lazy pattern, returning one NetworkRatingDao for the life of this object.
   */
  @Override
  public final NetworkRatingDao getNetworkRatingDao() {
    if (networkRatingDao != null) {
      return networkRatingDao;
    } else {
      synchronized(this) {
        if(networkRatingDao == null) {
          networkRatingDao = new NetworkRatingDao(this);
        }
        return networkRatingDao;
      }
    }
  }

  /**
   * Same lazy pattern for RawContactDao.
   */
  @Override
  public final RawContactDao getRawContactDao() {
    if (rawContactDao != null) {
      return rawContactDao;
    } else {
      synchronized(this) {
        if(rawContactDao == null) {
          rawContactDao = new RawContactDao(this);
        }
        return rawContactDao;
      }
    }
  }

  /**
   * Same lazy pattern for PeerSettingsDao.
   */
  @Override
  public final PeerSettingsDao getPeerSettingsDao() {
    if (peerSettingsDao != null) {
      return peerSettingsDao;
    } else {
      synchronized(this) {
        if(peerSettingsDao == null) {
          peerSettingsDao = new PeerSettingsDao(this);
        }
        return peerSettingsDao;
      }
    }
  }

  /**
   * Same lazy pattern; the FileDao is kept in the field named fileIdDao.
   */
  @Override
  public final FileDao getFileDao() {
    if (fileIdDao != null) {
      return fileIdDao;
    } else {
      synchronized(this) {
        if(fileIdDao == null) {
          fileIdDao = new FileDao(this);
        }
        return fileIdDao;
      }
    }
  }

  /**
   * Same lazy pattern for StickerPackageDao.
   */
  @Override
  public final StickerPackageDao getStickerPackageDao() {
    if (stickerPackageDao != null) {
      return stickerPackageDao;
    } else {
      synchronized(this) {
        if(stickerPackageDao == null) {
          stickerPackageDao = new StickerPackageDao(this);
        }
        return stickerPackageDao;
      }
    }
  }

  /**
   * Same lazy pattern for BackupDao.
   */
  @Override
  public final BackupDao getBackupDao() {
    if (backupDao != null) {
      return backupDao;
    } else {
      synchronized(this) {
        if(backupDao == null) {
          backupDao = new BackupDao(this);
        }
        return backupDao;
      }
    }
  }

  /**
   * Returns the SyncPushDataDao, built on first call under the same lock.
   */
  @Override
  public final SyncPushDataDao getSessionDao() {
    if (syncPushDataDao != null) {
      return syncPushDataDao;
    } else {
      synchronized(this) {
        if(syncPushDataDao == null) {
          syncPushDataDao = new SyncPushDataDao(this);
        }
        return syncPushDataDao;
      }
    }
  }

  /**
   * Builds and returns a WmcDaoProvider, kept in the field named locationAddressDao.
   */
  @Override
  public final WmcDaoProvider getContactDao() {
    if (locationAddressDao != null) {
      return locationAddressDao;
    } else {
      synchronized(this) {
        if(locationAddressDao == null) {
          locationAddressDao = new WmcDaoProvider(this);
        }
        return locationAddressDao;
      }
    }
  }

  /**
   * Returns the VoiceCallActionDao, built on first call under the same lock.
   */
  @Override
  public final VoiceCallActionDao getAccountDao() {
    if (voiceCallActionDao != null) {
      return voiceCallActionDao;
    } else {
      synchronized(this) {
        if(voiceCallActionDao == null) {
          voiceCallActionDao = new VoiceCallActionDao(this);
        }
        return voiceCallActionDao;
      }
    }
  }

  /**
   * Same lazy pattern for VoiceCallContactNumberDao.
   */
  @Override
  public final VoiceCallContactNumberDao getVoiceCallContactNumberDao() {
    if (voiceCallContactNumberDao != null) {
      return voiceCallContactNumberDao;
    } else {
      synchronized(this) {
        if(voiceCallContactNumberDao == null) {
          voiceCallContactNumberDao = new VoiceCallContactNumberDao(this);
        }
        return voiceCallContactNumberDao;
      }
    }
  }

  /**
   * Same lazy pattern for DbFileDao.
   */
  @Override
  public final DbFileDao getDbFileDao() {
    if (dbFileDao != null) {
      return dbFileDao;
    } else {
      synchronized(this) {
        if(dbFileDao == null) {
          dbFileDao = new DbFileDao(this);
        }
        return dbFileDao;
      }
    }
  }

  /**
   * Same lazy pattern for ChatMuteDao.
   */
  @Override
  public final ChatMuteDao getChatMuteDao() {
    if (chatMuteDao != null) {
      return chatMuteDao;
    } else {
      synchronized(this) {
        if(chatMuteDao == null) {
          chatMuteDao = new ChatMuteDao(this);
        }
        return chatMuteDao;
      }
    }
  }

  /**
   * Returns the ContactPairDao, built on first call under the same lock.
   */
  @Override
  public final ContactPairDao getBackupStateDao() {
    if (contactPairDao != null) {
      return contactPairDao;
    } else {
      synchronized(this) {
        if(contactPairDao == null) {
          contactPairDao = new ContactPairDao(this);
        }
        return contactPairDao;
      }
    }
  }

  /**
   * Deletes every row from all seventeen tables in one transaction and keeps the schema. It then
   * checkpoints and, where possible, shrinks the file.
   */
  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless the database was configured to allow
    // main-thread queries, since the deletes and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base-class transaction methods rather than the raw connection, so the writes go
      // through the same bookkeeping the invalidation tracker relies on.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `BACKUP`");
      _db.execSQL("DELETE FROM `CHAT_MUTE`");
      _db.execSQL("DELETE FROM `CONTACT_PAIR`");
      _db.execSQL("DELETE FROM `FILE_ID`");
      _db.execSQL("DELETE FROM `DB_FILE`");
      _db.execSQL("DELETE FROM `DBSTICKER_PACKAGE`");
      // Favicon rows go before LINK_DATA. With checks deferred, either order would commit without
      // a violation, since both tables end up empty.
      _db.execSQL("DELETE FROM `FAV_ICON_DATA`");
      _db.execSQL("DELETE FROM `LINK_DATA`");
      _db.execSQL("DELETE FROM `LOCATION_ADDRESS`");
      _db.execSQL("DELETE FROM `NETWORK_RATING`");
      _db.execSQL("DELETE FROM `PEER_SETTINGS`");
      _db.execSQL("DELETE FROM `RAW_CONTACT`");
      _db.execSQL("DELETE FROM `VOICE_CALL_ACTION`");
      _db.execSQL("DELETE FROM `VOICE_CALL_CONTACT_NUMBER`");
      _db.execSQL("DELETE FROM `SYNC_PUSH_DATA`");
      _db.execSQL("DELETE FROM `KNOWN_GROUP_CHAT`");
      _db.execSQL("DELETE FROM `UNCHECKED_MESSAGES`");
      // Without this, endTransaction in the finally block would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes succeeded or threw. On failure the transaction is rolled back
      // here, and the exception still propagates after the cleanup below.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file. The cursor is closed
      // at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if the caller had its own
      // transaction open. For example, with one outer transaction, endTransaction here closes only
      // the nested one, inTransaction stays true, and no space is reclaimed.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the pages freed by the deletes are given back instead of staying
        // allocated.
        _db.execSQL("VACUUM");
      }
    }
  }
}
