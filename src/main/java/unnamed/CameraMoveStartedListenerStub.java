/*
 * Binder stub for the Google Maps camera-move-started listener interface that holds the callback
 * it was created with.
 */
package unnamed;

public final class CameraMoveStartedListenerStub extends BinderStub
{
	public final GoogleMapWrapper.CameraMoveStartedCallback listener;

	public CameraMoveStartedListenerStub(final GoogleMapWrapper.CameraMoveStartedCallback listener)
	{
		super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 1);
		this.listener = listener;
	}
}
