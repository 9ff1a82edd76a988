/*
 * Shows or hides a clear icon on a FontEditTextClear as its text changes. Any non-empty text puts
 * the icon at the right end. Empty text removes every compound drawable and, when the field has a
 * visibility listener, posts a dispatch to that listener's container.
 */
package com.calmetra.wmc.uicomponents.font;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanretix.android.cmail.presence.fieldview.FieldViewBase;
import com.lanretix.android.cmail.presence.fieldview.FieldViewContainer;

import unnamed.FieldClearVisibilityListener;
import unnamed.DispatchRunnable31;

/**
 * Wrapper class needed to add the listener to hide the clear button when the EditText is empty
 */
public final class ClearTextWatcher implements TextWatcher {

    public final FontEditTextClear editText;
    public final Drawable clearIcon;

    public ClearTextWatcher(FontEditTextClear editText, Drawable clearIcon) {
        this.editText = editText;
        this.clearIcon = clearIcon;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the new length matters here, since start, before and count are ignored. That is why
        // FontEditTextClear.setText can call this directly with placeholder offsets.
        if (s.length() == 0) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (editText.clearVisibilityListener != null) {
                // The listener is cast here, so it must be a FieldClearVisibilityListener or this
                // throws ClassCastException when the text is emptied.
                FieldClearVisibilityListener visibilityListener = (FieldClearVisibilityListener) editText.clearVisibilityListener;
                FieldViewContainer container = (FieldViewContainer) visibilityListener.container;
                container.post(new DispatchRunnable31(4, container, (FieldViewBase) visibilityListener.fieldView));
            }
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
