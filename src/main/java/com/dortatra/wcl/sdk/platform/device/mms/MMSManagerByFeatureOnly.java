/*
 * Starts and stops MMS connectivity for a SIM slot by naming a per-slot network feature to
 * ConnectivityManager's feature methods, reached by reflection. The single config entry maps
 * slot0, slot1, ... to names of static String fields on Phone, and their values fill a list whose
 * index is the slot id. Each connectivity call bounds-checks the slot id against that list, then
 * passes the mobile network type and the slot's feature name to the reflected method.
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

/**
 * Same as the by-feature manager, but it reads the "/mms-manager/dual-sim/feature-only" config
 * key. It looks up the start and stop methods with an (int, String) signature.
 */
class MMSManagerByFeatureOnly extends MMSManagerBase {

    public static final String TAG = "COMLib.MMSManagerByFeatureOnly";

    /**
     * One feature name per slot, with position equal to slot id; its size sets the valid slot
     * range checked in both connectivity methods.
     */
    private final ArrayList<String> mFeatureNames = new ArrayList<String>();
    private final ConnectivityManager mConnManager;
    /**
     * Null if the reflective lookup threw; startConnectivity then returns the failed code without
     * calling anything.
     */
    private ReflectionMethod<ConnectivityManager, Integer> mStartConnectivity;
    private ReflectionMethod<ConnectivityManager, Integer> mStopConnectivity;

    public MMSManagerByFeatureOnly(final Context context, final HashMap<String, ArrayList<DeviceConfigEntry>> configMap) throws Exception {
        super(TAG);

        final ArrayList<DeviceConfigEntry> configEntryList = configMap.get("/mms-manager/dual-sim/feature-only");
        // A null or empty entry list means not supported, and two or more entries throw, since
        // only one mapping is read.
        if (configEntryList == null || configEntryList.isEmpty()) {
            throw new Exception("not supported");
        }
        if (configEntryList.size() != 1) {
            throw new Exception("multiple entries found");
        }

        final DeviceConfigEntry configEntry = configEntryList.get(0);

        // Without slot0 there is nothing to map, and construction fails.
        String key = "slot0";
        String value = configEntry.get(key);
        if (value == null) {
            throw new Exception("not supported");
        }

        int index = 0;
        // Keys are read in order, and reading stops at the first missing one: with slot0 and slot1
        // set and slot2 unset, the list ends with two names.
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
        // The lookup takes an int network type and a String feature, matching the calls below.
        try {
            mStartConnectivity = ReflectionMethod.<ConnectivityManager, Integer> loadInstanceMethod(mConnManager, "startUsingNetworkFeature", Integer.TYPE,
                Integer.TYPE, String.class);
            mStopConnectivity = ReflectionMethod.<ConnectivityManager, Integer> loadInstanceMethod(mConnManager, "stopUsingNetworkFeature", Integer.TYPE,
                Integer.TYPE, String.class);
        } catch (Exception e) {
            // The failure is only logged, so the object is still built with null method fields.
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
        // A non-null result is passed through as is; a null result becomes the failed code.
        final Integer result = mStartConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, mFeatureNames.get(slotId));
        if (result == null) {
            return CONNECTIVITY_RESULT_FAILED;
        }

        ReportManagerAPI.debug(TAG, "startConnectivity | feature=" + mFeatureNames.get(slotId) + ", slotId=" + slotId + ", result=" + result);
        return result;
    }
}
