package com.lanretix.android.cmail.chatbots.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.ChatbotTouchListener;
import unnamed.DrawableClickHandler;

/**
 * Font text view whose compound drawables can be clicked: the chatbot name in the details header
 * (chatbot_details_header.xml), where the drawable next to the name reacts to a tap.
 * {@link ChatbotTouchListener} does the hit test against the drawables kept here.
 */
public class ChatbotFontTextView extends FontTextView {

    // Kept in step with the compound drawables. No initializers: the TextView constructor already
    // sets them through setCompoundDrawables before this class's field initializers would run.
    @Nullable
    public Drawable drawableLeft;
    @Nullable
    public Drawable drawableTop;
    @Nullable
    public Drawable drawableRight;
    @Nullable
    public Drawable drawableBottom;

    /**
     * Called when a touch ends on one of the drawables; null means taps on them do nothing.
     */
    @Nullable
    public DrawableClickHandler drawableClickListener;

    public ChatbotFontTextView(@NonNull Context context) {
        super(context);
    }

    public ChatbotFontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatbotFontTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
                                     @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        drawableLeft = left;
        drawableTop = top;
        drawableRight = right;
        drawableBottom = bottom;
    }

    /**
     * Sets the drawable click listener; a null listener also removes the touch handling, so the
     * view then behaves as a plain text view.
     */
    public void setListener(@Nullable DrawableClickHandler listener) {
        drawableClickListener = listener;
        setOnTouchListener(listener != null ? new ChatbotTouchListener(this) : null);
    }
}
