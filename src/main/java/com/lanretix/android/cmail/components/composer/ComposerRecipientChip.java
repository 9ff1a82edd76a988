package com.lanretix.android.cmail.components.composer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.AttributeManager;
import unnamed.ChatUtils;

/**
 * One recipient in the composer's recipient field: the contact's name (or the typed number when it
 * is not a valid number), an RCS or SMS background, and a spinner while its capabilities load.
 */
public class ComposerRecipientChip extends LinearLayout {

    private final TextView textView;
    private boolean valid;
    private boolean rcs;
    @NonNull
    private String number = "";
    @NonNull
    private String internationalNumber = "";
    @Nullable
    private URI peer;

    public ComposerRecipientChip(Context context) {
        this(context, null);
    }

    public ComposerRecipientChip(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new FontTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(R.attr.composerChipInputTextColor)));
        addView(textView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateBackground();
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        updateBackground();
    }

    public boolean getRcs() {
        return rcs;
    }

    public void setRCS(boolean rcs) {
        this.rcs = rcs;
        updateBackground();
    }

    /**
     * An entry that is no valid number: the chip shows it as typed.
     */
    public void setNumber(@NonNull String number) {
        this.number = number;
        this.internationalNumber = number;
        this.peer = null;
        updateText();
    }

    public void setNumber(@NonNull String number, @NonNull String internationalNumber, @NonNull URI peer) {
        this.number = number;
        this.internationalNumber = internationalNumber;
        this.peer = peer;
        updateText();
    }

    @NonNull
    public String getNumber() {
        return number;
    }

    @NonNull
    public String getInternationalNumber() {
        return internationalNumber;
    }

    @Nullable
    public URI getPeer() {
        return peer;
    }

    public void setLoading(boolean loading) {
        View progress = findViewById(R.id.pb_status_loading);
        if (progress != null) {
            progress.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    /**
     * Shows the contact's current display name, or the number when there is no contact.
     */
    public void updateText() {
        String text = valid && peer != null ? ChatUtils.getDisplayName(peer, 0) : number;
        textView.setText(text.isEmpty() ? number : text);
        setContentDescription(textView.getText());
    }

    private void updateBackground() {
        setBackgroundResource(AttributeManager.INSTANCE.getResourceId(
                valid && rcs ? R.attr.recipientChipJoynBackground : R.attr.recipientChipSmsBackground));
    }
}
