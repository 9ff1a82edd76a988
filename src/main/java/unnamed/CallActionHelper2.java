package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.calls.CallsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Helper that wraps basic methods for working with Call instances.
 */
public final class CallActionHelper2
{
    /**
     * Finds a call by peer.
     *
     * @param peer - peer
     *
     * @return call or null if not found
     */
    @Nullable
    public static Call2 findCallByAccount(@NonNull Peer peer)
    {
        // Every lookup below scans the controller's current calls (newest first); the first one
        // is the current call.
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        // Null when no call has this peer.
        for (Call2 call : calls.getCalls())
        {
            if (peer.equals(call.getPeer()))
            {
                return call;
            }
        }

        return null;
    }

    /**
     * Finds a call by id.
     *
     * @param callId - call identifier
     *
     * @return call or null if not found
     */
    @Nullable
    public static Call2 findCallByCallId(@NonNull String callId)
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        for (Call2 call : calls.getCalls())
        {
            if (callId.equals(call.getCallId()))
            {
                return call;
            }
        }

        return null;
    }

    /**
     * Get active call list.
     *
     * @return call list or empty list if no active calls
     */
    @NonNull
    public static List<Call2> getCalls()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        // A copy (callers may remove entries); empty when there is no call.
        return new ArrayList<>(calls.getCalls());
    }

    /**
     * Get current call.
     *
     * @return call if there is any active call
     */
    @Nullable
    public static Call2 getCurrentCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();
        // Without calls this logs a warning and returns null.
        if (calls2.size() == 0)
        {
            UiLog.warn("CallsManagerUtils", "getCurrentCall", "no current call");
            return null;
        }
        else
        {
            return (Call2) calls2.get(0);
        }
    }

    /**
     * Check if there is an incoming call.
     *
     * @return true if there is an incoming call, false otherwise
     */
    public static boolean hasIncomingCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        // The first entry is the current call; without calls this returns
        // false.
        return calls2.size() > 0 && ((Call2) calls2.get(0)).getDirection() == 1;
    }

    /**
     * Check if there is a video call.
     *
     * @return true if there is a video call, false otherwise
     */
    public static boolean hasVideoCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        // Type 1 is treated as video.
        return calls2.size() > 0 && ((Call2) calls2.get(0)).isVideoCall();
    }

    /**
     * Check if there is a connected call.
     *
     * @return true if there is a connected call, false otherwise
     */
    public static boolean hasConnectedCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        return calls2.size() > 0 && ((Call2) calls2.get(0)).isConnected();
    }

    /**
     * Check if any call has media.
     *
     * @return true if any call has media, false otherwise
     */
    public static boolean hasMediaCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        for (Call2 call : calls.getCalls())
        {
            // A video call, or a call whose video flows, counts as having media.
            if (call.isVideo() || call.isVideoShared())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if there is an unanswered call.
     *
     * @return true if there is an unanswered call, false otherwise
     */
    public static boolean hasUnansweredCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        return calls2.size() > 0 && !((Call2) calls2.get(0)).isAnswered();
    }

    /**
     * Check if there is a recording call.
     *
     * @return true if there is a recording call, false otherwise
     */
    public static boolean hasRecordingCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        return calls2.size() > 0 && ((Call2) calls2.get(0)).isRecording();
    }

    /**
     * Check if specified call is current call.
     *
     * @param call call to test
     *
     * @return true if call is current call, false otherwise
     */
    public static boolean isCurrentCall(@Nullable Call2 call)
    {
        // A null call is never current and skips the controller lookup.
        if (call == null)
        {
            return false;
        }
        CallsController calls2 = (DialAction) CallsManager.getInstance();
        calls2.getClass();
        List calls3 = calls2.getCalls();

        return calls3.size() > 0 && call.equals(calls3.get(0));
    }

    /**
     * Check if the specified call is active.
     *
     * @param call call to test
     *
     * @return true if the call exists and is active, false otherwise
     */
    public static boolean isActive(@Nullable Call2 call)
    {
        return call != null && call.isActive();
    }

    /**
     * Check if the current call is active.
     *
     * @return true if there is a current call and it is active, false otherwise
     */
    public static boolean isCallActive()
    {
        return isActive(getCurrentCall());
    }

    /**
     * Checks if there is any call.
     *
     * @return true if there is any call, false otherwise
     */
    public static boolean hasAnyCall()
    {
        CallsController callsController1 = (DialAction) CallsManager.getInstance();
        callsController1.getClass();

        // False when there is no call.
        return callsController1.getCalls().size() > 0;
    }


    /**
     * Checks if there is a call with the specified peer.
     *
     * @param peer peer to test
     *
     * @return true if there is call for this peer, false otherwise
     */
    public static boolean hasCallWithAccount(@NonNull Peer peer)
    {
        CallsController calls2 = (DialAction) CallsManager.getInstance();
        calls2.getClass();

        for (Call2 call : calls2.getCalls())
        {
            if (peer.equals(call.getPeer()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if there is a call in the specified state.
     *
     * @param stateID call state
     *
     * @return true if there is call with this state, false otherwise
     */
    public static boolean hasCallWithState(@Call2.CallStatusDef int stateID)
    {
        CallsController calls2 = (DialAction) CallsManager.getInstance();
        calls2.getClass();

        for (Call2 call : calls2.getCalls())
        {
            if (call.getStatus() == stateID)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Touch call.
     *
     * @param call call to touch
     */
    public static void touchCall(@Nullable Call2 call)
    {
        // Null is ignored; otherwise the only effect is the controller lookup.
        if (call == null)
        {
            return;
        }

        CallsManager.getInstance().getClass();
    }

    /**
     * Terminate all calls.
     */
    public static void terminateAllCalls()
    {
        ((DialAction) CallsManager.getInstance()).getClass();
        List calls = CallsManager.getInstance().getCalls();
        // Logs the number of current calls.
        UiLog.info("CallsManagerUtils", "terminateAllCalls", "calls size=" + calls.size());
        for (Iterator<Call2> iterator = calls.iterator(); iterator.hasNext();)
        {
            Call2 call = iterator.next();
            CallsController calls3 = CallsManager.getInstance();
            call.getPeer();
            calls3.hangup(call);
        }
    }

    /**
     * Check if the current call can be answered now, i.e. it is ringing (state 1).
     *
     * @return true if the current call is ringing, false otherwise
     */
    public static boolean isAnswerAvailable()
    {
        Call2 call = getCurrentCall();
        return call != null && call.getStatus() == 1;
    }

    /**
     * Check if the call buttons may act on the current call: there is one and it has not ended
     * (state 4).
     *
     * @return true if there is a current call that has not ended, false otherwise
     */
    public static boolean areCallActionsEnabled()
    {
        Call2 call = getCurrentCall();
        return call != null && call.getStatus() != 4;
    }

    /**
     * Whether the enriched call view marks an important (urgent) call; the configuration key is
     * unknown, so it is read under the member's own name, on by default.
     */
    public static boolean isUrgentViewEnabled() {
        return ServiceFeatures.feature("urgentview", true);
    }
}
