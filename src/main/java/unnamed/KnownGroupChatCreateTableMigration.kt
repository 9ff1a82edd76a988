/*
 * Migration that creates the KNOWN_GROUP_CHAT table if it is missing and then queues the chat-list
 * task, so the task runs only after the table exists. checkDatabase always returns false.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class KnownGroupChatCreateTableMigration : DatabaseMigration {

    override fun checkDatabase(db: SupportSQLiteDatabase): Boolean {
        return false
    }

    override fun applyDatabase(db: SupportSQLiteDatabase) {
        val sql = "CREATE TABLE IF NOT EXISTS KNOWN_GROUP_CHAT (`id` INTEGER NOT NULL, `gcConversationId` TEXT NOT NULL, PRIMARY KEY(`id`))"
        db.execSQL(sql)

        TaskRunner.execute("KnownGroupChatMigration.migrationFrom", LoadChatListFunction.instance)
    }
}
