/*
 * Wraps an IBinder as a proxy for the fused location provider callback interface by passing that
 * interface descriptor to the base proxy.
 */
package unnamed;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends ParcelableBinderProxy implements StatusCallback
{
	public FusedLocationCallbackProxy(IBinder paramIBinder)
	{
		super(paramIBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
	}
}
