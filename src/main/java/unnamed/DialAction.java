package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.dortatra.wcl.COMLibApp;

public final class DialAction implements CallsController {
   /**
    * Only the first peer is dialled; an empty peer set throws NoSuchElementException.
    */
   @Override
   public final int dial(@NonNull StartCallParams params) {
      Peer peer = (Peer)params.peers.iterator().next();
      // Service code "31" prefixes the number with "#31#"; any other code dials the raw number.
      String number = "31".equals(peer.serviceCode) ? "#31#" + peer.original : peer.original;
      boolean useActionCall = params.useActionCall;
      TypingNotificationHelper.getSharedInstance();
      String action;
      // Without the explicit request, CALL is used only when the policy supports it; otherwise the
      // dialer opens.
      if (!useActionCall) {
         PermissionChecker2 policy = CallsPolicyHelper.getInstance();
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
}
