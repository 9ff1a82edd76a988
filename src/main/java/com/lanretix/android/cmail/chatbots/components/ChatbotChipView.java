package com.lanretix.android.cmail.chatbots.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * A chatbot suggestion chip: a font text view drawn as a pill with an outline. It is the root of
 * chatbot_chat_chip_list_item and chatbot_message_card_suggestion_wit_item; the adapters set the
 * outline and fill colours from the chat theme's selectors, so both follow the enabled and pressed
 * states like the text colour does.
 */
public class ChatbotChipView extends FontTextView {

    /** The pill background; no fill and no outline until the adapters set them. */
    private final GradientDrawable chipBackground = new GradientDrawable();

    /** Outline width, one density-independent pixel. */
    private final int borderWidth;

    public ChatbotChipView(@NonNull Context context) {
        super(context);
        borderWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        initBackground();
    }

    public ChatbotChipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        borderWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        initBackground();
    }

    public ChatbotChipView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        initBackground();
    }

    private void initBackground() {
        chipBackground.setShape(GradientDrawable.RECTANGLE);
        setBackground(chipBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fully rounded ends whatever the chip's height.
        chipBackground.setCornerRadius(h / 2f);
    }

    /**
     * Sets the outline colour; null removes the outline.
     */
    public void setBorderColor(@Nullable ColorStateList colors) {
        chipBackground.setStroke(colors != null ? borderWidth : 0, colors);
        refreshDrawableState();
    }

    /**
     * Sets the fill colour of the chip; null leaves it unfilled.
     */
    public void setBackgroundColor(@Nullable ColorStateList colors) {
        chipBackground.setColor(colors);
        refreshDrawableState();
    }
}
