/*
 * When run, brings up the floating call head if there is a current call that is not connected or
 * held, the screen is interactive and the calls screen is not in front. It then drops every
 * pending callback on the shared call-screen handler and clears that static reference, so later
 * runs skip the cleanup.
 */
package unnamed;

import android.os.Handler;
import android.os.PowerManager;

import com.lanretix.android.cmail.calls.ui.BaseCallActivity;
import com.lanretix.android.cmail.calls.ui.CallsActivity;
import com.lanretix.android.cmail.overlays.engine.CallHeadService;
import com.lanretix.android.cmail.overlays.engine.OverlayService;
import com.lanretix.android.cmail.overlays.engine.RemoveCallHeadService;

public final class CallHeadCleanupTask implements Runnable {
   @Override
   public final void run() {
      PowerManager.WakeLock wakeLock = BaseCallActivity.wakeLock;
      if (CallActionHelper.getCurrentCall() != null && !AppUtils.isCurrentActivity(CallsActivity.class)) {
         boolean interactive = AppUtils.isScreenInteractive();
         boolean showCallHead = false;
         if (interactive) {
            // The current call is read again and null-checked because it can end between the two
            // reads.
            Call2 call = CallActionHelper.getCurrentCall();
            if (call != null) {
               call.isConnectedOrHeld();
               showCallHead = !call.isConnectedOrHeld();
            }
         }

         if (showCallHead) {
            // The removal overlay (id 1) is created before the call head (id 2), and only the call
            // head is then shown.
            OverlayService.createOverlay(RemoveCallHeadService.class, 1, null);
            OverlayService.createOverlay(CallHeadService.class, 2, null);
            ContactCodec.showOverlay(CallHeadService.class, 2);
         }
      }

      Handler handler = BaseCallActivity.handler;
      if (handler != null) {
         // A null token removes every pending callback and message on this handler, not just one.
         handler.removeCallbacksAndMessages(null);
         BaseCallActivity.handler = null;
      }

   }
}
