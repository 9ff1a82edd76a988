package unnamed;

import com.dortatra.wcl.URI;

/**
 * Forwards a blacklist check result to ActionRouter, together with the session id and call params
 * captured when the check was made.
 */
public final class MultiCallListener implements BlackListListener
{
    public final CallsOngoingActionsFragment handler;
    public final int sessionId;
    public final CallParams peer;

    public MultiCallListener(CallsOngoingActionsFragment sharedsketchhandler, int i, CallParams callparams)
    {
        handler = sharedsketchhandler;
        sessionId = i;
        peer = callparams;
    }

    @Override
    public final void onBlackListResult(URI uri, boolean flag)
    {
        CallsOngoingActionsFragment sharedsketchhandler = handler;
        int i = sessionId;
        CallParams callparams = peer;
        ActionRouter.handleBlackListResult(sharedsketchhandler, i, flag, callparams);
    }
}
