package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

/**
 * Actions panel of the incoming call screen (CallIngoingFragment, R.id.call_actions_container):
 * holds the reject-with-message slider (R.id.reject_messages_slider, read by the call screen). The call
 * screen's click listener is set on the panel; once the call is answered the panel is hidden.
 */
public final class CallActionsFragment extends ResultForwardingFragment {

    public View.OnClickListener actionListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.call_actions_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(actionListener);
    }

    /**
     * The incoming call was answered (IngoingCallControlFragment.forwardAnswerToCallScreen): the
     * reject actions no longer apply.
     */
    public final void onAnswerCall() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
