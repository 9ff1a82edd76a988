package com.lanretix.android.cmail.presence.fieldview;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.font.FontEditTextClear;

import unnamed.MessageKey;

/**
 * One row of a FieldViewContainer: the value in a clearable text field and its type picked in a
 * spinner that lists the container's types.
 */
public class FieldViewBase extends LinearLayout {

    private final FontEditTextClear clearEditText;
    private final Spinner spinner;
    private final int[] types;
    private final String[] labels;

    public FieldViewBase(@NonNull Context context, @NonNull int[] types, @NonNull String[] labels) {
        super(context);
        this.types = types;
        this.labels = labels;
        setOrientation(HORIZONTAL);
        clearEditText = new FontEditTextClear(context);
        addView(clearEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        spinner = new Spinner(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public FontEditTextClear getClearEditText() {
        return clearEditText;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * Shows the entry's value and selects its type; a type the spinner does not list leaves the
     * selection as it is.
     */
    public void setValue(@NonNull MessageKey entry) {
        clearEditText.setText(entry.firstValue);
        for (int i = 0; i < types.length; i++) {
            if (types[i] == entry.kind) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * The trimmed value with the selected type and its label; null for a blank row.
     */
    @Nullable
    public MessageKey getValue() {
        String value = clearEditText.getText() == null ? "" : clearEditText.getText().toString().trim();
        if (value.isEmpty()) {
            return null;
        }
        int position = spinner.getSelectedItemPosition();
        return new MessageKey(value, labels[position], types[position]);
    }
}
