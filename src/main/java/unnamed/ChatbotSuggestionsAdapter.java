/*
 * Displays chatbot suggestions in a RecyclerView, either as chips (wit style) or as plain text
 * views. Each item is a reply (mode 0) or an action (mode 1). Its view is enabled and given a
 * click listener only when the chat rules, group state and capability checks allow.
 * onCreateViewHolder and onBindViewHolder both branch on isWitStyle, so the layout and the binding
 * cast agree. A capability update posts work back to the fragment's UI thread.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.components.ChatbotChipView;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class ChatbotSuggestionsAdapter extends SafeNotifyRecyclerAdapter implements ExtendedCallback
{
    /**
     * Chat whose rules are passed to every enable or disable check below.
     */
    @NonNull
    public URI groupChatUri;
    public URI chatUri;
    public HistoryID historyId;
    public BaseChatFragment fragment;
    /**
     * In group chats this alone decides whether replies are enabled; when false it also blocks
     * actions that need a capability check.
     */
    public boolean canReply;
    /**
     * Chooses view type 1 and the chip layout, or view type 0 and the text layout. It must not
     * change between creating and binding holders, because the bind casts depend on it.
     */
    public boolean isWitStyle;
    public boolean isGroupChat;
    /**
     * Consulted only when the system font scale exceeds 1.0, to limit text suggestions to one
     * line.
     */
    public boolean largeFont;
    /**
     * Backing list, read by getItemCount and onBindViewHolder; it must be set before the adapter
     * is queried.
     */
    public List<ChatbotOption> suggestions;
    
    @Override
    public final int getItemCount() {
        return this.suggestions.size();
    }
    
    @Override
    public final int getItemViewType(final int position) {
        // One view type per adapter instance: 1 for chips, 0 for text.
        int n2;
        if (this.isWitStyle) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        return n2;
    }
    
    @NonNull
    public final ColorStateList getActionTextColor() {
        // Wit style resolves a fixed attribute through AttributeManager; otherwise the fragment's
        // chat theme resolves the selector.
        if (this.isWitStyle) {
            return ContextCompat.getColorStateList(this.fragment.requireContext(), AttributeManager.INSTANCE.getResourceId(R.attr.chatbotActionWitTextSelector));
        }
        return this.fragment.chatTheme.resolveColorStateList(this.fragment.requireContext(), R.attr.chatbotActionsTextSelector);
    }
    
    @UiThread
    public final void bindActionViewHolder(@NonNull final FontTextView textView, @NonNull final ChatbotAction chatbotAction) {
        ChatbotMessageHelper.setShortenedText(textView, chatbotAction.getDisplayText());
        final int chatbotActionIcon = ChatbotMessageHelper.getChatbotActionIcon(chatbotAction);
        // 0 means no icon; drawables are cleared because a recycled view may still show a previous
        // item's icon.
        if (chatbotActionIcon == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else {
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.fragment.requireContext(), chatbotActionIcon), null, null, null);
            TextViewCompat.setCompoundDrawableTintList(textView, this.getActionTextColor());
        }
        if (ChatbotMessageHelper.shouldDisableSuggestion(this.fragment, this.groupChatUri, chatbotAction)) {
            UiLog.debug("ChatbotChatMessageCardSuggestionsAdapter", "isActionInteractionEnable", "Not enable. Action not available for this chat.");
        }
        else if (!this.isGroupChat && ChatbotsUtils.isChatbotActionInteractionDisabled(this.groupChatUri, chatbotAction)) {
            UiLog.debug("ChatbotChatMessageCardSuggestionsAdapter", "isActionInteractionEnable", "Not enable. Action cannot be interacted.");
        }
        else if (this.isGroupChat && !this.canReply && ChatbotsUtils.needsCapabilityCheck(chatbotAction)) {
            UiLog.debug("ChatbotChatMessageCardSuggestionsAdapter", "isActionInteractionEnable", "Not enable. Other peers cannot interact with this action.");
        }
        else {
            // The adapter itself is passed as the ExtendedCallback for the dialer check; returning
            // here skips the disabling below.
            if (ChatbotsUtils.verifyDialerActionCapabilities(chatbotAction, this) || !TextUtils.isEmpty(ChatbotsUtils.getActionValue(chatbotAction))) {
                textView.setEnabled(true);
                textView.setOnClickListener(new BalloonClickListener(this, chatbotAction));
                return;
            }
            UiLog.debug("ChatbotChatMessageCardSuggestionsAdapter", "isActionInteractionEnable", "Not enable. No capabilities or fallback action.");
        }
        // Every rejected branch ends here; clearing the listener keeps a recycled view from firing
        // an earlier item's click.
        textView.setEnabled(false);
        textView.setOnClickListener(null);
    }
    
    @UiThread
    public final void bindReplyViewHolder(@NonNull final FontTextView textView, @NonNull final PairParcelable share) {
        ChatbotMessageHelper.setShortenedText(textView, share.getDisplayText());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        boolean enabled;
        if (ChatbotMessageHelper.shouldDisableSuggestion(this.fragment, this.groupChatUri, share)) {
            UiLog.debug("ChatbotChatMessageCardSuggestionsAdapter", "isReplyInteractionEnable", "Not enable. Reply not available for this chat.");
            enabled = false;
        }
        else if (this.isGroupChat || !ChatbotsUtils.isChatbotInteractionDisabled(this.groupChatUri)) {
            enabled = this.canReply;
        }
        else {
            UiLog.debug("ChatbotChatMessageCardSuggestionsAdapter", "isReplyInteractionEnable", "Not enable. Reply cannot be interacted.");
            enabled = false;
        }
        if (enabled) {
            textView.setEnabled(true);
            textView.setOnClickListener(new ShareClickListener(this, share));
            return;
        }
        textView.setEnabled(false);
        textView.setOnClickListener(null);
    }
    
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Mode 0 is cast to PairParcelable and mode 1 to ChatbotAction. Any other mode is only
        // reported, so the view is still styled but its text and listener are not set here.
        final ChatbotOption chatbotOption = this.suggestions.get(position);
        final BindingViewHolder bindingViewHolder = (BindingViewHolder)viewHolder;
        if (this.isWitStyle) {
            // This cast matches the chip binding inflated by onCreateViewHolder when isWitStyle is
            // set.
            final ChatbotChipView chipView = ((ChatbotChatChipListItemBindingInterface)bindingViewHolder.binding).displayText;
            if (chatbotOption.getMode() == 0) {
                this.bindReplyViewHolder(chipView, (PairParcelable)chatbotOption);
            }
            else if (chatbotOption.getMode() == 1) {
                this.bindActionViewHolder(chipView, (ChatbotAction)chatbotOption);
            }
            else {
                UiLog.reportAssertException(new IllegalArgumentException("onBindWitSuggestionViewHolder. Unsupported suggestion type: " + chatbotOption.getMode()));
            }
            chipView.setBackgroundColor(this.fragment.chatTheme.resolveColorStateList(this.fragment.requireContext(), R.attr.chatbotActionWitBackgroundSelector));
        }
        else {
            final FontTextView fontTextView = ((ChatbotSuggestionItemBinding)bindingViewHolder.binding).suggestionView;
            if (chatbotOption.getMode() == 0) {
                this.bindReplyViewHolder(fontTextView, (PairParcelable)chatbotOption);
            }
            else if (chatbotOption.getMode() == 1) {
                this.bindActionViewHolder(fontTextView, (ChatbotAction)chatbotOption);
            }
            else {
                UiLog.reportAssertException(new IllegalArgumentException("onBindSuggestionViewHolder. Unsupported suggestion type: " + chatbotOption.getMode()));
            }
            fontTextView.setTextColor(this.getActionTextColor());
            // Defaults to 2 lines; 1 only when fontScale > 1.0 and largeFont is set. E.g.
            // fontScale 1.3 with largeFont gives 1, while fontScale 1.0 gives 2 either way.
            int n2 = 2;
            if (fontTextView.getContext().getResources().getConfiguration().fontScale > 1.0) {
                n2 = 2;
                if (this.largeFont) {
                    n2 = 1;
                }
            }
            fontTextView.setMaxLines(n2);
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        // Inflates the layout matching getItemViewType, so the cast in onBindViewHolder succeeds.
        if (this.isWitStyle) {
            return new BindingViewHolder((ChatbotChatChipListItemBindingInterface)VideoResizeSettings.inflateBinding(viewGroup, R.layout.chatbot_message_card_suggestion_wit_item, viewGroup, false));
        }
        return new BindingViewHolder((ChatbotSuggestionItemBinding)VideoResizeSettings.inflateBinding(viewGroup, R.layout.chatbot_message_card_suggestion_item, viewGroup, false));
    }
    
    /**
     * Binds every suggestion again, so each one is enabled or disabled for the current
     * capabilities.
     */
    public final void refreshSuggestions() {
        notifyDataSetChangedSafely();
    }

    @Override
    public final void onCapabilitiesUpdate(@NonNull final URI uri, final boolean b) {
        // The refresh is re-posted through the fragment's runOnUiThread as a DeferredTaskRunnable2
        // with 5; the uri and flag arguments are not used.
        this.fragment.runOnUiThread(new DeferredTaskRunnable2(this, 5));
    }
    
    public ChatbotSuggestionsAdapter() {
        // Not meant to be used; always fails
        throw null;
    }
    
    /**
     * Assigns nothing; fragment, suggestions, groupChatUri and the flags must be set before
     * binding, since binding dereferences them.
     */
    public ChatbotSuggestionsAdapter(final int i) {
    }
    
    /**
     * Keeps the data binding whose root is the item view; onBindViewHolder casts it to the chip or
     * text binding type.
     */
    public static final class BindingViewHolder extends RecyclerView.ViewHolder
    {
        public final ViewDataBinding binding;
        
        public BindingViewHolder(final ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    
    /**
     * Retained only in source, so it is absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SuggestionActionMarker {
    }
}
