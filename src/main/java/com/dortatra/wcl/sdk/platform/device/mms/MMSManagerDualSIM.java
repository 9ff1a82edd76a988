/*
 * Gets MMS connectivity in one of two ways, chosen on each call. When
 * MarshmallowHelper.supportsMarshmallow() is true, the slot is mapped to a subscription id, and a
 * cached MmsNetworkManager for that id acquires or releases the network. Otherwise the
 * two-argument reflected feature methods of ConnectivityManager are called with the mobile type
 * and "enableMMS", ignoring the slot. The cache is filled by startConnectivity and read by
 * endConnectivity, so a start must come first for an end to release anything.
 */
package com.dortatra.wcl.sdk.platform.device.mms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.SparseArray;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.mms.utils.MmsNetworkManager;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;
import com.dortatra.wcl.util.MarshmallowHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MMSManagerDualSIM extends MMSManagerBase {

	private static final String TAG = "COMLib.MMSManagerDualSIM";
	private final ConnectivityManager mConnManager;
	private ReflectionMethod<ConnectivityManager, Integer> mStartConnectivity;
	private ReflectionMethod<ConnectivityManager, Integer> mStopConnectivity;
	/**
	 * One MmsNetworkManager per subscription id. Each is created on the first start and kept after
	 * release, so a later start reuses it.
	 */
	private SparseArray<MmsNetworkManager> mMmsNetworkManagers = new SparseArray<>();
	private final Context mContext; 
	private final DeviceController mDeviceController;
	
	public MMSManagerDualSIM(final Context context, final DeviceController deviceController,
            final HashMap<String, ArrayList<DeviceConfigEntry>> configMap) throws Exception {
        super(TAG);

        final ArrayList<DeviceConfigEntry> configEntryList = configMap.get("/telephony/mms-manager/dual-sim/dual-impl");
        if (configEntryList == null) {
            throw new Exception("not supported");
        }

        mContext = context;
        mDeviceController = deviceController;

        mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Lookup failures are logged, not thrown; the null fields then matter only on the
        // pre-Marshmallow path.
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
		// Stays 0, the active code, on the Marshmallow path, which sets no result even when no
		// manager exists for the subscription.
		int result = 0;
		if(MarshmallowHelper.supportsMarshmallow()){
			int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
			ReportManagerAPI.debug(TAG, "endConnectivity | slotId=" + slotId + ", subId=" + subscriptionId);
			// Releasing only when a manager was cached makes an end with no prior start for this
			// subscription a no-op.
			if(mMmsNetworkManagers.indexOfKey(subscriptionId) >= 0)
				mMmsNetworkManagers.get(subscriptionId).releaseNetwork();
		}else if (mStopConnectivity != null) {
            // No slot id is passed here, so every slot gets the same call.
            final Integer invokeResult = mStopConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, "enableMMS");
            if (invokeResult != null)
                result = invokeResult;
            else
                result = CONNECTIVITY_RESULT_FAILED;
        } else{
        	result = CONNECTIVITY_RESULT_FAILED;
        }
		ReportManagerAPI.debug(TAG, "endConnectivity | result=" + result);
		return result;
	}

	@Override
	public int startConnectivity(int slotId) {
	    int result;
	    if(MarshmallowHelper.supportsMarshmallow()){
	        try {
	            int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
	            ReportManagerAPI.debug(TAG, "startConnectivity | slotId=" + slotId + ", subId=" + subscriptionId);
	            // Creates the manager lazily on the first start for this subscription id.
	            if(mMmsNetworkManagers.indexOfKey(subscriptionId) < 0)
	                mMmsNetworkManagers.put(subscriptionId, new MmsNetworkManager(mContext, subscriptionId));
	            // Any exception from the subscription lookup, the creation or acquireNetwork is
	            // caught and becomes the failed code; on success the result is the active code.
	            mMmsNetworkManagers.get(subscriptionId).acquireNetwork();
	            result = CONNECTIVITY_RESULT_ACTIVE;
	        } catch (Exception e) {
                result = CONNECTIVITY_RESULT_FAILED;
            }
		}else if (mStartConnectivity != null) {
        // Pre-Marshmallow path: a null invoke result becomes the failed code, and otherwise the
        // returned value is passed through.
        final Integer invokeResult = mStartConnectivity.invoke(ConnectivityManager.TYPE_MOBILE, "enableMMS");
            if (invokeResult != null)
                result = invokeResult;
            else
                result = CONNECTIVITY_RESULT_FAILED;
        } else{
        	result = CONNECTIVITY_RESULT_FAILED;
        }
        ReportManagerAPI.debug(TAG, "startConnectivity | result=" + result);
        return result;
	}

}
