/*
 * Holds a calls-log fragment, a log type and call-start parameters, and on a transfer update
 * passes them with the masked-client flag to ActionRouter.handleCallStartFallback; the URI is
 * ignored.
 */
package unnamed;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.dortatra.wcl.URI;

public final class CallsLogCallback implements BlackListListener {
    public final StartCallParams holder;
    public final int logType;
    public final CallsLogFragment fragment;

    public CallsLogCallback(CallsLogFragment fragment, int logType, StartCallParams holder) {
        this.fragment = fragment;
        this.logType = logType;
        this.holder = holder;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean isClientMasked) {
        ActionRouter.handleCallStartFallback(fragment, logType, isClientMasked, holder);
    }
}
