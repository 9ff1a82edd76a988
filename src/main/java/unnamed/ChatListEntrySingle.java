/*
 * Builds the model for one chat-list row from a history entry and binds it to a list-item view.
 * Two constructors accept either a chat-list history entry or a plain history entry. Each
 * precomputes the draft, last-message text, icons, subtitle, incoming and chatbot state into
 * fields, most inherited from ChatListEntryBase, and starts a quiet capabilities fetch for the
 * peer. bindBinding later reads those fields to style and fill the row and load the avatar; for
 * chatbot rows it either shows the bot's sender name or requests the bot's info asynchronously.
 * equals compares the displayed fields, and hashCode uses a subset of them.
 */
package unnamed;

import com.lanretix.android.cmail.chats.chatlist.ChatListManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryChatListEntryData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryEntryDraft;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;
import com.dortatra.wcl.util.JavaUtils;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ChatListEntrySingle extends ChatListEntryBase {

    /**
     * Drawable resource shown left of the subtitle; it stays 0, meaning no icon, unless the entry
     * is an enriched type (8, 16, 32) or a post-call (131072) carrying a voice note.
     */
    public int audioIconRes;

    /**
     * Text shown in the binding's unreadText view; when it is empty, bindBinding hides that view.
     */
    public String subtitle;

    /**
     * True only when the last entry is an incoming type-1 ChatMessage with a supported tech;
     * bindBinding uses it to decide whether manipulated numbers are replaced in the message.
     */
    public final boolean incomingVoiceNote;

    /**
     * Later steps read entryURI and fragment without setting them here, so super and
     * bindHistoryEntry must run first.
     */
    public ChatListEntrySingle(int position, @NonNull BaseChatListFragment fragment, @NonNull HistoryChatListEntry historyEntry) {
        super(fragment, position);
        logTag = "ChatListEntrySingle";

        bindHistoryEntry(historyEntry);
        // user composition in progress
        if (!TextUtils.isEmpty(historyEntry.getDraftMessage())) {
            // A non-empty draft on the entry wins over a stored draft entry of type 32768.
            draft = DraftUtils.getDraftMessage(historyEntry.getDraftMessage(), historyEntry.getDraftMediaType());
        }
        else if (historyEntry.getHistoryId().getEntryType() == 32768) {
            HistoryEntryDraft entry = (HistoryEntryDraft) ((HistoryChatListEntryData) historyEntry).getData();
            draft = DraftUtils.getDraftMessage(entry.getContent(), entry.getContentType());
        }
        else {
            // Reached only when the entry's own draft message is empty; the result depends on how
            // DraftUtils handles that empty input.
            draft = DraftUtils.getDraftMessage(historyEntry.getDraftMessage(), historyEntry.getDraftMediaType());
        }
        // last message and flags
        String description = HistoryEntryUtils.getChatListEntryDescription(historyEntry);
        // An empty description becomes "", so message is never null; otherwise mapped characters
        // such as flag codes are replaced.
        message = TextUtils.isEmpty(description) ? "" : CountryFlagMapper.replaceMappedChars(description).toString();
        flags = HistoryEntryUtils.getChatListEntryIcon(historyEntry);
        // viewState holds the pinned-chat icon; bindBinding draws it left of the name only when
        // the conversation is pinned.
        viewState = AttributeManager.INSTANCE.getResourceId(R.attr.imageViewPinnedChat);
        //Set the icon resource in chat list entry description.
        iconResId = HistoryEntryUtils.getChatListNotificationIcon(historyEntry);

        // selected takes part in equals, so a change to it makes two otherwise equal rows differ.
        selected = HistoryEntryUtils.isChatListEntryDisplayed(historyEntry);
        final boolean iconId;

        //Check if last message history is incoming and has a supported tech.
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 1:
                // Type 1 entries carry a ChatMessage, which is the only case in which
                // incomingVoiceNote can be true.
                ChatMessage messageEntry = (ChatMessage) ((HistoryChatListEntryData) historyEntry).getData();
                iconId = messageEntry.getIncoming() && TechUtils.isSupportedTech(messageEntry.getTech());
                break;
            default:
                iconId = false;
                break;
        }
        incomingVoiceNote = iconId;

        incoming = HistoryEntryUtils.isChatListEntryIncoming(historyEntry);
        // Enriched interactive message
        switch (historyEntry.getHistoryId().getEntryType()) {
            // Types 8, 16 and 32 carry a list of enriched sub-entries; the subtitle describes the
            // first of them after sorting.
            case 8:
            case 16:
            case 32:
                subtitle = getEnrichedSubtitle(((HistoryChatListEntryData) historyEntry).getEnrichedEntries());
                break;
            // A call-composer entry shows its subject, and resolveText falls back to the contact's
            // number label when the subject is empty.
            case 65536:
                subtitle =
                        resolveText(((EnrichedCallingCallComposerFT) ((HistoryChatListEntryData) historyEntry).getData()).getSubject());
                break;
            // For a post-call entry, a non-zero voice-note file ID selects the fixed voice-message
            // text; otherwise the reason is shown. For example, a voice-note ID of 0 with an empty
            // reason shows the number label.
            case 131072:
                EnrichedCallingPostCall postCallFT = ((EnrichedCallingPostCallFT) ((HistoryChatListEntryData) historyEntry).getData());
                if (postCallFT.getVoiceNoteFileId() != 0) {
                    subtitle = COMLibApp.getContext().getString(R.string.voice_message_description);
                } else {
                    subtitle = resolveText(postCallFT.getReason());
                }
                break;
            default:
                // Other types have no subtitle text of their own, so resolveText("") supplies the
                // contact's number label or URI label.
                subtitle = resolveText("");
                break;
        }
        // Add the icon if it is an Enriched Calling Post Call FT or an interactive message FT
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 8:
            case 16:
            case 32:
                audioIconRes = getVoiceIconRes(((HistoryChatListEntryData) historyEntry).getEnrichedEntries());
                break;
            // Only a post-call entry with a voice note gets the audio icon; type 65536 and all
            // other types keep audioIconRes at 0.
            case 131072:
                if (((EnrichedCallingPostCallFT) ((HistoryChatListEntryData) historyEntry).getData()).getVoiceNoteFileId() != 0) {
                    audioIconRes = AttributeManager.INSTANCE.getResourceId(R.attr.iconAudio);
                }
                break;
            case 65536:
            default:
                break;
        }
        // The return value is discarded, so this call does not affect the fields below.
        ServiceFeatures.isChatbotMsgTechEnabled();
        // chatbot components
        callABot = HistoryEntryUtils.isChatbotListEntryValid(historyEntry);
        // callABot and showMarked never hold true together: showMarked needs callABot to be false
        // and entryURI to name a valid chatbot.
        showMarked = !callABot && ChatbotsUtils.isChatbotValid(entryURI);
        if (callABot) {
            // pendingURI holds the bot URI; bindBinding derives the chatbot service ID from it,
            // and its capabilities are fetched as well as the peer's.
            pendingURI = HistoryEntryUtils.getChatbotBotUri(historyEntry);
            if (pendingURI != null) {
                CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(pendingURI);
            }
        }
        // The peer's capabilities are fetched in every case, whether or not the row is a chatbot
        // row.
        CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(entryURI);
    }

    /**
     * Mirrors the first constructor for a plain HistoryEntry, casting to HistoryEntryData instead
     * and always using position 0. The two paths share no code, so a change to one must be made in
     * both.
     */
    public ChatListEntrySingle(@NonNull BaseChatListFragment fragment, @NonNull HistoryEntry historyEntry) {
        super(fragment, 0);
        logTag = "ChatListEntrySingle";

        bindHistoryEntry(historyEntry);
        // only a draft entry carries a draft message
        if (historyEntry.getHistoryId().getEntryType() != 32768) {
            // Only a draft entry carries a draft here, so every other type gets "" and bindBinding
            // shows no draft indicator for it.
            draft = "";
        }
        else {
            HistoryEntryDraft entry = (HistoryEntryDraft) ((HistoryEntryData) historyEntry).getData();
            draft = DraftUtils.getDraftMessage(entry.getContent(), entry.getContentType());
        }
        // last message and flags
        String description = HistoryEntryUtils.getEntryDescription(historyEntry);
        message = TextUtils.isEmpty(description) ? "" : CountryFlagMapper.replaceMappedChars(description).toString();
        // Group conversations take their icon from the group-specific lookup; all other entries
        // use the single-entry icon.
        flags = historyEntry.isGC() ? HistoryEntryUtils.getGroupEntryIcon(historyEntry) : HistoryEntryUtils.getEntryIcon(historyEntry);
        viewState = AttributeManager.INSTANCE.getResourceId(R.attr.imageViewPinnedChat);
        //Set the icon resource in chat list entry description.
        iconResId = HistoryEntryUtils.getEntryNotificationIcon(historyEntry);

        selected = HistoryEntryUtils.isEntryDisplayed(historyEntry);
        final boolean iconId;

        //Check if last message history is incoming and has a supported tech.
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 1:
                ChatMessage messageEntry = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
                iconId = messageEntry.getIncoming() && TechUtils.isSupportedTech(messageEntry.getTech());
                break;
            default:
                iconId = false;
                break;
        }
        incomingVoiceNote = iconId;

        incoming = HistoryEntryUtils.isEntryIncoming(historyEntry);
        // Enriched interactive message
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 8:
            case 16:
            case 32:
                subtitle = getEnrichedSubtitle(((HistoryEntryData) historyEntry).getEnrichedEntries());
                break;
            case 65536:
                subtitle =
                        resolveText(((EnrichedCallingCallComposerFT) ((HistoryEntryData) historyEntry).getData()).getSubject());
                break;
            case 131072:
                EnrichedCallingPostCall postCallFT = ((EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData());
                if (postCallFT.getVoiceNoteFileId() != 0) {
                    subtitle = COMLibApp.getContext().getString(R.string.voice_message_description);
                } else {
                    subtitle = resolveText(postCallFT.getReason());
                }
                break;
            default:
                subtitle = resolveText("");
                break;
        }
        // Add the icon if it is an Enriched Calling Post Call FT or an interactive message FT
        switch (historyEntry.getHistoryId().getEntryType()) {
            case 8:
            case 16:
            case 32:
                audioIconRes = getVoiceIconRes(((HistoryEntryData) historyEntry).getEnrichedEntries());
                break;
            case 131072:
                if (((EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData()).getVoiceNoteFileId() != 0) {
                    audioIconRes = AttributeManager.INSTANCE.getResourceId(R.attr.iconAudio);
                }
                break;
            case 65536:
            default:
                break;
        }
        ServiceFeatures.isChatbotMsgTechEnabled();
        // chatbot components
        callABot = HistoryEntryUtils.isChatbotEntryValid(historyEntry);
        showMarked = !callABot && ChatbotsUtils.isChatbotValid(entryURI);
        if (callABot) {
            pendingURI = HistoryEntryUtils.getChatbotBotUri(historyEntry);
            if (pendingURI != null) {
                CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(pendingURI);
            }
        }
        CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(entryURI);
    }

    // Returns the audio icon when the first sorted entry is a post call with a voice note.
    public static int getVoiceIconRes(List<HistoryEntry> entries) {
        // A null or empty list returns 0, which setCompoundDrawablesWithIntrinsicBounds treats as
        // no drawable.
        if (entries != null && !entries.isEmpty()) {
            ListUtils2.sortList(entries, HistoryEntryUtils::compareHistoryEntries);
            HistoryEntry historyEntry = entries.get(0);
            // Only a post-call entry with a non-zero voice-note file ID yields the icon; for
            // example, a leading call-composer entry gives 0.
            if (historyEntry.getHistoryId().getEntryType() == 131072 &&
                    ((EnrichedCallingPostCallFT) ((HistoryEntryData) historyEntry).getData()).getVoiceNoteFileId() != 0) {
                return AttributeManager.INSTANCE.getResourceId(R.attr.iconAudio);
            }
        }
        return 0;
    }

    /**
     * Fills the row in a fixed order: text styles, badge and status icon, avatar, timestamp, draft
     * indicator, name, mute badge, subtitle, then title. Only the chatbot branch with no
     * pendingURI returns early, and because that branch comes last, nothing after it is skipped.
     */
    @Override
    public final void bindBinding(@NonNull ViewDataBinding binding) {
        final ChatListItemBinding itemBinding = (ChatListItemBinding) binding;

        //Set the showMarked variable again to ensure that its is with the correct value.
        if(!showMarked) {
            // showMarked is recomputed only while false, so a chatbot that becomes valid after
            // construction gets marked, but a marked row is never unmarked here.
            showMarked = !callABot && ChatbotsUtils.isChatbotValid(entryURI);
        }
        // if we have unread messages, use the highlighted text styles
        final boolean hasUnreadMessages = unreadCount > 0 && fragment != null;

        // The view names do not match what they show: the setText calls below put the name in
        // timeText, the subtitle in unreadText, the last message in titleText and the timestamp in
        // subtitleText.
        if (hasUnreadMessages) {
            setTextStyle(itemBinding.timeText, R.attr.textViewChatListNameHighlight);
            setTextStyle(itemBinding.unreadText, R.attr.textViewChatListContactNumberHighlight);
            setTextStyle(itemBinding.titleText, R.attr.textViewChatListLastMessageHighlight);
            setTextStyle(itemBinding.subtitleText, R.attr.textViewChatListLastMessageTimestampHighlight);
        } else {
            setTextStyle(itemBinding.timeText, R.attr.textViewChatListName);
            setTextStyle(itemBinding.unreadText, R.attr.textViewChatListContactNumber);
            setTextStyle(itemBinding.titleText, R.attr.textViewChatListLastMessage);
            setTextStyle(itemBinding.subtitleText, R.attr.textViewChatListLastMessageTimestamp);
        }

        if (fragment != null) {
            bindUnreadBadge(itemBinding.badgeText);
            bindIcon(itemBinding.statusImage);
        }

        if (fragment != null) {
            // hasAnimation is read before the shape and selection are changed, so the later check
            // uses the view's state from before this bind.
            boolean hasAnimation = itemBinding.animationIcon.hasResource;

            boolean isEntrySelected = fragment.isSelected(conversationId);
            // Chatbot rows use the chatbot avatar style, and every other row uses the contact's
            // style for entryURI.
            AvatarShape style = showMarked ?
                                        AvatarShape.fromFlags(R.attr.chatbot_avatar_style) :
                                        ContactAvatarLoader.avatarStyleFor(entryURI, false);
            int shape = ContactAvatarLoader.toPathShape(style);
            itemBinding.animationIcon.setShape(shape);
            itemBinding.animationIcon.setSelected(isEntrySelected);
            // Animate the avatar view only for a selected entry holding an animation
            if (hasAnimation && isEntrySelected) {
                    // enabled is cleared right after the call, so later binds pass true until
                    // enabled is set again elsewhere.
                    itemBinding.animationIcon.updateAnimation(!enabled);
                    enabled = false;
            }
            else {
                // Any running animation is cancelled before a static avatar is loaded into the
                // same view.
                itemBinding.animationIcon.cancelAnimation();

                if (showMarked) {
                    Chatbot chatbot = ChatbotsUtils.getChatbot(entryURI, false);
                    // The chatbot's service ID picks a placeholder, which the builder uses along
                    // with the chatbot's icon URL.
                    int chatbotDefaultBitmap = AppRating.getChatbotAvatarResId(chatbot.getServiceId());
                    AvatarBuilder.AvatarBuilderConfig b = new AvatarBuilder.AvatarBuilderConfig();
                    b.shape = style;
                    b.placeholderResId = chatbotDefaultBitmap;
                    b.url = chatbot.getIcon();
                    b.imageView = itemBinding.animationIcon;
                    b.selected = isEntrySelected;
                    AvatarBuilder avatarBuilder = new AvatarBuilder(b);
                    itemBinding.animationIcon.setTag(R.id.avatar_builder_integrity_check, null);
                    SingletonProvider.getInstance().drawAvatar(avatarBuilder);
                } else {
                    AvatarRequest.AvatarRequestBuilder requestBuilder = new AvatarRequest.AvatarRequestBuilder();
                    requestBuilder.imageView = itemBinding.animationIcon;
                    AttributeManager.INSTANCE.getResourceId(R.attr.chat_avatar_style);
                    requestBuilder.addPeer(entryURI);
                    AvatarDrawableFactory drawableAvatarFactory = fragment.adapter.checkmarkDrawable;
                    requestBuilder.size = drawableAvatarFactory.size;
                    requestBuilder.cacheEnabled = true;
                    requestBuilder.shape = style;
                    // A selected row shows the adapter's checkmark drawable in the given style; an
                    // unselected row turns availability display off.
                    if (isEntrySelected) {
                        requestBuilder.addContact(drawableAvatarFactory.createSelectedDrawable(style));
                    } else {
                        PresenceUtils.checkHandlerType();
                        requestBuilder.showAvailability = false;
                    }
                    AvatarLoader.load(new AvatarRequest(requestBuilder));
                }
            }
        }

        itemBinding.subtitleText.setText(ChatUtils.formatDateTime(itemBinding.subtitleText.getContext(),
                incoming ? historyTimestamp : timestamp, false));
        updateActivatedState(itemBinding.rootLayout);

        // show the draft indicator only if has draft, no unread messages and no type filter
        if (!TextUtils.isEmpty(draft) && unreadCount <= 0 && (fragment == null || !fragment.useTypeFilterFlag())) {
            itemBinding.avatarImage.setVisibility(View.VISIBLE);
            itemBinding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            itemBinding.avatarImage.setVisibility(View.GONE);
            // subtitleText stays visible in both branches; only avatarImage, the draft indicator,
            // is toggled.
            itemBinding.subtitleText.setVisibility(View.VISIBLE);
        }

        // The name falls back in order: the chatbot's stored name, then the display name for
        // entryURI, then the URI's user part, then "". For example, a bot with no stored name and
        // no display name shows its user part.
        if (showMarked) {
            Chatbot chatbot = entryURI != null ? ChatbotsUtils.getChatbot(entryURI, false) : null;
            String chatbotName;
            if (chatbot != null && !TextUtils.isEmpty(chatbot.getName())) {
                chatbotName = chatbot.getName();
            } else if (entryURI != null) {
                chatbotName = ChatUtils.getDisplayName(entryURI, 0);
                if (chatbotName.isEmpty()) {
                    chatbotName = UriUtils.getUserPart(entryURI);
                }
            } else {
                chatbotName = "";
            }
            itemBinding.timeText.setText(highlightText(1, chatbotName));

            // A pinned conversation shows viewState left of the name, and a verified active
            // chatbot shows the verified icon on the right.
            boolean isPinned = ChatListManager.getInstance().pinnedIds.contains(conversationId);
            boolean isVerified = ChatbotsUtils.getChatbot(entryURI, false).isVerifiedActive();
            int verifiedDrawable = isVerified ? AttributeManager.INSTANCE.getResourceId(R.attr.chatbotStoreVerifiedIcon) : 0;
            itemBinding.timeText.setCompoundDrawablesWithIntrinsicBounds(isPinned ? viewState : 0, 0, verifiedDrawable, 0);
        } else {
            // Non-chatbot rows show the contact display name; operator accounts get the verified
            // icon on the right.
            ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
            params.peerUri = entryURI;
            params.contact = ContactUtils2.findContactByUri(params.peerUri);

            itemBinding.timeText.setText(highlightText(1, new ContactDisplayName().getDisplayName(params).toString()));
            itemBinding.timeText.setCompoundDrawablesWithIntrinsicBounds(ChatListManager.getInstance().pinnedIds.contains(conversationId) ? viewState : 0, 0,
                    ChatAccountsManager.isOperatorAccount(entryURI) ? AttributeManager.INSTANCE.getResourceId(R.attr.chatbotStoreVerifiedIcon) : 0, 0);
        }

        boolean isChatMuted = ConversationRegistry.getInstance().isChatMuted(entryURI);
        itemBinding.badgeImage.setVisibility(isChatMuted ? View.VISIBLE : View.GONE);

        // An empty subtitle hides unreadText, so no audio icon is drawn either.
        if (TextUtils.isEmpty(subtitle)) {
            itemBinding.unreadText.setVisibility(View.GONE);
        } else {
            itemBinding.unreadText.setText(highlightText(1, subtitle));
            itemBinding.unreadText.setCompoundDrawablesWithIntrinsicBounds(audioIconRes, 0, 0, 0);
            itemBinding.unreadText.setVisibility(View.VISIBLE);
        }

        // if it is a draft message, then insert the drawable that indicates the draft icon
        if (TextUtils.isEmpty(draft) || unreadCount > 0 || (fragment != null && fragment.useTypeFilterFlag())) {
            // Manipulated numbers are replaced only when the peer is an SMS-manipulation
            // originator and incomingVoiceNote is true.
            CharSequence titleText = ChatUtils.isSmsManipulationOriginator(entryURI) && incomingVoiceNote ?
                    ChatUtils.replaceManipulatedNumbers(message) : message;
            //Check if is a chatbot
            if (callABot) {
                String text = titleText.toString();
                // serviceId starts as null, so it is always derived from pendingURI. When there is
                // no pendingURI, the row shows plain text and bindBinding returns.
                String serviceId = null;
                ServiceFeatures.isChatbotMsgTechEnabled();
                if (TextUtils.isEmpty(serviceId)) {
                    if (pendingURI != null) {
                        serviceId = ChatbotUriConverter.INSTANCE.uriToServiceId(pendingURI);
                    } else {
                        itemBinding.groupText.setVisibility(View.GONE);
                        itemBinding.titleText.setText(highlightText(2, text));
                        itemBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(flags, 0, 0, 0);
                        return;
                    }
                }
                Chatbot chatbot = ChatbotsUtils.getChatbotById(serviceId, false);
                // An information status of 0 triggers both an immediate UI update and a request;
                // any other status shows the sender name at once.
                if (chatbot.getInformationStatus() == 0) {
                    // The chatbot info isn't loaded yet: show what is known and request it
                    if (fragment != null) {
                        fragment.runOnUiThread(new ActionRunnable19(this, itemBinding, ChatbotsUtils.getUsernameHandle(serviceId), ChatbotsUtils.checkChatbotId(text), 0));
                    }
                    // The callback receives the same binding and the unmodified text for use once
                    // the chatbot is loaded.
                    ChatbotsManager.getInstance().mChatbotApi.requestChatbot(serviceId, new ChatListChatbotLoadCallback(this, itemBinding, text));
                } else {
                    if (fragment != null) {
                        // The name and text are computed before posting, so the UI-thread lambda
                        // only writes views, as showGroupSender's @UiThread rule requires.
                        String senderName = ChatbotsUtils.getChatbotDisplayName(serviceId);
                        String chatbotText = ChatbotsUtils.checkChatbotId(text);
                        fragment.runOnUiThread(() -> showGroupSender(itemBinding, senderName, chatbotText));
                    }
                }
            } else {
                String text = titleText.toString();
                itemBinding.groupText.setVisibility(View.GONE);
                itemBinding.titleText.setText(highlightText(2, text));
                itemBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(flags, 0, 0, 0);
            }
        } else {
            // In the draft case, the group sender line is cleared and hidden, and the draft is
            // shown with the draft icon.
            itemBinding.groupText.setText("");
            itemBinding.groupText.setVisibility(View.GONE);
            itemBinding.titleText.setText(draft);
            itemBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.iconDraftMessage), 0, 0, 0);
        }
    }

    @Override
    public final int getLayoutId() { return 1; }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatListEntrySingle that = (ChatListEntrySingle) o;
        if (unreadCount != that.unreadCount) return false;
        if (selected != that.selected) return false;
        if (!Objects.equals(entryURI, that.entryURI)) return false;
        if (!Objects.equals(historyId, that.historyId)) return false;
        if (!Objects.equals(historyPosition, that.historyPosition)) return false;
        if (!Objects.equals(message, that.message)) return false;
        if (iconResId != that.iconResId) return false;

        // Compares drafts with null handling, so two null drafts match.
        return draft != null ? draft.equals(that.draft) : that.draft == null;
    }

    @Override
    public final int hashCode() {
        return JavaUtils.hashCode(entryURI, unreadCount, selected, historyId, historyPosition);
    }

    /**
     * Returns non-empty text unchanged. For empty text, it returns the contact's number label, or
     * failing that the label for the URI; with no context available, the input is returned
     * unchanged.
     */
    public final String resolveText(final String text) {
        String label = text;
        if (TextUtils.isEmpty(label)) {
            Context context = fragment.getContext();
            if (context == null) {
                return text;
            }

            Contact contact = ContactUtils2.findContactByUri(entryURI);
            label = ContactUtils2.getNumberLabel(context, contact, entryURI);
            if (TextUtils.isEmpty(label)) {
                label = ContactUtils2.getLabelForUri(context, contact, entryURI);
            }
        }

        return label;
    }

    /**
     * Applies the constructors' subtitle rules to the first entry after sorting; types other than
     * 65536 and 131072, or a null or empty list, fall back to resolveText("").
     */
    public final String getEnrichedSubtitle(List<HistoryEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            return resolveText("");
        }
        // Sort the entries
        ListUtils2.sortList(entries, HistoryEntryUtils::compareHistoryEntries);
        // Describe the first enriched entry
        HistoryEntry entry = entries.get(0);
        if (entry.getHistoryId().getEntryType() == 65536) {
            return resolveText(((EnrichedCallingCallComposerFT) ((HistoryEntryData) entry).getData()).getSubject());
        }else if (entry.getHistoryId().getEntryType() == 131072) {
            EnrichedCallingPostCall postCallFT = ((EnrichedCallingPostCallFT) ((HistoryEntryData) entry).getData());
            if (postCallFT.getVoiceNoteFileId() != 0) {
                return COMLibApp.getContext().getString(R.string.voice_message_description);
            }
            return resolveText(postCallFT.getReason());
        }
        return resolveText("");
    }

    @UiThread
    public final void showGroupSender(@NonNull ChatListItemBinding itemBinding,
                                 @NonNull String contactName,
                                 @NonNull String message) {
        // Writes the sender as a prefix line, for example "Bot: ", and the highlighted message
        // with the entry's flags icon beside it.
        CharSequence highlightedMessage = highlightText(2, message);
        itemBinding.groupText.setText(TextUtils.concat(contactName, ":", " "));
        itemBinding.groupText.setVisibility(View.VISIBLE);
        itemBinding.titleText.setText(highlightedMessage);
        itemBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(flags, 0, 0, 0);
    }

}
