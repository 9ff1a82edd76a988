package com.lanretix.android.cmail.chatbots.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.ChatTheme;

/**
 * The "I have read and accept the terms and conditions" row above a chatbot's subscribe button
 * (chatbot_chat_input_form_fragment, id bot_terms): a check box followed by its text.
 * ChatbotChatInputFormFragment sets the text (with the terms part as a link), listens to the check
 * box, and keeps the subscribe button disabled while the row is shown and unchecked.
 */
public class ChatbotTermsAndConditionsView extends LinearLayout {

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final FontTextView textView;

    public ChatbotTermsAndConditionsView(@NonNull Context context) {
        this(context, null);
    }

    public ChatbotTermsAndConditionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        checkbox = new AppCompatCheckBox(context);
        addView(checkbox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new FontTextView(context);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Tints the check box with the chat's custom colour; a chat without a custom theme gets the
     * default tint back.
     */
    public void applyTheme(@NonNull ChatTheme theme) {
        CompoundButtonCompat.setButtonTintList(checkbox, theme.getCustomColorStateList());
    }
}
