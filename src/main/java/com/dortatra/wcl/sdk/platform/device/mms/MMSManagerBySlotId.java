/*
 * Starts and stops MMS connectivity by handing the slot id straight to three-argument
 * ConnectivityManager feature methods found by reflection, with the fixed feature "enableMMS".
 * Nothing is kept per slot, and no range check is made before the call.
 */
package com.dortatra.wcl.sdk.platform.device.mms;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.ArrayList;
import java.util.HashMap;

class MMSManagerBySlotId extends MMSManagerBase {

    public static final String TAG = "COMLib.MMSManagerBySlotId";

    private final ConnectivityManager mConnManager;
    final ReflectionMethod<ConnectivityManager, Integer> mStartConnectivity;
    final ReflectionMethod<ConnectivityManager, Integer> mStopConnectivity;

    public MMSManagerBySlotId(final Context context, final HashMap<String, ArrayList<DeviceConfigEntry>> configMap) throws Exception {
        super(TAG);

        final ArrayList<DeviceConfigEntry> configEntryList = configMap.get("/telephony/mms-manager/dual-sim/slot-id");
        // Only the presence of the config key is checked, so an empty entry list still enables
        // this manager.
        if (configEntryList == null) {
            throw new Exception("not supported");
        }

        mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This lookup is not wrapped in a try block, so a failed lookup propagates and the
        // constructor throws.
        mStartConnectivity = ReflectionMethod.<ConnectivityManager, Integer> loadInstanceMethod(mConnManager, "startUsingNetworkFeature", Integer.TYPE, new Class<?>[] {
            int.class, String.class, int.class });
        mStopConnectivity = ReflectionMethod.<ConnectivityManager, Integer> loadInstanceMethod(mConnManager, "stopUsingNetworkFeature", Integer.TYPE, new Class<?>[] {
            int.class, String.class, int.class });
    }

    @Override
    public int endConnectivity(int slotId) {
        // A null result from invoke is reported as -1, the platform's failure value.
        final Integer stopResult = mStopConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, "enableMMS", slotId);
        final int result = stopResult != null ? stopResult : -1;

        ReportManagerAPI.debug(TAG, "endConnectivity | slotId=" + slotId + ", result=" + result);
        return result;
    }

    @Override
    public int startConnectivity(int slotId) {
        final Integer startResult = mStartConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, "enableMMS", slotId);
        // Same mapping as in endConnectivity: a null result becomes -1, which equals the failed
        // code.
        final int result = startResult != null ? startResult : -1;

        ReportManagerAPI.debug(TAG, "startConnectivity | slotId=" + slotId + ", result=" + result);
        return result;
    }
}
