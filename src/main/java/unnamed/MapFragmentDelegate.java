/*
 * Creates the map fragment delegate once both an activity and a creation callback exist, hands the
 * wrapped delegate to that callback, then registers every map-ready callback queued before
 * creation. Nothing is created when Google Play services are unavailable, and remote failures
 * surface as unchecked exceptions. The loop reads the inherited lifecycleDelegate as a
 * MapFragmentWrapper.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

@VisibleForTesting
public final class MapFragmentDelegate extends PagerHost
{
	public Activity activity;

	public AvatarLoadCallback loadCallback;

	public final Fragment fragment;

	/**
	 * Callbacks waiting until the map fragment delegate has been created.
	 */
	public final ArrayList pendingCallbacks = new ArrayList<>();

	@VisibleForTesting
	public MapFragmentDelegate(Fragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void createDelegate(AvatarLoadCallback onDelegateCreatedCallback)
	{
		loadCallback = onDelegateCreatedCallback;
		initializeMap();
	}

	public void initializeMap()
	{
		// Returns early if the activity or callback is missing or a delegate already exists, so
		// repeated calls after creation do nothing.
		if (activity == null || loadCallback == null || lifecycleDelegate != null)
		{
			return;
		}

		try
		{
			MapsInitializer.initialize(activity);

			IMapCreatorDelegate delegate = MapCreatorLoader.loadCreator(activity);
			IMapFragmentDelegate fragmentDelegate = delegate.newMapFragmentDelegate(new ObjectWrapper<>(activity));
			// A null delegate skips the callback and keeps the queued callbacks.
			if (fragmentDelegate == null)
			{
				return;
			}
			loadCallback.finish(new MapFragmentWrapper(fragment, fragmentDelegate));

			for (Object pendingCallback : pendingCallbacks)
			{
				MapFragmentWrapper mapFragmentWrapper = (MapFragmentWrapper) lifecycleDelegate;
				mapFragmentWrapper.getClass();
				try
				{
					mapFragmentWrapper.delegate.addMapReadyCallback(new MapCallbackWrapper((MapCallback) pendingCallback));
				}
				catch (RemoteException e)
				{
					// Remote failures are rethrown unchecked, leaving the queue uncleared.
					throw new RemoteRuntimeException(e);
				}
			}

			// The queue is cleared only after every callback has been registered.
			pendingCallbacks.clear();
		}
		catch (RemoteException e)
		{
			throw new RemoteRuntimeException(e);
		}
		catch (GooglePlayServicesNotAvailableException ignored)
		{
			// Nothing is created when the services are not available.
		}
	}
}
