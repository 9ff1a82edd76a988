/*
 * Writes single chat mute rows to a Room database, each inside its own transaction. The
 * constructor binds one adapter per operation to the same database. Every write first checks that
 * it is not inside a suspending transaction, then runs the adapter and marks the transaction
 * successful. The transaction is always ended in finally, so an adapter that throws leaves the
 * transaction uncommitted.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.lanretix.android.cmail.chats.mute.objects.ChatMute;
import com.lanretix.android.cmail.db.WmcDatabase;

public final class ChatMuteDao {
   public final RoomDatabase database;
   public final ChatMuteInsertionAdapter insertionAdapter;
   public final ChatMuteDeleteAdapter deletionAdapter;
   public final ChatMuteUpdateAdapter updateAdapter;

   public ChatMuteDao(WmcDatabase wmcDatabase) {
      this.database = wmcDatabase;
      insertionAdapter = new ChatMuteInsertionAdapter(wmcDatabase);
      deletionAdapter = new ChatMuteDeleteAdapter(wmcDatabase);
      updateAdapter = new ChatMuteUpdateAdapter(wmcDatabase);
   }

   public final void deleteChatMute(ChatMute mute) {
      RoomDatabase db = database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         deletionAdapter.handle(mute);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   public final long insertChatMute(ChatMute mute) {
      RoomDatabase db = database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      long rowId;
      try {
         // The row id from the insertion adapter is held here and returned only after
         // endTransaction has run.
         rowId = insertionAdapter.insertAndReturnId(mute);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

      return rowId;
   }
}
