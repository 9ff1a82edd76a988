/*
 * Rebuilds KNOWN_GROUP_CHAT with gcConversationId as its primary key. Rows are moved through a
 * temporary table and the old id column becomes historyId. REPLACE keeps one row for each
 * duplicated conversation id instead of failing.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class KnownGroupChatMigration : DatabaseMigration {
    override fun applyDatabase(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE KNOWN_GROUP_CHAT RENAME TO tmp_KNOWN_GROUP_CHAT;")
        db.execSQL("CREATE TABLE IF NOT EXISTS KNOWN_GROUP_CHAT (gcConversationId TEXT NOT NULL, historyId INTEGER NOT NULL, PRIMARY KEY(gcConversationId))")
        db.execSQL("REPLACE INTO KNOWN_GROUP_CHAT (gcConversationId, historyId) SELECT gcConversationId, id FROM tmp_KNOWN_GROUP_CHAT;")
        db.execSQL("DROP TABLE tmp_KNOWN_GROUP_CHAT;")
    }

    /**
     * Always reports false.
     */
    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean = false
}
