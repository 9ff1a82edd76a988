/*
 * Starts and stops MMS connectivity for a SIM slot by first turning the slot id into a
 * subscription id through the device controller's subscription manager. It then calls
 * ConnectivityManager's per-subscription feature methods, found by reflection. The mobile network
 * type, the fixed feature "enableMMS" and the subscription id as a decimal string are passed.
 */
package com.dortatra.wcl.sdk.platform.device.mms;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.ArrayList;
import java.util.HashMap;

class MMSManagerBySubscription extends MMSManagerBase {

    public static final String TAG = "COMLib.MMSManagerBySubscription";

    private final ConnectivityManager mConnManager;
    private final DeviceController mDeviceController;
    final ReflectionMethod<ConnectivityManager, Integer> mStartConnectivity;
    final ReflectionMethod<ConnectivityManager, Integer> mStopConnectivity;

    public MMSManagerBySubscription(final Context context, final DeviceController deviceController,
            final HashMap<String, ArrayList<DeviceConfigEntry>> configMap) throws Exception {
        super(TAG);

        final ArrayList<DeviceConfigEntry> configEntryList = configMap.get("/telephony/mms-manager/dual-sim/subscription");
        // The key only has to be present; its entries are not read.
        if (configEntryList == null) {
            throw new Exception("not supported");
        }

        mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mDeviceController = deviceController;

        // Loaded outside any try block, so a lookup failure makes the constructor throw.
        mStartConnectivity = ReflectionMethod.<ConnectivityManager, Integer> loadInstanceMethod(mConnManager, "startUsingNetworkFeatureForSubscription", Integer.TYPE,
                new Class<?>[] { int.class, String.class, String.class });
        mStopConnectivity = ReflectionMethod.<ConnectivityManager, Integer> loadInstanceMethod(mConnManager, "stopUsingNetworkFeatureForSubscription", Integer.TYPE,
                new Class<?>[] { int.class, String.class, String.class });
    }

    @Override
    public int endConnectivity(int slotId) {
        // A subscription id of -1 for this slot returns the failed code before any platform call.
        final int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subscriptionId == -1) {
            return CONNECTIVITY_RESULT_FAILED;
        }

        // The id goes in as text, so subscription 3 is passed as "3", and the call's result is
        // returned as is.
        final int result = mStopConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, "enableMMS", Integer.toString(subscriptionId));

        ReportManagerAPI.debug(TAG, "endConnectivity | slotId=" + slotId + ", subId=" + subscriptionId + ", result=" + result);
        return result;
    }

    @Override
    public int startConnectivity(int slotId) {
        // Uses the same slot-to-subscription mapping and -1 check as endConnectivity.
        final int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subscriptionId == -1) {
            return CONNECTIVITY_RESULT_FAILED;
        }

        final int result = mStartConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, "enableMMS", Integer.toString(subscriptionId));

        ReportManagerAPI.debug(TAG, "startConnectivity | slotId=" + slotId + ", subId=" + subscriptionId + ", result=" + result);
        return result;
    }
}
