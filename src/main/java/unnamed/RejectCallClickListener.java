package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;

/**
 * Reject button of the incoming call controls: the call actions are disabled, so a second tap
 * cannot act on the call, and the current call is rejected. kind is the screen that set it (1, the
 * incoming call control screen).
 */
public final class RejectCallClickListener implements View.OnClickListener {
    public final IngoingCallControlFragment fragment;
    public final int kind;

    public RejectCallClickListener(IngoingCallControlFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Call2 call = CallActionHelper.getCurrentCall();
        if (call == null) {
            UiLog.warn(fragment.logTag, "setUIComponents.setOnClickListener", "no call to reject");
            return;
        }
        View root = fragment.getView();
        root.findViewById(R.id.iv_answer_call_voice).setEnabled(false);
        root.findViewById(R.id.iv_answer_call_video).setEnabled(false);
        root.findViewById(R.id.iv_reject_call).setEnabled(false);
        CallsManager.getInstance().reject(call);
    }
}
