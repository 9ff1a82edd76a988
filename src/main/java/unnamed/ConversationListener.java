/*
 * Callback interface for conversation events: opened, closed, mute changes and message updates,
 * each annotated to run on a worker thread.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Date;

public interface ConversationListener {
   @WorkerThread
   void onConversationOpened();

   @WorkerThread
   void onMuteChanged(boolean muted);

   @WorkerThread
   void onConversationClosed();

   @WorkerThread
   void onMessageUpdated(@Nullable String messageId, @Nullable Date date, boolean flag);
}
