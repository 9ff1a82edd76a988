/*
 * Gets MMS network connectivity for a SIM slot by starting or stopping a per-slot network feature
 * through ConnectivityManager methods found by reflection. The constructor reads one config entry
 * whose slot0, slot1, ... values name static String fields of Phone, and it stores each field's
 * value so that list position equals slot id. startConnectivity and endConnectivity check the slot
 * against that list, then call the reflected method with the mobile network type and the slot's
 * feature name, returning its result or the failed code.
 */
package com.dortatra.wcl.sdk.platform.device.mms;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.internal.telephony.Phone;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionField;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.IntLogHelper;

class MMSManagerByFeature extends MMSManagerBase {

    public static final String TAG = "COMLib.MMSManagerByFeatureOnly";

    /**
     * Feature names indexed by slot id, filled once in the constructor.
     */
    private final ArrayList<String> mFeatureNames = new ArrayList<String>();
    private final ConnectivityManager mConnManager;
    /**
     * Stays null when the reflective lookup fails in the constructor, and both connectivity
     * methods then return the failed code.
     */
    private ReflectionMethod<ConnectivityManager, Integer> mStartConnectivity;
    private ReflectionMethod<ConnectivityManager, Integer> mStopConnectivity;

    public MMSManagerByFeature(final Context context, final HashMap<String, ArrayList<DeviceConfigEntry>> configMap) throws Exception {
        super(TAG);

        final ArrayList<DeviceConfigEntry> configEntryList = configMap.get("/telephony/mms-manager/dual-sim/feature");
        // Exactly one config entry is accepted: a missing or empty list means not supported, and
        // more than one is an error.
        if (configEntryList == null || configEntryList.isEmpty()) {
            throw new Exception("not supported");
        }
        if (configEntryList.size() != 1) {
            throw new Exception("multiple entries found");
        }

        final DeviceConfigEntry configEntry = configEntryList.get(0);

        // slot0 must exist, and later keys are read in order until the first missing one. So slot0
        // and slot1 present with slot2 absent gives two feature names and valid slot ids 0 and 1,
        // while a slot2 that follows a missing slot1 is never read.
        String key = "slot0";
        String value = configEntry.get(key);
        if (value == null) {
            throw new Exception("not supported");
        }

        int index = 0;
        while (true) {
            mFeatureNames.add(ReflectionField.<Phone, String> loadStaticFieldValue(Phone.class, value, String.class));

            index++;
            key = "slot" + index;
            value = configEntry.get(key);

            if (value == null) {
                break;
            }
        }

        mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A lookup failure is only logged, so construction still succeeds and later calls report
        // failure.
        try {
            mStartConnectivity = ReflectionMethod.<ConnectivityManager, Integer> loadInstanceMethod(mConnManager, "startUsingNetworkFeature", Integer.TYPE, new Class<?>[] {
                int.class, String.class });
            mStopConnectivity = ReflectionMethod.<ConnectivityManager, Integer> loadInstanceMethod(mConnManager, "stopUsingNetworkFeature", Integer.TYPE, new Class<?>[] {
                int.class, String.class });
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "unable to load network methods", e);
        }
    }

    @Override
    public int endConnectivity(int slotId) {
        // Valid slots run from 0 to size minus 1, as in startConnectivity, since the stop call
        // indexes the list.
        if (slotId < 0 || slotId >= mFeatureNames.size()) {
            IntLogHelper.error(slotId, "unexpected slotId: ", TAG);
            return CONNECTIVITY_RESULT_FAILED;
        }

        if (mStopConnectivity == null) {
            return CONNECTIVITY_RESULT_FAILED;
        }

        // Stops the per-slot feature name used to start.
        final Integer result = mStopConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, mFeatureNames.get(slotId));
        if (result == null) {
            return CONNECTIVITY_RESULT_FAILED;
        }

        ReportManagerAPI.debug(TAG, "endConnectivity | feature=" + mFeatureNames.get(slotId) + ", slotId=" + slotId + ", result=" + result);
        return result;
    }

    @Override
    public int startConnectivity(int slotId) {
        if (slotId < 0 || slotId >= mFeatureNames.size()) {
            IntLogHelper.error(slotId, "unexpected slotId: ", TAG);
            return CONNECTIVITY_RESULT_FAILED;
        }

        if (mStartConnectivity == null) {
            return CONNECTIVITY_RESULT_FAILED;
        }

        // A non-null result from the reflected method is passed through unchanged; only a null
        // result is mapped to the failed code.
        final Integer result = mStartConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, mFeatureNames.get(slotId));
        if (result == null) {
            return CONNECTIVITY_RESULT_FAILED;
        }

        ReportManagerAPI.debug(TAG, "startConnectivity | feature=" + mFeatureNames.get(slotId) + ", slotId=" + slotId + ", result=" + result);
        return result;
    }
}
