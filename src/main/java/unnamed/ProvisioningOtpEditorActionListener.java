package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;

/**
 * Keyboard "done" on the password / code layout of the provisioning screen sends the input, as the
 * layout's action button does (ActionClickListener, default kind).
 */
public final class ProvisioningOtpEditorActionListener implements TextView.OnEditorActionListener {
    public final ProvisioningActivity activity;

    public ProvisioningOtpEditorActionListener(final ProvisioningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE; the action is consumed, keeping the keyboard up, only
        // when the input could not be sent.
        if (actionId == 6) {
            return !this.activity.sendOtp();
        }
        return false;
    }
}
