/*
 * Owns the device-level telephony helpers and hands them out as interfaces. init must run first:
 * it stores the context and device config, builds the subscription and telephony managers eagerly,
 * and derives the multi-SIM flag from the SIM card count. The call, SMS and MMS helpers are built
 * lazily by their factories on first get, using the current context, config and multi-SIM flag.
 * Every getter and init synchronize on this object, so creating and replacing helpers never
 * interleave. A later init rebuilds only the helpers already created and leaves the rest to be
 * built lazily with the new values.
 */
package com.dortatra.wcl.sdk.platform.device;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.intentreader.call.CallIntentReaderBase;
import com.dortatra.wcl.sdk.platform.device.intentreader.call.CallIntentReaderFactory;
import com.dortatra.wcl.sdk.platform.device.mms.MMSManagerBase;
import com.dortatra.wcl.sdk.platform.device.mms.MMSManagerFactory;
import com.dortatra.wcl.sdk.platform.device.provider.call.CallProviderBase;
import com.dortatra.wcl.sdk.platform.device.provider.call.CallProviderFactory;
import com.dortatra.wcl.sdk.platform.device.provider.mms.MMSProviderBase;
import com.dortatra.wcl.sdk.platform.device.provider.mms.MMSProviderFactory;
import com.dortatra.wcl.sdk.platform.device.provider.sms.SMSProviderBase;
import com.dortatra.wcl.sdk.platform.device.provider.sms.SMSProviderFactory;
import com.dortatra.wcl.sdk.platform.device.sms.SMSManagerBase;
import com.dortatra.wcl.sdk.platform.device.sms.SMSManagerFactory;
import com.dortatra.wcl.sdk.platform.device.subscription.SubscriptionManagerBase;
import com.dortatra.wcl.sdk.platform.device.subscription.SubscriptionManagerFactory;
import com.dortatra.wcl.sdk.platform.device.telephony.TelephonyManagerBase;
import com.dortatra.wcl.sdk.platform.device.telephony.TelephonyManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps one instance of each helper; the fields hold the concrete base types while the getters
 * expose only the interfaces.
 */
public class DeviceController {
    private Context mContext;

    private TelephonyManagerBase mTelephonyManager;
    private SubscriptionManagerBase mSubscriptionManager;
    private CallProviderBase mCallProvider;
    private SMSProviderBase mSMSProvider;
    private MMSProviderBase mMMSProvider;
    private SMSManagerBase mSMSManager;
    private IMMSManager mMMSManager;
    private CallIntentReaderBase mCallIntentReader;

    /**
     * Stays false until init reads the SIM count; every factory call below receives its current
     * value.
     */
    private boolean mIsMultiSim = false;
    HashMap<String, ArrayList<DeviceConfigEntry>> mDeviceConfig;


    /**
     * Each lazy getter builds its helper once and returns that same instance until init replaces
     * it; before init the factory is handed a null context and config.
     */
    public synchronized ICallIntentReader getCallIntentReader() {
        if (mCallIntentReader == null) {
            mCallIntentReader = CallIntentReaderFactory.newCallIntentReader(mContext, this, mDeviceConfig);
        }
        return mCallIntentReader;
    }

    public synchronized ICallProvider getCallProvider() {
        if (mCallProvider == null) {
            mCallProvider = CallProviderFactory.newCallProvider(mContext, this, mDeviceConfig, mIsMultiSim);
        }
        return mCallProvider;
    }

    public synchronized IMMSManager getMMSManager() {
        if(mMMSManager == null) {
            mMMSManager = MMSManagerFactory.newMMSManager(mContext, this, mDeviceConfig, mIsMultiSim);
        }
        return mMMSManager;
    }

    public synchronized IMMSProvider getMMSProvider() {
        if (mMMSProvider == null) {
            mMMSProvider = MMSProviderFactory.newMMSProvider(mContext, this, mDeviceConfig, mIsMultiSim);
        }
        return mMMSProvider;
    }

    /**
     * Unlike the other factories, the SMS manager factory is not given the device config.
     */
    public synchronized ISMSManager getSMSManager() {
        if (mSMSManager == null) {
            mSMSManager = SMSManagerFactory.newSMSManager(mContext, this, mIsMultiSim);
        }
        return mSMSManager;
    }

    public synchronized ISMSProvider getSMSProvider() {
        if (mSMSProvider == null) {
            mSMSProvider = SMSProviderFactory.newSMSProvider(mContext, this, mDeviceConfig, mIsMultiSim);
        }
        return mSMSProvider;
    }

    /**
     * Returns null before init, because these two managers are created only by init and never
     * lazily.
     */
    public synchronized ISubscriptionManager getSubscriptionManager() {
        return mSubscriptionManager;
    }

    public synchronized ITelephonyManager getTelephonyManager() {
        return mTelephonyManager;
    }

    public synchronized void init(Context context, HashMap<String, ArrayList<DeviceConfigEntry>> deviceConfig,
                                  @Nullable PlatformService.ReloadedHardSIMsCallback reloadedHardSIMsCallback) {
        mContext = context;
        mDeviceConfig = deviceConfig;

        // A fresh subscription manager is built on every init, whether or not one already exists.
        mSubscriptionManager = SubscriptionManagerFactory.newSubscriptionManager(mContext, this);

        // Release the previous TelephonyManager before replacing it; it is handed to the new one on init
        if (mTelephonyManager != null) {
            mTelephonyManager.deinit(mContext);
        }
        TelephonyManagerBase oldTelephonyManager = mTelephonyManager;
        mTelephonyManager = TelephonyManagerFactory.newTelephonyManager(mContext, this);
        mTelephonyManager.init(mContext, oldTelephonyManager, reloadedHardSIMsCallback);
        // Computed after the new telephony manager is initialised so the count reflects it; the
        // helpers re-created below receive this updated flag, which is why they come after it.
        mIsMultiSim = mTelephonyManager.getSIMCardCount() > 1;


        // Re-init if already instantiated
        if (mCallIntentReader != null) {
            mCallIntentReader = CallIntentReaderFactory.newCallIntentReader(mContext, this, mDeviceConfig);
        }
        if (mSMSManager != null) {
            mSMSManager = SMSManagerFactory.newSMSManager(mContext, this, mIsMultiSim);
        }
        if (mMMSManager != null) {
            mMMSManager = MMSManagerFactory.newMMSManager(mContext, this, mDeviceConfig, mIsMultiSim);
        }
        if (mCallProvider != null) {
            mCallProvider = CallProviderFactory.newCallProvider(mContext, this, mDeviceConfig, mIsMultiSim);
        }
        if (mSMSProvider != null) {
            mSMSProvider = SMSProviderFactory.newSMSProvider(mContext, this, mDeviceConfig, mIsMultiSim);
        }
        if (mMMSProvider != null) {
            mMMSProvider = MMSProviderFactory.newMMSProvider(mContext, this, mDeviceConfig, mIsMultiSim);
        }

    }

    /**
     * Asks the telephony manager directly instead of reading mIsMultiSim, so init must have run
     * first.
     */
    public synchronized boolean isMultiSIMDevice() {
        return mTelephonyManager.isMultiSIMDevice();
    }
}
