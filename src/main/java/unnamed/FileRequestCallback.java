/*
 * Handles a failed location settings check by posting result 2 with no value to the
 * CurrentLocationFinder held as the target, unless the secure location mode setting reads high
 * accuracy.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.tasks.OnFailureListener;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.ConversationAPI;

/**
 * Forwards a location settings failure to its location fetcher.
 *
 */
public final class FileRequestCallback implements OnFailureListener {
    /**
     * The CurrentLocationFinder that receives the failure.
     */
    public final Object target;

    public FileRequestCallback(Object locationFetcher) {
        this.target = locationFetcher;
    }

    @Override
    public void onFailure(Exception exception) {
        // The cast throws ClassCastException if the target is not a CurrentLocationFinder.
        CurrentLocationFinder locationFetcher = (CurrentLocationFinder) target;

        try {
            boolean debuggable = WmcApplication.debuggable;
            Context appContext = COMLibApp.getContext();
            int mode =
                Settings.Secure.getInt(appContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            // In high accuracy mode the failure is ignored and nothing is posted.
            if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
            // When the setting cannot be read, the exception is only logged and execution falls
            // through to posting the failure result.
            UiLog.error("LocationUtils", "isHighAccuracyLocationMode", e.toString());
        }

        locationFetcher.postResult(2, null);
    }
}
