/*
 * Turns one chat history entry into the item shown in a media exchange gallery, or null when
 * nothing can be shown. buildMediaItem switches on the entry type code. Chatbot entries are
 * unwrapped to the entry they carry, and location, enriched call composer and shared module
 * entries get dedicated item classes. Every other type is treated as a file transfer classified by
 * media kind, with MMS resolved through its visible parts. getSenderName and getPeerName supply
 * each item's label: a chatbot name or service user part, a contact display name, or the localized
 * "me" string for outgoing entries.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.vcard.VCard;

import java.util.ArrayList;
import java.util.List;

public final class MediaExchangeItemBuilder {

    @Nullable
    @WorkerThread
    public static MediaExchangeBaseItem buildMediaItem(HistoryEntry historyEntry) {
        MediaExchangeBaseItem result = null;
        // Every branch casts the entry to HistoryEntryData and its data to the class that type
        // implies; an entry whose data does not match throws ClassCastException.
        switch (historyEntry.getHistoryId().getEntryType()) {
            // chatbot entry: the media item is built from the entry it refers to
            case 256: {
                HistoryEntry chatbotEntry = HistoryEntryUtils.getChatbotContentEntry(historyEntry);
                // Only inner types 2 and 16384 are handled; any other inner type leaves result
                // null.
                switch (chatbotEntry.getHistoryId().getEntryType()) {
                    case 2: {
                        FileTransferInfo info = (FileTransferInfo) ((HistoryEntryData) chatbotEntry).getData();
                        if (info == null) {
                            UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeGeneralMediaChatbotItem",
                                    "buildMediaExchangeMediaChatbotItem. File transfer info is null!");
                        } else if (MediaTypeUtils.isSticker(info.getFileType())) {
                            UiLog.debug("MediaExchangeItemBuilder", "buildMediaExchangeGeneralMediaChatbotItem",
                                    "buildMediaExchangeMediaChatbotItem. Stickers are not available in Media Exchanged");
                        } else {
                            // Chatbot file items also require the file to be display ready. The
                            // plain file branch below checks isValidFileTransferEntry instead.
                            if (!FileTransferHelper.isDisplayReady(info)) {
                                UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeGeneralMediaChatbotItem",
                                        "buildMediaExchangeMediaChatbotItem. File not display ready");
                            } else {
                                String senderName = MediaExchangeItemBuilder.getSenderName(info);

                                // The first match wins, in this order: image, video, audio, vCard,
                                // MMS. MMS from a chatbot yields null, and anything unmatched
                                // becomes a generic chatbot file item.
                                if (FileTransferUtils.isImage(info)) {
                                    // Each chatbot item is built from the inner entry but stores
                                    // the outer chatbot entry in historyEntry, so it carries both.
                                    result = new ChatbotImageItem(chatbotEntry, senderName, info);
                                    ((ChatbotImageItem) result).historyEntry = historyEntry;
                                } else if (FileTransferUtils.isVideo(info)) {
                                    result = new ChatbotVideoItem(chatbotEntry, senderName, info);
                                    ((ChatbotVideoItem) result).historyEntry = historyEntry;
                                } else if (FileTransferUtils.isAudio(info)) {
                                    result = new ChatbotAudioItem(chatbotEntry, senderName, info);
                                    ((ChatbotAudioItem) result).historyEntry = historyEntry;
                                } else if (UriChecks.isVCard(info)) {
                                    result = new MediaExchangeHistoryItem(chatbotEntry, senderName, info);
                                    ((MediaExchangeHistoryItem) result).historyEntry = historyEntry;
                                } else if (MediaTypeUtils.isMms(info.getFileType())) {
                                    UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeGeneralMediaChatbotItem",
                                            "buildMediaExchangeMediaChatbotItem. Chatbots cannot share MMS");
                                } else {
                                    result = new ChatbotFileItem(chatbotEntry, senderName, info);
                                    ((ChatbotFileItem) result).historyEntry = historyEntry;
                                }
                            }
                        }
                        break;
                    }
                    // Chatbot location uses the same null and display-ready checks as chatbot
                    // files, but without media classification.
                    case 16384: {
                        FileTransferInfo info = (FileTransferInfo) ((HistoryEntryData) chatbotEntry).getData();
                        if (info == null) {
                            UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeLocationChatbotItem", "File transfer info is null!");
                        } else {
                            if (!FileTransferHelper.isDisplayReady(info)) {
                                UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeLocationChatbotItem", "File not display ready");
                            } else {
                                String senderName = MediaExchangeItemBuilder.getSenderName(info);
                                // The chatbot location case is built as a generic file transfer
                                // item, not a location HistoryItemBase, and also keeps the original entry.
                                result = new HistoryFileTransferItem(chatbotEntry, senderName, info);
                                ((HistoryFileTransferItem) result).historyEntry = historyEntry;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // Plain location: unlike the chatbot location case, there is no display-ready check
            // and the item is a HistoryItemBase.
            case 16384: {
                FileTransferInfo info = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
                if (info == null) {
                    UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeLocationItem", "File transfer info is null!");
                } else {
                    String senderName = MediaExchangeItemBuilder.getSenderName(info);
                    result = new HistoryItemBase(historyEntry, senderName, info);
                }
                break;
            }
            // Enriched call composer entry: the file transfer inside it is required, and a missing
            // one breaks out with a null result.
            case 65536: {
                EnrichedCallingCallComposerFT enrichedInfo = (EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData();

                FileTransferInfo ftInfo = enrichedInfo.getFileTransfer();
                if (ftInfo == null) {
                    UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeEnrichedItem", "File transfer info is null!");
                    break;
                }

                String senderName = MediaExchangeItemBuilder.getSenderName(ftInfo);
                // Counts the attributes present: a file transfer with a non-zero id, the important
                // flag, a non-empty subject and a valid location. For example, a file with id 5
                // and subject "hi" gives 2, while a file alone gives 1.
                int attrsCount = 0;

                FileTransferInfo enrichedFt = enrichedInfo.getFileTransfer();
                if (enrichedFt != null && enrichedFt.getId() != 0) {
                    attrsCount++;
                }
                if (enrichedInfo.isImportant()) {
                    attrsCount++;
                }
                if (!TextUtils.isEmpty(enrichedInfo.getSubject())) {
                    attrsCount++;
                }
                GeoURI locationInfo = enrichedInfo.getLocation();
                if (locationInfo != null && locationInfo.isValid()) {
                    attrsCount++;
                }
                // True when more than one attribute was counted. plainFileTransfer is set to its
                // negation, so it is true only for a count of 0 or 1, for example a bare file.
                boolean isSimpleFileTransfer = (attrsCount > 1);

                result = new EnrichedCallItem(historyEntry, senderName, ftInfo);
                AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewImageIcon);
                ((EnrichedCallItem) result).plainFileTransfer = !isSimpleFileTransfer;
                break;
            }
            // Shared module entry: the label comes from the module's own peer and incoming flag
            // through getPeerName, not from a file transfer.
            case 262144: {
                EnrichedCallingSharedModuleData data = (EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData();
                boolean incoming = data.isIncoming();
                String peerName = MediaExchangeItemBuilder.getPeerName(data.getPeer(), incoming);
                result = new SharedModuleItem(historyEntry, peerName, data.isIncoming(), false, data.getFinalSnapshotPath(), null);
                // placeholderRes is resolved from the theme attribute for the media preview image
                // icon.
                AttributeManager am = AttributeManager.INSTANCE;
                ((SharedModuleItem) result).placeholderRes = am.getResourceId(R.attr.imageViewMediaPreviewImageIcon);
                break;
            }
            // Same as the shared module case above, but the result is an ImageHistoryItem.
            case 524288: {
                EnrichedCallingSharedModuleData data = (EnrichedCallingSharedModuleData) ((HistoryEntryData) historyEntry).getData();
                boolean incoming = data.isIncoming();
                String peerName = MediaExchangeItemBuilder.getPeerName(data.getPeer(), incoming);
                result = new ImageHistoryItem(historyEntry, peerName, data.isIncoming(), false, data.getFinalSnapshotPath(), null);
                AttributeManager am = AttributeManager.INSTANCE;
                ((ImageHistoryItem) result).placeholderRes = am.getResourceId(R.attr.imageViewMediaPreviewImageIcon);
                break;
            }
            // All remaining types are treated as file transfers; info that fails
            // isValidFileTransferEntry yields null.
            default: {
                FileTransferInfo info = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
                if (!FileActions.isValidFileTransferEntry(info)) {
                    UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeGeneralMediaItem", "File transfer info is not valid!");
                    break;
                }

                String senderName = MediaExchangeItemBuilder.getSenderName(info);

                if (FileTransferUtils.isImage(info)) {
                    result = new MediaExchangeImageItem(historyEntry, senderName, info);
                } else if (FileTransferUtils.isVideo(info)) {
                    result = new VideoTransferItem(historyEntry, senderName, info);
                } else if (FileTransferUtils.isAudio(info)) {
                    result = new MediaExchangeAudioItem(historyEntry, senderName, info);
                } else if (UriChecks.isVCard(info)) {
                    result = new ContactPreviewItem(historyEntry, senderName, info);
                } else if (MediaTypeUtils.isMms(info.getFileType())) {
                    // Collects all message parts, then keeps only the visible ones; the first
                    // visible part represents the message.
                    List<MmsPart> parts = FileActions.getMediaParts(historyEntry, info);
                    ArrayList<MmsPart> mediaParts = FileActions.filterVisibleParts(parts);

                    if (mediaParts.isEmpty()) {
                        UiLog.warn("MediaExchangeItemBuilder", "buildMediaExchangeMMSItem", "No Media Files found on MMS");
                    } else {
                        MmsPart mmsPart = mediaParts.get(0);
                        // parts.size() counts all parts, not just the visible ones. With 3 parts
                        // of which 1 is visible, the result is a MediaMessage holding that part.
                        // With exactly 1 part, a typed item is built from that part's file path
                        // and content type.
                        if (parts.size() != 1) {
                            result = new MediaMessage(historyEntry, senderName, info);
                            ((MediaMessage) result).item = mmsPart;
                        } else {
                            String path = mmsPart.filePath;
                            MediaType mediaType = mmsPart.contentType;
                            if (MediaTypeUtils.isImage(mediaType)) {
                                result = new MediaExchangeImageItem(historyEntry, senderName, info.isIncoming(), true, new FileStorePath(path), info);
                            } else if (MediaTypeUtils.isVideo(mediaType)) {
                                // displayText is formatted from the new item's fullPath.
                                result = new VideoTransferItem(historyEntry, senderName, info.isIncoming(), true, new FileStorePath(path), info);
                                                                ((VideoTransferItem) result).displayText = TextFormatter.format(result.fullPath);
                            } else if (MediaTypeUtils.isAudio(mediaType)) {
                                // The audio title is formatted from fullPath the same way.
                                result = new MediaExchangeAudioItem(historyEntry, senderName, info.isIncoming(), true, new FileStorePath(path), info);
                                                                ((MediaExchangeAudioItem) result).title = TextFormatter.format(result.fullPath);
                            } else if (MediaTypeUtils.isVCard(mediaType)) {
                                // vCards are read from the item's fullPath through the provider's
                                // VCardManager; a null list leaves the item without cards.
                                result = new ContactPreviewItem(historyEntry, senderName, info.isIncoming(), true, new FileStorePath(path), info);
                                VCardManager imgConf = ImageLoaderProvider.get();
                                String location = result.fullPath;
                                VCardManager vcardManager = imgConf;
                                List<VCard> cards = vcardManager.getVCards(location);
                                if (cards != null) {
                                    ((ContactPreviewItem) result).setVCards(cards);
                                }
                            } else {
                                result = new MediaExchangeFileItem(historyEntry, senderName, info.isIncoming(), true, new FileStorePath(path), info);
                            }
                        }
                    }
                } else {
                    // A non-MMS file that matched no media kind becomes a generic file item.
                    result = new MediaExchangeFileItem(historyEntry, senderName, info);
                }
                break;
            }
        }
        return result;
    }

    /**
     * Label for a shared module peer. For incoming entries, a valid chatbot peer yields its name,
     * or else the user part of its service URI, and any other peer yields a contact display name.
     * Outgoing entries yield the localized "me" string. Returns "" when the chatbot is not found
     * or has no name and no service URI.
     */
    public static String getPeerName(URI peer, boolean incoming) {
        String name = "";
        if (incoming) {
            if (ChatbotsUtils.isChatbotValid(peer)) {
                Chatbot bot = ChatbotsUtils.getChatbot(peer, false);
                Chatbot botByUri = bot != null ? bot : null;
                if (botByUri != null && !TextUtils.isEmpty(botByUri.getName())) {
                    name = botByUri.getName();
                } else {
                    ChatbotUriConverter converter = ChatbotUriConverter.INSTANCE;
                    URI serviceUri = bot != null ? converter.serviceIdToUri(bot.getServiceId()) : null;
                    if (serviceUri != null) {
                        int[] arr = ChatUtils.slotIndexes;
                        if (name.isEmpty()) {
                            name = UriUtils.getUserPart(serviceUri);
                        }
                    }
                }
            } else {
                ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
                params.peerUri = peer;
                String desc = new ContactDisplayName().getDisplayName(params).toString();
                name = desc;
            }
        } else {
            boolean debuggable = WmcApplication.debuggable;
            name = COMLibApp.getContext().getString(R.string.groupchat_participant_me);
        }
        return name;
    }

    /**
     * Works like getPeerName but reads direction and peer from the file transfer. In group chats
     * it names the individual sender instead of the group.
     */
    public static String getSenderName(FileTransferInfo info) {
        String senderName = "";
        if (info.isIncoming()) {
            if (ChatbotsUtils.isChatbotValid(info.getPeer())) {
                Chatbot bot = ChatbotsUtils.getChatbot(info.getPeer(), false);
                Chatbot botByUri = bot != null ? bot : null;

                if (botByUri != null && !TextUtils.isEmpty(botByUri.getName())) {
                    senderName = botByUri.getName();
                } else {
                    ChatbotUriConverter converter = ChatbotUriConverter.INSTANCE;
                    URI serviceUri = (bot != null ? converter.serviceIdToUri(bot.getServiceId()) : null);
                    if (serviceUri != null) {
                        int[] arr = ChatUtils.slotIndexes;
                        if (senderName.isEmpty()) {
                            senderName = UriUtils.getUserPart(serviceUri);
                        }
                    }
                }
            } else {
                ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
                // In a group chat the peer is the group URI, so the sender's URI from getFrom is
                // used to find the display name.
                if (GroupChatUtils.isGroupChatURI(info.getPeer())) {
                    params.peerUri = info.getFrom();
                } else {
                    params.peerUri = info.getPeer();
                }
                String desc = new ContactDisplayName().getDisplayName(params).toString();
                senderName = desc;
            }
        } else {
            boolean debuggable = WmcApplication.debuggable;
            senderName = COMLibApp.getContext().getString(R.string.groupchat_participant_me);
        }

        return senderName;
    }
}
