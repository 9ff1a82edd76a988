/*
 * Sends a quick reply once group chat data arrives: onResult picks an action by the ordinal of the
 * chat type, sending the stored reply text as plain text for ordinals 0 and 1, only logging for 2
 * and passing the text to openChatActivity for 3.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

/**
 * Handler for the quick reply messages
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class QuickReplyHandler implements ChatInfoListener {

    public final Context context;
    public final URI uri;
    public final String replyText;

    /**
     * Constructor
     *
     * @param context    the context
     * @param uri        the URI
     * @param smsMessage the message to be sent as reply
     */
    public QuickReplyHandler(final Context context,
                             final URI uri,
                             final String smsMessage) {
        this.context = context;
        this.uri = uri;
        this.replyText = smsMessage;
    }

    @Override
    public final void onResult(@Nullable final GroupChatData groupChatData) {
        // A null result ends the handling after an error is logged, so no reply is sent.
        if (groupChatData == null) {
            UiLog.error("ChatNotificationUtils", "handleQuickReplyMessage.getGroupChatInfo",
                    "Invalid group chat info!");
            return;
        }

        // The cases follow the declaration order of the type enum, so reordering its constants
        // changes which branch runs.
        switch (groupChatData.type.ordinal()) {
            case 0:
            case 1:
                // The sender is built per reply from this chat's data and handed to
                // sendTextMessage together with the stored URI and text.
                final GroupChatMessageSender sender = new GroupChatMessageSender(context, groupChatData);
                final MediaType mediaType = ChatUtils.createPlainTextMediaType();
                ChatUtils.sendTextMessage(uri, replyText, false, mediaType, -1, sender);
                break;

            case 2:
                UiLog.debug("ChatNotificationUtils", "handleQuickReplyMessage.getGroupChatInfo",
                        "There are no answers to broadcast");
                break;

            // Type 3: not the default SMS app, so the chat is opened with the reply text passed
            // along.
            case 3:
                UiLog.warn("ChatNotificationUtils", "handleGroupMmsMessage",
                        "Quick reply: not default sms app, cannot send the message");

                ChatNotificationUtils.openChatActivity(context, groupChatData, replyText);
                break;

            // Any other ordinal is ignored without logging.
            default:
                break;
        }
    }

}
