/*
 * Handles the keyboard action on the provisioning number field. For action id 6
 * (EditorInfo.IME_ACTION_DONE), it validates the MSISDN and returns true, consuming the action,
 * only when validation fails. Every other action, and a valid number, return false, so default
 * handling runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;

public final class ProvisioningEditorActionListener implements TextView.OnEditorActionListener {
    public final ProvisioningActivity activity;

    public ProvisioningEditorActionListener(final ProvisioningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        int state = ProvisioningActivity.INITIAL_STATE;
        if (actionId == 6) {
            return !this.activity.validateMsisdn();
        }
        return false;
    }
}
