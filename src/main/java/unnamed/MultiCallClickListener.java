/*
 * Click handler for one row of a call list. It shows the row's switch as loading and disables it,
 * finds the live call by the row's call id, and logs whether it was found. It then marks the row
 * selected in the adapter.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.calls.CallsManager;

public final class MultiCallClickListener
        implements View.OnClickListener
{
    public final CallAdapter adapter;
    public final CallAdapter.CallViewHolder holder;
    public final Call2 callInfo;

    public MultiCallClickListener(CallAdapter calladapter, CallAdapter.CallViewHolder callviewholder, Call2 callinfo)
    {
        adapter = calladapter;
        holder = callviewholder;
        callInfo = callinfo;
    }

    @Override
    public final void onClick(View view)
    {
        holder.switchView.setLoading(true);
        holder.switchView.setEnabled(false);
        // This cast requires the adapter's listener to be a PeerCallbackAdapter wrapping a
        // CallsOngoingActionsFragment; any other listener throws ClassCastException.
        CallsOngoingActionsFragment multicallprocessor = (CallsOngoingActionsFragment) ((PeerCallbackAdapter) adapter.listener).obj;
        CallInfo call = CallActionHelper.findCallByCallId(callInfo.getCallId());
        // A call that cannot be found only logs a warning; the row is selected either way.
        if(call == null)
        {
            UiLog.warn(multicallprocessor.logTag, "setMultiCallUiComponents", "call not valid");
        } else
        {
            UiLog.debug(multicallprocessor.logTag, "setMultiCallUiComponents", (new StringBuilder("call=")).append(call.toString()).toString());
            CallsManager.getInstance();
        }
        // Uses the holder's position at the time of the click, not at bind time.
        adapter.select(holder.getAdapterPosition());
    }
}
