/*
 * Chat list item for a chatbot location message. While bound, it holds a subscription to location
 * state changes for the chat URI, and it releases the subscription on recycle. A state change for
 * this item's own location replaces the entry's content and refreshes the item. Chatbot changes
 * that match the message's bot service id are posted to the UI thread. The avatar and name are
 * hidden, and the timestamp comes from the chatbot message.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.chats.ui.messages.IncomingLocationMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.api.ConversationAPI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class LocationChatMessage extends IncomingLocationMessage implements ChatbotChangeListener, TransferListener, ConversationAPI.EventLocationStateChangedCallback {
   /**
    * Null while not subscribed; set by bindViewHolder and reset by onRecycle.
    */
   public EventSubscription subscription3;

   @Override
   public final int getLayoutResId() {
      return 106;
   }

   @Override
   public final void onRecycle(boolean recycled) {
      super.onRecycle(recycled);
      ServiceFeatures.isChatbotMsgTechEnabled();
      // Reset to null so the next bind subscribes again.
      RxUtils.unsubscribeConversation(this.subscription3);
      this.subscription3 = null;

   }

   @Override
   public final Location getLocation() {
      // The content entry's data is cast to Location, so an entry holding other content throws
      // ClassCastException.
      return (Location)((HistoryEntryData)HistoryEntryUtils.getChatbotContentEntry(this.historyEntry)).getData();
   }

   @Override
   public final void bindViewHolder(@NonNull ChatMessageLocationBinding holder, int position) {
      super.bindViewHolder(holder, position);
      ServiceFeatures.isChatbotMsgTechEnabled();
      // Subscribes only when no subscription is held, so binding again does not add a second one.
      if (this.subscription3 == null) {
         this.subscription3 = COMLibApp.comLibInstance().apis().conversation().subscribeLocationStateChangedEventByURI(this, 3, this.chatContext.chatUri);
      }

   }

   @Override
   public final void onEventLocationStateChanged(int state, Location location) {
      // Location events for other messages in the same chat are ignored by comparing ids.
      FileTransferInfo current = this.getLocation();
      if (location.getId() == current.getId()) {
         // As for enriched chat messages: the new location replaces the content entry, then the
         // item is refreshed while it is bound.
         this.chatContext.runOnUiThread(() -> {
            HistoryEntryUtils.setEnrichedContent(historyEntry, location);
            if (binding != null) {
               chatContext.messageAdapter.refreshItem(position);
            }
         });
      }
   }

   @Override
   @UiThread
   public final void bindAvatarAndName(@NonNull ImageView icon, @NonNull ChatMessageBalloonView balloon, @NonNull FontTextView label) {
      ServiceFeatures.isChatbotMsgTechEnabled();
      // Both views are set to GONE (8), so no avatar or sender name is shown.
      icon.setVisibility(8);
      label.setVisibility(8);
   }

   @Override
   public final void onChatbotChanged(@NonNull Chatbot chatbot) {
      // The bot URI is converted to a service id; events for any other chatbot are logged and
      // dropped.
      ChatbotMessage data = (ChatbotMessage)((HistoryEntryData)this.historyEntry).getData();
      String serviceId = ChatbotUriConverter.INSTANCE.uriToServiceId(data.getBotUri());
      if (chatbot.getServiceId().equals(serviceId)) {
         // The change is handled on the UI thread through EventRunnable2.
         EventRunnable2 task = new EventRunnable2(3, this, chatbot);
         this.chatContext.runOnUiThread(task);
      } else {
         UiLog.debug(this.logTag, "onChatbotChanged", "Not the same serviceId, discard event.");
      }
   }

   /**
    * Transfer status changes are ignored by this item.
    */
   @Override
   public final void onTransferStatusChanged(@NonNull String id, int state, boolean changed) {
   }

   /**
    * The chatbot API reports a changed chatbot to its transfer listeners; handled as a chatbot
    * change.
    */
   @Override
   public final void onTransferError(@NonNull Chatbot currentTransferBot) {
      onChatbotChanged(currentTransferBot);
   }

   @Override
   @NonNull
   public final String formatFileTimestamp(@NonNull FileTransferInfo info) {
      // The info argument is not used; the timestamp comes from the chatbot message of the history
      // entry.
      ChatbotMessage data = (ChatbotMessage)((HistoryEntryData)this.historyEntry).getData();
      return BaseChatMessage.formatChatbotTimestamp(data);
   }

   public LocationChatMessage(Context context, BaseChatFragment fragment, HistoryEntry entry) {
      super(context, fragment, entry);
   }
}
