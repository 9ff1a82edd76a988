/*
 * Watches device orientation and acts only when the display's rotation actually changes. The last
 * seen rotation lives in the shared OrientationTracker. On each change the listener logs it,
 * stores the new value and, during a video call, asks RendererManager to update that call's
 * configuration.
 */
package unnamed;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;

public final class RotationListener extends OrientationEventListener {
	public final Context context;
	public final OrientationTracker rotationHolder;
	public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> listener;
	
	public RotationListener(Context context, OrientationTracker rotationHolder, kotlin.jvm.functions.Function1<Integer, kotlin.Unit> listener) {
		// 3 is SensorManager.SENSOR_DELAY_NORMAL, the sensor rate used for orientation events.
		super(context, 3);
		this.context = context;
		this.rotationHolder = rotationHolder;
		this.listener = listener;
	}
	
	@Override
	public final void onOrientationChanged(int orientation) {
		Display display = FragmentUtils.getDisplay(this.context);
		if (display == null) {
			UiLog.error("WMCRotationListener", "listen.onOrientationChanged",
				"Nothing to do with a null display. Returning.");
		} else {
			// The raw orientation angle is not used; the decision rests on the display's rotation
			// constant, so tilts that leave the rotation at 0 change nothing.
			int rotation = display.getRotation();
			OrientationTracker tracker = this.rotationHolder;
			int previousRotation = tracker.index;
			if (rotation != previousRotation) {
				String tag = "WMCRotationListener";
				String method = "listen.onOrientationChanged";
				String message = ServiceCallbackAdapter.buildKey(previousRotation, rotation, "Orientation changed from=[", "] to=[", "]");
				UiLog.debug(tag, method, message);
				tracker.index = rotation;
				this.listener.getClass();
				Call2 call = CallActionHelper.getCurrentCall();
				if (call != null && call.isVideoCall()) {
					RendererManager.INSTANCE.updateConfig(call.getUri());
				}
			}
			
		}
	}
}
