package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryEntry;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.BaseChatFragment;
import unnamed.ConsoleLogger;
import unnamed.DataBindingBase;
import unnamed.ItemViewType;

/**
 * This class represents an is-typing chat message
 */
public final class IsTypingItem extends BaseChatMessage {

    /**
     * Conjunction separator for joining participant names
     */
    public static final String conjunctionSeparator;

    static {
        boolean debuggable = WmcApplication.debuggable;
        // Read once when the class loads, so a later locale change is not reflected in the
        // separator.
        conjunctionSeparator = " " + COMLibApp.getContext().getString(R.string.and_conjunction) + " ";
    }

    public boolean typing;

    public @Nullable String participantName;

    public @Nullable CharSequence[] participantNames;

    public @NonNull String typingText = "";

    public IsTypingItem(Context context, BaseChatFragment chatContext, HistoryEntry historyEntry) {
        super(context, chatContext, historyEntry);
    }

    @Override
    public @ItemViewType int getLayoutResId() {
        return 19;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding viewDataBinding, int position) {
        DataBindingBase binding = (DataBindingBase) viewDataBinding;
        this.binding = binding;
        this.position = position;

        FontTextView textView = binding.typingMessageText;

        BaseChatMessage.resetViewEffects(textView);

        if (typing) {
            // Check if we have a cached message
            if (typingText.isEmpty()) {
                CharSequence[] names = participantNames;
                String glue = participantName;

                // Built first without ellipsizing, only to measure its full width.
                String message = buildTypingMessage(names, null, -1);
                // The glue text, from participantName, is always shown in full; only the names
                // part is shortened.
                String glueMessage = " " + glue;

                float messageWidth = textView.getPaint().measureText(message);
                float glueWidth = textView.getPaint().measureText(glueMessage);

                // Ellipsize the names when the whole text does not fit the view
                float maxWidth = ((messageWidth + glueWidth) / (textView.getMeasuredWidth())) > 1 ? textView.getMeasuredWidth() - glueWidth : -1;
                if (maxWidth != -1) {
                    message = buildTypingMessage(names, textView, maxWidth);
                }

                // Join the strings and cache it
                typingText = message.concat(glueMessage);
            }

            // Set is-typing message
            textView.setText(typingText);
            textView.setTextColor(getTextColor(textView.getContext()));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            // INVISIBLE, not GONE, keeps the row's space while nobody is typing.
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Build typing message with the character names of the participants
     *
     * @param participantNames array of the participants nickname
     * @param textView text view to set the typing message
     * @param availableWidth the specified width, so the text can be ellipsized
     * @return the built typing message
     */
    public static @NonNull String buildTypingMessage(
            @NonNull CharSequence[] participantNames, @Nullable TextView textView,
            float availableWidth) {
        // Check input
        if (participantNames.length < 1) {
            ConsoleLogger.reportIllegalState("createInternalIsTypingMessage. No participant names were given");
            return "";
        }

        // Ellipsize only when a text view is given
        boolean ellipsize = textView != null;
        String isTypingMsg;

        // One name is cut at its end to fit availableWidth when a text view is given.
        if (participantNames.length == 1) {
            // One participant is typing
            isTypingMsg = ellipsize ? TextUtils.ellipsize(participantNames[0], textView.getPaint(),
                    availableWidth, TextUtils.TruncateAt.END).toString() : String.valueOf(
                    participantNames[0]);
        } else if (participantNames.length == 2) {
            // 2 participants are typing
            if (ellipsize) {
                boolean debuggable = WmcApplication.debuggable;
                isTypingMsg = COMLibApp.getContext().getString(R.string.chat_several_typing);
            } else {
                isTypingMsg = participantNames[0] + conjunctionSeparator
                        + participantNames[1];
            }
        } else {
            // More than 2 people are typing
            boolean debuggable = WmcApplication.debuggable;
            isTypingMsg = COMLibApp.getContext().getString(R.string.chat_several_typing);
        }

        return isTypingMsg;
    }

    @Nullable
    @Override
    public View getBalloonView(@NonNull MotionEvent event) {
        return null;
    }

    @Override
    public @ItemViewType boolean supportsBalloon() {
        return false;
    }

    @Override
    public @Nullable @ItemViewType ImageView getAvatarView() {
        return null;
    }
}
