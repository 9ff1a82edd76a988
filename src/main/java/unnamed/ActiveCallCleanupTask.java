/*
 * When a current call exists and is active, asks the renderer to change the camera using that
 * call's URI; otherwise it does nothing.
 */
package unnamed;

import com.lanretix.android.cmail.calls.CallsManager;

public final class ActiveCallCleanupTask implements Runnable {

    @Override
    public final void run() {
        Call2 call = CallActionHelper.getCurrentCall();
        if (call != null && call.isActive()) {
            RendererManager rendererManager = RendererManager.INSTANCE;
            rendererManager.changeCamera(call.getUri());
            CallsManager.getInstance();
        }
    }
}
