package unnamed;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.Location;

/**
 * Callbacks for a location consumer: access to its activity, a hook for location updates, and a
 * refresh that is marked for a worker thread.
 */
public interface LocationCallbacks {
    FragmentActivity getActivity();

    void onLocationChanged(Location location);

    @WorkerThread
    void refreshInBackground();
}
