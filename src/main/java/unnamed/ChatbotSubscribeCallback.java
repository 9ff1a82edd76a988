/*
 * Serves two roles, depending on which callback is used. As a file callback, target is an
 * ApduResponse and serviceId is a lock object. As a message callback, target is a
 * ChatbotsManagerImpl and serviceId is a String. onFile hands the transfer info to a thread
 * waiting on the lock, and onMessage logs a sent stop message, schedules a delayed main-thread
 * task and records the message as pending.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.BroadcastAPI;
import com.dortatra.wcl.api.ConversationAPI;

public final class ChatbotSubscribeCallback implements BroadcastAPI.FileCallback, ConversationAPI.MessageCallback {
    public final Object target;
    public final Object serviceId;

    public ChatbotSubscribeCallback(Object target, Object serviceId) {
        this.target = target;
        this.serviceId = serviceId;
    }

    @Override
    public void onFile(FileTransferInfo fileTransferInfo) {
        ApduResponse apduResponse = (ApduResponse) this.target;
        Object serviceId = this.serviceId;
        // The value is stored before the notify, so the woken waiter can read it. notify needs the
        // monitor of the same object, which is why it sits inside the synchronized block.
        apduResponse.value = fileTransferInfo;
        synchronized (serviceId) {
            serviceId.notify();
        }
    }

    @Override
    public void onMessage(ChatMessage chatMessage) {
        ChatbotsManagerImpl chatbotsManager = (ChatbotsManagerImpl) this.target;
        String serviceId = (String) this.serviceId;
        String messageTag = "onMessage. STOP message sent for serviceId: " + serviceId;
        UiLog.trace("ChatbotsManagerImpl", "startUnsubscribeChatbot.sendMessage", messageTag + " with id: " + chatMessage.getId() + " | Waiting for it to be delivered.");
        Handler handler = chatbotsManager.mMainHandler;
        // The Message is tagged with the chat message id as its what field and runs after 10000
        // ms, that is 10 seconds, on the main handler.
        Message msg = Message.obtain(handler, new DispatchRunnable4(3, chatbotsManager, chatMessage));
        msg.what = chatMessage.getId();
        handler.sendMessageDelayed(msg, 10000L);
        // Maps the message id to the serviceId among the pending stop messages before
        // handleMessageUpdate processes the message.
        chatbotsManager.mPendingStopMessages.put(chatMessage.getId(), serviceId);
        chatbotsManager.handleMessageUpdate(chatMessage);
    }
}
