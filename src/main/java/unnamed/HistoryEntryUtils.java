/*
 * Static helpers that turn history entries into what the UI needs: icons, descriptions,
 * timestamps, direction, displayed and delivered states, file paths and a MIME export. Nearly
 * every method switches on the entry type in the entry's HistoryID and casts getData() to the
 * class that type carries. Chat-list entries are read through HistoryChatListEntryData or, in
 * several group branches, HistoryChatListEntryContextData, and other entries through
 * HistoryEntryData. A type-256 entry wraps a ChatbotMessage whose content id names another entry
 * among its enriched entries. getChatbotContentEntry finds that entry, falling back to a blocking
 * reload through the history API when the list is empty, and most helpers then recurse on it.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.ConferenceCallInfo;
import com.dortatra.wcl.ConversationAction;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryChatListEntryContextData;
import com.dortatra.wcl.HistoryChatListEntryData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryEntryDraft;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.VideoShare;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Utils class for HistoryEntry
 */

public final class HistoryEntryUtils {

    /**
     * Obtain a resource id of a call icon
     *
     * @param call instance of a Call
     * @return resource id
     */

    public static int getCallIcon(final Call call) {
        // Checks run in a fixed order, so a missed call gets the missed icon even if its
        // disconnect reason says picked up or declined elsewhere. A call declined elsewhere shares
        // the incoming icon with ordinary incoming calls. A call that is not missed, not picked up
        // or declined elsewhere and not incoming falls through to the outgoing icon.
        if (call.getMissed()) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallMissedMessage);
        } else if (Call.DisconnectedStateReason.REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE ==
                call.getStateDisconnectedReason()) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallPickedOnAnother);
        } else if (Call.DisconnectedStateReason.REASON_CANCELED_DECLINED_SOMEWHERE_ELSE ==
                call.getStateDisconnectedReason() || call.getIncoming()) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
        } else {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
        }
    }

    /**
     * Obtain a resource id of a regular chat message icon
     *
     * @param chatMessage instance of a ChatMessage
     * @return resource id
     */

    public static int getMessageIcon(@NonNull final ChatMessage chatMessage) {
        String content = chatMessage.getContent();

        // A YouTube link is tested before the alias check, so content matching both gets the
        // YouTube icon. Plain text returns 0, the same value the entry-type switches in this class
        // return for entries with no icon.
        if (IntentLauncher.isYoutubeLink(content)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconYoutubeShare);
        } else if (ChatUtils.isValidAlias(content)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconLink);
        } else {
            return 0;
        }
    }

    /**
     * Obtain a resource id of a File Transfer/MMS entry icon
     *
     * @param fileTransferInfo instance of a FileTransferInfo
     * @return resource id
     */

    public static int getFileTransferIcon(@NonNull final FileTransferInfo fileTransferInfo) {
        MediaType mediaType = fileTransferInfo.getFileType();

        // Sticker and vCard media types are checked first. A vCard recognised by media type
        // returns 0 (no icon) before the file name is read, whereas a vCard recognised only by its
        // file name below gets the vCard share icon.
        if (MediaTypeUtils.isSticker(mediaType)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconSticker);
        } else if (MediaTypeUtils.isVcardType(mediaType)) {
            return 0;
        }

        String fileName = fileTransferInfo.getFileName();

        if (MediaTypeUtils.isVcardFileName(fileName)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconVcardShare);
        } else if (MediaTypeUtils.isAudio(mediaType)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconAudio);
        } else if (MediaTypeUtils.isGif(mediaType)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconGIF);
        } else if (MediaTypeUtils.isImage(mediaType)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconImage);
        } else if (MediaTypeUtils.isVideo(mediaType)) {
            // Video sent over the xMS technology shows the MMS icon instead of the video icon. The
            // check sits inside the video branch, so non-video xMS files go on to the later
            // document and MMS checks.
            if (TechUtils.isXmsTech(fileTransferInfo.getTech())) {
                return AttributeManager.INSTANCE.getResourceId(R.attr.iconMMS);
            }

            return AttributeManager.INSTANCE.getResourceId(R.attr.iconVideo);
        } else if (MediaTypeUtils.isDocumentFileName(fileName)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconDocument);
        } else if (MediaTypeUtils.isMms(mediaType)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconMMS);
        }

        return AttributeManager.INSTANCE.getResourceId(R.attr.iconFileTransfer);
    }

    /**
     * Returns icon id for a HistoryChatListEntry.
     *
     * @param historyEntry HistoryChatListEntry to get icon
     * @return icon id
     */

    public static int getChatListEntryIcon(HistoryChatListEntry historyEntry) {
        // Group and one-to-one entries are split because their payloads sit behind different
        // accessors: HistoryChatListEntryContextData for group entries, HistoryChatListEntryData
        // for one-to-one entries. The handled types also differ: only the group branch knows type
        // 128, and only the one-to-one branch knows 4096, 65536 and 131072.
        boolean isGC = historyEntry.isGC();
        if (isGC) {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    // The payload is cast to GroupChatMessage but held as ChatMessage so that the
                    // shared getMessageIcon can be used. A rich-card content type overrides the
                    // link-based icons.
                    ChatMessage groupChatMessage = (GroupChatMessage) ((HistoryChatListEntryContextData) historyEntry).getData();
                    if (MediaTypeUtils.isGeneralCard(groupChatMessage.getContenttype())) {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconRichCard);
                    }

                    return getMessageIcon(groupChatMessage);
                case 2:
                case 2048:
                    // Types 2 and 2048 both carry a FileTransferInfo and share the same icon
                    // logic.
                    FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryChatListEntryContextData) historyEntry).getData();
                    return getFileTransferIcon(fileTransferInfo);
                case 8:
                case 16:
                case 32:
                    // Types 8, 16 and 32 all carry a Call, so the icon depends only on the call's
                    // missed, direction and disconnect state, not on which of the three types it
                    // is.
                    Call call = (Call) ((HistoryChatListEntryContextData) historyEntry).getData();
                    return getCallIcon(call);
                case 16384:
                    return AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationShare);
                case 32768:
                    return AttributeManager.INSTANCE.getResourceId(R.attr.iconDraftMessage);
                case 128:
                    // Type-128 payloads have no missed check here; direction alone picks between
                    // the incoming and outgoing call icons.
                    ConferenceCallInfo conferenceCallInfo = (ConferenceCallInfo) ((HistoryChatListEntryContextData) historyEntry).getData();
                    if (conferenceCallInfo.getIncoming()) {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
                    } else {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
                    }
                case 256:
                    // A chatbot entry takes the icon of its content entry. Resolving that entry
                    // may load it synchronously. The group branch uses getGroupEntryIcon, which
                    // reads a type-1 content as a GroupChatMessage and recognises type 128.
                    return getGroupEntryIcon(getChatbotContentEntry(historyEntry));
                default:
                    return 0;
            }
        } else {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    ChatMessage chatMessage = (ChatMessage) ((HistoryChatListEntryData) historyEntry).getData();
                    if (MediaTypeUtils.isGeneralCard(chatMessage.getContenttype())) {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconRichCard);
                    }

                    return getMessageIcon(chatMessage);
                case 2:
                case 2048:
                    FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryChatListEntryData) historyEntry).getData();
                    return getFileTransferIcon(fileTransferInfo);
                case 8:
                case 16:
                case 32:
                    Call call = (Call) ((HistoryChatListEntryData) historyEntry).getData();
                    return getCallIcon(call);
                case 16384:
                    return AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationShare);
                case 4096:
                    // Types 4096, 65536 and 131072 distinguish only direction and reuse the call
                    // incoming and outgoing icons.
                    VideoShare videoShare = (VideoShare) ((HistoryChatListEntryData) historyEntry).getData();
                    if (videoShare.getIncoming()) {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
                    } else {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
                    }
                case 65536:
                    EnrichedCallingCallComposer enrichedCallingCallComposer = (EnrichedCallingCallComposer)
                            ((HistoryChatListEntryData) historyEntry).getData();
                    if (enrichedCallingCallComposer.isIncoming()) {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
                    } else {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
                    }
                case 131072:
                    EnrichedCallingPostCall enrichedCallingPostCall = (EnrichedCallingPostCall)
                            ((HistoryChatListEntryData) historyEntry).getData();
                    if (enrichedCallingPostCall.isIncoming()) {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
                    } else {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
                    }
                case 256:
                    // The one-to-one branch resolves chatbot content through getEntryIcon, which
                    // reads a type-1 content as a plain ChatMessage.
                    return getEntryIcon(getChatbotContentEntry(historyEntry));
                case 32768:
                    return AttributeManager.INSTANCE.getResourceId(R.attr.iconDraftMessage);
                default:
                    return 0;
            }
        }
    }

    /**
     * Group entries of types 1, 2, 2048 and 16384 take the sender from the payload's from field.
     * Every other group type, and every one-to-one entry, falls back to the entry's own URI.
     */
    @Nullable

    public static URI getSenderUri(@NonNull final HistoryEntry historyEntry) {
        if (historyEntry.isGC()) {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    return ((GroupChatMessage) ((HistoryEntryData) historyEntry).getData()).getFrom();
                case 2:
                case 2048:
                case 16384:
                    return ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData()).getFrom();
                default:
                    return historyEntry.getURI();
            }
        } else {
            return historyEntry.getURI();
        }
    }

    /**
     * Obtain a call icon based on SimSlot.
     *
     * @param call instance of a Call
     * @return resource id
     */
    public static int getCallSimSlotIcon(final Call call) {

        // -1 means no SIM icon and is distinct from the 0 that the other icon methods return. It
        // is returned for a null call and for VoIP calls.
        if ((call == null) || (call.getTech() == Call.Tech.TECH_VOIP)) {
            return -1;
        }

        // A circuit-switched call on a single-SIM device gets the slot-less SIM icon, whether
        // missed or not. Every other non-VoIP case, including circuit-switched calls on multi-SIM
        // devices, reads the slot from the peer.
        if ((call.getTech() == Call.Tech.TECH_CS)
                && !PlatformService.getInstance().deviceController().getTelephonyManager().isMultiSIMDevice()) {

            if (call.getMissed()) {
                return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallMissedSimSlot);
            } else {
                return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallSimSlot);
            }

        } else {

            // Slot ids are zero-based: 0 maps to the slot-one icons and 1 to the slot-two icons.
            // For example, a missed call whose peer yields 1 gets iconCallMissedSimSlotTwo. Any
            // other slot value returns -1.
            final int slotId = SimCardUtils.extractSlotId(call.getPeer());

            switch (slotId) {
                case 0:
                    if (call.getMissed()) {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallMissedSimSlotOne);
                    } else {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallSimSlotOne);
                    }

                case 1:
                    if (call.getMissed()) {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallMissedSimSlotTwo);
                    } else {
                        return AttributeManager.INSTANCE.getResourceId(R.attr.iconCallSimSlotTwo);
                    }
                default:
                    return -1;
            }
        }
    }

    /**
     * Returns description for a HistoryEntry.
     *
     * @param historyEntry HistoryEntry to get description
     */

    public static String getEntryDescription(HistoryEntry historyEntry) {
        // Starts as null and stays null for any type the switch does not list, so callers receive
        // null for those entries.
        String result = null;
        boolean debuggable;
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 1:
                // Type 1 is read as a plain ChatMessage here; getGroupEntryDescription is the
                // counterpart that reads it as a GroupChatMessage.
                result = getMessageDescription((ChatMessage) ((HistoryEntryData) historyEntry).getData());
                break;
            case 2:
            case 2048:
                result = getFileTransferDescription(
                        (FileTransferInfo) ((HistoryEntryData) historyEntry).getData());
                break;
            case 16384:
                result = getLocationNetworkDescription((Location) ((HistoryEntryData) historyEntry).getData());
                break;
            case 8:
            case 16:
            case 32:
                result = getCallDescription((Call) ((HistoryEntryData) historyEntry).getData());
                break;
            case 4096:
                // Types 4096, 65536 and 131072 get a fixed string chosen by direction rather than
                // a description of their content.
                VideoShare videoShare = (VideoShare) ((HistoryEntryData) historyEntry).getData();
                if (videoShare.getIncoming()) {
                    debuggable = WmcApplication.debuggable;
                    result = COMLibApp.getContext().getString(R.string.content_share_incoming_video_share);
                } else {
                    debuggable = WmcApplication.debuggable;
                    result = COMLibApp.getContext().getString(R.string.content_share_outgoing_video_share);
                }
                break;
            case 256:
                // A chatbot entry is described by its content entry, which is found among the
                // enriched entries or loaded synchronously when those are empty.
                result = getEntryDescription(getChatbotContentEntry(historyEntry));
                break;
            case 65536:
                EnrichedCallingCallComposer enrichedCallingCallComposer = (EnrichedCallingCallComposer) ((HistoryEntryData) historyEntry).getData();
                if (enrichedCallingCallComposer.isIncoming()) {
                    debuggable = WmcApplication.debuggable;
                    result = COMLibApp.getContext().getString(R.string.call_incoming_call);
                } else {
                    debuggable = WmcApplication.debuggable;
                    result = COMLibApp.getContext().getString(R.string.call_outgoing_call);
                }
                break;
            case 131072:
                EnrichedCallingPostCall enrichedCallingPostCall = (EnrichedCallingPostCall) ((HistoryEntryData) historyEntry).getData();
                if (enrichedCallingPostCall.isIncoming()) {
                    debuggable = WmcApplication.debuggable;
                    result = COMLibApp.getContext().getString(R.string.call_incoming_call);
                } else {
                    debuggable = WmcApplication.debuggable;
                    result = COMLibApp.getContext().getString(R.string.call_outgoing_call);
                }
                break;
            case 32768:
                // A draft entry shows its unsent text directly.
                HistoryEntryDraft entryDraft = (HistoryEntryDraft) ((HistoryEntryData) historyEntry).getData();
                result = entryDraft.getContent();
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * Obtain a resource id of an entry icon
     *
     * @param historyEntry a HistoryEntry to check
     * @return resource id
     */

    public static int getEntryIcon(HistoryEntry historyEntry) {
        // 0 is kept for types the switch does not list, meaning no icon. The cases mirror the
        // one-to-one half of getChatListEntryIcon but read payloads through HistoryEntryData.
        int result = 0;
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 1:
                ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
                // A rich-card content type takes precedence over the link checks in
                // getMessageIcon.
                if (MediaTypeUtils.isGeneralCard(chatMessage.getContenttype())) {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconRichCard);
                } else {
                    result = getMessageIcon(chatMessage);
                }

                break;
            case 2:
            case 2048:
                result = getFileTransferIcon((FileTransferInfo) ((HistoryEntryData) historyEntry).getData());
                break;
            case 16384:
                result = AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationShare);
                break;
            case 8:
            case 16:
            case 32:
                result = getCallIcon((Call) ((HistoryEntryData) historyEntry).getData());
                break;
            case 4096:
                VideoShare videoShare = (VideoShare) ((HistoryEntryData) historyEntry).getData();
                if (videoShare.getIncoming()) {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
                } else {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
                }
                break;
            case 65536:
                EnrichedCallingCallComposer enrichedCallingCallComposer = (EnrichedCallingCallComposer) ((HistoryEntryData) historyEntry).getData();
                if (enrichedCallingCallComposer.isIncoming()) {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
                } else {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
                }
                break;
            case 131072:
                EnrichedCallingPostCall enrichedCallingPostCall = (EnrichedCallingPostCall) ((HistoryEntryData) historyEntry).getData();
                if (enrichedCallingPostCall.isIncoming()) {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
                } else {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
                }
                break;
            case 256:
                // Recursion continues only while the resolved content entry is itself of type 256.
                result = getEntryIcon(getChatbotContentEntry(historyEntry));
                break;
            case 32768:
                result = AttributeManager.INSTANCE.getResourceId(R.attr.iconDraftMessage);
                break;
            default:
                break;
        }

        return result;
    }

    @NonNull

    public static Date getDispositionTimestamp(@NonNull final HistoryEntry historyEntry) {
        // A Date is returned in every case. Types without a disposition state return the epoch
        // Date(0). An unknown type is reported as an assertion and also yields the epoch, so
        // callers can compare the result without a null check.
        switch (historyEntry.getHistoryId().getEntryType()) {
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Invalid entry type: " + historyEntry.getHistoryId().getEntryType()));
                return new Date(0L);
            case 4:
            case 8:
            case 16:
            case 32:
            case 64:
            case 128:
            case 512:
            case 4096:
            case 32768:
            case 65536:
            case 131072:
            case 262144:
            case 524288:
            case 1048576:
            case 2097151:
                return new Date(0L);
            case 2:
            case 2048:
                // Only file transfers, messages, locations and chatbot content reach a real
                // disposition timestamp. Group messages use GroupChatMessage's state timestamp.
                return ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData()).getDispositionStateTimestamp();
            case 1:
                if (historyEntry.isGC()) {
                    return ((GroupChatMessage) ((HistoryEntryData) historyEntry).getData()).getStateTimestamp();
                }
                return ((ChatMessage) ((HistoryEntryData) historyEntry).getData()).getStateTimestamp();
            case 16384:
                return ((Location) ((HistoryEntryData) historyEntry).getData()).getDispositionStateTimestamp();
            case 256:
                // A chatbot entry reports the disposition time of its content entry.
                return getDispositionTimestamp(getChatbotContentEntry(historyEntry));
        }
    }

    /**
     * Maps a status code produced by StatusCodes to a status overlay icon. Codes 9 and 10 share
     * one icon, as do 5 and 6; any other code gives 0, meaning no status icon.
     */
    public static int getStatusIconForState(final int rawStatusCode) {
        switch (rawStatusCode) {
            case 17:
                return AttributeManager.INSTANCE.getResourceId(R.attr.iconScheduledMessage);

            case 16:
                return AttributeManager.INSTANCE.getResourceId(R.attr.iconTimeoutMessage);

            case 9:
            case 10:
                return AttributeManager.INSTANCE.getResourceId(R.attr.iconFailedMessage);

            case 5:
            case 6:
                return AttributeManager.INSTANCE.getResourceId(R.attr.iconRevocationMessage);

            default:
                return 0;
        }
    }

    /**
     * Obtain a resource id of a chat message status icon
     *
     * @param chatMessage instance of a ChatMessage
     * @return resource id
     */

    public static int getMessageStatusIcon(final ChatMessage chatMessage) {
        final int statusCode;

        // GroupChatMessage is a subtype of ChatMessage, so the instanceof test routes group
        // messages to their own status-code computation before the plain one is used.
        if (chatMessage instanceof GroupChatMessage) {
            statusCode = StatusCodes.groupMessageCode((GroupChatMessage) chatMessage);
        } else {
            statusCode = StatusCodes.chatMessageCode(chatMessage);
        }

        return getStatusIconForState(statusCode);
    }

    /**
     * Obtain a resource id of a File Transfer/MMS status icon
     *
     * @param fileTransferInfo instance of a FileTransferInfo
     * @return resource id
     */

    public static int getFileTransferStatusIcon(@NonNull final FileTransferInfo fileTransferInfo) {
        // File transfers get their code from StatusCodes.fileTransferCode and then use the same
        // code-to-icon table as messages.
        return getStatusIconForState(StatusCodes.fileTransferCode(fileTransferInfo));
    }

    /**
     * Returns status icon for a HistoryChatListEntry for chat list adapter.
     *
     * @param historyEntry HistoryChatListEntry to get status icon
     * @return status icon id
     */

    public static int getChatListNotificationIcon(final HistoryChatListEntry historyEntry) {
        // The result stays 0 for every entry type when the display-notification attribute is off.
        // The attribute is read on each call.
        int result = 0;
        if (historyEntry.isGC()) {
            boolean isNeedDisplayNotification = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.show_display_notification_on_chat_list);
            if (isNeedDisplayNotification) {
                switch (historyEntry.getHistoryId().getEntryType()) {
                    case 1:
                        result = getMessageStatusIcon(
                                (ChatMessage) ((HistoryChatListEntryContextData) historyEntry).getData());
                        break;
                    case 2:
                    case 2048:
                        result = getFileTransferStatusIcon(
                                (FileTransferInfo) ((HistoryChatListEntryContextData) historyEntry).getData());
                        break;
                    case 16384:
                        result = getFileTransferStatusIcon(
                                (FileTransferInfo) ((HistoryChatListEntryContextData) historyEntry).getData());
                        break;
                    default:
                        break;
                }
            }
        } else {
            boolean isNeedDisplayNotification = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.show_display_notification_on_chat_list);
            if (isNeedDisplayNotification) {
                switch (historyEntry.getHistoryId().getEntryType()) {
                    case 1:
                        result = getMessageStatusIcon(
                                (ChatMessage) ((HistoryChatListEntryData) historyEntry).getData());
                        break;

                    case 2:
                    case 2048:
                    case 16384:
                        result = getFileTransferStatusIcon(
                                (FileTransferInfo) ((HistoryChatListEntryData) historyEntry).getData());
                        break;

                    case 256:
                        // A one-to-one chatbot entry returns the notification icon of its content
                        // entry, which checks the attribute again. The group branch has no chatbot
                        // case and yields 0 for it.
                        return getEntryNotificationIcon(getChatbotContentEntry(historyEntry));
                    default:
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Returns status icon notification for a Entry.
     *
     * @param historyEntry HistoryEntry to get status icon
     * @return status icon id
     */

    public static int getEntryNotificationIcon(final HistoryEntry historyEntry) {
        // Same rules as getChatListNotificationIcon, but payloads are read through
        // HistoryEntryData. This makes it the recursion target for chatbot content coming from
        // either method.
        int result = 0;

        if (historyEntry.isGC()) {
            boolean isNeedDisplayNotification = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.show_display_notification_on_chat_list);
            if (isNeedDisplayNotification) {
                switch (historyEntry.getHistoryId().getEntryType()) {
                    case 1:
                        result = getMessageStatusIcon(
                                (ChatMessage) ((HistoryEntryData) historyEntry).getData());
                        break;
                    case 2:
                    case 2048:
                        result = getFileTransferStatusIcon(
                                (FileTransferInfo) ((HistoryEntryData) historyEntry).getData());
                        break;
                    case 16384:
                        result = getFileTransferStatusIcon(
                                (FileTransferInfo) ((HistoryEntryData) historyEntry).getData());
                        break;
                    default:
                        break;
                }
            }

        } else {
            boolean isNeedDisplayNotification = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.show_display_notification_on_chat_list);
            if (isNeedDisplayNotification) {
                switch (historyEntry.getHistoryId().getEntryType()) {
                    case 1:
                        result = getMessageStatusIcon(
                                (ChatMessage) ((HistoryEntryData) historyEntry).getData());
                        break;
                    case 2:
                    case 2048:
                    case 16384:
                        result = getFileTransferStatusIcon(
                                (FileTransferInfo) ((HistoryEntryData) historyEntry).getData());
                        break;

                    case 256:
                        return getEntryNotificationIcon(getChatbotContentEntry(historyEntry));
                    default:
                        break;
                }
            }

        }
        return result;
    }

    @ItemViewType
    public static Date getEntryTimestamp(@NonNull final HistoryEntry historyEntry) {
        // An empty id (type and id both -1, as built by createEmptyEntryData) returns the epoch
        // before the switch. Such placeholders therefore never reach the default branch and its
        // assertion report.
        if (isEmptyHistoryId(historyEntry.getHistoryId())) {
            return new Date(0L);
        }
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 1:
                // Group messages are read as GroupChatMessage and all others as ChatMessage.
                if (historyEntry.isGC()) {
                    return ((GroupChatMessage) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
                }
                return ((ChatMessage) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
            case 2:
            case 2048:
                return ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
            case 16384:
                return ((Location) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
            case 8:
            case 16:
            case 32:
                return ((Call) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
            // These types return the epoch instead of reading a timestamp from their payload.
            case 4:
            case 64:
            case 128:
            case 512:
            case 32768:
            case 1048576:
            case 2097151:
                return new Date(0L);
            case 4096:
                return ((VideoShare) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
            case 65536:
                return ((EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
            case 131072:
                return ((EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
            case 262144:
            case 524288:
                return ((EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData()).getTimestamp();
            case 256:
                return getEntryTimestamp(getChatbotContentEntry(historyEntry));
            default:
                // Unknown types are reported, not thrown, and fall through to the epoch return
                // below.
                UiLog.reportAssertException(new IllegalArgumentException("Invalid entry type: " + historyEntry.getHistoryId().getEntryType()));
                break;
        }

        return new Date(0L);
    }

    public static boolean isChatbotListEntryValid(@NonNull final HistoryChatListEntry entry) {
        if (entry.isGC()) {
            // The && short-circuits, so the payload is cast to ChatbotMessage only when the type
            // is 256. Any other type is simply not a valid chatbot entry.
            return (entry.getHistoryId().getEntryType() == 256) &&
                    ChatbotsUtils.isBotNotPeer((ChatbotMessage) ((HistoryChatListEntryData) entry).getData());
        }

        return (entry.getHistoryId().getEntryType() == 256) &&
                ChatbotsUtils.isBotNotPeer((ChatbotMessage) ((HistoryChatListEntryData) entry).getData());
    }

    /**
     * Same rule as isChatbotListEntryValid, for entries read through HistoryEntryData: the type
     * must be 256 and the bot must pass isBotNotPeer.
     */
    public static boolean isChatbotEntryValid(@NonNull final HistoryEntry entry) {
        if (entry.isGC()) {
            return (entry.getHistoryId().getEntryType() == 256) &&
                    ChatbotsUtils.isBotNotPeer((ChatbotMessage) ((HistoryEntryData) entry).getData());
        }

        return (entry.getHistoryId().getEntryType() == 256) &&
                ChatbotsUtils.isBotNotPeer((ChatbotMessage) ((HistoryEntryData) entry).getData());
    }

    public static boolean isChatbotEntryDisplayed(@NonNull final HistoryEntry entry) {
        final ChatbotMessage chatbotMessage;

        // Chat-list entries hold their payload behind HistoryChatListEntryData, so the
        // ChatbotMessage is fetched according to the runtime class.
        if (entry instanceof HistoryChatListEntry) {
            chatbotMessage = (ChatbotMessage) ((HistoryChatListEntryData) entry).getData();
        } else {
            chatbotMessage = (ChatbotMessage) ((HistoryEntryData) entry).getData();
        }

        // The content entry is resolved before the type check. It is therefore looked up, and
        // possibly loaded synchronously, on every call, even when the sticker rule below ends up
        // using the chatbot message's own flag.
        final HistoryEntry enrichedEntry = getChatbotContentEntry(entry);

        // For file-transfer content that is a sticker, the chatbot message's displayed flag
        // decides. For any other content, the content entry's displayed state decides, through
        // isEntryDisplayed.
        if (chatbotMessage.getContent().getEntryType() == 2) {
            FileTransferInfo fileTransfer = (FileTransferInfo) (((HistoryEntryData) enrichedEntry).getData());

            if (MediaTypeUtils.isSticker(fileTransfer.getFileType())) {
                return chatbotMessage.getDisplayed();
            } else {
                return isEntryDisplayed(enrichedEntry);
            }
        } else {
            return isEntryDisplayed(enrichedEntry);
        }
    }

    public static boolean isDeliveredOrIncoming(final HistoryEntry message) {
        // Stays false for types not listed, including 2048 and the call types.
        boolean result = false;

        switch (message.getHistoryId().getEntryType()) {
            case 1:
                if (message.isGC()) {
                    GroupChatMessage chatMessage =
                            (GroupChatMessage) ((HistoryEntryData) message).getData();

                    // An incoming message always counts. An outgoing one counts once it is
                    // delivered or displayed, and in a group also when the partial delivery state
                    // is SOME or FULL. For example, an outgoing group message whose state is
                    // neither delivered nor displayed, but whose partial state is SOME, returns
                    // true.
                    if (chatMessage.getIncoming()) {
                        result = true;
                    } else if (chatMessage.getState() == ChatMessage.State.STATE_DELIVERED ||
                            chatMessage.getState() == ChatMessage.State.STATE_DISPLAYED ||
                            chatMessage.getDeliverPartialState() == GroupChatMessage.PartialState.SOME ||
                            chatMessage.getDeliverPartialState() == GroupChatMessage.PartialState.FULL) {
                        result = true;
                    }
                } else {
                    ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) message).getData();

                    if (chatMessage.getIncoming()) {
                        result = true;
                    } else if (chatMessage.getState() == ChatMessage.State.STATE_DELIVERED ||
                            chatMessage.getState() == ChatMessage.State.STATE_DISPLAYED) {
                        result = true;
                    }
                }

                break;

            case 2:
                if (message.isGC()) {
                    FileTransferInfo fileTransferInfo =
                            (FileTransferInfo) ((HistoryEntryData) message).getData();

                    // File transfers follow the same rule using disposition state; partial
                    // delivery counts only in group chats.
                    if (fileTransferInfo.isIncoming()) {
                        result = true;
                    } else if (fileTransferInfo.getDispositionState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_DELIVERED ||
                            fileTransferInfo.getDispositionState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_DISPLAYED ||
                            fileTransferInfo.getDeliverPartialState() == FileTransferInfo.PartialState.SOME ||
                            fileTransferInfo.getDeliverPartialState() == FileTransferInfo.PartialState.FULL) {
                        result = true;
                    }
                } else {
                    FileTransferInfo fileTransferInfo =
                            (FileTransferInfo) ((HistoryEntryData) message).getData();

                    if (fileTransferInfo.isIncoming()) {
                        result = true;
                    } else if (fileTransferInfo.getDispositionState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_DELIVERED ||
                            fileTransferInfo.getDispositionState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_DISPLAYED) {
                        result = true;
                    }
                }

                break;

            case 16384:
                if (message.isGC()) {
                    Location location = (Location) ((HistoryEntryData) message).getData();

                    // Location entries are compared against the FileTransferInfo disposition and
                    // partial-state constants, the same ones used for file transfers above.
                    if (location.isIncoming()) {
                        result = true;
                    } else if (location.getDispositionState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_DELIVERED ||
                            location.getDispositionState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_DISPLAYED ||
                            location.getDeliverPartialState() == FileTransferInfo.PartialState.SOME ||
                            location.getDeliverPartialState() == FileTransferInfo.PartialState.FULL) {
                        result = true;
                    }
                } else {
                    Location location = (Location) ((HistoryEntryData) message).getData();

                    if (location.isIncoming()) {
                        result = true;
                    } else if (location.getDispositionState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_DELIVERED ||
                            location.getDispositionState() == FileTransferInfo.DispositionState.DISPOSITION_STATE_DISPLAYED) {
                        result = true;
                    }
                }

                break;

            case 256: {
                // A chatbot entry reports the delivery state of its content entry.
                return isDeliveredOrIncoming(getChatbotContentEntry(message));
            }
        }

        return result;
    }

    public static boolean isMmsEntry(@NonNull final HistoryEntry historyEntry) {
        // Placeholder ids report false before any payload is cast.
        if (isEmptyHistoryId(historyEntry.getHistoryId())) {
            return false;
        }

        switch (historyEntry.getHistoryId().getEntryType()) {
            case 1:
                // Text messages are classified through isSupportedTech, while file transfers and
                // locations use isXmsTech.
                if (historyEntry.isGC()) {
                    return TechUtils.isSupportedTech(
                            ((GroupChatMessage) ((HistoryEntryData) historyEntry).getData()).getTech());
                } else {
                    return TechUtils.isSupportedTech(
                            ((ChatMessage) ((HistoryEntryData) historyEntry).getData()).getTech());
                }
            case 2:
            case 2048:
                return TechUtils.isXmsTech(
                        ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData()).getTech());
            case 16384:
                return TechUtils.isXmsTech(
                        ((Location) ((HistoryEntryData) historyEntry).getData()).getTech());
            // These types return false silently; only an unlisted type reaches the assertion
            // report in the default branch.
            case 4:
            case 8:
            case 16:
            case 32:
            case 64:
            case 128:
            case 512:
            case 4096:
            case 32768:
            case 65536:
            case 131072:
            case 262144:
            case 524288:
            case 1048576:
            case 2097151:
                return false;
            case 256:
                return isMmsEntry(getChatbotContentEntry(historyEntry));
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Invalid entry type: " + historyEntry.getHistoryId().getEntryType()));
                break;
        }
        return false;
    }


    @ItemViewType
    public static boolean isChatListEntryIncoming(

    @NonNull final HistoryChatListEntry historyEntry) {
        boolean result = false;

        // The empty-id check comes first, so placeholder entries never reach a payload cast.
        if (isEmptyHistoryId(historyEntry.getHistoryId())) {
            return false;
        }
        switch (historyEntry.getHistoryId().getEntryType()) {
            // Chatbot entries count as incoming without their ChatbotMessage or content being
            // examined.
            case 256:
                return true;
            case 1: {
                if (historyEntry.isGC()) {
                    result = ((GroupChatMessage) ((HistoryChatListEntryData) historyEntry).getData()).getIncoming();
                    break;
                } else {
                    result = ((ChatMessage) ((HistoryChatListEntryData) historyEntry).getData()).getIncoming();
                    break;
                }
            }
            case 2:
            case 2048:
                result = ((FileTransferInfo) ((HistoryChatListEntryData) historyEntry).getData()).isIncoming();
                break;
            case 16384:
                result = ((Location) ((HistoryChatListEntryData) historyEntry).getData()).isIncoming();
                break;
            case 8:
            case 16:
            case 32:
                result = ((Call) ((HistoryChatListEntryData) historyEntry).getData()).getIncoming();
                break;
            case 4096:
                result = ((VideoShare) ((HistoryChatListEntryData) historyEntry).getData()).getIncoming();
                break;
            case 65536:
                result = ((EnrichedCallingCallComposerFT) ((HistoryChatListEntryData) historyEntry).getData()).isIncoming();
                break;
            case 131072:
                result = ((EnrichedCallingPostCallFT) ((HistoryChatListEntryData) historyEntry).getData()).isIncoming();
                break;
            case 262144:
            case 524288:
                result = ((EnrichedCallingSharedModuleData) ((HistoryChatListEntryData) historyEntry).getData()).isIncoming();
                break;
            // Unlisted types, including 128 and 32768, report false.
            default:
                break;
        }
        return result;
    }


    @ItemViewType
    public static boolean isEntryIncoming(

    @NonNull final HistoryEntry historyEntry) {
        // Uses the same type table as isChatListEntryIncoming, reading payloads through
        // HistoryEntryData.
        boolean result = false;

        if (isEmptyHistoryId(historyEntry.getHistoryId())) {
            return false;
        }

        switch (historyEntry.getHistoryId().getEntryType()) {
            case 256:
                return true;
            case 1:
                if (historyEntry.isGC()) {
                    result = ((GroupChatMessage) ((HistoryEntryData) historyEntry).getData()).getIncoming();
                    break;
                } else {
                    result = ((ChatMessage) ((HistoryEntryData) historyEntry).getData()).getIncoming();
                    break;
                }
            case 2:
            case 2048:
                result = ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData()).isIncoming();
                break;
            case 16384:
                result = ((Location) ((HistoryEntryData) historyEntry).getData()).isIncoming();
                break;
            case 8:
            case 16:
            case 32:
                result = ((Call) ((HistoryEntryData) historyEntry).getData()).getIncoming();
                break;
            case 4096:
                result = ((VideoShare) ((HistoryEntryData) historyEntry).getData()).getIncoming();
                break;
            case 65536:
                result = ((EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData()).isIncoming();
                break;
            case 131072:
                result = ((EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData()).isIncoming();
                break;
            case 262144:
            case 524288:
                result = ((EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData()).isIncoming();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns true if history entry is empty.
     *
     * @param historyId history id
     * @return true if history entry is empty
     */

    public static boolean isEmptyHistoryId(@NonNull final HistoryID historyId) {
        // Both parts must be -1; an id with only one of them at -1 is not empty. HistoryID(-1, -1)
        // is what createEmptyEntryData builds, and the timestamp, MMS and incoming helpers test
        // for it before casting any payload.
        return (historyId.getEntryId() == -1) && (historyId.getEntryType() == -1);
    }

    public static boolean belongsToConversation(

    @NonNull final ConversationId conversationId, @NonNull final HistoryEntry historyEntry) {

        // Type 1048576 carries a ConversationAction that names its conversation directly, so it is
        // compared by conversation id. Every other entry is matched by mapping its URI against the
        // id.
        if (historyEntry.getHistoryId().getEntryType() == 1048576) {
            return conversationId.equals(((ConversationAction) ((HistoryEntryData) historyEntry).getData()).
                    getConversationId());
        } else {
            return ConversationIdMapper.idMatchesUri(conversationId, historyEntry.getURI());
        }
    }

    public static boolean isBroadcastEntry(

    final HistoryEntry entry) {
        boolean result = false;
        // Only types 2, 1 and 16384 can be broadcast; anything else stays false. Each case picks
        // the accessor by runtime class, because chat-list and plain entries expose the payload
        // differently.
        switch (entry.getHistoryId().getEntryType()) {
            default:
                break;
            case 2:
                if (entry instanceof HistoryChatListEntryData) {
                    result = ((FileTransferInfo) ((HistoryChatListEntryData) entry).getData()).getServiceType() ==
                            FileTransferInfo.ServiceType.FT_SERVICETYPE_BROADCAST;
                } else {
                    result = ((FileTransferInfo) ((HistoryEntryData) entry).getData()).getServiceType() ==
                            FileTransferInfo.ServiceType.FT_SERVICETYPE_BROADCAST;
                }
                break;
            case 1:
                if (entry instanceof HistoryChatListEntryData) {
                    // Messages compare their numeric service type against 18 and locations theirs
                    // against 1, while file transfers use the named broadcast service-type
                    // constant.
                    result = ((ChatMessage) ((HistoryChatListEntryData) entry).getData()).getServiceType() == 18;
                } else {
                    result = ((ChatMessage) ((HistoryEntryData) entry).getData()).getServiceType() == 18;
                }
                break;
            case 16384:
                if (entry instanceof HistoryChatListEntryData) {
                    result = ((Location) ((HistoryChatListEntryData) entry).getData()).getLocationServiceType() == 1;
                } else {
                    result = ((Location) ((HistoryEntryData) entry).getData()).getLocationServiceType() == 1;
                }
        }
        return result;
    }


    public static int compareHistoryEntries(
    @NonNull final HistoryEntry historyEntry1,
    @NonNull final HistoryEntry historyEntry2) {
        // Arguments are compared in reverse (entry2 against entry1), so sorting with this
        // comparator puts the newest history timestamp first.
        int result = historyEntry2.getHistoryTimestamp().compareTo(historyEntry1.getHistoryTimestamp());
        if (result != 0) {
            return result;
        } else if (historyEntry2.getHistoryPosition() != null && historyEntry1.getHistoryPosition() != null) {
            result = historyEntry2.getHistoryPosition().compareTo(historyEntry1.getHistoryPosition());
        }
        if (result != 0) {
            return result;
        } else {
            // Remaining ties fall to entry type and then entry id, both descending. Example: with
            // equal timestamps and no positions, entry1 of type 1 and entry2 of type 2 give 2 - 1
            // = 1, so entry1 sorts after entry2.
            result = historyEntry2.getHistoryId().getEntryType() - historyEntry1.getHistoryId().getEntryType();
        }
        if (result != 0) {
            return result;
        } else {
            return historyEntry2.getHistoryId().getEntryId() - historyEntry1.getHistoryId().getEntryId();
        }
    }

    @Nullable

    public static HistoryEntry loadChatbotEntryFromContentId(

    @NonNull final HistoryID contentId) {
        // The response holder and a one-count latch are handed to the callback; the holder is read
        // only after the latch has opened or the wait was interrupted.
        ApduResponse historyEntryApduResponse = new ApduResponse();
        CountDownLatch lock = new CountDownLatch(1);
        // A content id of type 256 is loaded as a chatbot entry by its entry id. Any other type
        // goes through loadChatbotMessage with the full id.
        if (contentId.getEntryType() == 256) {
            HistoryFragmentHelper.getHistoryApi().loadEntries(
                    new HistoryCallbackDispatcher(0, lock, historyEntryApduResponse),
                    256, Collections.singletonList(contentId.getEntryId()));
        } else {
            HistoryFragmentHelper.getHistoryApi().loadChatbotMessage(
                    new TouchInterceptor(lock, historyEntryApduResponse), contentId);
        }

        try {
            UiLog.trace("HistoryEntryUtils", "loadChatbotEntryFromContentId", "Locking the execution");
            // Blocks the calling thread until the latch is counted down. The latch is passed only
            // to the callback object, so the wait ends through it. An interruption is logged and
            // the holder is read anyway.
            lock.await();
        } catch (InterruptedException e) {
            UiLog.error("HistoryEntryUtils", "loadChatbotEntryFromContentId", "Failed locking the execution: " + e.getMessage());
        }

        UiLog.trace("HistoryEntryUtils", "loadChatbotEntryFromContentId", "Thread unlocked");

        // Returns whatever the callback left in the holder's value field, cast to HistoryEntry.
        return (HistoryEntry) historyEntryApduResponse.value;
    }

    @NonNull

    public static String formatMimePart(String body,
                                        String sender,
                                        String contentType,
                                        int index,
                                        Date timeStamp) {
        // The timestamp is formatted with milliseconds and a numeric zone offset in the app's
        // current locale; a new SimpleDateFormat is created on every call.
        final String formattedDate =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                        ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale()).format(timeStamp);

        // Each part is framed by an opening line carrying the index and a closing line with the
        // same index plus two dashes. Example: index 2 gives "-----=_Message_2", the Sender,
        // Content-Type and DateTime headers, the body, then "-----=_Message_2--". A null body is
        // printed by %s as the text null.
        final String s = String.format(((LocaleManagerImpl) LocaleManager.getInstance()).getLocale(),
                "-----=_Message_%1$d\n" +
                        "Sender: %2$s\n" +
                        "Content-Type: %3$s\n" +
                        "DateTime: %4$s\n" +
                        "%5$s\n" +
                        "-----=_Message_%1$d--",
                index,
                sender,
                contentType,
                formattedDate,
                body
        );

        // The trailing newline lets buildMimeContent concatenate parts back to back.
        return s + "\n";
    }

    @NonNull

    public static HistoryEntry loadChatbotEntryWithContent(@NonNull final ChatbotMessage chatbotMessage) {
        // A single type-256 load by the chatbot message's own id; resolveChatbotEntry then
        // searches the loaded entry's enriched entries.
        final List<Integer> historyIds = Collections.singletonList(chatbotMessage.getId());
        ApduResponse response = new ApduResponse();
        CountDownLatch lock = new CountDownLatch(1);

        HistoryFragmentHelper.getHistoryApi().loadEntries(
                new ChatHistoryLoadCallback(response, lock), 256, historyIds);

        try {
            UiLog.trace("HistoryEntryUtils", "loadChatbotMessageWithContent", "Locking the execution");
            // Blocks until the callback counts the latch down; an interruption is only logged
            // before the holder is read.
            lock.await();
        } catch (InterruptedException e) {
            UiLog.error("HistoryEntryUtils", "loadChatbotMessageWithContent", "Failed locking the execution: " + e.getMessage());
        }

        UiLog.trace("HistoryEntryUtils", "loadChatbotMessageWithContent", "Thread unlocked");

        // Returns the value the callback stored, cast to HistoryEntry.
        return (HistoryEntry) response.value;
    }

    public static String getMessageDescription(@NonNull final ChatMessage chatMessage) {
        String contentOrAlias = chatMessage.getContent();
        ServiceFeatures.isChatbotMsgTechEnabled();

        // Content is returned as it is unless its content type marks a rich card, a suggestion
        // response or shared client data. These are tested in that order, and each is turned into
        // readable text.
        if (MediaTypeUtils.isGeneralCard(chatMessage.getContenttype())) {
            return ChatbotsUtils.getGeneralCardMessage(contentOrAlias);
        } else if (MediaTypeUtils.isBotSuggestionResponseType(chatMessage.getContenttype())) {
            return ChatbotMessageFactory.getOutgoingChatbotMessage(contentOrAlias);
        } else if (MediaTypeUtils.isBotSharedClientDataType(chatMessage.getContenttype())) {
            return WmcApplication.instance.getString(R.string.bots_device_info_shared);
        }

        return contentOrAlias;
    }

    public static void setEnrichedContent(@NonNull final HistoryEntry entry,
                                          @NonNull final Object data) {
        // The content entry is resolved first, possibly through a synchronous load, and becomes
        // the parent of the new wrapper around data.
        final HistoryEntry parent = getChatbotContentEntry(entry);
        final HistoryEntryDataImpl enrichedEntry = new HistoryEntryDataImpl<>(parent, data);
        // Overwrites slot 0 of the enriched-entry list in place, so the list must already hold at
        // least one element.
        entry.getEnrichedEntries().set(0, enrichedEntry);
    }

    @Nullable
    public static URI getChatListChatbotBotUri(@NonNull final HistoryChatListEntry historyEntry) {
        // Only a type-256 entry carries a bot URI; every other type, group or not, returns null.
        if (historyEntry.isGC()) {
            if (historyEntry.getHistoryId().getEntryType() == 256) {
                return ((ChatbotMessage) ((HistoryChatListEntryData) historyEntry).getData()).getBotUri();
            }
            return null;
        }

        if (historyEntry.getHistoryId().getEntryType() == 256) {
            return ((ChatbotMessage) ((HistoryChatListEntryData) historyEntry).getData()).getBotUri();
        }

        return null;
    }

    @Nullable
    public static URI getChatbotBotUri(@NonNull final HistoryEntry historyEntry) {
        // Same rule as getChatListChatbotBotUri, for entries read through HistoryEntryData.
        if (historyEntry.isGC()) {
            if (historyEntry.getHistoryId().getEntryType() == 256) {
                return ((ChatbotMessage) ((HistoryEntryData) historyEntry).getData()).getBotUri();
            }
            return null;
        }

        if (historyEntry.getHistoryId().getEntryType() == 256) {
            return ((ChatbotMessage) ((HistoryEntryData) historyEntry).getData()).getBotUri();
        }

        return null;
    }

    @NonNull

    public static HistoryEntry resolveChatbotEntry(@NonNull final ChatbotMessage chatbotMessage) {
        // Reloads the chatbot entry together with its enriched entries and picks the one matching
        // the content id. findEntryById throws if that entry is not among them.
        final HistoryEntry rwMessage = loadChatbotEntryWithContent(chatbotMessage);
        return findEntryById(chatbotMessage.getContent(), rwMessage.getEnrichedEntries());
    }

    @NonNull

    public static HistoryEntry getChatbotContentEntry(@NonNull final HistoryEntry historyEntry) {
        final ChatbotMessage chatbotMessage;
        // Chat-list entries are read through HistoryChatListEntryData and others through
        // HistoryEntryData, chosen by the runtime class.
        if (historyEntry instanceof HistoryChatListEntry) {
            chatbotMessage = (ChatbotMessage) ((HistoryChatListEntryData) historyEntry).getData();
        } else {
            chatbotMessage = (ChatbotMessage) ((HistoryEntryData) historyEntry).getData();
        }

        final List<HistoryEntry> relatedEntries = historyEntry.getEnrichedEntries();
        // A null or empty enriched list is logged as a warning and replaced by a blocking reload.
        // When the content id is not in the list, findEntryById throws instead of returning null.
        if (ListUtils2.isNullOrEmpty(relatedEntries)) {
            UiLog.warn("HistoryEntryUtils", "getChatbotMessageContent", "Chatbot message needs to have a related entry");
            return resolveChatbotEntry(chatbotMessage);
        }
        return findEntryById(chatbotMessage.getContent(), relatedEntries);
    }

    /**
     * Find an entry by its ID in a list of entries.
     *
     * @param historyId an entry{@link HistoryID}
     * @param entries   a list of entries
     * @return the entry as a {@link HistoryEntry} instance
     */

    @NonNull
    public static HistoryEntry findEntryById(@NonNull final HistoryID historyId,
                                             @NonNull final List<HistoryEntry> entries) {
        // A linear scan that returns the first entry whose HistoryID equals the given one; among
        // duplicates, the earliest wins.
        for (final HistoryEntry entry : entries) {
            if (!entry.getHistoryId().equals(historyId)) {
                continue;
            }
            return entry;
        }

        // A missing match is an exception rather than a null result, which is why callers can
        // treat the returned entry as non-null.
        throw new IllegalArgumentException("getChatbotMessageContent. Content related entry not found");
    }

    @Nullable

    public static String toMimePart(final HistoryEntry entry,
                                    final String remoteName,
                                    final String localName,
                                    final int entryIndex) {
        // Builds one MIME part for an entry, or null for types with no text form, so that
        // buildMimeContent can skip them.
        final HistoryID historyId = entry.getHistoryId();

        switch (historyId.getEntryType()) {
            case 1: {
                final ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) entry).getData();

                // The sender is localName for incoming entries and remoteName for outgoing ones;
                // buildMimeContent passes its from argument as remoteName and its to argument as
                // localName. Plain messages are always labelled text/plain.
                return formatMimePart(chatMessage.getContent(),
                        chatMessage.getIncoming() ? localName : remoteName,
                        "text/plain", entryIndex, entry.getHistoryTimestamp());
            }

            case 2:
            case 2048: {
                final FileTransferInfo ft = (FileTransferInfo) ((HistoryEntryData) entry).getData();
                final String sender = ft.isIncoming() ? localName : remoteName;
                // The content type is the file's media type in its toString(2) form.
                final String contentType = ft.getFileType().toString(2);

                // For xMS transfers the file bytes themselves become the body, Base64-encoded
                // without line breaks. Other transfers carry only the metadata value stored under
                // key 2.
                if (TechUtils.isXmsTech(ft.getTech())) {
                    final File file = new File(ft.getFilePath().getPath());
                    final String base64Content;
                    final ParcelFileDescriptor descriptor =
                            FileAccess.instance.openFileDescriptor(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    final byte[] data;

                    if (descriptor != null) {
                        // The buffer is sized from the file length and filled with a single read
                        // call.
                        data = new byte[(int) file.length()];
                        InputStream stream = new FileInputStream(descriptor.getFileDescriptor());
                        try {
                            // On a read failure both the stream and the descriptor are closed
                            // before a part with no body is returned.
                            stream.read(data);
                        } catch (IOException e) {
                            UiLog.warn("ChatFileTransferUtils", "convertFileToBytes",
                                    "Failed get bytes from file: " + e.getMessage());
                            IoUtils.closeQuietly(stream);
                            IoUtils.closeQuietly(descriptor);
                            return formatMimePart(null, sender, contentType, entryIndex,
                                    entry.getHistoryTimestamp());
                        }
                        IoUtils.closeQuietly(stream);
                        IoUtils.closeQuietly(descriptor);
                    } else {
                        UiLog.warn("ChatFileTransferUtils", "convertFileToBytes",
                                "Failed retrieve file descriptor. path=" + file.getAbsolutePath());
                        // A missing descriptor is logged and leads to a null body, as an empty
                        // file does below.
                        data = null;
                    }

                    // An empty or unread file yields a null body rather than an empty Base64
                    // string.
                    if (data == null || data.length == 0) {
                        base64Content = null;
                    } else {
                        base64Content = Base64.encodeToString(data, Base64.NO_WRAP);
                    }

                    return formatMimePart(base64Content, sender, contentType, entryIndex,
                            entry.getHistoryTimestamp());
                } else {
                    final HashMap<Integer, String> metaData = ft.getMetaData();
                    return formatMimePart(metaData != null ? metaData.get(2) : null, sender, contentType, entryIndex,
                            entry.getHistoryTimestamp());
                }
            }

            case 16384: {
                final Location location = (Location) ((HistoryEntryData) entry).getData();
                final String sender = location.isIncoming() ? localName : remoteName;
                // Coordinates are written as "(latitude,longitude)" using Java's default
                // double-to-string conversion; for example, 48.1 and 11.5 give "(48.1,11.5)".
                final String body = "(" + location.getLatitude() + "," + location.getLongitude() + ")";

                return formatMimePart(body, sender, "text/plain", entryIndex, entry.getHistoryTimestamp());
            }

            case 256: {
                // Chatbot entries export their content entry under the same index.
                final HistoryEntry chatbotEntry = getChatbotContentEntry(entry);
                return toMimePart(chatbotEntry, remoteName, localName, entryIndex);
            }
            default:
                return null;
        }
    }

    @NonNull

    public static String buildMimeContent(final String from,
                                          final String to,
                                          final List related) {
        // Parts are appended in the order of the related list.
        final StringBuilder mimeContent = new StringBuilder();

        for (int i = 0; i < related.size(); i++) {
            // The index passed is the position in the related list, counted before skipping, so
            // skipped entries leave gaps. Example: [message, call, message] gives parts 0 and 2,
            // because a call entry falls to toMimePart's default case and returns null.
            final String mimePart = toMimePart((HistoryEntry) related.get(i), from, to, i);
            // TextUtils.isEmpty treats both null and an empty string as nothing to append.
            if (TextUtils.isEmpty(mimePart)) {
                continue;
            }
            mimeContent.append(mimePart);
        }

        return mimeContent.toString();
    }

    @NonNull
    public static CharSequence getDisplayText(@NonNull final HistoryEntry entry,
                                              @NonNull final ChatMessage chatMessage) {
        final CharSequence content;
        // A UiHistoryEntryMessage may hold already prepared display text, which is used when
        // non-empty. Otherwise the raw message content is returned, so an empty prepared text
        // falls back instead of showing a blank line.
        if (entry instanceof UiHistoryEntryMessage) {
            content = ((UiHistoryEntryMessage) entry).uiChatMessage.text;
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
        }
        return chatMessage.getContent();
    }

    public static String getLocationNetworkDescription(final Location location) {
        boolean isIncoming = location.isIncoming();
        // Only direction chooses the string; the location's coordinates are not part of the
        // description.
        int description = isIncoming ?
                R.string.feature_locationshare_received_network_description :
                R.string.feature_locationshare_sent_network_description;
        boolean debuggable = WmcApplication.debuggable;

        return COMLibApp.getContext().getString(description);
    }

    public static String getMmsNetworkDescription(boolean isIncoming) {
        // Used both for xMS video and for MMS entries whose cached parts have no text.
        int description = isIncoming ?
                R.string.feature_filetransfer_mms_received_network_description :
                R.string.feature_filetransfer_mms_sent_network_description;
        boolean debuggable = WmcApplication.debuggable;
        return COMLibApp.getContext().getString(description);
    }

    /**
     * Create an empty {@link HistoryEntryData} instance
     *
     * @return an empty {@link HistoryEntryData} instance
     */

    @NonNull
    public static HistoryEntryData createEmptyEntryData() {
        // The id HistoryID(-1, -1) is what isEmptyHistoryId recognises. The timestamp, incoming
        // and MMS helpers therefore return defaults for this placeholder without touching its
        // payload.
        return new HistoryEntryData<>(null,
                new HistoryID(-1, -1),
                false,
                "",
                null);
    }

    public static ArrayList getEntryIds(List contentIds) {
        final ArrayList entryIds = new ArrayList<>();

        // A null input gives an empty list rather than null, so callers can iterate the result
        // directly.
        if (contentIds == null) {
            return entryIds;
        }

        // The raw list must hold HistoryID elements. Order is kept, so position i of the result is
        // the entry id of element i.
        for (HistoryID COMLibHistoryID : (List<HistoryID>) contentIds) {
            entryIds.add(COMLibHistoryID.getEntryId());
        }

        return entryIds;
    }

    @Nullable

    public static SimpleResourceObject getFileInformation(@NonNull final HistoryEntry historyEntry,
                                                          final boolean isRemote) {
        final String filePath;
        final String contentType;

        switch (historyEntry.getHistoryId().getEntryType()) {
            case 2:
                final FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
                // The file counts as remote only when the caller asks for remote and
                // FileStoreUtils agrees. A remote path is expanded through FileStore.fullpath,
                // while a local one is used as stored.
                final boolean checkIsRemote = (isRemote && FileStoreUtils.isRemote(fileTransferInfo.getFilePath()));

                //Remote
                if (checkIsRemote) {
                    filePath = FileStore.fullpath(fileTransferInfo.getFilePath());
                } else {
                    //Local
                    filePath = fileTransferInfo.getFilePath().getPath();
                }

                // An empty path is logged and null is returned, so callers must handle a missing
                // resource.
                if (TextUtils.isEmpty(filePath)) {
                    UiLog.error("HistoryEntryUtils", "getFileInformation", "Invalid path for File Transfer");
                    return null;
                }

                if (checkIsRemote) {
                    final MediaType fileType = fileTransferInfo.getFileType();
                    // For a remote file whose media subtype is "chatbot", the media type's
                    // toString(0) form is used; every other case uses toString(2). The null check
                    // on the file type guards only this comparison.
                    if (fileType != null && "chatbot".equals(fileType.getSubtype())) {
                        contentType = fileTransferInfo.getFileType().toString(0);
                    } else {
                        contentType = fileTransferInfo.getFileType().toString(2);
                    }
                } else {
                    contentType = fileTransferInfo.getFileType().toString(2);
                }
                break;
            case 131072:
                final EnrichedCallingPostCallFT postCallFT = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();
                final FileTransferInfo postCallFileTransferInfo = postCallFT.getFileTransfer();
                // Types 131072 and 65536 read the nested transfer and always pass its path through
                // FileStore.fullpath, with no local or remote choice.
                filePath = FileStore.fullpath(postCallFileTransferInfo.getFilePath());
                contentType = postCallFileTransferInfo.getFileType().toString(2);

                if (TextUtils.isEmpty(filePath)) {
                    UiLog.error("HistoryEntryUtils", "getFileInformation", "Invalid path for Post call");
                    return null;
                }
                break;
            case 65536:
                final EnrichedCallingCallComposerFT callComposer = (EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData();
                final FileTransferInfo callComposerFileTransferInfo = callComposer.getFileTransfer();
                filePath = FileStore.fullpath(callComposerFileTransferInfo.getFilePath());
                contentType = callComposerFileTransferInfo.getFileType().toString(2);

                if (TextUtils.isEmpty(filePath)) {
                    UiLog.error("HistoryEntryUtils", "getFileInformation", "Invalid path for Call composer");
                    return null;
                }
                break;
            case 256:
                final HistoryEntry enrichedEntry = getChatbotContentEntry(historyEntry);
                // Chatbot entries describe the file of their content entry and keep the caller's
                // remote preference.
                return getFileInformation(enrichedEntry, isRemote);
            case 262144:
            case 524288:
                final EnrichedCallingSharedModuleData module = (EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData();
                // Types 262144 and 524288 expose a final snapshot path, and the MIME type is
                // derived from that path, since the module carries no media type of its own here.
                filePath = FileStore.fullpath(module.getFinalSnapshotPath());

                if (TextUtils.isEmpty(filePath)) {
                    UiLog.error("HistoryEntryUtils", "getFileInformation", "Invalid path for Shared Map/Sketch");
                    return null;
                }
                contentType = MediaTypeUtils.getMimeType(filePath);
                break;
            default:
                // Types without a case, including 2048, have no file resource and return null.
                return null;
        }

        return new SimpleResourceObject(filePath, contentType);
    }

    public static String getGroupEntryDescription(HistoryEntry historyEntry) {
        // Group counterpart of getEntryDescription. Type 1 is read as GroupChatMessage and type
        // 128 gets a conference description. Types 4096, 65536 and 131072 are not listed, so they
        // return null.
        String result = null;
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 1:
                result = getMessageDescription((GroupChatMessage) ((HistoryEntryData) historyEntry).getData());
                break;
            case 2:
            case 2048:
                result = getFileTransferDescription(
                        (FileTransferInfo) ((HistoryEntryData) historyEntry).getData());
                break;
            case 16384:
                result = getLocationNetworkDescription(
                        (Location) ((HistoryEntryData) historyEntry).getData());
                break;
            case 8:
            case 16:
            case 32:
                result = getCallDescription((Call) ((HistoryEntryData) historyEntry).getData());
                break;
            case 128:
                result = getConferenceDescription((ConferenceCallInfo) ((HistoryEntryData) historyEntry).getData());
                break;
            case 256:
                // Chatbot content is described with the group rules again.
                result = getGroupEntryDescription(getChatbotContentEntry(historyEntry));
                break;
            case 32768:
                HistoryEntryDraft entryDraft = (HistoryEntryDraft) ((HistoryEntryData) historyEntry).getData();
                result = entryDraft.getContent();
                break;
            default:
                break;
        }
        return result;
    }

    public static int getGroupEntryIcon(HistoryEntry historyEntry) {
        // Group counterpart of getEntryIcon: it handles type 128 by direction and leaves types
        // 4096, 65536 and 131072 at 0.
        int result = 0;
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 1: {
                ChatMessage chatMessage =

                    (GroupChatMessage) ((HistoryEntryData) historyEntry).getData();
                if (MediaTypeUtils.isGeneralCard(chatMessage.getContenttype())) {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconRichCard);
                } else {
                    result = getMessageIcon(chatMessage);
                }
                break;
            }
            case 2:
            case 2048:
                result = getFileTransferIcon((FileTransferInfo) ((HistoryEntryData) historyEntry).getData());
                break;
            case 16384:
                result = AttributeManager.INSTANCE.getResourceId(R.attr.iconLocationShare);
                break;
            case 8:
            case 16:
            case 32:
                result = getCallIcon((Call) ((HistoryEntryData) historyEntry).getData());
                break;
            case 128:
                ConferenceCallInfo conferenceCallInfo = (ConferenceCallInfo) ((HistoryEntryData) historyEntry).getData();
                if (conferenceCallInfo.getIncoming()) {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallIncomingMessage);
                } else {
                    result = AttributeManager.INSTANCE.getResourceId(R.attr.iconCallOutgoingMessage);
                }
                break;
            case 256:
                return getGroupEntryIcon(getChatbotContentEntry(historyEntry));
            case 32768:
                result = AttributeManager.INSTANCE.getResourceId(R.attr.iconDraftMessage);
                break;
            default:
                break;
        }
        return result;
    }

    @ItemViewType
    public static Date getHistoryEntryTimestamp(@NonNull final HistoryEntry historyEntry) {
        // Like getEntryTimestamp, but it reads getHistoryTimestamp() from each payload rather than
        // getTimestamp(). An empty id and the listed timestamp-less types give the epoch.
        if (isEmptyHistoryId(historyEntry.getHistoryId())) {
            return new Date(0L);
        }
        switch (historyEntry.getHistoryId().getEntryType()) {
            default:
                // Unknown types are reported and return the epoch, so an unlisted type still
                // yields a Date.
                UiLog.reportAssertException(new IllegalArgumentException("Invalid entry type: " + historyEntry.getHistoryId().getEntryType()));
                return new Date(0L);
            case 4:
            case 64:
            case 128:
            case 512:
            case 32768:
            case 1048576:
            case 2097151:
                return new Date(0L);
            case 2:
            case 2048:
                return ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
            case 16384:
                return ((Location) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
            case 8:
            case 16:
            case 32:
                return ((Call) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
            case 4096:
                return ((VideoShare) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
            case 1:
                if (historyEntry.isGC()) {
                    return ((GroupChatMessage) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
                }
                return ((ChatMessage) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
            case 65536:
                return ((EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
            case 131072:
                return ((EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
            case 262144:
            case 524288:
                return ((EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData()).getHistoryTimestamp();
            case 256: {
                return getHistoryEntryTimestamp(getChatbotContentEntry(historyEntry));
            }
        }
    }

    public static boolean isChatListEntryDisplayed(HistoryChatListEntry historyEntry) {
        boolean result = false;
        // Group entries support fewer types. Anything outside messages, locations, file transfers
        // and calls, chatbot entries included, reports not displayed.
        if (historyEntry.isGC()) {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    result = ((GroupChatMessage) ((HistoryChatListEntryContextData) historyEntry).getData()).getDisplayed();
                    break;
                case 16384:
                    result = ((Location) ((HistoryChatListEntryContextData) historyEntry).getData()).isDisplayed();
                    break;
                case 2:
                case 2048:
                    result = ((FileTransferInfo) ((HistoryChatListEntryContextData) historyEntry).getData()).isDisplayed();
                    break;
                case 8:
                case 16:
                case 32:
                    result = ((Call) ((HistoryChatListEntryContextData) historyEntry).getData()).getDisplayed();
                    break;
                default:
                    result = false;
                    break;
            }
        } else {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    result = ((ChatMessage) ((HistoryChatListEntryData) historyEntry).getData()).getDisplayed();
                    break;
                case 2:
                case 2048:
                    result = ((FileTransferInfo) ((HistoryChatListEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 8:
                case 16:
                case 32:
                    result = ((Call) ((HistoryChatListEntryData) historyEntry).getData()).getDisplayed();
                    break;
                case 4096:
                    result = ((VideoShare) ((HistoryChatListEntryData) historyEntry).getData()).getDisplayed();
                    break;
                case 65536:
                    result = ((EnrichedCallingCallComposerFT) ((HistoryChatListEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 131072:
                    result = ((EnrichedCallingPostCallFT) ((HistoryChatListEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 16384:
                    result = ((Location) ((HistoryChatListEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 256:
                    // One-to-one chatbot entries defer to isChatbotEntryDisplayed, which may
                    // resolve the content entry synchronously.
                    result = isChatbotEntryDisplayed(historyEntry);
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    public static boolean isEntryDisplayed(HistoryEntry historyEntry) {
        boolean result = false;
        // Same type table as isChatListEntryDisplayed, reading payloads through HistoryEntryData.
        // isChatbotEntryDisplayed calls back into this method for the resolved content.
        if (historyEntry.isGC()) {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    result = ((GroupChatMessage) ((HistoryEntryData) historyEntry).getData()).getDisplayed();
                    break;
                case 16384:
                    result = ((Location) ((HistoryEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 2:
                case 2048:
                    result = ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 8:
                case 16:
                case 32:
                    result = ((Call) ((HistoryEntryData) historyEntry).getData()).getDisplayed();
                    break;
                default:
                    result = false;
                    break;
            }
        } else {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    result = ((ChatMessage) ((HistoryEntryData) historyEntry).getData()).getDisplayed();
                    break;
                case 2:
                case 2048:
                    result = ((FileTransferInfo) ((HistoryEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 8:
                case 16:
                case 32:
                    result = ((Call) ((HistoryEntryData) historyEntry).getData()).getDisplayed();
                    break;
                case 4096:
                    result = ((VideoShare) ((HistoryEntryData) historyEntry).getData()).getDisplayed();
                    break;
                case 65536:
                    result = ((EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 131072:
                    result = ((EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 16384:
                    result = ((Location) ((HistoryEntryData) historyEntry).getData()).isDisplayed();
                    break;
                case 256:
                    result = isChatbotEntryDisplayed(historyEntry);
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    @Nullable

    public static Location getLocationEntry(@NonNull final HistoryEntry entry) {
        // A Location is returned only for type 16384, either directly or as a chatbot's content;
        // every other type returns null.
        switch (entry.getHistoryId().getEntryType()) {
            default:
                return null;
            case 16384:
                return (Location) ((HistoryEntryData) entry).getData();
            case 256:
                return getLocationEntry(getChatbotContentEntry(entry));
        }
    }

    public static String getCallDescription(Call call) {
        // Missed is checked before direction, so a missed incoming call is described as missed.
        // Each leaf prefers a "_full" string resource; when that resource is empty in the current
        // translation, it builds the text from the short string, a space and the action label.
        // Example: a missed voice call with an empty call_missed_call_voice_full returns
        // call_missed_call_voice, a space, then the IP voice call label.
        if (call.getMissed()) {
            //missed call
            if (call.getHasVideo()) {
                boolean debuggable = WmcApplication.debuggable;
                if (!TextUtils.isEmpty(COMLibApp.getContext().getString(R.string.call_missed_call_video_full))) {
                    return COMLibApp.getContext().getString(R.string.call_missed_call_video_full);
                }
                return COMLibApp.getContext().getString(R.string.call_missed_call_video) + " " + ActionType.IP_VIDEO_CALL.getLabel(true);
            } else {
                boolean debuggable = WmcApplication.debuggable;
                if (!TextUtils.isEmpty(COMLibApp.getContext().getString(R.string.call_missed_call_voice_full))) {
                    return COMLibApp.getContext().getString(R.string.call_missed_call_voice_full);
                }
                return COMLibApp.getContext().getString(R.string.call_missed_call_voice) + " " + ActionType.IP_VOICE_CALL.getLabel(true);
            }
        } else if (call.getIncoming()) {
            //incoming call
            if (Call.DisconnectedStateReason.REASON_CANCELED_PICKED_UP_SOMEWHERE_ELSE ==
                    call.getStateDisconnectedReason()) {
                //answered on another device
                if (call.getHasVideo()) {
                    boolean debuggable = WmcApplication.debuggable;
                    // Incoming calls ended on another device get dedicated picked-up or
                    // rejected-elsewhere strings, chosen only by video and with no fallback.
                    return COMLibApp.getContext().getString(R.string.call_video_picked_by_other);
                } else {
                    boolean debuggable = WmcApplication.debuggable;
                    return COMLibApp.getContext().getString(R.string.call_voice_picked_by_other);
                }
            } else if (Call.DisconnectedStateReason.REASON_CANCELED_DECLINED_SOMEWHERE_ELSE ==
                    call.getStateDisconnectedReason()) {
                //rejected on another device
                if (call.getHasVideo()) {
                    boolean debuggable = WmcApplication.debuggable;
                    return COMLibApp.getContext().getString(R.string.call_video_rejected_by_other);
                } else {
                    boolean debuggable = WmcApplication.debuggable;
                    return COMLibApp.getContext().getString(R.string.call_voice_rejected_by_other);
                }
            } else {
                // else incoming
                if (call.getHasVideo()) {
                    boolean debuggable = WmcApplication.debuggable;
                    if (!TextUtils.isEmpty(COMLibApp.getContext().getString(R.string.call_incoming_call_video_full))) {
                        return COMLibApp.getContext().getString(R.string.call_incoming_call_video_full);
                    }
                    return COMLibApp.getContext().getString(R.string.call_incoming_call_video) + " " + ActionType.IP_VIDEO_CALL.getLabel(true);
                } else {
                    boolean debuggable = WmcApplication.debuggable;
                    if (!TextUtils.isEmpty(COMLibApp.getContext().getString(R.string.call_incoming_call_voice_full))) {
                        return COMLibApp.getContext().getString(R.string.call_incoming_call_voice_full);
                    }
                    return COMLibApp.getContext().getString(R.string.call_incoming_call_voice) + " " + ActionType.IP_VOICE_CALL.getLabel(true);
                }
            }
        } else {
            //outgoing call
            if (call.getHasVideo()) {
                boolean debuggable = WmcApplication.debuggable;
                if (!TextUtils.isEmpty(COMLibApp.getContext().getString(R.string.call_outgoing_call_video_full))) {
                    return COMLibApp.getContext().getString(R.string.call_outgoing_call_video_full);
                }
                return COMLibApp.getContext().getString(R.string.call_outgoing_call_video) + " " + ActionType.IP_VIDEO_CALL.getLabel(true);
            } else {
                boolean debuggable = WmcApplication.debuggable;
                if (!TextUtils.isEmpty(COMLibApp.getContext().getString(R.string.call_outgoing_call_voice_full))) {
                    return COMLibApp.getContext().getString(R.string.call_outgoing_call_voice_full);
                }
                return COMLibApp.getContext().getString(R.string.call_outgoing_call_voice) + " " + ActionType.IP_VOICE_CALL.getLabel(true);
            }
        }
    }

    public static String getConferenceDescription(ConferenceCallInfo conferenceCallInfo) {
        // Direction picks the conference string. The "_full" string is used when non-empty;
        // otherwise a text is built with the IP voice call label.
        if (conferenceCallInfo.getIncoming()) {
            boolean debuggable = WmcApplication.debuggable;
            if (!TextUtils.isEmpty(COMLibApp.getContext().getString(R.string.conference_incoming_voice_full))) {
                return COMLibApp.getContext().getString(R.string.conference_incoming_voice_full);
            }
            return COMLibApp.getContext().getString(R.string.conference_incoming_voice_full) + " " + ActionType.IP_VOICE_CALL.getLabel(true);
        } else {

            boolean debuggable = WmcApplication.debuggable;
            if (!TextUtils.isEmpty(COMLibApp.getContext().getString(R.string.conference_outgoing_voice_full))) {
                return COMLibApp.getContext().getString(R.string.conference_outgoing_voice_full);
            }
            return COMLibApp.getContext().getString(R.string.conference_outgoing_voice) + " " + ActionType.IP_VOICE_CALL.getLabel(true);
        }
    }

    public static String getFileTransferDescription(FileTransferInfo fileTransferInfo) {
        // Checks run in the same order as getFileTransferIcon, so an entry's description and icon
        // agree on its category. Each branch picks the received or sent string by direction.
        final MediaType mediaType = fileTransferInfo.getFileType();
        final int description;
        boolean debuggable;

        if (MediaTypeUtils.isSticker(mediaType)) {
            description = fileTransferInfo.isIncoming() ?
                    R.string.feature_filetransfer_sticker_received_network_description :
                    R.string.feature_filetransfer_sticker_sent_network_description;
            debuggable = WmcApplication.debuggable;
            return COMLibApp.getContext().getString(description);
        } else if (MediaTypeUtils.isVcardType(mediaType)) {
            // A vCard recognised by media type gets the chatbot-contact wording, while one
            // recognised only by file name below gets the network vCard wording.
            description = fileTransferInfo.isIncoming() ?
                    R.string.feature_vcard_received_chatbot_contact_description :
                    R.string.feature_vcard_sent_chatbot_contact_description;
            debuggable = WmcApplication.debuggable;
            return COMLibApp.getContext().getString(description);
        }

        String fileName = fileTransferInfo.getFileName();

        if (MediaTypeUtils.isVcardFileName(fileName)) {
            description = fileTransferInfo.isIncoming() ?
                    R.string.feature_vcard_received_network_description_v2 :
                    R.string.feature_vcard_sent_network_description_v2;
            debuggable = WmcApplication.debuggable;
            return COMLibApp.getContext().getString(description);
        } else if (MediaTypeUtils.isAudio(mediaType)) {
            description = fileTransferInfo.isIncoming() ?
                    R.string.feature_audio_received_network_description :
                    R.string.feature_audio_sent_network_description;
            debuggable = WmcApplication.debuggable;
            return COMLibApp.getContext().getString(description);
        } else if (MediaTypeUtils.isGif(mediaType)) {
            description = fileTransferInfo.isIncoming() ?
                    R.string.feature_gif_received_network_description :
                    R.string.feature_gif_sent_network_description;
            debuggable = WmcApplication.debuggable;
            return COMLibApp.getContext().getString(description);
        } else if (MediaTypeUtils.isImage(mediaType)) {
            description = fileTransferInfo.isIncoming() ?
                    R.string.feature_image_received_network_description :
                    R.string.feature_image_sent_network_description;
            debuggable = WmcApplication.debuggable;
            return COMLibApp.getContext().getString(description);
        } else if (MediaTypeUtils.isVideo(mediaType)) {
            if (TechUtils.isXmsTech(fileTransferInfo.getTech())) {
                // Video sent over xMS is described as an MMS, matching the MMS icon chosen for it.
                return getMmsNetworkDescription(fileTransferInfo.isIncoming());
            }

            description = fileTransferInfo.isIncoming() ?
                    R.string.feature_video_received_network_description :
                    R.string.feature_video_sent_network_description;
            debuggable = WmcApplication.debuggable;
            return COMLibApp.getContext().getString(description);
        } else if (MediaTypeUtils.isMms(mediaType)) {
            MmsCache mmsCache = MmsCache.getInstance();
            // MMS entries use text from the MMS cache. A null result from validateParts starts a
            // load from the transfer info and returns the generic MMS string for now.
            MmsContents mmsContents = mmsCache.validateParts(fileTransferInfo.getId());
            final String result;

            if (mmsContents == null) {
                MmsCache.getInstance().loadFromInfo(fileTransferInfo);
                result = getMmsNetworkDescription(fileTransferInfo.isIncoming());
            } else {
                final String text = mmsContents.text;
                // Cached parts without text may trigger a reload, gated by isValidEntry and the
                // transfer's validity, and still return the generic MMS string.
                if (TextUtils.isEmpty(text)) {
                    mmsCache = MmsCache.getInstance();
                    boolean isValidTransfer = FileTransferHelper.isTransferValid(fileTransferInfo);
                    if (mmsCache.isValidEntry(isValidTransfer, mmsContents)) {
                        MmsCache.getInstance().loadFromInfo(fileTransferInfo);
                    }

                    result = getMmsNetworkDescription(fileTransferInfo.isIncoming());
                } else {
                    // Non-empty MMS text is shown after its mapped characters are replaced through
                    // CountryFlagMapper.
                    result = CountryFlagMapper.replaceMappedChars(text).toString();
                }
            }

            return result;
        } else if (MediaTypeUtils.isDocumentFileName(fileName)) {
            // Documents are described by their file name alone, with no direction wording.
            return fileName;
        }

        // Anything unmatched gets the generic sent or received file wording.
        description = fileTransferInfo.isIncoming() ?
                R.string.feature_filetransfer_received_network_description_v2 :
                R.string.feature_filetransfer_sent_network_description_v2;
        debuggable = WmcApplication.debuggable;
        return COMLibApp.getContext().getString(description);
    }

    public static String getChatListEntryDescription(HistoryChatListEntry historyEntry) {
        boolean debuggable;
        // Group entries are read through HistoryChatListEntryContextData and one-to-one entries
        // through HistoryChatListEntryData. Any type without a case, and a group draft with empty
        // text, falls through to the final null.
        if (historyEntry.isGC()) {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    return getMessageDescription((GroupChatMessage)
                            ((HistoryChatListEntryContextData) historyEntry).getData());
                case 2:
                case 2048:
                    return getFileTransferDescription((FileTransferInfo)
                            ((HistoryChatListEntryContextData) historyEntry).getData());
                case 16384:
                    return getLocationNetworkDescription((Location)
                            ((HistoryChatListEntryContextData) historyEntry).getData());
                case 8:
                case 16:
                case 32:
                    return getCallDescription((Call)
                            ((HistoryChatListEntryContextData) historyEntry).getData());
                case 128:
                    return getConferenceDescription((ConferenceCallInfo)
                            ((HistoryChatListEntryContextData) historyEntry).getData());
                case 32768:
                    // A group draft shows the chat-list entry's own draft text, formatted by
                    // DraftUtils for its media type.
                    if (!TextUtils.isEmpty(historyEntry.getDraftMessage())) {
                        MediaType mediaType = historyEntry.getDraftMediaType();
                        return DraftUtils.getDraftMessage(historyEntry.getDraftMessage(), mediaType);
                    }
                    break;
                case 256:
                    return getGroupEntryDescription(getChatbotContentEntry(historyEntry));
                default:
                    break;
            }
        } else {
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1:
                    return getMessageDescription((ChatMessage)
                            ((HistoryChatListEntryData) historyEntry).getData());
                case 2:
                case 2048:
                    return getFileTransferDescription((FileTransferInfo)
                            ((HistoryChatListEntryData) historyEntry).getData());
                case 8:
                case 16:
                case 32:
                    return getCallDescription((Call)
                            ((HistoryChatListEntryData) historyEntry).getData());
                case 4096:
                    VideoShare videoShare = (VideoShare) ((HistoryChatListEntryData) historyEntry).getData();
                    if (videoShare.getIncoming()) {
                        debuggable = WmcApplication.debuggable;
                        return COMLibApp.getContext().getString(R.string.content_share_incoming_video_share);
                    } else {
                        debuggable = WmcApplication.debuggable;
                        return COMLibApp.getContext().getString(R.string.content_share_outgoing_video_share);
                    }
                case 65536:
                    EnrichedCallingCallComposer enrichedCallingCallComposer = (EnrichedCallingCallComposer) ((HistoryChatListEntryData) historyEntry).getData();
                    if (enrichedCallingCallComposer.isIncoming()) {
                        debuggable = WmcApplication.debuggable;
                        return COMLibApp.getContext().getString(R.string.call_incoming_call);
                    } else {
                        debuggable = WmcApplication.debuggable;
                        return COMLibApp.getContext().getString(R.string.call_outgoing_call);
                    }
                case 131072:
                    EnrichedCallingPostCall enrichedCallingPostCall = (EnrichedCallingPostCall) ((HistoryChatListEntryData) historyEntry).getData();
                    if (enrichedCallingPostCall.isIncoming()) {
                        debuggable = WmcApplication.debuggable;
                        return COMLibApp.getContext().getString(R.string.call_incoming_call);
                    } else {
                        debuggable = WmcApplication.debuggable;
                        return COMLibApp.getContext().getString(R.string.call_outgoing_call);
                    }
                case 16384:
                    return getLocationNetworkDescription((Location)
                            ((HistoryChatListEntryData) historyEntry).getData());
                case 256:
                    // One-to-one chatbot content uses getEntryDescription, and group chatbot
                    // content uses getGroupEntryDescription.
                    return getEntryDescription(getChatbotContentEntry(historyEntry));
                default:
                    break;
            }
        }
        return null;
    }

    public static String getEntryPreview(HistoryEntry entry) {
        // Chooses the group or one-to-one description rules from the entry's group flag; the
        // result is null whenever the chosen table has no case for the type.
        return entry.isGC() ? getGroupEntryDescription(entry) : getEntryDescription(entry);
    }

    /**
     * Call-log row for one newly added call history entry: a conference row for a group entry,
     * otherwise a call row, each filled from the entry.
     */
    @NonNull
    public static CallLogEntry createEntry(@NonNull com.lanretix.android.cmail.calls.ui.CallsLogFragment fragment, @NonNull HistoryEntry entry) {
        // Group entries become conference rows built directly from the entry; other entries get a
        // call row that update() fills after construction.
        if (entry.isGC()) {
            return new ConferenceCallLogEntry(fragment, entry);
        }
        CallsLogCallEntry callEntry = new CallsLogCallEntry(fragment);
        callEntry.update(entry, false);
        return callEntry;
    }
    /**
     * Entry ids of the given history ids, in the same order (the form HistoryAPI.loadEntries takes
     * together with the entry type).
     */
    @NonNull
    public static List<Integer> toEntryIds(@NonNull List<HistoryID> historyIds) {
        // Pre-sized to the input; unlike getEntryIds, it takes no null list.
        List<Integer> entryIds = new ArrayList<>(historyIds.size());
        for (HistoryID historyId : historyIds) {
            entryIds.add(historyId.getEntryId());
        }
        return entryIds;
    }
    /**
     * A chatbot message's content was updated: the chatbot entry reads its message from its
     * content entry among the enriched entries, so that entry is replaced by one carrying the
     * updated message (as the chatbot emoji balloon does for its own message).
     */
    public static void updateMessage(@NonNull HistoryEntry chatbotEntry, @NonNull ChatMessage message) {
        final ChatbotMessage chatbotMessage = (ChatbotMessage) ((HistoryEntryData) chatbotEntry).getData();
        final HistoryID contentId = chatbotMessage.getContent();
        final List<HistoryEntry> relatedEntries = chatbotEntry.getEnrichedEntries();
        // A chatbot entry without enriched entries is left unchanged.
        if (relatedEntries == null) {
            return;
        }
        for (int i = 0; i < relatedEntries.size(); i++) {
            final HistoryEntry entry = relatedEntries.get(i);
            // Only the first entry whose id equals the content id is replaced. If none matches,
            // the call does nothing, unlike findEntryById, which throws.
            if (entry.getHistoryId().equals(contentId)) {
                // The replacement wraps the old entry with the new message and is set into the
                // same list in place, so the chatbot entry's next content lookup returns it.
                relatedEntries.set(i, new HistoryEntryData<>(entry, message));
                return;
            }
        }
    }
}
