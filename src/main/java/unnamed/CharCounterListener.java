/*
 * Runs on each text change in the feedback form: it refreshes the send button, stores the new
 * length on the fragment and redraws the counter. Only the text argument is used.
 */
package unnamed;

import com.lanretix.android.cmail.R;

//
//	Event listener that updates the char counter
//
public final class CharCounterListener implements TextChangeListener {

    public final SendFeedbackFragment fragment;

    public CharCounterListener(SendFeedbackFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String text, String unused, boolean flag) {
        this.fragment.updateSendButton();
        SendFeedbackFragment fragment = this.fragment;
        int length = text.length();
        fragment.messageLength = length;

        // For example, 42 typed characters format the counter with the arguments 42 and 500.
        fragment.charCounter.setText(fragment.getString(R.string.send_feedback_char_counter, length, 500));
    }
}
