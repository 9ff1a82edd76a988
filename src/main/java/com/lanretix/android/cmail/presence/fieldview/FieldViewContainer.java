package com.lanretix.android.cmail.presence.fieldview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontEditTextClear;

import java.util.ArrayList;
import java.util.List;

import unnamed.FieldClearVisibilityListener;
import unnamed.LabelFactory;
import unnamed.MessageKey;

/**
 * A list of field rows of one kind: the phone container (mf_phone) lists phone types, any other
 * container the e-mail types. Typing into the last row adds a new blank row; a row whose text is
 * cleared is removed (DispatchRunnable31), except the only one.
 */
public class FieldViewContainer extends LinearLayout {

    /**
     * Each row's text watcher, by the row's view id.
     */
    public final SparseArray<TextWatcher> mWatchers = new SparseArray<>();

    /**
     * Raised while stored entries are added in one go, so filling a row adds no blank row.
     */
    public boolean isAddingBatch;

    public FieldViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Appends a blank row.
     */
    public FieldViewBase addFieldView() {
        Context context = getContext();
        boolean phones = getId() == R.id.mf_phone;
        int[] types = phones ? LabelFactory.getAvailableTypes() : LabelFactory.getPresenceTypes();
        String[] labels = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = (phones ? LabelFactory.createDisplayLabel(types[i], null)
                    : LabelFactory.createLegacyLabel(types[i], null)).resolveText(context).toString();
        }
        final FieldViewBase field = new FieldViewBase(context, types, labels);
        field.setId(View.generateViewId());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only the new text matters.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isAddingBatch && s.length() > 0 && indexOfChild(field) == getChildCount() - 1) {
                    addFieldView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Handled in onTextChanged.
            }
        };
        FontEditTextClear editText = field.getClearEditText();
        editText.addTextChangedListener(watcher);
        editText.setClearVisibilityChanged(new FieldClearVisibilityListener(this, field));
        mWatchers.put(field.getId(), watcher);
        addView(field);
        return field;
    }

    /**
     * The rows' values, blank rows left out.
     */
    public List<MessageKey> getEntries() {
        List<MessageKey> entries = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            MessageKey value = ((FieldViewBase) getChildAt(i)).getValue();
            if (value != null) {
                entries.add(value);
            }
        }
        return entries;
    }
}
