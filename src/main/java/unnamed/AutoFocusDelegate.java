/*
 * Forwards a camera autofocus result to the owning CameraBase. It clears the owner's focusing flag
 * first, then hands the result to the owner's callback if one is set.
 */
package unnamed;

import android.hardware.Camera;

import com.lanretix.android.cmail.media.camera.CameraBase;

public final class AutoFocusDelegate implements Camera.AutoFocusCallback
{
	public final CameraBase owner;

	public AutoFocusDelegate(CameraBase cameraBase)
	{
		this.owner = cameraBase;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera)
	{
		final CameraBase owner = this.owner;
		// The flag is cleared before the callback runs, so the callback sees focusing as finished.
		owner.isFocusing = false;

		final Camera.AutoFocusCallback callback = owner.autoFocusCallback;
		if (callback != null)
		{
			callback.onAutoFocus(success, camera);
		}
	}
}
