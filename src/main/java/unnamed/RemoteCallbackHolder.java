/*
 * Turns a block-list call result into a UI update on the enriched call fragment. A success posts a
 * CallTypeUpdateRunnable with the stored call type and enabled flag, and a failure posts a
 * StateUpdateRunnable with the flag only; the URI is not used.
 */
package unnamed;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

public final class RemoteCallbackHolder implements BlackListListener {
    public final CallDefinitions.CallType callType;
    public final boolean enabled;
    public final EnrichedCallFragment target;

    public RemoteCallbackHolder(EnrichedCallFragment fragment, boolean z, CallDefinitions.CallType callType2) {
        this.target = fragment;
        this.enabled = z;
        this.callType = callType2;
    }

    @Override // unnamed.BlackListListener
    public final void onCallResult(URI uri, boolean success) {
        ResultForwardingFragment fragment = this.target;
        boolean newState = this.enabled;
        if (success) {
            fragment.runOnUiThread(new CallTypeUpdateRunnable(fragment, this.callType, newState, 1));
        } else {
            fragment.runOnUiThread(new StateUpdateRunnable(1, fragment, newState));
        }
    }
}
