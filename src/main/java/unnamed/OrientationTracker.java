package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds a nullable rotation listener together with an int index.
 */
public final class OrientationTracker
{
	@Nullable
	public RotationListener profile;

	public int index;

	/**
	 * Starts following the device orientation: the listener runs whenever the display rotation
	 * (kept in {@link #index}) changes. A listener already started is stopped first.
	 */
	public void listen(@NonNull Context context, @NonNull Function1<Integer, Unit> onRotationChanged)
	{
		stopListen();
		RotationListener listener = new RotationListener(context, this, onRotationChanged);
		profile = listener;
		if (listener.canDetectOrientation()) {
			listener.enable();
		} else {
			UiLog.warn("WMCRotationListener", "listen", "Orientation can not be detected");
		}
	}

	/**
	 * Stops following the device orientation; nothing happens when it is not followed.
	 */
	public void stopListen()
	{
		RotationListener listener = profile;
		if (listener != null) {
			listener.disable();
			profile = null;
		}
	}
}
