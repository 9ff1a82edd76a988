/*
 * Runs the activity's number confirmation when the keyboard's Done action fires.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity;

/**
 * Listener to handle editor actions (keyboard done).
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    /** Activity reference. */
    public final ProvisioningLoginACSActivity activity;

    /** Creates a new instance. */
    public EditorActionListener(ProvisioningLoginACSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // A failed confirmation consumes the event, so the keyboard stays up; otherwise
            // returning false lets TextView apply its default Done handling.
            if (!activity.confirmNumber()) {
                return true;
            }
        }
        return false;
    }
}
