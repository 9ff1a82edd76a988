/*
 * Captures a fragment, a session id and call start parameters. When a transfer update arrives, it
 * passes them, together with the update's flag, to ActionRouter.handleCallStartFallback; the URI
 * is not used.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class MultiCallListener implements BlackListListener
{
    public final CallsOngoingActionsFragment handler;
    public final int sessionId;
    public final StartCallParams peer;

    public MultiCallListener(CallsOngoingActionsFragment sharedsketchhandler, int i, StartCallParams callparams)
    {
        handler = sharedsketchhandler;
        sessionId = i;
        peer = callparams;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean flag)
    {
        CallsOngoingActionsFragment sharedsketchhandler = handler;
        int i = sessionId;
        StartCallParams callparams = peer;
        ActionRouter.handleCallStartFallback(sharedsketchhandler, i, flag, callparams);
    }
}
