/*
 * Reacts to a chatbot START message that was sent. It schedules a delayed check on the manager's
 * main handler, records the message id as pending for its service, and then passes the message to
 * the manager's update handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.api.ConversationAPI;

public final class ChatbotMessageCallback implements ConversationAPI.MessageCallback {

    public final ChatbotsManagerImpl manager;
    public final String serviceId;

    public ChatbotMessageCallback(ChatbotsManagerImpl manager, String serviceId) {
        this.manager = manager;
        this.serviceId = serviceId;
    }

    @Override
    public final void onMessage(ChatMessage message) {
        UiLog.trace("ChatbotsManagerImpl",
                "startSubscribeChatbot.sendMessage", "onMessage. START message sent for serviceId: "
                        + serviceId + " with id: " + message.getId() + " | Waiting for it to be delivered.");
        // Post a delayed check for this message, identified by its id
        Handler handler = manager.mMainHandler;
        // Setting the Message's what to the message id lets this check be matched by id on that
        // handler; DispatchRunnable4 (kind 3) runs after 10000 ms.
        Message checkMessage = Message.obtain(handler, new DispatchRunnable4(3, manager, message));
        checkMessage.what = message.getId();
        handler.sendMessageDelayed(checkMessage, 10000L);
        // The pending map links message id to serviceId and is filled only after the delayed check
        // has been queued.
        manager.mPendingStartMessages.put(message.getId(), serviceId);
        manager.handleMessageUpdate(message);
    }
}
