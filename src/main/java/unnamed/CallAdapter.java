/*
 * Fills a RecyclerView with one row per call in the given list, showing the call's avatar, name,
 * switch button and on-hold label. Binding reads global call state from CallsManager to decide
 * whether each row's switch button is enabled, and replaces the button's click listeners each
 * time. select(position) makes a row's call the active one by holding the list's other connected
 * calls and then unholding it. The list is kept by reference, so the caller's later changes show
 * up on the next bind.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.lanretix.android.cmail.components.LoadingImageView;
import com.dortatra.wcl.COMLibApp;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CallAdapter extends SafeNotifyRecyclerAdapter {
    public final Callback listener;
    public final List<Call2> calls;
    /**
     * Side length in pixels of the square avatar, read once from a dimension resource and used as
     * both width and height.
     */
    public final int avatarSize;

    public interface Callback {
    }

    /**
     * Looks up the row's four child views once, when the holder is created, so binding does no
     * view lookups.
     */
    public static final class CallViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final LoadingImageView switchView;
        public final TextView onHoldView;

        public CallViewHolder(@NonNull View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.iv_multi_call_picture);
            this.nameView = (TextView) view.findViewById(R.id.iv_multi_call_name);
            this.switchView = (LoadingImageView) view.findViewById(R.id.iv_multi_call_switch);
            this.onHoldView = (TextView) view.findViewById(R.id.tv_multi_call_on_hold);
        }
    }

    /**
     * The list is stored as given, not copied, so getItemCount and binding always read the
     * caller's current list.
     */
    public CallAdapter(@NonNull List list, @NonNull PeerCallbackAdapter peerCallbackAdapter) {
        this.listener = peerCallbackAdapter;
        this.calls = list;
        boolean debuggable = WmcApplication.debuggable;
        this.avatarSize = COMLibApp.getContext().getResources().getDimensionPixelSize(R.dimen.calls_multi_contact_avatar_size);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.calls.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Ends as the switch button's enabled state; it starts true and only the rules below can
        // clear it.
        boolean z = true;
        CallViewHolder callViewHolder = (CallViewHolder) viewHolder;
        Call2 call2 = this.calls.get(i);
        ImageView imageView = callViewHolder.avatarView;
        int i2 = this.avatarSize;
        ActionRouter.findHandler(call2).loadCallPhoto(call2, imageView, new AvatarSize(i2, i2));
        callViewHolder.nameView.setText(ActionRouter.describeCall(call2));
        // Decide whether the switch button of this call can be used
        switchState:
        {
            // While CallActionHelper.hasMediaCall() is true, the button is disabled whatever the
            // other calls are.
            if (!CallActionHelper.hasMediaCall()) {
                CallsManager.getInstance().getClass();
                // With one call or none in the manager there is nothing to switch to, so the
                // button is disabled.
                if (CallsManager.getInstance().getCalls().size() > 1) {
                    // If some call has status 2 and the calls policy says it is not supported in
                    // this context, the button is disabled and the counting below is skipped.
                    if (CallActionHelper.hasCallWithState(2)) {
                        CallsPolicy policy = CallsPolicyHelper.getInstance();
                        boolean debuggable = WmcApplication.debuggable;
                        if (!policy.isSupported(COMLibApp.getContext())) {
                            z = false;
                            break switchState;
                        }
                    }
                    CallsManager.getInstance().getClass();
                    // Counts calls with status 2 and leaves the loop as soon as the second is
                    // found. If the iterator runs out first, the block ends with the button
                    // enabled. Example: statuses [2, 0] give a count of 1 and the button stays on;
                    // [2, 2, 0] stop at the second 2 and go on to the check below.
                    Iterator it = CallsManager.getInstance().getCalls().iterator();
                    int i3 = 0;
                    do {
                        if (!it.hasNext()) {
                            break switchState;
                        }
                    } while (((Call2) it.next()).getStatus() != 2 || ++i3 <= 1);
                    // When two or more calls have status 2, only a row whose own call has status 2
                    // keeps its button enabled.
                    if (call2.getStatus() != 2) {
                        z = false;
                    }
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        LoadingImageView loadingImageView = callViewHolder.switchView;
        loadingImageView.setEnabled(z);
        // Clears any loading state left from the call this recycled row showed before.
        loadingImageView.setLoading(false);
        // Listeners are set on every bind so that a recycled view acts on the call it shows now,
        // not an earlier one.
        loadingImageView.setOnClickListener(new MultiCallClickListener(this, callViewHolder, call2));
        loadingImageView.setOnLongClickListener(new CallSwitchLongClickListener(callViewHolder));
        int j = ActionRouter.findHandler(call2).getOnHoldStringRes();
        TextView textView = callViewHolder.onHoldView;
        textView.setText(j);
        // Video calls get the video hold icon and other calls the voice one; the theme attribute
        // is resolved to a drawable id first.
        int i4 = call2.isVideo() ? R.attr.iconCallOnHoldVideo : R.attr.iconCallOnHoldVoice;
        textView.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(i4), 0, 0, 0);
    }

    /**
     * The switch button of the row at position was pressed: its call becomes the one in use. The
     * other listed calls that are connected and not already held here are put on hold, then the
     * row's call is taken off hold. A position outside the list (a row already gone) does nothing.
     */
    public final void select(int position) {
        if (position < 0 || position >= this.calls.size()) {
            return;
        }
        Call2 selected = this.calls.get(position);
        CallsController controller = CallsManager.getInstance();
        for (Call2 call : this.calls) {
            // Compared by reference, so only the selected object itself is excluded; calls already
            // on local hold are not held again.
            if (call != selected && call.getStatus() == 2 && !call.isLocalHold()) {
                controller.setHold(call, true);
            }
        }
        controller.setHold(selected, false);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CallViewHolder(SettingsToggleAction.inflateView(viewGroup, R.layout.call_ongoing_multi_call, viewGroup, false));
    }
}
