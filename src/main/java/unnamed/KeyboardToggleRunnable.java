/*
 * When run, shows or hides the soft keyboard on a chat input fragment's message field, depending
 * on the flag fixed at construction.
 */
package unnamed;

import com.calmetra.wmc.uicomponents.font.FontEditText;

public final class KeyboardToggleRunnable implements Runnable {

    public final ChatInputFormFragment fragment;

    public final boolean show;

    public KeyboardToggleRunnable(ChatInputFormFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The field is read when the task runs, not when it is built, so the fragment's current
        // input view is used.
        FontEditText messageInput = this.fragment.messageInput;
        if (this.show) {
            SoftKeyboardUtils.showKeyboard(messageInput);
        } else {
            SoftKeyboardUtils.hideKeyboard(messageInput);
        }
    }
}
