package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.CallAPI;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DialAction implements CallsController, CallAPI.CallStateEventCallback,
      CallAPI.IncomingCallCallback {
   /**
    * Current calls, newest first; each event replaces the call's entry, a disconnected call leaves.
    */
   private final List<Call2> calls = new CopyOnWriteArrayList<>();

   /**
    * Screens that follow the call events, and those that follow the call's data usage.
    */
   private final Set<CallEventsListener> callListeners = new CopyOnWriteArraySet<>();
   private final Set<CallEventsListener> dataUsageListeners = new CopyOnWriteArraySet<>();

   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   public DialAction() {
      COMLibApp.comLibInstance().apis().call().subscribeIncomingCall(this);
      COMLibApp.comLibInstance().apis().call().subscribeCallStateEvent(this);
   }

   @NonNull
   @Override
   public final List<Call2> getCalls() {
      return calls;
   }

   @Override
   public final void onIncomingCall(@NonNull Call call, @NonNull CallDefinitions.CallType origCallType) {
      Call2 incoming = updateCall(call, origCallType);
      // The ringing call opens the call screen through its UI handler (its heads-up notification
      // would go to the calls channel, which a full configuration removes).
      if (incoming != null) {
         mainHandler.post(() -> ActionRouter.findHandler(incoming).launchIncomingCallActivity(incoming, true, false));
      }
   }

   @Override
   public final void onCallStateEvent(@NonNull Call call) {
      updateCall(call, call.getHasVideo() ? CallDefinitions.CallType.CALLTYPE_VIDEO
            : CallDefinitions.CallType.CALLTYPE_VOICE);
   }

   /**
    * Wraps the engine call as IpCall (VoIP) or WmcCsCall (CS); calls of unknown tech are not kept.
    * The wrappers capture state, so the entry is replaced in place; a CS call keeps its answer time.
    * The call screen in front then updates (CallsActivity.updateCallsUi: it closes once no call is
    * left). Returns the kept call, null when it left or was not kept.
    */
   private synchronized Call2 updateCall(@NonNull Call call, @NonNull CallDefinitions.CallType callType) {
      String callId = String.valueOf(call.getId());
      int index = -1;
      for (int i = 0; i < calls.size(); i++) {
         if (callId.equals(calls.get(i).getCallId())) {
            index = i;
         }
      }
      Call2 old = index < 0 ? null : calls.get(index);
      Call2 updated = null;
      if (call.getTech() == Call.Tech.TECH_VOIP) {
         updated = new IpCall(call, callType);
      } else if (call.getTech() == Call.Tech.TECH_CS) {
         long answered = old instanceof WmcCsCall ? ((WmcCsCall) old).callAnswered : 0L;
         if (answered == 0L && call.getState() == Call.State.STATE_CONNECTED) {
            answered = System.currentTimeMillis();
         }
         updated = new WmcCsCall(call, answered);
      }
      if (updated == null || call.getState() == Call.State.STATE_DISCONNECTED) {
         if (old != null) {
            calls.remove(index);
         }
         updated = null;
      } else if (old != null) {
         calls.set(index, updated);
      } else {
         calls.add(0, updated);
      }
      mainHandler.post(() -> CallActionHelper.dialogs.showEndCallScreen(BaseActivity.currentActivity));
      return updated;
   }

   /**
    * Only the first peer is dialled; an empty peer set throws NoSuchElementException.
    */
   @Override
   public final int dial(@NonNull StartCallParams params) {
      Peer peer = params.getPeers().iterator().next();
      // Service code "31" prefixes the number with "#31#"; any other code dials the raw number.
      String number = "31".equals(peer.serviceCode) ? "#31#" + peer.original : peer.original;
      boolean useActionCall = params.getUseActionCall();
      TypingNotificationHelper.getSharedInstance();
      String action;
      // Without the explicit request, CALL is used only when the policy supports it; otherwise the
      // dialer opens.
      if (!useActionCall) {
         CallsPolicy policy = CallsPolicyHelper.getInstance();
         boolean debuggable = WmcApplication.debuggable;
         if (!policy.isSupported(COMLibApp.getContext())) {
            action = "android.intent.action.DIAL";
         } else {
            action = "android.intent.action.CALL";
         }
      } else {
         action = "android.intent.action.CALL";
      }

      Intent i = new Intent(action);
      // Value 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity
      // context.
      i.setFlags(268435456);
      i.setData(Uri.fromParts("tel", number, null));
      boolean debuggable = WmcApplication.debuggable;
      // Returns 0 if the activity started, 1 if not.
      return AppUtils.safeStartActivity(COMLibApp.getContext(), i) ? 0 : 1;
   }

   /**
    * Logs a call action the engine refused; the call state events report the outcome otherwise.
    */
   private static CallAPI.CallActionCallback actionCallback(final String action) {
      return (remoteUri, status) -> {
         if (!status) {
            UiLog.warn("CallsManager", action, "failed for uri=" + remoteUri);
         }
      };
   }

   @Override
   public final void hangup(@NonNull Call2 call) {
      COMLibApp.comLibInstance().apis().call().hangupCall(actionCallback("hangup"), call.getUri());
   }

   @Override
   public final void setHold(@NonNull Call2 call, boolean hold) {
      if (hold) {
         COMLibApp.comLibInstance().apis().call().holdCall(actionCallback("hold"), call.getUri());
      } else {
         COMLibApp.comLibInstance().apis().call().unholdCall(actionCallback("unhold"), call.getUri());
      }
   }

   @Override
   public final void answer(@NonNull Call2 call, @NonNull CallDefinitions.AnswerCallType answerCallType) {
      COMLibApp.comLibInstance().apis().call().answerCall(actionCallback("answer"), call.getUri(), answerCallType);
   }

   @Override
   public final void reject(@NonNull Call2 call) {
      COMLibApp.comLibInstance().apis().call().rejectCall(actionCallback("reject"), call.getUri());
   }

   @Override
   public final void muteRingtone(@NonNull Call2 call) {
      COMLibApp.comLibInstance().apis().call().muteRingtone(actionCallback("muteRingtone"), call.getUri());
   }

   @Override
   public final void unsetCallListener(@NonNull CallEventsListener listener) {
      callListeners.remove(listener);
   }

   @Override
   public final void removeDataUsageListener(@NonNull CallEventsListener listener) {
      dataUsageListeners.remove(listener);
   }

   @Override
   public final int getSupportedImVideoCallFeatureForCallUri(@NonNull URI uri) {
      return CallActionHelper.getCallCapabilities(COMLibApp.getContext(), uri) & (4 | 256);
   }
}
