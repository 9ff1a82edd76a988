/*
 * Runnable that carries one of two jobs, chosen by kind, with target and data cast to match that
 * job. Kind 0 arms a one-shot camera preview callback; any other kind resends a session's status
 * through AppInstanceService.
 */
package unnamed;

import android.hardware.Camera;

public final class DispatchRunnable18 implements Runnable {
   public final int kind;
   public final Object target;
   public final Object data;

   @Override
   public final void run() {
      switch (kind) {
         case 0: {
            CameraController controller = ((CameraHolder)target).controller;
            Camera camera = controller.camera;
            // Does nothing when the camera is gone or not previewing, so in that case the listener
            // is never attached.
            if (camera != null && controller.previewing) {
               CameraController.OneShotCallback oneShotCallback = controller.oneShotCallback;
               // The shared callback gets the new listener before it is registered, so the next
               // preview frame goes to that listener.
               oneShotCallback.listener = (PreviewFrameListener)data;
               camera.setOneShotPreviewCallback(oneShotCallback);
            }
            return;
         }
         default: {
            ServiceScope scope = (ServiceScope)target;
            // ensureReady runs before the session state is looked up.
            scope.service.ensureReady();
            AppInstanceService service = scope.service;
            SessionInfo info = (SessionInfo)data;
            SessionState state = service.getSessionState(info.id);
            // A session with no state is skipped.
            if (state != null) {
               service.sendStatus(info, state);
            }
            return;
         }
      }
   }

   public DispatchRunnable18(int kind, Object target, Object data) {
      this.kind = kind;
      this.target = target;
      this.data = data;
   }
}
