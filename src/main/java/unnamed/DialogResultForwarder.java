/*
 * Passes a text-change result up to the parent fragment, then refreshes the input form's message
 * type and send state.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class DialogResultForwarder implements TextChangeListener {

    public final ChatInputFormFragment fragment;

    public DialogResultForwarder(ChatInputFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String flag, String s, boolean z) {
        ChatInputFormFragment fragment = this.fragment;

        Fragment parent = fragment.getParentFragment();
        // A parent that does not implement TextChangeListener is skipped without error.
        if (parent instanceof TextChangeListener) {
            ((TextChangeListener) parent).onResult(flag, s, z);
        }
        // An empty flag closes the SIM options.
        if (flag.isEmpty()) {
            fragment.dismissSimOptions();
        }
        // Both refreshes run for every result, after the parent has been told.
        fragment.updateMessageType();
        fragment.updateSendState();
    }
}
