package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageAudioIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageAudioOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageEmojisIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageEmojisOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageEnrichedCallIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageEnrichedCallOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageFileTransferIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageFileTransferOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageIsTyping;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageLocationIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageLocationOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageMmsIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageMmsOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessagePostCallAudioIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessagePostCallAudioOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessagePostCallTextIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessagePostCallTextOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageSharedMapIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageSharedMapOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageSharedSketchIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageSharedSketchOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageStickerIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageStickerOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageTextIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageTextOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageVCardChatbotContactIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageVCardChatbotContactOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageVCardIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageVCardOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageVvmIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageVvmOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageYoutubeIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageYoutubeOutgoing;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.EnrichedCallingSharedMap;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch;

import java.util.Date;

public final class ChatMessageViewFactory {

    @NonNull
    public static BaseChatMessage createMessageView(@NonNull Context context, @NonNull BaseChatFragment baseChatFragment,
                                      @Nullable HistoryEntry historyEntry) {
        if (historyEntry == null) {
            return createTypingIndicatorView(context, baseChatFragment);
        }

        // Only incoming entries of type 256 take the chatbot path. An outgoing entry of that type
        // falls through to the general switch below, where 256 has no case and so throws.
        if (HistoryEntryUtils.isEntryIncoming(historyEntry) && historyEntry.getHistoryId()
                                                                          .getEntryType() == 256) {
            final ChatbotMessage chatbotMessage
                    = (ChatbotMessage) ((HistoryEntryData) historyEntry).getData();
            // the chatbot entry wraps the entry that holds the actual content
            final HistoryEntry chatbotContentEntry
                    = HistoryEntryUtils.getChatbotContentEntry(historyEntry);
            // The switch is on the type of the wrapped content, not on the chatbot entry itself;
            // the views still receive the outer chatbot entry, while the casts below read from the
            // inner content entry.
            switch(chatbotMessage.getContent().getEntryType()) {
                case 1: {
                    final ChatMessage message
                            = (ChatMessage) ((HistoryEntryData) chatbotContentEntry).getData();
                    // Card content is checked before the link and emoji tests, so a card body is
                    // never rendered as text even when it looks like a link or emoji.
                    if (FileTypeUtils.isChatbotCard(message.getContenttype())) {
                        final CardModel cardModel = CardParser.getInstance().getGeneralCard(message.getContent());
                        final MessageAdapter adapter = baseChatFragment.messageAdapter;
                        // The header value is read from whatever item the adapter currently holds
                        // at this entry's position; when that item is not a date header view the
                        // value is 0.
                        final int historyEntryIndex = adapter.getPosition(historyEntry.getHistoryId());
                        final BaseChatMessage item = baseChatFragment.messageAdapter.getItem(historyEntryIndex);
                        final int headerValue = item instanceof DateHeaderMessageView
                                ? ((DateHeaderMessageView) item).headerValue : 0;
                        if (cardModel.isWitCard()) {
                            return new ChatbotCardListView(context, baseChatFragment, historyEntry, cardModel,
                                    headerValue);
                        } else {
                            final ChatbotGeneralCardView messageView = new ChatbotGeneralCardView(context,
                                    baseChatFragment, historyEntry, cardModel, false, headerValue);
                            messageView.loggerTag = "ChatbotChatMessageGeneralCard";
                            return messageView;
                        }
                    }
                    // A link only gets the link view over RCS; over other techs the same content
                    // falls through to the emoji or text view.
                    if (TechUtils.isRcs(message.getTech()) && YoutubeLinkPatterns.isYoutubeLink(message.getContent())) {
                        final ChatbotYoutubeView messageView
                                = new ChatbotYoutubeView(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatbotChatMessageYoutube";
                        return messageView;
                    }
                    final BaseChatMessage messageView;
                    // Emoji-only content uses a list view rather than the text view.
                    if (EmojiUtils.isEmoji(message.getContent())) {
                        messageView = new MessageListView(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatbotChatMessageEmojis";
                    } else {
                        messageView = new ChatbotTextView(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatbotChatMessageText";
                    }
                    return messageView;
                }
                // Location content needs no data inspection, so it goes straight to the location
                // view.
                case 16384: {
                    final ChatbotLocationView chatMessageLocationView
                            = new ChatbotLocationView(context, baseChatFragment, historyEntry);
                    chatMessageLocationView.loggerTag = "ChatbotChatMessageLocation";
                    return chatMessageLocationView;
                }
                case 2: {
                    // Order of tests matters: vCard, then sticker, then audio, then generic file.
                    // A file matching more than one test gets the earliest view.
                    final BaseChatMessage chatbotFileTransferView;
                    final FileTransferInfo fileTransferInfo = (FileTransferInfo)
                            ((HistoryEntryData) chatbotContentEntry).getData();
                    if (FileTransferUtils.isVCard(fileTransferInfo)) {
                        final ChatbotVCardView vCardView = new ChatbotVCardView(context, baseChatFragment, historyEntry);
                        chatbotFileTransferView = vCardView;
                        chatbotFileTransferView.loggerTag = "ChatbotChatMessageVCard";
                        final HistoryEntry chatbotHistoryEntry = chatbotFileTransferView.historyEntry;
                        // The instance is fetched and its result discarded; each branch does the
                        // same before building the card data.
                        ServiceFeatures.getInstance();
                        // The card data is built from the view's own entry after construction, so
                        // it reflects whatever entry the constructor stored.
                        vCardView.chatbotCardData = new ChatbotCardData(chatbotHistoryEntry, false);
                    } else if (FileTypeUtils.isSticker(fileTransferInfo.getFileType())) {
                        final ChatbotStickerView stickerView = new ChatbotStickerView(context, baseChatFragment, historyEntry);
                        chatbotFileTransferView = stickerView;
                        chatbotFileTransferView.loggerTag = "ChatbotChatMessageSticker";
                        final HistoryEntry chatbotHistoryEntry = chatbotFileTransferView.historyEntry;
                        ServiceFeatures.getInstance();
                        stickerView.chatbotCardData = new ChatbotCardData(chatbotHistoryEntry, false);
                    } else if (FileTransferUtils.isAudio(fileTransferInfo)) {
                        final ChatbotAudioView audioView = new ChatbotAudioView(context, baseChatFragment, historyEntry);
                        chatbotFileTransferView = audioView;
                        chatbotFileTransferView.loggerTag = "ChatbotChatMessageAudio";
                        final HistoryEntry chatbotHistoryEntry = chatbotFileTransferView.historyEntry;
                        ServiceFeatures.getInstance();
                        audioView.chatbotCardData = new ChatbotCardData(chatbotHistoryEntry, false);
                    } else {
                        final ChatbotFileTransferView fileTransferView = new ChatbotFileTransferView(context, baseChatFragment, historyEntry);
                        chatbotFileTransferView = fileTransferView;
                        chatbotFileTransferView.loggerTag = "ChatbotChatMessageFileTransfer";
                        final HistoryEntry chatbotHistoryEntry = chatbotFileTransferView.historyEntry;
                        ServiceFeatures.getInstance();
                        fileTransferView.chatbotCardData = new ChatbotCardData(chatbotHistoryEntry, false);
                    }
                    return chatbotFileTransferView;
                }
                default: {
                    // The message reports the outer entry's type, not the content type that was
                    // switched on, so it always shows the chatbot entry type.
                    throw new RuntimeException("makeChatbotMessage. Unsupported type: " + historyEntry.getHistoryId().getEntryType());
                }
            }


        } else {
            final BaseChatMessage messageView;
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1: {
                    final ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
                    // As in the chatbot path, the link view is limited to RCS messages; the
                    // incoming link view gets no logger tag while the outgoing one does.
                    if (TechUtils.isRcs(chatMessage.getTech())  && YoutubeLinkPatterns.isYoutubeLink(chatMessage.getContent())) {
                        if (chatMessage.getIncoming()) {
                            return new ChatMessageYoutubeIncoming(context, baseChatFragment, historyEntry);
                        } else {
                            final ChatMessageYoutubeOutgoing outYoutubeLink
                                    = new ChatMessageYoutubeOutgoing(context, baseChatFragment, historyEntry);
                            outYoutubeLink.loggerTag = "ChatMessageYoutubeOutgoing";
                            return outYoutubeLink;
                        }
                    }
                    if(EmojiUtils.isEmoji(chatMessage.getContent())) {
                        if (chatMessage.getIncoming()) {
                            messageView = new ChatMessageEmojisIncoming(context, baseChatFragment, historyEntry);
                        } else {
                            messageView = new ChatMessageEmojisOutgoing(context, baseChatFragment, historyEntry);
                            messageView.loggerTag = "ChatMessageEmojisOutgoing";
                        }
                    } else {
                        if (chatMessage.getIncoming()) {
                            messageView = new ChatMessageTextIncoming(context, baseChatFragment, historyEntry);
                        } else {
                            final ChatMessageTextOutgoing textOutgoingView = new ChatMessageTextOutgoing(context, baseChatFragment, historyEntry);
                            textOutgoingView.loggerTag = "ChatMessageTextOutgoing";
                            // Only outgoing text views load links at creation time, and with false
                            // as the second argument.
                            textOutgoingView.loadLinks(context, false);
                            messageView = textOutgoingView;
                        }
                    }
                    break;
                }
                case 16384: {
                    final Location location = (Location) ((HistoryEntryData) historyEntry).getData();
                    if (location.isIncoming()) {
                        messageView = new ChatMessageLocationIncoming(context, baseChatFragment, historyEntry);
                    } else {
                        messageView = new ChatMessageLocationOutgoing(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatMessageLocationOutgoing";
                    }
                    break;
                }
                // Three call-related entry types share one separator view, always with full-length
                // labels.
                case 8:
                case 16:
                case 32: {
                    messageView = new CallSeparatorView(context, baseChatFragment, historyEntry);
                    ((CallSeparatorView) messageView).loggerTag = "ChatMessageCallSeparator";
                    ((CallSeparatorView) messageView).useShortLabels = false;
                    break;
                }
                case 65536: {
                    if (((EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData()).isIncoming()) {
                        messageView = new ChatMessageEnrichedCallIncoming(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatMessageEnrichedCallIncoming";
                    } else {
                        messageView = new ChatMessageEnrichedCallOutgoing(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatMessageEnrichedCallOutgoing";
                    }
                    break;
                }
                case 131072: {
                    final EnrichedCallingPostCallFT ft = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();
                    if (ft.isIncoming()) {
                        // A voice note file id of 0 marks a post-call note with no audio, shown as
                        // text; any other id gets the audio view with a fresh playback state.
                        if (ft.getVoiceNoteFileId() == 0) {
                            messageView = new ChatMessagePostCallTextIncoming(context, baseChatFragment, historyEntry);
                            messageView.loggerTag = "ChatMessagePostCallTextIncoming";
                        } else {
                            messageView = new ChatMessagePostCallAudioIncoming(context, baseChatFragment, historyEntry);
                            ((ChatMessagePostCallAudioIncoming) messageView).audioPlaybackState = new AudioSeekHelper();
                            messageView.loggerTag = "ChatMessagePostCallAudioIncoming";
                        }
                    } else {
                        if (ft.getVoiceNoteFileId() == 0) {
                            messageView = new ChatMessagePostCallTextOutgoing(context, baseChatFragment, historyEntry);
                            messageView.loggerTag = "ChatMessagePostCallTextOutgoing";
                        } else {
                            messageView = new ChatMessagePostCallAudioOutgoing(context, baseChatFragment, historyEntry);
                            ((ChatMessagePostCallAudioOutgoing) messageView).audioPlaybackState = new AudioSeekHelper();
                            messageView.loggerTag = "ChatMessagePostCallAudioOutgoing";
                        }
                    }
                    break;
                }
                case 262144: {
                    final EnrichedCallingSharedMap map = (EnrichedCallingSharedMap) ((HistoryEntryData) historyEntry).getData();
                    if (map.isIncoming()) {
                        messageView = new ChatMessageSharedMapIncoming(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatMessageSharedMapIncoming";
                    } else {
                        messageView = new ChatMessageSharedMapOutgoing(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatMessageSharedMapOutgoing";
                    }
                    break;
                }
                case 524288: {
                    final EnrichedCallingSharedSketch sketch = (EnrichedCallingSharedSketch) ((HistoryEntryData) historyEntry).getData();
                    if (sketch.isIncoming()) {
                        messageView = new ChatMessageSharedSketchIncoming(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatMessageSharedSketchIncoming";
                    } else {
                        messageView = new ChatMessageSharedSketchOutgoing(context, baseChatFragment, historyEntry);
                        messageView.loggerTag = "ChatMessageSharedSketchOutgoing";
                    }
                    break;
                }
                // Group action entries have no incoming or outgoing split.
                case 1048576: {
                    messageView = new GroupActionMessage(context, baseChatFragment, historyEntry);
                    break;
                }
                case 2: {
                    final FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
                    // A missing file name or file type sends the transfer down the vCard path,
                    // before the sticker, audio and MMS tests are tried.
                    if (FileTypeUtils.isNameMissing(fileTransferInfo.getFileName())
                            || FileTypeUtils.isTypeMissing(fileTransferInfo.getFileType())) {
                        // Within that path, a chatbot contact type gets its own vCard view;
                        // everything else uses the plain vCard view.
                        if (FileTypeUtils.isChatbotContact(fileTransferInfo.getFileType())) {
                            if (fileTransferInfo.isIncoming()) {
                                messageView = new ChatMessageVCardChatbotContactIncoming(context, baseChatFragment, historyEntry);
                                messageView.loggerTag = "ChatMessageVCardChatbotContactIncoming";
                            } else {
                                messageView = new ChatMessageVCardChatbotContactOutgoing(context, baseChatFragment, historyEntry);
                                messageView.loggerTag = "ChatMessageVCardChatbotContactOutgoing";
                            }
                        } else {
                            if (fileTransferInfo.isIncoming()) {
                                messageView = new ChatMessageVCardIncoming(context, baseChatFragment, historyEntry);
                            } else {
                                messageView = new ChatMessageVCardOutgoing(context, baseChatFragment, historyEntry);
                                messageView.loggerTag = "ChatMessageVCardOutgoing";
                            }
                        }
                    } else {
                        if (FileTypeUtils.isSticker(fileTransferInfo.getFileType())) {
                            if (fileTransferInfo.isIncoming()) {
                                messageView = new ChatMessageStickerIncoming(context, baseChatFragment, historyEntry);
                            } else {
                                messageView = new ChatMessageStickerOutgoing(context, baseChatFragment, historyEntry);
                                messageView.loggerTag = "ChatMessageStickerOutgoing";
                            }
                        } else {
                            final MediaType fileType = fileTransferInfo.getFileType();
                            // The subtype check guards against a null file type before comparing.
                            // Voicemail is matched before the general audio test, so voicemail
                            // audio never uses the plain audio view.
                            if (fileType != null && "vvm".equals(fileType.getSubtype())) {
                                if (fileTransferInfo.isIncoming()) {
                                    messageView = new ChatMessageVvmIncoming(context, baseChatFragment, historyEntry);
                                    ((ChatMessageVvmIncoming) messageView).audioPlaybackState = new AudioSeekHelper();
                                    messageView.loggerTag = "ChatMessageVvmIncoming";
                                } else {
                                    messageView = new ChatMessageVvmOutgoing(context, baseChatFragment, historyEntry);
                                    ((ChatMessageVvmOutgoing) messageView).audioPlaybackState = new AudioSeekHelper();
                                    messageView.loggerTag = "ChatMessageVvmOutgoing";
                                }
                            } else if (FileTypeUtils.isAudio(fileTransferInfo.getFileType())) {
                                if (fileTransferInfo.isIncoming()) {
                                    // Unlike the outgoing audio view, the incoming one is given no
                                    // playback state here.
                                    messageView = new ChatMessageAudioIncoming(context, baseChatFragment, historyEntry);
                                } else {
                                    messageView = new ChatMessageAudioOutgoing(context, baseChatFragment, historyEntry);
                                    ((ChatMessageAudioOutgoing) messageView).audioPlaybackState = new AudioSeekHelper();
                                    messageView.loggerTag = "ChatMessageAudioOutgoing";
                                }
                            } else if (FileTypeUtils.isMms(fileTransferInfo.getFileType())) {
                                if (fileTransferInfo.isIncoming()) {
                                    messageView = new ChatMessageMmsIncoming(context, baseChatFragment, historyEntry);
                                    messageView.loggerTag = "ChatMessageMmsIncoming";
                                } else {
                                    messageView = new ChatMessageMmsOutgoing(context, baseChatFragment, historyEntry);
                                    messageView.loggerTag = "ChatMessageMmsOutgoing";
                                }
                            } else {
                                if (fileTransferInfo.isIncoming()) {
                                    messageView = new ChatMessageFileTransferIncoming(context, baseChatFragment, historyEntry);
                                } else {
                                    messageView = new ChatMessageFileTransferOutgoing(context, baseChatFragment, historyEntry);
                                    messageView.loggerTag = "ChatMessageFileTransferOutgoing";
                                }
                            }
                        }
                    }
                    break;
                }
                default: {
                    throw new RuntimeException("Unexpected entry type " + historyEntry.getHistoryId().getEntryType());
                }
            }

            // Every non-throwing case above assigns the view, so the method never returns null.
            return messageView;
        }
    }

    @NonNull
    public static GroupChatInfoView createGroupChatInfoView(@NonNull Context context,
                                                            @NonNull BaseChatFragment baseChatFragment,
                                                            @NonNull GroupChatInfo2 groupChat) {
        final GroupChatInfoView groupChatInfoView
                = new GroupChatInfoView(context, baseChatFragment, HistoryEntryUtils.createEmptyEntryData());
        groupChatInfoView.groupChat = groupChat;
        groupChatInfoView.loggerTag = "ChatMessageGroupChatInfo";
        // The avatar is square, using the same dimension for width and height.
        final int groupChatAvatarSize = baseChatFragment.getResources().getDimensionPixelSize(R.dimen.chat_group_photo_size);
        final AvatarSize avatarOptions = new AvatarSize(groupChatAvatarSize, groupChatAvatarSize);
        groupChatInfoView.avatarOptions = avatarOptions;
        return groupChatInfoView;
    }

    @NonNull
    public static ChatMessageIsTyping createTypingIndicatorView(@NonNull Context context,
                                              @NonNull BaseChatFragment baseChatFragment) {
        final ChatMessageIsTyping typingIndicatorMessageView
                = new ChatMessageIsTyping(context, baseChatFragment, HistoryEntryUtils.createEmptyEntryData());
        typingIndicatorMessageView.typingText = "";
        typingIndicatorMessageView.loggerTag = "ChatMessageIsTyping";
        return typingIndicatorMessageView;
    }

    @NonNull
    public static LoadMoreView createLoadMoreView(@NonNull Context context,
                                                  @NonNull BaseChatFragment baseChatFragment,
                                                  int loadDirection) {
        // a direction must be set, and not both directions at once
        if (loadDirection == 0
                || (BitUtils.intersects(loadDirection, 2L)
                && BitUtils.intersects(loadDirection, 1L))) {
            UiLog.reportAssertException(new RuntimeException("Invalid load more direction: " + loadDirection));
        }

        final LoadMoreView loadMoreView
                = new LoadMoreView(context, baseChatFragment, HistoryEntryUtils.createEmptyEntryData());
        loadMoreView.loggerTag = "ChatMessageLoadMore";
        loadMoreView.loadDirection = loadDirection;
        return loadMoreView;
    }

    @NonNull
    public static SeparatorView createSeparatorView(@NonNull Context context,
                                                    @NonNull BaseChatFragment baseChatFragment,
                                                    @NonNull Date date,
                                                    @NonNull HistoryEntry nextRcsEntry) {
        final SeparatorView separatorView
                = new SeparatorView(context, baseChatFragment, HistoryEntryUtils.createEmptyEntryData());
        separatorView.loggerTag = "ChatMessageSeparator";
        separatorView.date = date;
        separatorView.rcsEntry = nextRcsEntry;
        return separatorView;
    }
}
