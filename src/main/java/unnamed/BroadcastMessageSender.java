/*
 * Receives group chat data for a broadcast and decides how the stored text message is sent.
 * onResult computes the message's support flags and collects the participants. It then takes one
 * of four paths: it hands the choice to the UI through a bundle and the header provider's
 * conversion dialog, sends through BroadcastSender.deliverForFeatures with all flags or with
 * reduced flags, or stops with a toast when the SMS limit check fails. The values given to the
 * constructor are carried into each MessageSendCallback and bundle.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.MediaType;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 发送聊天消息给多个收件人
 */
public final class BroadcastMessageSender implements ChatInfoListener {

    /**
     * Supplies the log tag, the operation callback map and the header provider that onResult uses.
     */
    public final ChatController chatContext;

    /**
     * May be null; in that case no operation id is stored for the dialog path.
     */
    public final MessageSendResultCallback callback;

    public final String messageText;
    public final int simSlot;
    public final MediaType mimeType;

    /**
     * 广播发送信息
     *
     * @param context 聊天控制器
     * @param message 发送的文本消息
     * @param type 发送的媒体文件类型
     * @param slot 发送卡槽ID
     * @param listener 发送结果回调
     */
    public BroadcastMessageSender(ChatController context,
                                  String message,
                                  MediaType type,
                                  int slot,
                                  MessageSendResultCallback listener) {
        chatContext = context;
        messageText = message;
        mimeType = type;
        simSlot = slot;
        callback = listener;
    }

    @Override
    public final void onResult(GroupChatData chatInfo) {
        final String tag = chatContext.logTag;
        // A null result only logs an error: nothing is sent, and the callback is not called here.
        if (chatInfo == null) {
            UiLog.error(tag, "prepareTextMessageAndSend.getGroupChatInfo", "Invalid group chat info!");
            return;
        }

        int availableTech = ChatUtils.getMessageSupportFlags(messageText);
        UiLog.debug(tag, "prepareTextMessageAndSend.getGroupChatInfo", "broadcast chat tech available=" + availableTech);

        // The set drops duplicate participants before the list copy used by the eligibility
        // checks.
        HashSet contactSet = new HashSet<>(ChatUtils.getParticipantSet(chatInfo));
        ArrayList contactList = new ArrayList<>(contactSet);
        if (ChatUtils.isSingleRecipientEligible(contactList, availableTech)) {
            int conversionOption = ChatUtils.getSmsToMmsConversionMode();
            // Mode 2 defers the choice to a dialog, mode 1 sends with every available flag, and
            // any other mode clears bit 4 from the flags.
            if (conversionOption == 2) {
                // Let the UI ask how the message is to be sent
                TypedBundle chatInfoData = new TypedBundle(new Bundle());
                chatInfoData.putSerializable("com.lanretix.android.cmail.CHAT_BROADCAST_TECH_AVAILABLE", availableTech);
                chatInfoData.putSerializable("com.lanretix.android.cmail.CHAT_BROADCAST_PARTICIPANTS", new HashSet<>(contactSet));
                chatInfoData.putSerializable("com.lanretix.android.cmail.MESSAGE", messageText);
                chatInfoData.putSerializable("com.lanretix.android.cmail.SIM_SLOT_ID", simSlot);
                chatInfoData.putSerializable("com.lanretix.android.cmail.MIME_TYPE", mimeType.toString(2));

                if (callback != null) {
                    // The callback's hashCode becomes the operation id, stored both in
                    // operationCallbacks and in the bundle so the two can be matched. Two
                    // callbacks with equal hashes share one key.
                    int operationId = callback.hashCode();
                    UiLog.debug(tag, "getOperationId", "operationId=" + operationId + " callback=" + callback);
                    chatContext.operationCallbacks.put(operationId, callback);
                    chatInfoData.putSerializable("com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID", operationId);
                }

                ChatHeaderProvider headerProvider = chatContext.headerProvider;
                // Without a header provider the bundle is built but no dialog is shown, and
                // nothing is sent.
                if (headerProvider != null) {
                    headerProvider.showConvertMessageDialog(chatInfoData);
                }
            } else if (conversionOption == 1) {
                BroadcastSender.deliverForFeatures(contactSet, availableTech, simSlot,
                        new MessageSendCallback(chatContext, messageText, mimeType, callback));
            } else {
                if (conversionOption == 2) {
                    UiLog.error(chatContext.logTag, "handleBroadcastConvertMessage", "invalid convert option selected");
                }
                // availableTech & ~4 clears the bit with value 4: flags 7 (binary 111) become 3,
                // and flags 3 stay 3.
                BroadcastSender.deliverForFeatures(contactSet, availableTech & ~4, simSlot,
                        new MessageSendCallback(chatContext, messageText, mimeType, callback));
            }
        } else if (!ChatUtils.allParticipantsMatch(availableTech, contactList) && !SmsLimits.isWithinLimit(messageText)) {
            // Reached when the list is not single-recipient eligible, allParticipantsMatch is
            // false and isWithinLimit is false; the message is not sent.
            UiLog.warn(tag, "prepareTextMessageAndSend.getGroupChatInfo", "Sms messages are over the limit");
            ChatUtils.showMessageExceedsLimitToast();
        } else {
            // Otherwise the full flag set goes to deliverForFeatures.
            BroadcastSender.deliverForFeatures(contactSet, availableTech, simSlot,
                    new MessageSendCallback(chatContext, messageText, mimeType, callback));
        }
    }
}
