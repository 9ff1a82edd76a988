package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.ArrayList;

/**
 * Data access for the DB_FILE and FILE_ID tables.
 */
public final class FileDao {
    public final RoomDatabase database;
    public final FileIdInsertAdapter fileIdInsertAdapter;
    public final FileRecordInsertAdapter fileRecordInsertAdapter;
    public final FileRecordDeleteAdapter fileRecordDeleteAdapter;
    public final FileRecordUpdateAdapter fileRecordUpdateAdapter;
    public final DeleteQueryStatement deleteFileIdStatement;
    public final DeleteFileStatement deleteFileStatement;
    public final DeleteFileEntryStatement deleteFolderStatement;
    public final UpdateResourceIdStatement updateResourceIdStatement;
    public final DeleteUiRegistryFileIdStatement deleteUiRegistryFileIdStatement;
    public final UpdateDbFilePurposeStatement resetFileStatement;
    public final MigrateFileStatement migrateFileStatement;
    public final UpdateDbFileMigrationStatement updateFileFieldsStatement;
    public final SaveFileNameStatement updateFilePathStatement;
    public final SyncPushDataUpdateAdapter updateFolderPathStatement;
    public final UpdateFileRegistryStatement updateUiRegistryStatement;
    public final DeleteFileIdStatement deleteFileIdByIdStatement;

    public FileDao(WmcDatabase database) {
        this.database = database;
        // The adapters take only the database; some statements also take a fixed 0.
        fileIdInsertAdapter = new FileIdInsertAdapter(database);
        fileRecordInsertAdapter = new FileRecordInsertAdapter(database);
        fileRecordDeleteAdapter = new FileRecordDeleteAdapter(database);
        fileRecordUpdateAdapter = new FileRecordUpdateAdapter(database);
        deleteFileIdStatement = new DeleteQueryStatement(database, 0);
        deleteFileStatement = new DeleteFileStatement(database);
        deleteFolderStatement = new DeleteFileEntryStatement(database);
        updateResourceIdStatement = new UpdateResourceIdStatement(database);
        deleteUiRegistryFileIdStatement = new DeleteUiRegistryFileIdStatement(database);
        resetFileStatement = new UpdateDbFilePurposeStatement(database);
        migrateFileStatement = new MigrateFileStatement(database);
        updateFileFieldsStatement = new UpdateDbFileMigrationStatement(database);
        updateFilePathStatement = new SaveFileNameStatement(database);
        updateFolderPathStatement = new SyncPushDataUpdateAdapter(database, 0);
        updateUiRegistryStatement = new UpdateFileRegistryStatement(database);
        deleteFileIdByIdStatement = new DeleteFileIdStatement(database);
    }

    /**
     * Deletes every file whose path starts with the given folder path, then runs the folder delete statement.
     *
     * @param dao        the dao to use
     * @param folderPath the folder path to search for, must not be empty
     */
    public static void deleteFolder(FileDao dao, String folderPath) {
        // An empty prefix would make the LIKE pattern a bare '%', which selects every row of
        // DB_FILE and would delete all files.
        if (folderPath.isEmpty()) {
            throw new IllegalArgumentException("The given folder path must not be empty");
        }
        // The prefix is concatenated in SQL, so '%' and '_' inside folderPath act as LIKE
        // wildcards, and SQLite LIKE ignores ASCII case by default; "/a/b" also matches "/a/bc/x".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_FILE WHERE filepath LIKE ? || '%'", 1);
        query.bindString(1, folderPath);
        // Rows are loaded fully into memory and the cursor is closed before any delete runs, so
        // the deletes never change a result set that is still being read.
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<FileRecord> files;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
            int folderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folderpath");
            int purposeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "purpose");
            int hintsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hints");
            int markedForDeletionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismarkedfordeletion");
            int migratedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismigrated");
            int savedFileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savedfilename");
            // getCount() only presizes the list; an empty result leaves it empty, and then only
            // the folder statement runs.
            files = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FileRecord file = new FileRecord();
                file.id = cursor.getInt(idColumn);
                file.filePath = cursor.getString(filePathColumn);
                file.folderPath = cursor.getString(folderPathColumn);
                file.purpose = cursor.getInt(purposeColumn);
                file.hints = cursor.getInt(hintsColumn);
                file.isMarkedForDeletion = cursor.getInt(markedForDeletionColumn) != 0;
                file.isMigrated = cursor.getInt(migratedColumn) != 0;
                file.savedFileName = cursor.getString(savedFileNameColumn);
                files.add(file);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Each file is deleted in its own transaction, so a failure part way leaves the earlier
        // deletes committed and the folder statement unrun.
        for (FileRecord file : files) {
            int id = file.id;
            // Room rejects blocking calls made inside a suspending transaction; every statement
            // below repeats this check before acquiring.
            database.assertNotSuspendingTransaction();
            SharedSQLiteStatement deleteFile = dao.deleteFileStatement;
            SupportSQLiteStatement statement = deleteFile.acquire();
            statement.bindLong(1, id);
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                // The shared statement is handed back only after the transaction ends, even when
                // execution throws, so the next caller can reuse it.
                deleteFile.release(statement);
            }
        }
        // The folder statement runs only after every matching file row has been handled, and it
        // receives the original, unchanged folderPath.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteFolder = dao.deleteFolderStatement;
        SupportSQLiteStatement statement = deleteFolder.acquire();
        statement.bindString(1, folderPath);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteFolder.release(statement);
        }
    }

    /**
     * Replaces the resource id of the file id entry found by {@code oldFileId} with {@code newResourceId}.
     *
     * @param dao           the dao to use
     * @param oldFileId     the file id to search for
     * @param newResourceId the new resource id
     */
    public static void updateResourceId(FileDao dao, String oldFileId, int newResourceId) {
        // The lookup is by file id, but the update is bound to the old resource id, so every row
        // the statement matches on that resource id is changed, not only this one entry.
        DbFileId oldFileIdResult = dao.findFileIdByFileId(oldFileId);
        // An unknown file id is ignored silently; nothing is written.
        if (oldFileIdResult != null) {
            int oldResourceId = oldFileIdResult.getResourceId();
            RoomDatabase database = dao.database;
            database.assertNotSuspendingTransaction();
            SharedSQLiteStatement updateResourceId = dao.updateResourceIdStatement;
            SupportSQLiteStatement statement = updateResourceId.acquire();
            statement.bindLong(1, newResourceId);
            statement.bindLong(2, oldResourceId);
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                updateResourceId.release(statement);
            }
        }
    }

    /**
     * Runs the reset statement with {@code 0} for the file found by the given file id.
     *
     * @param dao    the dao to use
     * @param fileId the file id to search for
     */
    public static void resetFile(FileDao dao, String fileId) {
        // The argument is a file id and is resolved to a record through FILE_ID first; the name
        // findFileByPath does not describe the argument.
        FileRecord file = dao.findFileByPath(fileId);
        if (file != null) {
            int id = file.id;
            RoomDatabase database = dao.database;
            database.assertNotSuspendingTransaction();
            SharedSQLiteStatement resetFile = dao.resetFileStatement;
            SupportSQLiteStatement statement = resetFile.acquire();
            // The first parameter is always bound to 0; only the row id changes between calls.
            statement.bindLong(1, 0);
            statement.bindLong(2, id);
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                resetFile.release(statement);
            }
        }
    }

    /**
     * Replaces {@code oldFolderPath} with {@code newFolderPath} in the folder path of every file
     * whose folder path starts with {@code oldFolderPath}.
     *
     * @param dao           the dao to use
     * @param oldFolderPath the folder path to replace
     * @param newFolderPath the new folder path to use
     */
    public static void replaceFolderPath(FileDao dao, String oldFolderPath, String newFolderPath) {
        // As in deleteFolder, the prefix is a LIKE pattern, so wildcard characters and
        // case-insensitive matching apply to oldFolderPath.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_FILE WHERE folderpath LIKE ? || '%'", 1);
        if (oldFolderPath == null) {
            // With a null prefix the pattern is NULL and no row matches, so the loop below never
            // runs.
            query.bindNull(1);
        } else {
            query.bindString(1, oldFolderPath);
        }
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<FileRecord> files;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
            int folderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folderpath");
            int purposeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "purpose");
            int hintsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hints");
            int markedForDeletionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismarkedfordeletion");
            int migratedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismigrated");
            int savedFileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savedfilename");
            files = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FileRecord file = new FileRecord();
                file.id = cursor.getInt(idColumn);
                file.filePath = cursor.getString(filePathColumn);
                file.folderPath = cursor.getString(folderPathColumn);
                file.purpose = cursor.getInt(purposeColumn);
                file.hints = cursor.getInt(hintsColumn);
                file.isMarkedForDeletion = cursor.getInt(markedForDeletionColumn) != 0;
                file.isMigrated = cursor.getInt(migratedColumn) != 0;
                file.savedFileName = cursor.getString(savedFileNameColumn);
                files.add(file);
            }
        } finally {
            cursor.close();
            query.release();
        }
        for (FileRecord file : files) {
            int id = file.id;
            // String.replace changes every occurrence, not only the leading one: replacing "/a"
            // with "/b" turns "/a/x/a" into "/b/x/b". A row whose folderpath is NULL would throw
            // here.
            String replacedFolderPath = file.folderPath.replace(oldFolderPath, newFolderPath);
            database.assertNotSuspendingTransaction();
            SharedSQLiteStatement updateFolderPath = dao.updateFolderPathStatement;
            SupportSQLiteStatement statement = updateFolderPath.acquire();
            // replace never returns null, so in practice only the non-null branch runs.
            if (replacedFolderPath == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, replacedFolderPath);
            }
            statement.bindLong(2, id);
            // Each row is updated in its own transaction, so an exception leaves earlier rows
            // renamed and later ones unchanged.
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                updateFolderPath.release(statement);
            }
        }
    }

    /**
     * Find a file id with its resource id attribute and in ui registry flag.
     *
     * @param id           the resource id to query
     * @param inUiRegistry the ui registry flag value
     * @return the first matching {@link DbFileId}, or {@code null} if none was found
     */
    public final DbFileId findFileIdByResourceId(int id, boolean inUiRegistry) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FILE_ID WHERE resourceid=? AND uiregistry=?", 2);
        query.bindLong(1, id);
        // SQLite stores booleans as integers, so true is bound as 1 and false as 0.
        query.bindLong(2, inUiRegistry ? 1 : 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        DbFileId dbFileId = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int fileIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fileid");
            int resourceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "resourceid");
            int uiRegistryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uiregistry");
            // Only the first matching row is read; further rows with the same resource id and flag
            // are ignored.
            if (cursor.moveToFirst()) {
                String fileId = cursor.getString(fileIdColumn);
                int resourceId = cursor.getInt(resourceIdColumn);
                boolean uiRegistry = cursor.getInt(uiRegistryColumn) != 0;
                dbFileId = new DbFileId(fileId, resourceId, uiRegistry);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return dbFileId;
    }

    /**
     * Find a file id with its file id attribute.
     *
     * @param fileId the file id to query, may be {@code null}
     * @return a {@link DbFileId} with the given file id, or {@code null} if none was found
     */
    public final DbFileId findFileIdByFileId(String fileId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FILE_ID WHERE fileid=?", 1);
        // Binding NULL makes "fileid=?" compare with NULL, which is never true in SQL, so a null
        // id always yields null.
        if (fileId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, fileId);
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        DbFileId dbFileId = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int fileIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fileid");
            int resourceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "resourceid");
            int uiRegistryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uiregistry");
            if (cursor.moveToFirst()) {
                String foundFileId = cursor.getString(fileIdColumn);
                int resourceId = cursor.getInt(resourceIdColumn);
                boolean uiRegistry = cursor.getInt(uiRegistryColumn) != 0;
                dbFileId = new DbFileId(foundFileId, resourceId, uiRegistry);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return dbFileId;
    }

    /**
     * Gets all file entries that are not migrated yet.
     *
     * @return a list of all unmigrated {@link FileRecord}s
     */
    public final ArrayList<FileRecord> getUnmigratedFiles() {
        // No parameters, so the acquired query has 0 arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_FILE WHERE ismigrated=0", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<FileRecord> files;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
            int folderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folderpath");
            int purposeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "purpose");
            int hintsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hints");
            int markedForDeletionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismarkedfordeletion");
            int migratedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismigrated");
            int savedFileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savedfilename");
            files = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FileRecord file = new FileRecord();
                file.id = cursor.getInt(idColumn);
                file.filePath = cursor.getString(filePathColumn);
                file.folderPath = cursor.getString(folderPathColumn);
                file.purpose = cursor.getInt(purposeColumn);
                file.hints = cursor.getInt(hintsColumn);
                file.isMarkedForDeletion = cursor.getInt(markedForDeletionColumn) != 0;
                file.isMigrated = cursor.getInt(migratedColumn) != 0;
                file.savedFileName = cursor.getString(savedFileNameColumn);
                files.add(file);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return files;
    }

    /**
     * Find a file with its {@code id} attribute.
     *
     * @param id the id of the file to query
     * @return a {@link FileRecord} with the given {@code id}, or {@code null} if none was found
     */
    public final FileRecord findFileById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_FILE WHERE id=?", 1);
        query.bindLong(1, id);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        FileRecord file = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
            int folderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folderpath");
            int purposeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "purpose");
            int hintsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hints");
            int markedForDeletionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismarkedfordeletion");
            int migratedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismigrated");
            int savedFileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savedfilename");
            // id is looked up exactly, so at most one row is expected; any further rows would be
            // ignored.
            if (cursor.moveToFirst()) {
                file = new FileRecord();
                file.id = cursor.getInt(idColumn);
                file.filePath = cursor.getString(filePathColumn);
                file.folderPath = cursor.getString(folderPathColumn);
                file.purpose = cursor.getInt(purposeColumn);
                file.hints = cursor.getInt(hintsColumn);
                file.isMarkedForDeletion = cursor.getInt(markedForDeletionColumn) != 0;
                file.isMigrated = cursor.getInt(migratedColumn) != 0;
                file.savedFileName = cursor.getString(savedFileNameColumn);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return file;
    }

    /**
     * Finds a {@link FileRecord} by the provided file id.
     *
     * @param fileId the file id to search for, may be {@code null}
     * @return the {@link FileRecord} found, or {@code null} if nothing found
     */
    public final FileRecord findFileByPath(String fileId) {
        RoomDatabase database = this.database;
        // Both lookups run in one transaction so the FILE_ID row and the DB_FILE row it points to
        // are read together.
        database.beginTransaction();
        FileRecord file;
        try {
            DbFileId dbFileId = findFileIdByFileId(fileId);
            // The stored resource id is used as the DB_FILE row id.
            file = dbFileId == null ? null : findFileById(dbFileId.getResourceId());
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return file;
    }

    /**
     * Gets the file id of a {@link FileRecord} found by the provided file path.
     *
     * @param filePath     the file path to search for
     * @param inUiRegistry the ui registry flag
     * @return the file id of the found file, or {@code null} if none was found
     */
    public final String getFileIdByPath(String filePath, boolean inUiRegistry) {
        RoomDatabase database = this.database;
        database.beginTransaction();
        String fileId;
        try {
            // Path to row id to FILE_ID entry; a miss at either step returns null, and both reads
            // share one transaction.
            FileRecord fileEntry = findFileEntryByFilePath(filePath);
            fileId = null;
            if (fileEntry != null) {
                DbFileId dbFileId = findFileIdByResourceId(fileEntry.id, inUiRegistry);
                if (dbFileId != null) {
                    fileId = dbFileId.getFileId();
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return fileId;
    }

    /**
     * Gets the number of file id entries with the given file id.
     *
     * @param fileId the file id
     * @return the number of matching file id entries
     */
    public final int countByFileId(String fileId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM FILE_ID WHERE fileId=?", 1);
        if (fileId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, fileId);
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        int count = 0;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // COUNT(*) always returns one row, so the fallback of 0 only applies if the cursor is
            // empty.
            return cursor.moveToFirst() ? cursor.getInt(0) : count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Find a file with its file path attribute.
     *
     * @param filePath the file path to query
     * @return a {@link FileRecord} with the given file path, or {@code null} if none was found
     */
    public final FileRecord findFileEntryByFilePath(String filePath) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_FILE WHERE filepath=?", 1);
        if (filePath == null) {
            // A null path never matches "filepath=?", so the result is null.
            query.bindNull(1);
        } else {
            query.bindString(1, filePath);
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        FileRecord file = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filepath");
            int folderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "folderpath");
            int purposeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "purpose");
            int hintsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hints");
            int markedForDeletionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismarkedfordeletion");
            int migratedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ismigrated");
            int savedFileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savedfilename");
            if (cursor.moveToFirst()) {
                file = new FileRecord();
                file.id = cursor.getInt(idColumn);
                file.filePath = cursor.getString(filePathColumn);
                file.folderPath = cursor.getString(folderPathColumn);
                file.purpose = cursor.getInt(purposeColumn);
                file.hints = cursor.getInt(hintsColumn);
                file.isMarkedForDeletion = cursor.getInt(markedForDeletionColumn) != 0;
                file.isMigrated = cursor.getInt(migratedColumn) != 0;
                file.savedFileName = cursor.getString(savedFileNameColumn);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return file;
    }

    /**
     * Gets the number of file id entries with the given resource id.
     *
     * @param resourceId the resource id of the file id
     * @return the number of matching file id entries
     */
    public final int countByResourceId(int resourceId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM FILE_ID WHERE resourceid=?", 1);
        query.bindLong(1, resourceId);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        int count = 0;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts the given {@code file}, stores its row id as resource id of {@code fileId}
     * and inserts the {@code fileId}.
     *
     * @return the row id of the inserted file
     */
    public final long insertFileWithFileId(DbFileId fileId, FileRecord file) {
        RoomDatabase database = this.database;
        database.beginTransaction();
        long rowId;
        try {
            database.assertNotSuspendingTransaction();
            // The inner transaction nests in the outer one; with Android SQLite a failure in the
            // inner part rolls back the whole outer transaction.
            database.beginTransaction();
            try {
                rowId = fileRecordInsertAdapter.insertAndReturnId(file);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // The row id is narrowed to int, so ids above Integer.MAX_VALUE would wrap. This
            // writes into the caller's object, changing its resourceId before the insert.
            fileId.setResourceId((int) rowId);
            // The FILE_ID row is inserted only after the file row exists, since it needs that row
            // id; both commit together or not at all.
            insertFileId(fileId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    /**
     * Inserts the given item into the file id table.
     *
     * @param fileId the file id item to insert
     */
    public final void insertFileId(DbFileId fileId) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            fileIdInsertAdapter.insert(fileId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates the given item in the file table.
     *
     * @param file the file item to update
     */
    public final void updateFile(FileRecord file) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            fileRecordUpdateAdapter.handle(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs the field update statement for the file with the given {@code id}.
     *
     * @param id          the id of the file to update
     * @param intValue    the value bound as second parameter
     * @param stringValue the value bound as first parameter
     */
    public final void updateFileFields(int id, int intValue, String stringValue) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement updateFileFields = this.updateFileFieldsStatement;
        SupportSQLiteStatement statement = updateFileFields.acquire();
        // Parameter order: string first, then the int value, then the row id in the WHERE
        // position.
        if (stringValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, stringValue);
        }
        statement.bindLong(2, intValue);
        statement.bindLong(3, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateFileFields.release(statement);
        }
    }

    /**
     * Sets the ui registry flag of every file id entry of the given resource.
     *
     * @param uiRegistry the flag value
     * @param resourceId the resource id of the entries
     */
    public final void updateUiRegistry(boolean uiRegistry, int resourceId) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement updateUiRegistry = this.updateUiRegistryStatement;
        SupportSQLiteStatement statement = updateUiRegistry.acquire();
        statement.bindLong(1, uiRegistry ? 1 : 0);
        statement.bindLong(2, resourceId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateUiRegistry.release(statement);
        }
    }

    /**
     * Deletes the file id entry with the given file id.
     *
     * @param fileId the file id to delete
     * @return the number of deleted entries
     */
    public final int deleteFileId(String fileId) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteFileId = this.deleteFileIdByIdStatement;
        SupportSQLiteStatement statement = deleteFileId.acquire();
        if (fileId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, fileId);
        }
        database.beginTransaction();
        try {
            int deleted = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deleted;
        } finally {
            database.endTransaction();
            deleteFileId.release(statement);
        }
    }

    /**
     * Deletes the given item from the file table.
     *
     * @param file the file item to delete
     */
    public final void deleteFile(FileRecord file) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            fileRecordDeleteAdapter.handle(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
