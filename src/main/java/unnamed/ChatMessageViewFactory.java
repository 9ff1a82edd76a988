/*
 * Turns a chat history entry, or one of several synthetic rows, into the view object a chat
 * fragment's message list shows. The main entry point branches first on whether the entry is an
 * incoming chatbot entry, then on the entry type, then on properties of the data object such as
 * direction, media type or content. It returns a newly built view and sets a logTag on most paths.
 * Views that need a helper, such as an AudioSeekHelper or a FileTransferPresenter, get it assigned
 * right after construction. The four other static builders make rows with no real history entry
 * behind them (typing indicator, group chat header, load-more row, date separator), each on an
 * empty entry from HistoryEntryUtils.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.AudioIncomingMessageItem;
import com.lanretix.android.cmail.chats.ui.messages.AudioOutgoingMessageItem;
import com.lanretix.android.cmail.chats.ui.messages.EmojiItem;
import com.lanretix.android.cmail.chats.ui.messages.TextMessage;
import com.lanretix.android.cmail.chats.ui.messages.EnrichedCallingFileTransferMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageEnrichedCallComposer;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageFileTransferIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageFileTransferOutgoing;
import com.lanretix.android.cmail.chats.ui.messages.IsTypingItem;
import com.lanretix.android.cmail.chats.ui.messages.IncomingLocationMessage;
import com.lanretix.android.cmail.chats.ui.messages.LocationMessageBindingItem;
import com.lanretix.android.cmail.chats.ui.messages.FileTransferMessageItem;
import com.lanretix.android.cmail.chats.ui.messages.FileTransferMessageHolder;
import com.lanretix.android.cmail.chats.ui.messages.PostCallFileTransferMessageHolder;
import com.lanretix.android.cmail.chats.ui.messages.PostCallAudioOutgoingMessageItem;
import com.lanretix.android.cmail.chats.ui.messages.PostCallReasonItem;
import com.lanretix.android.cmail.chats.ui.messages.PostCallReasonCompactItem;
import com.lanretix.android.cmail.chats.ui.messages.SharedModuleSnapshotItem;
import com.lanretix.android.cmail.chats.ui.messages.SharedModuleAnimatedSnapshotItem;
import com.lanretix.android.cmail.chats.ui.messages.EnrichedCallingSnapshotMessage;
import com.lanretix.android.cmail.chats.ui.messages.EnrichedCallingSnapshotOutgoingMessage;
import com.lanretix.android.cmail.chats.ui.messages.StickerIncomingMessage;
import com.lanretix.android.cmail.chats.ui.messages.StickerOutgoingMessage;
import com.lanretix.android.cmail.chats.ui.messages.TextIncomingMessageItem;
import com.lanretix.android.cmail.chats.ui.messages.BasicIncomingMessageItem;
import com.lanretix.android.cmail.chats.ui.messages.FileTransferItemPresenter;
import com.lanretix.android.cmail.chats.ui.messages.FileTransferItem;
import com.lanretix.android.cmail.chats.ui.messages.VCardItem;
import com.lanretix.android.cmail.chats.ui.messages.VCardFileMessage;
import com.lanretix.android.cmail.chats.ui.messages.VoicemailMessage;
import com.lanretix.android.cmail.chats.ui.messages.VoicemailFileTransferMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageYoutubeIncoming;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageItem;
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

/**
 * Holds only static factory methods and keeps no fields of its own, so every call builds a new
 * view from its arguments and the lookups it makes.
 */
public final class ChatMessageViewFactory {

    /**
     * A null entry yields the typing indicator row. An entry that is both incoming and of type 256
     * goes through the chatbot switch, which picks a view by the type of the wrapped content.
     * Every other entry goes through the plain switch on its own type. Both switches throw a
     * RuntimeException for any type they do not list. An outgoing type 256 entry skips the chatbot
     * branch, so it reaches the plain switch's default and throws.
     */
    @NonNull
    public static BaseChatMessage createMessageView(@NonNull Context context, @NonNull BaseChatFragment baseChatFragment,
                                      @Nullable HistoryEntry historyEntry) {
        // Null is the only input handled without a history id, and checking it first keeps every
        // later getHistoryId call from running on null.
        if (historyEntry == null) {
            return createTypingIndicatorView(context, baseChatFragment);
        }

        // Only entries passing both tests are read as a ChatbotMessage below. Direction comes from
        // HistoryEntryUtils and the type from the history id.
        if (HistoryEntryUtils.isEntryIncoming(historyEntry) && historyEntry.getHistoryId()
                                                                          .getEntryType() == 256) {
            // The cast requires a HistoryEntryData whose data is a ChatbotMessage; any other data
            // class here ends in a ClassCastException.
            final ChatbotMessage chatbotMessage
                    = (ChatbotMessage) ((HistoryEntryData) historyEntry).getData();
            // the chatbot entry wraps the entry that holds the actual content
            final HistoryEntry chatbotContentEntry
                    = HistoryEntryUtils.getChatbotContentEntry(historyEntry);
            // The switch tests the type stored in the chatbot message's content, while each case
            // casts data taken from chatbotContentEntry. The two must describe the same wrapped
            // entry for those casts to hold.
            switch(chatbotMessage.getContent().getEntryType()) {
                case 1: {
                    final ChatMessage message
                            = (ChatMessage) ((HistoryEntryData) chatbotContentEntry).getData();
                    // The tests run in a fixed order. A bot card type wins over the YouTube link
                    // test, which wins over the emoji test, so a card whose content is also a link
                    // still renders as a card.
                    if (MediaTypeUtils.isBotMessageType(message.getContenttype())) {
                        // The card model is looked up in the shared ChatbotChatMessageCache by the
                        // message content. isWitCard is called on it with no null check, so the
                        // cache must already hold a card for this content.
                        final CardModel cardModel = ChatbotChatMessageCache.getInstance().getGeneralCard(message.getContent());
                        final MessageAdapter adapter = baseChatFragment.messageAdapter;
                        // The card scroll position is read from whatever item the adapter currently
                        // holds at this entry's position, so a rebuilt card list reopens on the same
                        // card; when that item is not a card list view the value is 0.
                        final int historyEntryIndex = adapter.getPosition(historyEntry.getHistoryId());
                        final BaseChatMessage item = baseChatFragment.messageAdapter.getMessageAt(historyEntryIndex);
                        // Worked example: if the adapter's item at this position is a card list
                        // view whose scrollPosition is 2, the new view is built with 2. If that
                        // item is a text view, it is built with 0.
                        final int headerValue = item instanceof AbstractMessageListView
                                ? ((AbstractMessageListView) item).scrollPosition : 0;
                        // Cards for which isWitCard is true and general cards take the same scroll
                        // value. Only the general card view also receives false as an extra
                        // constructor argument and gets a logTag here.
                        if (cardModel.isWitCard()) {
                            return new ChatbotWitCardMessage(context, baseChatFragment, historyEntry, cardModel,
                                    headerValue);
                        } else {
                            final ChatbotGeneralCardView messageView = new ChatbotGeneralCardView(context,
                                    baseChatFragment, historyEntry, cardModel, false, headerValue);
                            messageView.logTag = "ChatbotChatMessageGeneralCard";
                            return messageView;
                        }
                    }
                    // A link takes the YouTube view only when the technology is RCS. The same link
                    // sent over another technology falls through to the emoji or text view.
                    if (TechUtils.isRcs(message.getTech()) && IntentLauncher.isYoutubeLink(message.getContent())) {
                        final ChatbotMessageItem messageView
                                = new ChatbotMessageItem(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatbotChatMessageYoutube";
                        return messageView;
                    }
                    final BaseChatMessage messageView;
                    // CountryFlagMapper.isEmoji decides between the emoji layout and the plain
                    // text layout for all remaining chatbot text.
                    if (CountryFlagMapper.isEmoji(message.getContent())) {
                        messageView = new ChatbotEmojisMessageItem(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatbotChatMessageEmojis";
                    } else {
                        messageView = new ChatbotMessageView(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatbotChatMessageText";
                    }
                    return messageView;
                }
                // No data is read for chatbot location content. Like every chatbot view here, this
                // one is given the outer chatbot entry, not the wrapped one.
                case 16384: {
                    final LocationChatMessage chatMessageLocationView
                            = new LocationChatMessage(context, baseChatFragment, historyEntry);
                    chatMessageLocationView.logTag = "ChatbotChatMessageLocation";
                    return chatMessageLocationView;
                }
                case 2: {
                    final BaseChatMessage chatbotFileTransferView;
                    // The media tests go vCard, sticker, audio and then a generic fallback, so a
                    // file matching more than one test takes the first branch it passes.
                    final FileTransferInfo fileTransferInfo = (FileTransferInfo)
                            ((HistoryEntryData) chatbotContentEntry).getData();
                    if (UriChecks.isVCard(fileTransferInfo)) {
                        final ChatbotVCardView vCardView = new ChatbotVCardView(context, baseChatFragment, historyEntry);
                        chatbotFileTransferView = vCardView;
                        chatbotFileTransferView.logTag = "ChatbotChatMessageVCard";
                        // Each branch builds its FileTransferPresenter from the view's own
                        // historyEntry field, read after construction, with false as the second
                        // argument. The presenter is stored in chatbotCardData on the vCard and
                        // generic views and in presenter on the sticker and audio views.
                        final HistoryEntry chatbotHistoryEntry = chatbotFileTransferView.historyEntry;
                        ServiceFeatures.getInstance();
                        vCardView.chatbotCardData = new FileTransferPresenter(chatbotHistoryEntry, false);
                    } else if (MediaTypeUtils.isStickerType(fileTransferInfo.getFileType())) {
                        final ChatbotCardMessageView stickerView = new ChatbotCardMessageView(context, baseChatFragment, historyEntry);
                        chatbotFileTransferView = stickerView;
                        chatbotFileTransferView.logTag = "ChatbotChatMessageSticker";
                        final HistoryEntry chatbotHistoryEntry = chatbotFileTransferView.historyEntry;
                        ServiceFeatures.getInstance();
                        stickerView.presenter = new FileTransferPresenter(chatbotHistoryEntry, false);
                    } else if (FileTransferUtils.isAudio(fileTransferInfo)) {
                        final ChatbotAudioMessageView audioView = new ChatbotAudioMessageView(context, baseChatFragment, historyEntry);
                        chatbotFileTransferView = audioView;
                        chatbotFileTransferView.logTag = "ChatbotChatMessageAudio";
                        final HistoryEntry chatbotHistoryEntry = chatbotFileTransferView.historyEntry;
                        ServiceFeatures.getInstance();
                        audioView.presenter = new FileTransferPresenter(chatbotHistoryEntry, false);
                    } else {
                        final ChatbotFileTransferView fileTransferView = new ChatbotFileTransferView(context, baseChatFragment, historyEntry);
                        chatbotFileTransferView = fileTransferView;
                        chatbotFileTransferView.logTag = "ChatbotChatMessageFileTransfer";
                        final HistoryEntry chatbotHistoryEntry = chatbotFileTransferView.historyEntry;
                        ServiceFeatures.getInstance();
                        fileTransferView.chatbotCardData = new FileTransferPresenter(chatbotHistoryEntry, false);
                    }
                    // Each branch above assigns this final local once, so the compiler guarantees
                    // it is set by the time it is returned.
                    return chatbotFileTransferView;
                }
                default: {
                    // Chatbot content types other than 1, 2 and 16384 are not rendered and end
                    // here.
                    throw new RuntimeException("makeChatbotMessage. Unsupported type: " + historyEntry.getHistoryId().getEntryType());
                }
            }


        } else {
            // Declared final without a value. Each case must either assign it exactly once and
            // break, or return early, and the compiler checks this, so a new case that forgets to
            // assign fails to compile.
            final BaseChatMessage messageView;
            switch (historyEntry.getHistoryId().getEntryType()) {
                case 1: {
                    final ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
                    // For RCS YouTube links, direction alone picks the class and only the outgoing
                    // view gets a logTag here. Both branches return directly instead of breaking.
                    if (TechUtils.isRcs(chatMessage.getTech())  && IntentLauncher.isYoutubeLink(chatMessage.getContent())) {
                        if (chatMessage.getIncoming()) {
                            return new ChatMessageYoutubeIncoming(context, baseChatFragment, historyEntry);
                        } else {
                            final ChatMessageItem outYoutubeLink
                                    = new ChatMessageItem(context, baseChatFragment, historyEntry);
                            outYoutubeLink.logTag = "ChatMessageYoutubeOutgoing";
                            return outYoutubeLink;
                        }
                    }
                    // Text that is not a YouTube link splits on emoji content first and on
                    // direction second, giving four possible views.
                    if(CountryFlagMapper.isEmoji(chatMessage.getContent())) {
                        if (chatMessage.getIncoming()) {
                            messageView = new EmojiItem(context, baseChatFragment, historyEntry);
                        } else {
                            messageView = new TextMessage(context, baseChatFragment, historyEntry);
                            messageView.logTag = "ChatMessageEmojisOutgoing";
                        }
                    } else {
                        if (chatMessage.getIncoming()) {
                            messageView = new TextIncomingMessageItem(context, baseChatFragment, historyEntry);
                        } else {
                            final BasicIncomingMessageItem textOutgoingView = new BasicIncomingMessageItem(context, baseChatFragment, historyEntry);
                            textOutgoingView.logTag = "ChatMessageTextOutgoing";
                            // The outgoing text view calls loadLinks with the context and false
                            // right after construction, before the view reaches the caller.
                            textOutgoingView.loadLinks(context, false);
                            messageView = textOutgoingView;
                        }
                    }
                    break;
                }
                case 16384: {
                    // Location data carries its own direction flag, read through isIncoming rather
                    // than getIncoming as on ChatMessage.
                    final Location location = (Location) ((HistoryEntryData) historyEntry).getData();
                    if (location.isIncoming()) {
                        messageView = new IncomingLocationMessage(context, baseChatFragment, historyEntry);
                    } else {
                        messageView = new LocationMessageBindingItem(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatMessageLocationOutgoing";
                    }
                    break;
                }
                case 8:
                case 16:
                case 32: {
                    // Entry types 8, 16 and 32 all share one view class, set up the same way with
                    // useShortLabels false and one logTag.
                    messageView = new CallEntryMessageBinder(context, baseChatFragment, historyEntry);
                    ((CallEntryMessageBinder) messageView).logTag = "ChatMessageCallSeparator";
                    ((CallEntryMessageBinder) messageView).useShortLabels = false;
                    break;
                }
                case 65536: {
                    // The call composer data is cast inline only to read its direction; nothing
                    // else from it is used here.
                    if (((EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData()).isIncoming()) {
                        messageView = new EnrichedCallingFileTransferMessage(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatMessageEnrichedCallIncoming";
                    } else {
                        messageView = new ChatMessageEnrichedCallComposer(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatMessageEnrichedCallOutgoing";
                    }
                    break;
                }
                case 131072: {
                    final EnrichedCallingPostCallFT ft = (EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData();
                    if (ft.isIncoming()) {
                        // A voice note file id of 0 picks the text-only view, and any other id
                        // picks the audio view with a new AudioSeekHelper. For example, id 0 on an
                        // incoming entry gives PostCallReasonItem, while id 5 on an outgoing entry
                        // gives PostCallAudioOutgoingMessageItem.
                        if (ft.getVoiceNoteFileId() == 0) {
                            messageView = new PostCallReasonItem(context, baseChatFragment, historyEntry);
                            messageView.logTag = "ChatMessagePostCallTextIncoming";
                        } else {
                            messageView = new PostCallFileTransferMessageHolder(context, baseChatFragment, historyEntry);
                            ((PostCallFileTransferMessageHolder) messageView).actions = new AudioSeekHelper();
                            messageView.logTag = "ChatMessagePostCallAudioIncoming";
                        }
                    } else {
                        if (ft.getVoiceNoteFileId() == 0) {
                            messageView = new PostCallReasonCompactItem(context, baseChatFragment, historyEntry);
                            messageView.logTag = "ChatMessagePostCallTextOutgoing";
                        } else {
                            messageView = new PostCallAudioOutgoingMessageItem(context, baseChatFragment, historyEntry);
                            ((PostCallAudioOutgoingMessageItem) messageView).presenter = new AudioSeekHelper();
                            messageView.logTag = "ChatMessagePostCallAudioOutgoing";
                        }
                    }
                    break;
                }
                case 262144: {
                    // Shared maps and shared sketches follow the same pattern: one view class per
                    // direction, each with its own logTag.
                    final EnrichedCallingSharedMap map = (EnrichedCallingSharedMap) ((HistoryEntryData) historyEntry).getData();
                    if (map.isIncoming()) {
                        messageView = new SharedModuleSnapshotItem(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatMessageSharedMapIncoming";
                    } else {
                        messageView = new SharedModuleAnimatedSnapshotItem(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatMessageSharedMapOutgoing";
                    }
                    break;
                }
                case 524288: {
                    final EnrichedCallingSharedSketch sketch = (EnrichedCallingSharedSketch) ((HistoryEntryData) historyEntry).getData();
                    if (sketch.isIncoming()) {
                        messageView = new EnrichedCallingSnapshotMessage(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatMessageSharedSketchIncoming";
                    } else {
                        messageView = new EnrichedCallingSnapshotOutgoingMessage(context, baseChatFragment, historyEntry);
                        messageView.logTag = "ChatMessageSharedSketchOutgoing";
                    }
                    break;
                }
                case 1048576: {
                    // Group action entries are built without reading their data, and no logTag is
                    // set here.
                    messageView = new GroupActionMessage(context, baseChatFragment, historyEntry);
                    break;
                }
                case 2: {
                    final FileTransferInfo fileTransferInfo = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
                    // A vCard file name or file type sends the transfer down the vCard path,
                    // before the sticker, audio and MMS tests are tried.
                    if (MediaTypeUtils.isVcardFileName(fileTransferInfo.getFileName())
                            || MediaTypeUtils.isVcardType(fileTransferInfo.getFileType())) {
                        // Within vCards, a chatbot share file type picks the chatbot contact
                        // views; any other vCard picks the plain contact views.
                        if (MediaTypeUtils.isShareChatbotType(fileTransferInfo.getFileType())) {
                            if (fileTransferInfo.isIncoming()) {
                                messageView = new FileTransferItemPresenter(context, baseChatFragment, historyEntry);
                                messageView.logTag = "ChatMessageVCardChatbotContactIncoming";
                            } else {
                                messageView = new FileTransferItem(context, baseChatFragment, historyEntry);
                                messageView.logTag = "ChatMessageVCardChatbotContactOutgoing";
                            }
                        } else {
                            if (fileTransferInfo.isIncoming()) {
                                messageView = new VCardItem(context, baseChatFragment, historyEntry);
                            } else {
                                messageView = new VCardFileMessage(context, baseChatFragment, historyEntry);
                                messageView.logTag = "ChatMessageVCardOutgoing";
                            }
                        }
                    } else {
                        // After the vCard test the order is sticker, vvm voicemail, audio, MMS and
                        // then the generic views, and the first match decides.
                        if (MediaTypeUtils.isStickerType(fileTransferInfo.getFileType())) {
                            if (fileTransferInfo.isIncoming()) {
                                messageView = new StickerIncomingMessage(context, baseChatFragment, historyEntry);
                            } else {
                                messageView = new StickerOutgoingMessage(context, baseChatFragment, historyEntry);
                                messageView.logTag = "ChatMessageStickerOutgoing";
                            }
                        } else {
                            final MediaType fileType = fileTransferInfo.getFileType();
                            // This test runs before the audio test, so a file type that would pass
                            // both gets the voicemail view. For example, an outgoing transfer
                            // whose type has subtype vvm gives VoicemailFileTransferMessage with a
                            // new voicemailPlayer.
                            if (fileType != null && "vvm".equals(fileType.getSubtype())) {
                                if (fileTransferInfo.isIncoming()) {
                                    messageView = new VoicemailMessage(context, baseChatFragment, historyEntry);
                                    ((VoicemailMessage) messageView).voicePlayer = new AudioSeekHelper();
                                    messageView.logTag = "ChatMessageVvmIncoming";
                                } else {
                                    messageView = new VoicemailFileTransferMessage(context, baseChatFragment, historyEntry);
                                    ((VoicemailFileTransferMessage) messageView).voicemailPlayer = new AudioSeekHelper();
                                    messageView.logTag = "ChatMessageVvmOutgoing";
                                }
                            } else if (MediaTypeUtils.isAudioType(fileTransferInfo.getFileType())) {
                                // Only the outgoing audio view gets an AudioSeekHelper and a
                                // logTag assigned here.
                                if (fileTransferInfo.isIncoming()) {
                                    messageView = new AudioIncomingMessageItem(context, baseChatFragment, historyEntry);
                                } else {
                                    messageView = new AudioOutgoingMessageItem(context, baseChatFragment, historyEntry);
                                    ((AudioOutgoingMessageItem) messageView).audioController = new AudioSeekHelper();
                                    messageView.logTag = "ChatMessageAudioOutgoing";
                                }
                            } else if (MediaTypeUtils.isMmsMessageType(fileTransferInfo.getFileType())) {
                                if (fileTransferInfo.isIncoming()) {
                                    messageView = new FileTransferMessageItem(context, baseChatFragment, historyEntry);
                                    messageView.logTag = "ChatMessageMmsIncoming";
                                } else {
                                    messageView = new FileTransferMessageHolder(context, baseChatFragment, historyEntry);
                                    messageView.logTag = "ChatMessageMmsOutgoing";
                                }
                            } else {
                                // A file type that passes none of the tests above lands on the
                                // generic transfer views, so a new media kind renders here unless
                                // a branch for it is placed earlier.
                                if (fileTransferInfo.isIncoming()) {
                                    messageView = new ChatMessageFileTransferIncoming(context, baseChatFragment, historyEntry);
                                } else {
                                    messageView = new ChatMessageFileTransferOutgoing(context, baseChatFragment, historyEntry);
                                    messageView.logTag = "ChatMessageFileTransferOutgoing";
                                }
                            }
                        }
                    }
                    break;
                }
                default: {
                    // Reached by any type not listed above, including type 256 when the entry is
                    // not incoming.
                    throw new RuntimeException("Unexpected entry type " + historyEntry.getHistoryId().getEntryType());
                }
            }

            // Reached only by cases that break. The YouTube cases have already returned their
            // views before this point.
            return messageView;
        }
    }

    /**
     * Builds the group chat header row on an empty entry and attaches the given group data to it.
     * Both width and height of the avatar options come from one dimension resource, so the avatar
     * is requested square.
     */
    @NonNull
    public static GroupChatInfoView createGroupChatInfoView(@NonNull Context context,
                                                            @NonNull BaseChatFragment baseChatFragment,
                                                            @NonNull GroupChatData groupChat) {
        final GroupChatInfoView groupChatInfoView
                = new GroupChatInfoView(context, baseChatFragment, HistoryEntryUtils.createEmptyEntryData());
        groupChatInfoView.groupChat = groupChat;
        groupChatInfoView.logTag = "ChatMessageGroupChatInfo";
        // getDimensionPixelSize converts the dimension to whole pixels for the fragment's current
        // display metrics, so the same resource can give different sizes on different screens.
        final int groupChatAvatarSize = baseChatFragment.getResources().getDimensionPixelSize(R.dimen.chat_group_photo_size);
        final AvatarSize avatarOptions = new AvatarSize(groupChatAvatarSize, groupChatAvatarSize);
        groupChatInfoView.avatarOptions = avatarOptions;
        return groupChatInfoView;
    }

    /**
     * Builds the row shown while the other side is typing. createMessageView also returns this row
     * whenever it is given a null entry.
     */
    @NonNull
    public static IsTypingItem createTypingIndicatorView(@NonNull Context context,
                                              @NonNull BaseChatFragment baseChatFragment) {
        final IsTypingItem typingIndicatorMessageView
                = new IsTypingItem(context, baseChatFragment, HistoryEntryUtils.createEmptyEntryData());
        typingIndicatorMessageView.typingText = "";
        typingIndicatorMessageView.logTag = "ChatMessageIsTyping";
        return typingIndicatorMessageView;
    }

    /**
     * Builds the load-more row and stores loadDirection unchanged in position3. A value of 0, or
     * one that intersects both the mask 2 and the mask 1, is reported as an assertion. For
     * example, 1 and 2 pass silently, 0 and 3 are reported, and 4, which shares no bit with either
     * mask, also passes silently.
     */
    @NonNull
    public static MessageImageViewHolder createLoadMoreView(@NonNull Context context,
                                                  @NonNull BaseChatFragment baseChatFragment,
                                                  int loadDirection) {
        // a direction must be set, and not both directions at once
        if (loadDirection == 0
                || (BitUtils.intersects(loadDirection, 2L)
                && BitUtils.intersects(loadDirection, 1L))) {
            // The exception is passed to UiLog.reportAssertException rather than thrown here, so
            // after that call returns the row is still built with the given value.
            UiLog.reportAssertException(new RuntimeException("Invalid load more direction: " + loadDirection));
        }

        final MessageImageViewHolder loadMoreView
                = new MessageImageViewHolder(context, baseChatFragment, HistoryEntryUtils.createEmptyEntryData());
        loadMoreView.logTag = "ChatMessageLoadMore";
        loadMoreView.position3 = loadDirection;
        return loadMoreView;
    }

    /**
     * Builds a date separator row on an empty entry. The date and the entry passed as nextRcsEntry
     * are stored on the view in date and historyEntry2, as given, with nothing derived here.
     */
    @NonNull
    public static DateSeparatorItem createSeparatorView(@NonNull Context context,
                                                    @NonNull BaseChatFragment baseChatFragment,
                                                    @NonNull Date date,
                                                    @NonNull HistoryEntry nextRcsEntry) {
        final DateSeparatorItem separatorView
                = new DateSeparatorItem(context, baseChatFragment, HistoryEntryUtils.createEmptyEntryData());
        separatorView.logTag = "ChatMessageSeparator";
        separatorView.date = date;
        separatorView.historyEntry2 = nextRcsEntry;
        return separatorView;
    }
}
