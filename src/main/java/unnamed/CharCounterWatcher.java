/*
 * Updates a feedback form's character counter as the text changes: each edit stores the new length
 * on the owning presenter and shows it against a limit of 500.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.lanretix.android.cmail.R;

public final class CharCounterWatcher implements TextWatcher {

    public final ContactReportPresenter owner;

    public CharCounterWatcher(ContactReportPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int length = charSequence.length();
        owner.actualMessageLength = length;
        TextView charCounterView = owner.charCounterView;
        // The string resource takes two format arguments, the current length and the fixed 500;
        // for example, 42 typed characters pass 42 and 500.
        charCounterView.setText(owner.getString(R.string.send_feedback_char_counter, length, 500));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
