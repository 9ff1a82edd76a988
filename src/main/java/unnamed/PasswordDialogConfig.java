package unnamed;

import androidx.annotation.NonNull;

/**
 * Settings of a dialog's text input (view type 1, {@link WMCDialogInputViewType}): the field
 * starts with {@link #value} and shows {@link #username} as its hint. {@link #cursorStart} caps
 * the text length and {@link #cursorEnd} holds the input type flags (-1 leaves either unset, as
 * TextSettingAction defaults them); {@link #secure} asks for a number pad.
 */
public final class PasswordDialogConfig {

    @NonNull
    public CharSequence value = "";

    @NonNull
    public CharSequence username = "";

    public boolean secure;

    public int cursorStart = -1;

    public int cursorEnd = -1;

    /**
     * With an editable field the positive action is enabled only while the field holds text.
     */
    public boolean editable;

    public void setText(@NonNull CharSequence text) {
        this.value = text;
    }

    public void setHint(@NonNull CharSequence hint) {
        this.username = hint;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @NonNull
    public WMCDialogInputViewType toDialogViewType() {
        return new WMCDialogInputViewType(1, value, username, cursorStart, cursorEnd, secure, editable);
    }
}
