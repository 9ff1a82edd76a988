/*
 * Binds an incoming text row that uses ChatMessageTextIncomingBinding, and keeps a rewritten copy
 * of the message text in which manipulated numbers are replaced. getFallbackText builds that copy
 * once through ChatUtils.replaceManipulatedNumbers and drops the entry's cached links.
 * onLinkObjectsLoaded then records the normalized numbers of the phone links. onFileIdsChanged
 * clears the copy and those numbers when a changed contact owns one of them, so the next
 * getFallbackText call with its flag set rebuilds the copy. An empty cachedSequence means no copy
 * is held, and the view getters return null while no binding is attached.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.links.LinksManager;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.StatusCodes;
import unnamed.LinkSpan;
import unnamed.ChatUtils;
import unnamed.LinkPreviewMessage;
import unnamed.PhoneLinkObject;
import unnamed.Contact;
import unnamed.LinksManager2;
import unnamed.ItemViewType;
import unnamed.HistoryEntryUtils;
import unnamed.LinkPressMovementMethod;
import unnamed.TechUtils;
import unnamed.BaseChatFragment;
import unnamed.ChatMessageTextViewModel;
import unnamed.ChatMessageTextIncomingBinding;
import unnamed.PhoneNumber;

/**
 * Not final; bindViewHolder only casts and delegates to the public bindView.
 */
public class TextIncomingMessageItem extends LinkPreviewMessage<ViewDataBinding> {

    /**
     * Empty means no rewritten text is held. getFallbackText fills it and onFileIdsChanged resets
     * it to empty.
     */
    public CharSequence cachedSequence = "";
    /**
     * Holds the normalizedValue of each phone link found while a rewritten copy exists. It is a
     * raw HashSet, so its entries are compared with equals.
     */
    public final HashSet pendingLinkIds = new HashSet();

    public TextIncomingMessageItem(Context context, BaseChatFragment fragment, HistoryEntry historyEntry) {
        super(context, fragment, historyEntry);
        logTag = "ChatMessageTextIncoming";
        // Links are requested with false when the item is created, before any bind.
        loadLinks(context, false);
    }

    @Override
    @ItemViewType
    public int getLayoutResId() {
        // View type 0, which differs from the 1 returned by BasicIncomingMessageItem.
        return 0;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding rawBinding, int gPosition) {
        // Passing a binding for another layout throws ClassCastException at this cast.
        bindView((ChatMessageTextIncomingBinding) rawBinding, gPosition);
    }

    @Override
    public final boolean onPartialUpdate(@NonNull ViewDataBinding rawBinding, int position, @NonNull List<?> payloads) {
        ChatMessageTextIncomingBinding binding = (ChatMessageTextIncomingBinding) rawBinding;
        boolean partialUpdate = false;
        // Reacts only to the Integer payload 1. Unlike BasicIncomingMessageItem, it reruns
        // bindAvatarAndName here and skips applyGroupMask.
        if (payloads.contains(1)) {
            ChatMessage message = getChatMessage();

            fillPreviewContainer(binding.wrapperLayout, binding.footerLayout, position, (List<Object>) payloads);
            ChatMessageBalloonView balloonView = binding.messageBalloon;

            applyMaskIdAlt(balloonView);
            bindAvatarAndName(binding.iconView, balloonView, binding.timeText);

            if (!isAllLinksLoaded()) {
                URI peer = message.getPeer();
                boolean isResendAllowed = BaseChatMessage.isResendAllowed(peer,
                        StatusCodes.stateReasonCode(message.getStateReason()));
                applySelectedMaskColor(balloonView, position);
                int iconStatus = message instanceof GroupChatMessage
                        ? StatusCodes.groupMessageCode((GroupChatMessage) message)
                        : StatusCodes.chatMessageCode(message);
                bindStatusIcon(binding.lottieAnimation, iconStatus, peer, isResendAllowed);
            }
            partialUpdate = true;
        }
        return partialUpdate;
    }

    @NonNull
    @Override
    public final CharSequence getFallbackText(@NonNull CharSequence originalText,
            boolean hasLinks,
            int tech,
            boolean convertManipulatedNumber) {
        CharSequence fallbackText = originalText;

        // With the flag false the original text is returned untouched and neither the cache nor
        // LinksManager is consulted.
        if (convertManipulatedNumber) {
            // A copy is built only when hasLinks is true and the tech is supported; otherwise the
            // cache stays empty, so every later call comes back into this block.
            if (TextUtils.isEmpty(this.cachedSequence)) {
                if (hasLinks && TechUtils.isSupportedTech(tech)) {
                    this.cachedSequence = ChatUtils.replaceManipulatedNumbers(fallbackText);
                } else {
                    this.cachedSequence = "";
                }
                // This runs whenever the cache is empty on entry. For example, with hasLinks false
                // each call drops the entry's cached links again and returns the original text,
                // while after a successful build later calls skip it.
                LinksManager2 linksManager = LinksManager.getInstance();
                linksManager.removeCachedLinks(this.historyEntry.getHistoryId(), null, true);
            }
            // The cached copy is returned only when it is non-empty; otherwise the original text
            // passes through.
            if (!TextUtils.isEmpty(this.cachedSequence)) {
                fallbackText = this.cachedSequence;
            }
        }
        return fallbackText;
    }

    @Override
    @NonNull
    public URI createUri() {
        URI uri;
        if (historyEntry.isGC()) {
            GroupChatMessage message = (GroupChatMessage) ((HistoryEntryData) historyEntry).getData();
            uri = message.getFrom();
        } else {
            ChatMessage message = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
            uri = message.getPeer();
        }
        return uri;
    }

    @Override
    public boolean isTapToPreviewAllowed() {
        boolean isTapToPreviewAllowed;
        if (historyEntry.isGC()) {
            GroupChatMessage groupChatMessage = (GroupChatMessage) ((HistoryEntryData) historyEntry).getData();
            isTapToPreviewAllowed = TechUtils.isSupportedTech(groupChatMessage.getTech());
        } else {
            ChatMessage chatMessage = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
            isTapToPreviewAllowed = TechUtils.isSupportedTech(chatMessage.getTech());
        }
        return isTapToPreviewAllowed;
    }

    @Override
    public final void onLinkObjectsLoaded(@NonNull HistoryID historyID, @Nullable String matchText, @NonNull List<? extends LinkSpan> linkSpans) {
        // The base handling runs first. Numbers are recorded only while a rewritten copy exists;
        // otherwise pendingLinkIds keeps whatever it already held.
        super.onLinkObjectsLoaded(historyID, matchText, linkSpans);

        if (!TextUtils.isEmpty(cachedSequence)) {
            // Remember the numbers behind the phone links of the cached text
            this.pendingLinkIds.clear();
            
            // Spans other than PhoneLinkObject are skipped, so the set mirrors only the phone
            // links of the latest list.
            Iterator linkIter = linkSpans.iterator();
            while (linkIter.hasNext()) {
                LinkSpan linkSpan = (LinkSpan) linkIter.next();
                if (linkSpan instanceof PhoneLinkObject) {
                    this.pendingLinkIds.add(((PhoneLinkObject) linkSpan).phoneNumber.normalizedValue);
                }
            }
        }
    }

    @Override
    public final void onFileIdsChanged(@NonNull Set<Long> added, @NonNull Set<Long> removed, @NonNull Set<Long> partialUpdate) {
        // The base handling runs first. Ids from added, removed and partialUpdate are all treated
        // alike, as contact ids looked up in ContactManager.
        super.onFileIdsChanged(added, removed, partialUpdate);
        if (!TextUtils.isEmpty(this.cachedSequence)) {
            // An id present in more than one set is checked once for each set that holds it.
            ArrayList<Long> ids = new ArrayList<>(added.size() + removed.size() + partialUpdate.size());
            ids.addAll(added);
            ids.addAll(removed);
            ids.addAll(partialUpdate);
            Iterator<Long> it = ids.iterator();
            // Drop the cached text once a changed contact owns one of the linked numbers
            contactLoop:
            while (it.hasNext()) {
                Long contactId = it.next();
                Contact c = ContactManager.getInstance().getContactById(contactId);
                // An id with no contact is skipped and the loop moves to the next id.
                if (c == null) {
                } else {
                    Iterator<PhoneNumber> phoneIterator = c.phoneNumbers.iterator();

                    PhoneNumber phoneNumber;
                    // Walks the contact's numbers until one of them is in pendingLinkIds; running
                    // out of numbers jumps to the next contact through the labelled continue.
                    do {
                        if (!phoneIterator.hasNext()) {
                            continue contactLoop;
                        }
                         phoneNumber = phoneIterator.next();
                    } while (!this.pendingLinkIds.contains(phoneNumber.normalizedValue));

                    // Example: if contact 7 in added has a number whose normalizedValue is in the
                    // set, both cache and set are cleared and no further ids are checked.
                    this.cachedSequence = "";
                    this.pendingLinkIds.clear();
                    break;
                }
            }
        }
    }

    /**
     * Follows the order of BasicIncomingMessageItem.bindViewHolder, but uses bindAvatarAndName in
     * place of applyGroupMask and setMessageIncomingStatus in place of bindReadReceipt, and has no
     * megaphone icon.
     */
    public void bindView(@NonNull ChatMessageTextIncomingBinding binding, int position) {
        super.bindViewHolder(binding, position);
        ChatMessage message = getChatMessage();

        ChatMessageTextViewModel vm = binding.includedHeader;
        bindTapToPreview(vm.balloonView, vm.iconView, vm.textView, binding.simCardText);

        RelativeLayout content = binding.bubbleLayout;
        BaseChatMessage.resetViewEffects(content);

        fillPreviewContainer(binding.wrapperLayout, binding.footerLayout, position, Collections.emptyList());
        applyTopPadding(content);
        final ChatMessageBalloonView balloonView = binding.messageBalloon;
        applyMaskIdAlt(balloonView);

        final ImageView avatarImage = binding.iconView;
        bindAvatarAndName(avatarImage, balloonView, binding.timeText);

        final View metadataLayout = binding.contentLayout;
        final FontTextView timeLabel = binding.statusText;
        // Once all links are loaded the bind stops after the avatar and name, leaving the
        // timestamp, icons and text unbound.
        if (isAllLinksLoaded()) {
            metadataLayout.setVisibility(View.GONE);
            timeLabel.setVisibility(View.GONE);
            return;
        }

        // Visibility is restored because a reused holder may have been hidden by the early return
        // above.
        metadataLayout.setVisibility(View.VISIBLE);
        timeLabel.setVisibility(View.VISIBLE);

        applySelectedMaskColor(balloonView, position);

        // In this layout the timestamp goes to secondaryText.
        bindTextAndStatus(binding.secondaryText, formatChatTimestamp(message));

        URI peer = message.getPeer();
        boolean isResendAllowed = BaseChatMessage.isResendAllowed(
                peer,
                StatusCodes.stateReasonCode(message.getStateReason())
        );
        bindSimIcon(binding.badgeIcon, peer, isResendAllowed);

        int statusCode = message instanceof GroupChatMessage
                ? StatusCodes.groupMessageCode((GroupChatMessage) message)
                : StatusCodes.chatMessageCode(message);
        bindStatusIcon(binding.lottieAnimation, statusCode, peer, isResendAllowed);

        bindGestureDetector(balloonView);
        setMessageIncomingStatus(message, timeLabel);

        // Whether the chat is with an SMS manipulation originator (whose numbers are linkified) is
        // passed through here; the basic row always passes false.
        boolean useFileTransferFormat = this.chatContext.actionPending;
        CharSequence rawMessage = HistoryEntryUtils.getDisplayText(this.historyEntry, message);
        CharSequence processedMessage = getMessageText(
                binding.simCardText.getContext(),
                rawMessage,
                message.getIncoming(),
                message.getTech(),
                message.getContenttype(),
                useFileTransferFormat
        );

        FontTextView messageText = binding.simCardText;
        // The text is set before the movement method, and the same view is then passed to
        // addToLinkTracker.
        messageText.setText(highlightText(processedMessage));
        messageText.setMovementMethod(LinkPressMovementMethod.getInstance());

        addToLinkTracker(messageText);
    }

    @Nullable
    @Override
    public final View getBalloonView(@NonNull MotionEvent event) {
        ChatMessageTextIncomingBinding binding = (ChatMessageTextIncomingBinding) this.binding;
        View result;
        if (binding == null) {
            result = null;
        } else {
            result = binding.messageBalloon;
        }
        return result;
    }

    @Nullable
    @Override
    public final TextView getMessageTextView() {
        ChatMessageTextIncomingBinding binding = (ChatMessageTextIncomingBinding) this.binding;
        TextView result;
        if (binding == null) {
            result = null;
        } else {
            result = binding.simCardText;
        }
        return result;
    }

    @Nullable
    @Override
    public final ViewGroup getTouchParent(@NonNull MotionEvent event) {
        ChatMessageTextIncomingBinding binding = (ChatMessageTextIncomingBinding) this.binding;
        ViewGroup result;
        if (binding == null) {
            result = null;
        } else if (!isTouchInPreview(event)) {
            result = null;
        } else {
            result = binding.wrapperLayout;
        }
        return result;
    }

    @Override
    public final ImageView getAvatarView() {
        ChatMessageTextIncomingBinding binding = (ChatMessageTextIncomingBinding) this.binding;
        ImageView result;
        if (binding == null) {
            result = null;
        } else {
            // The avatar getter returns binding.lottieAnimation, the same view that bindStatusIcon uses.
            result = binding.lottieAnimation;
        }
        return result;
    }
}
