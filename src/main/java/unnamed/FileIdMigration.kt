package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class FileIdMigration : DatabaseMigration {

    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        return SqliteTableUtils.tableExists(db, "FILE_ID")
    }

    override fun applyDatabase(db: SupportSQLiteDatabase) {

        // The id column is not copied into tmp_DB_FILE, so every row gets a fresh autoincrement id
        // there.
        db.execSQL("CREATE TABLE IF NOT EXISTS tmp_DB_FILE (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` TEXT NOT NULL, `filepath` TEXT NOT NULL, `folderpath` TEXT NOT NULL, `purpose` INTEGER NOT NULL, `hints` INTEGER NOT NULL, `ismarkedfordeletion` INTEGER NOT NULL, `ismigrated` INTEGER NOT NULL, `savedfilename` TEXT NOT NULL);")

        db.execSQL("INSERT INTO tmp_DB_FILE (fileId, filepath, folderpath, purpose, hints, ismarkedfordeletion, ismigrated, savedfilename) SELECT fileId, filepath, folderpath, purpose, hints, ismarkedfordeletion, ismigrated, savedfilename FROM DB_FILE;")

        db.execSQL("CREATE TABLE IF NOT EXISTS FILE_ID (`fileid` TEXT NOT NULL, `resourceid` INTEGER NOT NULL, `uiregistry` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`fileid`));")

        // Each fileid is mapped to its row id in tmp_DB_FILE. A duplicate fileId breaks the
        // FILE_ID primary key and makes this insert fail.
        db.execSQL("INSERT INTO FILE_ID (fileid, resourceid) SELECT fileid, id FROM tmp_DB_FILE;")

        db.execSQL("DROP TABLE DB_FILE;")

        // DB_FILE is recreated without the fileId column, which now lives only in FILE_ID.
        db.execSQL("CREATE TABLE IF NOT EXISTS DB_FILE (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filepath` TEXT NOT NULL, `folderpath` TEXT NOT NULL, `purpose` INTEGER NOT NULL, `hints` INTEGER NOT NULL, `ismarkedfordeletion` INTEGER NOT NULL, `ismigrated` INTEGER NOT NULL, `savedfilename` TEXT NOT NULL);")

        // The ids are copied from tmp_DB_FILE, so FILE_ID.resourceid still points at the same
        // DB_FILE row. For example, a file with tmp id 3 stays as DB_FILE id 3, with resourceid 3.
        db.execSQL("INSERT INTO DB_FILE (id, filepath, folderpath, purpose, hints, ismarkedfordeletion, ismigrated, savedfilename) SELECT id, filepath, folderpath, purpose, hints, ismarkedfordeletion, ismigrated, savedfilename FROM tmp_DB_FILE;")

        db.execSQL("DROP TABLE tmp_DB_FILE;")
    }
}
