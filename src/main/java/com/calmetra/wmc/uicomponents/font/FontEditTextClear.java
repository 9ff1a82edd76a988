/*
 * Edit text that shows a clear icon while it holds text. It attaches a ClearTextWatcher once the
 * parent has read its attributes and keeps that watcher registered only while the view is
 * attached. FontEditText's drawable touch handling routes touches on the icon to the listener set
 * here.
 */
package com.calmetra.wmc.uicomponents.font;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import unnamed.AttrResources;
import unnamed.AttributeManager;
import unnamed.ClearTextFragmentBinder;

public final class FontEditTextClear extends FontEditText {

    public static final int NO_LIMIT = 0;
    /**
     * Set from initAttributes, which FontEditText's constructor calls before this class's field
     * initialisers run, so these fields must keep no initialiser or it would reset them to null.
     */
    public ClearTextWatcher clearWatcher;
    public FontEditTextClear.ClearVisibilityListener clearVisibilityListener;

    public FontEditTextClear(@NonNull Context context) {
        super(context);
    }

    public FontEditTextClear(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FontEditTextClear(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super.initAttributes(context, attrs, defStyleAttr);

        // Add a text change listener to show an x icon to clear the text
        Drawable d = ContextCompat.getDrawable(this.getContext(),
                AttributeManager.INSTANCE.getResourceId(com.lanretix.android.cmail.R.attr.callComposerDeleteIcon));
        clearWatcher = new ClearTextWatcher(this, d);
        // FontEditText.onTouchEvent reports touches on stored compound drawables to this listener.
        // The icon gets stored because setting it with intrinsic bounds goes through
        // setCompoundDrawables.
        this.setListener(new ClearTextFragmentBinder(this));
        this.addTextChangedListener(clearWatcher);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-add the watcher removed on detach; removing first keeps a single registration.
        this.removeTextChangedListener(clearWatcher);
        this.addTextChangedListener(clearWatcher);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.removeTextChangedListener(clearWatcher);
        // Cleared on detach, so code that reattaches the view must call setClearVisibilityChanged
        // again.
        this.clearVisibilityListener = null;
        super.onDetachedFromWindow();
    }

    public void setClearVisibilityChanged(final FontEditTextClear.ClearVisibilityListener listener) {
        this.clearVisibilityListener = listener;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // The null check covers calls from the TextView constructor, before initAttributes has
        // created the watcher. Only non-empty text is forwarded, which shows the icon even while
        // the watcher is not registered.
        if (clearWatcher != null && text != null && text.length() > 0) {
            clearWatcher.onTextChanged(text, 0, 0, 1);
        }
    }

    /**
     * Interface definition for a callback invoked when the visibility of the delete text button is changed.
     */
    public interface ClearVisibilityListener {

    }
}
