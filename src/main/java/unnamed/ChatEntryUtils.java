package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.ConversationAction;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URIUtils;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;

/**
 * Helpers that decide whether a history entry is shown and how consecutive chat messages are
 * grouped and padded.
 */
public final class ChatEntryUtils {

    /** The tag to use for logging purposes. */
    private static final String TAG = "BaseChatFragmentUtils";

    /**
     * Checks if the given entry is valid or not.
     *
     * @param entry             History entry to be checked.
     * @param hasMultipleAdmins {@code false} if the entry is from a single admin group chat conversation,
     *                          {@code true} otherwise.
     */
    public static boolean isValidEntry(@NonNull final HistoryEntry entry, final boolean hasMultipleAdmins) {
        HistoryEntryData entryData;
        switch (entry.getHistoryId().getEntryType()) {
            // Call composer entries count only when they carry something to show; otherwise the
            // entry is logged and rejected.
            case 65536: // enriched calling call composer entry
                entryData = (HistoryEntryData) entry;
                EnrichedCallingCallComposerFT callComposerData = (EnrichedCallingCallComposerFT) entryData.getData();
                if (callComposerData != null) {
                    // A valid call composer can be assumed when it has a FT (sent or received),
                    // is important, has a subject or a valid location.
                    final FileTransferInfo ft = callComposerData.getFileTransfer();
                    // A file transfer id of 0 is treated as no transfer, so it falls through to
                    // the other checks.
                    if (ft != null && ft.getId() != 0) {
                        return true;
                    }
                    final boolean important = callComposerData.isImportant();
                    final String subject = callComposerData.getSubject();
                    final GeoURI location = callComposerData.getLocation();
                    // Any one of importance, a non-empty subject or a valid location is enough to
                    // keep the entry.
                    if (important || !TextUtils.isEmpty(subject) || (location != null && location.isValid())) {
                        return true;
                    }
                }
                UiLog.warn(TAG, "isValidEntry", "Found an invalid ENTRY_ENRICHEDCALLING_CALLCOMPOSER entry: " + entry.getHistoryId().getEntryId());
                return false;
            case 512: // group chat information entry
                entryData = (HistoryEntryData) entry;
                GroupChatInfo info = (GroupChatInfo) entryData.getData();
                // Only RCS group chat info entries are kept; every other group chat type is
                // rejected.
                if (info.getType() != GroupChatInfo.GroupChatType.GC_TYPE_RCS) {
                    UiLog.warn(TAG, "isValidEntry", "Found an invalid ENTRY_GROUP_CHAT_INFO entry: " + entry.getHistoryId().getEntryId());
                    return false;
                }
                return true;
            // Conversation action entries are rejected only for action type 10 when the chat has a
            // single admin.
            case 1048576: // group chat conversation action entry
                // Remove messages "X has removed as group chat admin" when there is only 1 admin in the group chat
                entryData = (HistoryEntryData) entry;
                ConversationAction data = (ConversationAction) entryData.getData();
                // 10: participant admin removed action
                if (!hasMultipleAdmins && data.getActionType() == 10) {
                    UiLog.debug(TAG, "isValidEntry", "Found an invalid GROUPCHAT_PARTICIPANT_ADMIN_REMOVED on a Single admin Group chat entry: " + entry.getHistoryId().getEntryId());
                    return false;
                }

            // The conversation action case falls through here on purpose, so every other action is
            // valid.
            default:

                break;
        }
        // Entry types not listed above are always valid.
        return true;
    }

    /**
     * Updates the grouping state of a chat message.
     *
     * @param previous the preceding chat message
     * @param item     the chat message whose grouping state is to be updated.
     */
    public static void updateGroupingState(final BaseChatMessage previous, final BaseChatMessage item) {
        boolean previousIsFreeStanding;
        // With no previous message the item starts a new group and gets normal padding.
        if (previous == null) {
            previousIsFreeStanding = true;
        } else {
            switch (previous.getLayoutResId()) {
                case 16:
                case 17:
                case 18:
                    previousIsFreeStanding = true;
                    break;

                default: {
                    HistoryEntry otherSystemMessage = previous.historyEntry;
                    HistoryEntry message = item.historyEntry;
                    boolean otherEntryIsIncoming = HistoryEntryUtils.isEntryIncoming(otherSystemMessage);

                    boolean messageIsIncoming = HistoryEntryUtils.isEntryIncoming(message);
                    // different directions, different parity handling.
                    if (otherEntryIsIncoming != messageIsIncoming) {
                        previousIsFreeStanding = true;
                        break;
                    }
                    ServiceFeatures.isChatbotMsgTechEnabled();
                    ServiceFeatures.isChatbotMsgTechEnabled();
                    // only group if both group chat messages.
                    // no grouping in P2P chats.
                    if (otherSystemMessage.isGC() && message.isGC() && (otherEntryIsIncoming || messageIsIncoming)) {
                        // only group if sender is the same
                        previousIsFreeStanding = !URIUtils.compare(HistoryEntryUtils.getSenderUri(otherSystemMessage),
                                HistoryEntryUtils.getSenderUri(message));
                    } else {
                        previousIsFreeStanding = false;
                    }
                    break;
                }
            }
        }
        // The flag set here is true when the previous message does not group with this one.
        item.setGrouped(previousIsFreeStanding);

        if (previousIsFreeStanding) {
            item.setCompactPadding(false);
        } else {
            // Compact padding also requires both entries to be delivered or incoming, in addition
            // to matching direction.
            boolean nextIsFreeStanding = true;
            if (previous != null) {
                switch (previous.getLayoutResId()) {
                    case 16:
                    case 17:
                    case 18:
                        nextIsFreeStanding = false;
                        break;

                    default: {
                        HistoryEntry otherSystemMessage = previous.historyEntry;
                        HistoryEntry message = item.historyEntry;
                        boolean entryIsIncoming = HistoryEntryUtils.isEntryIncoming(otherSystemMessage);

                        boolean otherEntryIsIncoming = HistoryEntryUtils.isEntryIncoming(message);
                        if (entryIsIncoming != otherEntryIsIncoming
                                || !HistoryEntryUtils.isDeliveredOrIncoming(otherSystemMessage)
                                || !HistoryEntryUtils.isDeliveredOrIncoming(message)) {
                            nextIsFreeStanding = false;
                            break;
                        }
                        ServiceFeatures.isChatbotMsgTechEnabled();
                        ServiceFeatures.isChatbotMsgTechEnabled();
                        // only group if both group chat messages.
                        if (otherSystemMessage.isGC() && message.isGC() && (entryIsIncoming || otherEntryIsIncoming)) {
                            // only group if sender is the same
                            nextIsFreeStanding = URIUtils.compare(HistoryEntryUtils.getSenderUri(otherSystemMessage),
                                    HistoryEntryUtils.getSenderUri(message));
                        }
                        break;
                    }
                }
            } else {
                nextIsFreeStanding = false;
            }
            item.setCompactPadding(nextIsFreeStanding);
        }
    }
}
