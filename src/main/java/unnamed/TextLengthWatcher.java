/*
 * Text watcher that tracks whether the text's byte length exceeds maxLength. It notifies the chat
 * input's event listener only when that over-limit state flips.
 */
package unnamed;

import android.text.Editable;

import androidx.annotation.NonNull;

public final class TextLengthWatcher extends ChangeFlagTextWatcher {
    public int maxLength;
    public final MaxLengthListener listener;
    public boolean overLimit;

    public TextLengthWatcher(int maxLength, @NonNull CapabilityListenerAdapter listener) {
        super();
        this.maxLength = maxLength;
        this.listener = listener;
        this.overLimit = false;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // While the inherited enabled flag is set, changes are ignored entirely and overLimit is
        // not updated.
        if(super.enabled) {
            return;
        }

        // Compares bytes, not characters. With maxLength 10, for example, 11 bytes is over the
        // limit and exactly 10 is still within it.
        boolean lastWasOver = this.maxLength < CharsetUtils.byteLength(editable.toString());
        // Returning on an unchanged state means the listener hears once per crossing rather than
        // on every keystroke.
        if(lastWasOver == this.overLimit) {
            return;
        }

        // The new state is stored before the listener lookup, so it is recorded even when no event
        // listener is present.
        this.overLimit = lastWasOver;
        // listener must be a CapabilityListenerAdapter whose target is a ChatInputFormFragment;
        // otherwise this throws ClassCastException.
        ComposerEventListener resultCallback = ((ChatInputFormFragment)((CapabilityListenerAdapter)this.listener).target).getEventListener();
        if(resultCallback != null) {
            resultCallback.onTextBytesExceedsLimit(lastWasOver);
        }
    }

    @Override  // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override  // android.text.TextWatcher
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    public interface MaxLengthListener {
    }
}
