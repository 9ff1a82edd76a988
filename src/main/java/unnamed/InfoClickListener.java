package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;

/**
 * Click listener of two screens; kind picks the action and the type target is cast to: 0 is the
 * toolbar back action of the chatbot store outside the tab navigation, 2 the action button of the
 * provisioning phone number input, which checks and submits the number like the keyboard's done
 * action.
 */
public final class InfoClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public InfoClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FragmentActivity activity = ((ChatbotStoreFragment) target).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 2:
                ((ProvisioningActivity) target).validateMsisdn();
                return;
            default:
                throw new IllegalArgumentException("Unsupported kind=" + kind);
        }
    }
}
