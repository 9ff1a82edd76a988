package com.dortatra.wcl.sdk.platform;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.provider.Telephony;
import android.telecom.PhoneAccount;
import android.telecom.TelecomManager;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ITelephonyManager;
import com.dortatra.wcl.sdk.platform.device.data.CellularData;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import com.dortatra.wcl.sdk.platform.network.NetworkManager;
import com.dortatra.wcl.sdk.platform.network.NetworkManagerFactory;
import com.dortatra.wcl.sdk.sms.SMSModule;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The platform side of the SDK: device, telephony, network, power and application state for the
 * native layer. It watches the platform through its monitors and receivers and reports each change
 * to the native layer through JniPlatformService; the answers to the native queries come from the
 * Android services and the device configuration file.
 */
public class PlatformService implements NetworkManager.Callback, ITelephonyManager.SIMSlotChangedListener,
        AppStateMonitor.AppStateChangedCallback, WclDefaultSMSPackageChanged.SMSPackageChangedCallback {

    private static final String TAG = "COMLib.PlatformService";
    private static final String PREFERENCES = "COMLib.PlatformService";
    private static final String KEY_APPLICATION_UNIQUE_ID = "application_unique_id";

    /** Network service state of a SIM, as the telephony service reports it. */
    public enum ServiceState {
        UNKNOWN_ID,
        IN_SERVICE,
        OUT_OF_SERVICE,
        EMERGENCY_ONLY,
        POWER_OFF
    }

    /** Whether this app is the default SMS app. */
    public enum DefaultSmsApp {
        NOT_DEFAULT,
        DEFAULT
    }

    /** The location providers a last known location is taken from; BEST takes every provider. */
    public enum LocationProvider {
        GPS,
        NETWORK,
        PASSIVE,
        BEST
    }

    /** Told when the device information must be read again, as after a SIM change. */
    public interface ReloadDeviceInfoCallback {
        void onRequireDeviceInfoReload();
    }

    /** Told when the hard SIMs have been read again. */
    public interface ReloadedHardSIMsCallback {
        void onHardSIMsReloaded();
    }

    public interface ServiceStateChangedEventCallback {
        void onServiceStateChangedEvent(ServiceState serviceState);
    }

    public interface SIMSlotInfoChangedEventCallback {
        void onSIMSlotInfoChangedEvent(SIMSlotInfo simSlotInfo);
    }

    public interface CellularNetworkChangedEventCallback {
        void onCellularNetworkChangedEvent(@NetworkManager.CellularNetworkType int cellularNetworkType);
    }

    public interface CellularCallStateChangedEventCallback {
        void onCellularCallStateChangedEvent(CellularData.CellularCallState state);
    }

    public interface DataSMSReceivedEventCallback {
        void onDataSMSReceivedEvent(String message, int port, int slotId);
    }

    private static volatile PlatformService sInstance;

    private static final CopyOnWriteArrayList<ReloadDeviceInfoCallback> sReloadDeviceInfoCallbacks =
            new CopyOnWriteArrayList<>();
    private static final HashMap<ServiceStateChangedEventCallback, Long> sServiceStateSubscriptions = new HashMap<>();
    private static final HashMap<SIMSlotInfoChangedEventCallback, Long> sSIMSlotInfoSubscriptions = new HashMap<>();

    private final Context mContext;
    private final DeviceController mDeviceController = new DeviceController();
    private final DeviceInfo mDeviceInfo = new DeviceInfo();
    private final PermissionManager mPermissionManager = new PermissionManager();
    private final AppStateMonitor mAppStateMonitor = new AppStateMonitor();
    private final PowerMonitor mPowerMonitor;
    private final LocationHelper mLocationHelper;
    private final ScreenBroadcastReceiver mScreenReceiver;
    private final ShutdownBroadcastReceiver mShutdownReceiver;
    private final ArrayList<ServiceStatusListener> mServiceStatusListeners = new ArrayList<>();
    private NetworkManager mNetworkManager;
    private MmsModule mMmsModule;
    private SMSModule mSMSModule;
    private CellularCallManager mCellularCallManager;
    private Boolean mPowerSaveMode;
    private Boolean mDataSaveMode;

    private PlatformService(Context context) {
        ReportManagerAPI.trace(TAG, "new");
        mContext = context;
        mPowerMonitor = new PowerMonitor(context);
        mLocationHelper = new LocationHelper(context);
        mScreenReceiver = new ScreenBroadcastReceiver(this);
        mShutdownReceiver = new ShutdownBroadcastReceiver(context);
        mPowerMonitor.registerReceiver();
        COMLibApp.register(mScreenReceiver, mScreenReceiver.getIntents());
        COMLibApp.register(mShutdownReceiver, mShutdownReceiver.getIntents());
        mAppStateMonitor.subscribeAppStateChanged(this);
        WclDefaultSMSPackageChanged.subscribe(this);
    }

    /**
     * Created on first use, on the thread of the application's looper.
     */
    public static PlatformService getInstance() {
        if (sInstance == null) {
            synchronized (PlatformService.class) {
                if (sInstance == null) {
                    sInstance = new PlatformService(COMLibApp.getContext());
                }
            }
        }
        return sInstance;
    }

    // Subscriptions

    public static void subscribeDeviceInfoReloadRequired(ReloadDeviceInfoCallback callback) {
        sReloadDeviceInfoCallbacks.addIfAbsent(callback);
    }

    public static void unsubscribeDeviceInfoReloadRequired(ReloadDeviceInfoCallback callback) {
        sReloadDeviceInfoCallbacks.remove(callback);
    }

    public static void subscribeServiceStateChangedEvent(ServiceStateChangedEventCallback callback) {
        synchronized (sServiceStateSubscriptions) {
            if (!sServiceStateSubscriptions.containsKey(callback)) {
                sServiceStateSubscriptions.put(callback, JniPlatformService.jniSubscribeServiceStateChangedEvent(callback));
            }
        }
    }

    public static void unsubscribeServiceStateChangedEvent(ServiceStateChangedEventCallback callback) {
        synchronized (sServiceStateSubscriptions) {
            final Long handle = sServiceStateSubscriptions.remove(callback);
            if (handle != null) {
                JniPlatformService.jniUnsubscribeServiceStateChangedEvent(handle);
            }
        }
    }

    public static void subscribeSIMSlotInfoChangedEvent(SIMSlotInfoChangedEventCallback callback) {
        synchronized (sSIMSlotInfoSubscriptions) {
            if (!sSIMSlotInfoSubscriptions.containsKey(callback)) {
                sSIMSlotInfoSubscriptions.put(callback, JniPlatformService.jniSubscribeSIMSlotInfoChangedEvent(callback));
            }
        }
    }

    public static void unsubscribeSIMSlotInfoChangedEvent(SIMSlotInfoChangedEventCallback callback) {
        synchronized (sSIMSlotInfoSubscriptions) {
            final Long handle = sSIMSlotInfoSubscriptions.remove(callback);
            if (handle != null) {
                JniPlatformService.jniUnsubscribeSIMSlotInfoChangedEvent(handle);
            }
        }
    }

    /**
     * The SIM slot that the phone account's subscription sits in, or -1 when it is not known.
     */
    public static int getSlotIdFromPhoneAccount(Context context, PhoneAccount account) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return -1;
        }
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final int subscriptionId = telephonyManager.getSubscriptionId(account.getAccountHandle());
        if (subscriptionId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return -1;
        }
        return SubscriptionManager.getSlotIndex(subscriptionId);
    }

    /**
     * The app standby bucket (UsageStatsManager.STANDBY_BUCKET_*), or -1 below Android P.
     */
    public static int getAppBucket(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return -1;
        }
        final UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usageStatsManager == null ? -1 : usageStatsManager.getAppStandbyBucket();
    }

    // Modules

    public DeviceController deviceController() {
        return mDeviceController;
    }

    public PermissionManager permissionManager() {
        return mPermissionManager;
    }

    public synchronized NetworkManager network() {
        if (mNetworkManager == null) {
            mNetworkManager = NetworkManagerFactory.newNetworkManager(mContext, mAppStateMonitor, mDeviceController, this);
        }
        return mNetworkManager;
    }

    public synchronized MmsModule mmsModule() {
        if (mMmsModule == null) {
            mMmsModule = new MmsModule(mContext, mDeviceController);
        }
        return mMmsModule;
    }

    public synchronized SMSModule smsModule() {
        if (mSMSModule == null) {
            mSMSModule = new SMSModule(mContext, mDeviceController);
        }
        return mSMSModule;
    }

    // Device information

    /**
     * Reads the device configuration and the SIMs again, then tells the subscribers that their
     * device information must be read again.
     */
    public void reloadDeviceInfo(@Nullable ReloadedHardSIMsCallback callback) {
        ReportManagerAPI.debug(TAG, "reloadDeviceInfo");
        final ITelephonyManager previous = mDeviceController.getTelephonyManager();
        if (previous != null) {
            previous.removeSIMSlotChangedListener(this);
        }
        mDeviceInfo.clear();
        mDeviceController.init(mContext, mDeviceInfo.getTelephonyInfo(), callback);
        final ITelephonyManager telephonyManager = mDeviceController.getTelephonyManager();
        telephonyManager.addSIMSlotChangedListener(this);
        listenServiceState(telephonyManager);
        // Made here, on the looper thread, as its phone state listener needs one.
        network();
        for (ReloadDeviceInfoCallback reloadCallback : sReloadDeviceInfoCallbacks) {
            reloadCallback.onRequireDeviceInfoReload();
        }
    }

    private synchronized void listenServiceState(ITelephonyManager telephonyManager) {
        for (ServiceStatusListener listener : mServiceStatusListeners) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        mServiceStatusListeners.clear();
        if (!telephonyManager.isMultiSIMDevice()) {
            final ServiceStatusListener listener = new ServiceStatusListener(this, "default");
            mServiceStatusListeners.add(listener);
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_SERVICE_STATE);
            return;
        }
        for (SIMSlotInfo info : telephonyManager.getSIMSlotInfoList()) {
            final ServiceStatusListener listener = new ServiceStatusListener(this, "slot" + info.getSlotId());
            mServiceStatusListeners.add(listener);
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_SERVICE_STATE,
                    mDeviceController.getSubscriptionManager().getSubscriptionId(info.getSlotId()));
        }
    }

    public String getApplicationFilesDir() {
        return mContext.getFilesDir().getAbsolutePath();
    }

    public String getApplicationPackageName() {
        return mContext.getPackageName();
    }

    /**
     * An id made for this installation on first use and kept in the app's preferences.
     */
    public synchronized String getApplicationUniqueID() {
        final SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_APPLICATION_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_APPLICATION_UNIQUE_ID, id).apply();
        }
        return id;
    }

    public String getDefaultDBPath(String folder) {
        return mContext.getDatabasePath(folder).getAbsolutePath();
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getOSAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    public String getOSLocale() {
        return Locale.getDefault().toString();
    }

    public String getDeviceModel() {
        return Build.DEVICE;
    }

    public String getDeviceFirmware() {
        return Build.DISPLAY;
    }

    public String getHardwareModel() {
        return Build.MODEL;
    }

    public String getHardwareVendor() {
        return Build.MANUFACTURER;
    }

    /**
     * 1 for a device with a large screen (a tablet), else 0.
     */
    public int getDeviceType() {
        final int size = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    /**
     * The rotation of the display in degrees: 0, 90, 180 or 270.
     */
    public int getDeviceOrientation() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Width and height of the display in pixels. */
    public Pair<Integer, Integer> getDisplayPixelMetrics() {
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /** Milliseconds since boot, deep sleep not counted. */
    public long getUpTime() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Type 0 takes the Android id, any other type the IMEI of the slot. With simScope the IMSI of
     * the slot's SIM is added, so the id changes with the SIM; with hash the id is given as a
     * SHA-256 hex digest.
     */
    public String getDeviceId(int deviceIdType, int slotIndex, boolean hash, boolean simScope) {
        final ITelephonyManager telephonyManager = mDeviceController.getTelephonyManager();
        String id = deviceIdType == 0
                ? Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID)
                : telephonyManager.getIMEI(slotIndex);
        if (simScope) {
            final String imsi = telephonyManager.getIMSI(slotIndex);
            id = id == null || imsi == null ? null : id + imsi;
        }
        if (!hash || id == null) {
            return id;
        }
        try {
            final StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(id.getBytes(Charset.forName("UTF-8")))) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            ReportManagerAPI.error(TAG, "getDeviceId | " + e.getMessage());
            return id;
        }
    }

    public List<String> getOMXEncoderWhitelist() {
        return mDeviceInfo.getOMXEncoderWhiteList();
    }

    public List<String> getOMXDecoderWhitelist() {
        return mDeviceInfo.getOMXDecoderWhiteList();
    }

    public boolean useAudioTrackQuirk() {
        final DeviceInfo.AudioQuirks quirks = mDeviceInfo.getAudioQuirks();
        return quirks != null && quirks.useAudioTrack;
    }

    public boolean useAudioRecordQuirk() {
        final DeviceInfo.AudioQuirks quirks = mDeviceInfo.getAudioQuirks();
        return quirks != null && quirks.useAudioRecord;
    }

    public boolean hasLowLatencyQuirk() {
        final DeviceInfo.AudioQuirks quirks = mDeviceInfo.getAudioQuirks();
        return quirks != null && quirks.lowLatency;
    }

    public int getMaxMicLevel() {
        final DeviceInfo.AudioQuirks quirks = mDeviceInfo.getAudioQuirks();
        return quirks == null ? 0 : quirks.maxMicLevel;
    }

    /**
     * The configured level, or the voice call stream's maximum when the configuration sets none.
     */
    public int getMaxSpeakerLevel() {
        final DeviceInfo.AudioQuirks quirks = mDeviceInfo.getAudioQuirks();
        if (quirks != null && quirks.maxSpeakerPhoneLevel > 0) {
            return quirks.maxSpeakerPhoneLevel;
        }
        return audioManager().getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public String getRingtoneFilePath(String ringtone) {
        return RingtoneHelper.getRingtoneFilePath(mContext, ringtone);
    }

    /**
     * Features by number: 0 telephony, 1 camera, 2 front camera, 3 microphone, 4 location, 5 Wi-Fi,
     * 6 Bluetooth.
     */
    public boolean isSystemFeatureSupported(int feature) {
        final String[] features = {PackageManager.FEATURE_TELEPHONY, PackageManager.FEATURE_CAMERA,
                PackageManager.FEATURE_CAMERA_FRONT, PackageManager.FEATURE_MICROPHONE,
                PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_WIFI, PackageManager.FEATURE_BLUETOOTH};
        return feature >= 0 && feature < features.length
                && mContext.getPackageManager().hasSystemFeature(features[feature]);
    }

    // Permissions

    public boolean hasPermission(@PermissionManager.Permission int permission) {
        return mPermissionManager.isPermissionGranted(permission);
    }

    /** Reads the permissions again, reporting the ones that changed. */
    public void forcePermissionCheck() {
        mPermissionManager.updatePermissions();
    }

    // Application and power state

    public boolean isAppForeground() {
        return mAppStateMonitor.isForeground();
    }

    public boolean isAppStandby() {
        final UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        return usageStatsManager != null && usageStatsManager.isAppInactive(mContext.getPackageName());
    }

    public boolean isDeviceIdle() {
        return mPowerMonitor.isDeviceIdle();
    }

    public boolean isPowerConnected() {
        return mPowerMonitor.isPowerConnected();
    }

    /** The last value read, read again when force is set or when none was read yet. */
    public synchronized boolean isPowerSaveMode(boolean force) {
        if (force || mPowerSaveMode == null) {
            mPowerSaveMode = mPowerMonitor.isPowerSaveMode();
        }
        return mPowerSaveMode;
    }

    /** Whether background data is restricted for the app; read again when force is set. */
    public synchronized boolean isDataSaveMode(boolean force) {
        if (force || mDataSaveMode == null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            mDataSaveMode = connectivityManager != null
                    && connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        }
        return mDataSaveMode;
    }

    @Override
    public void onAppStateChanged(boolean isForeground) {
        JniPlatformService.onApplicationStateChanged(isForeground);
    }

    @Override
    public void onAppResumed() {
        mPermissionManager.updatePermissions();
    }

    void onScreenStateChanged(boolean screenOn) {
        JniPlatformService.onScreenStateChanged(screenOn);
    }

    // Default apps

    public boolean isDefaultPhoneApp() {
        return mContext.getPackageName().equals(getDefaultDialerPackage());
    }

    public String getDefaultDialerPackage() {
        final TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
        return telecomManager == null ? null : telecomManager.getDefaultDialerPackage();
    }

    public String getDefaultSmsPackage() {
        return Telephony.Sms.getDefaultSmsPackage(mContext);
    }

    public DefaultSmsApp getDefaultSmsApp() {
        return mContext.getPackageName().equals(getDefaultSmsPackage()) ? DefaultSmsApp.DEFAULT : DefaultSmsApp.NOT_DEFAULT;
    }

    @Override
    public void onSMSPackagedChanged(boolean isDefaultApp) {
        JniPlatformService.onDefaultSmsAppChanged(isDefaultApp ? DefaultSmsApp.DEFAULT : DefaultSmsApp.NOT_DEFAULT);
    }

    // Telephony

    public boolean isVoiceCapable() {
        return mDeviceController.getTelephonyManager().isVoiceCapable();
    }

    /** Whether SMS and MMS can be used: the device has telephony. */
    public boolean isXMSAvailable() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public boolean isCellularNetworkRoaming() {
        return mDeviceController.getTelephonyManager().isNetworkRoaming();
    }

    public boolean isCellularNetworkRoaming(int slot) {
        return mDeviceController.getTelephonyManager().isNetworkRoaming(slot);
    }

    public SIMSlotInfo.SIMState getSIMSlotState(int slotId) {
        return mDeviceController.getTelephonyManager().getSIMState(slotId);
    }

    public List<SIMSlotInfo> getSIMSlotInfoList() {
        return mDeviceController.getTelephonyManager().getSIMSlotInfoList();
    }

    public int getDefaultDataSlotId() {
        return mDeviceController.getSubscriptionManager().getDefaultDataId();
    }

    /** The MCC of the network the slot is registered on, or "" when not registered. */
    public String getNetworkMCC(int slotId) {
        final String operator = mDeviceController.getTelephonyManager().getNetworkOperator(slotId);
        return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
    }

    /** The MNC of the network the slot is registered on, or "" when not registered. */
    public String getNetworkMNC(int slotId) {
        final String operator = mDeviceController.getTelephonyManager().getNetworkOperator(slotId);
        return operator == null || operator.length() < 4 ? "" : operator.substring(3);
    }

    public String getSimOperatorMCCForSimSlotIndex(int slotIndex) {
        return mDeviceController.getTelephonyManager().getMCC(slotIndex);
    }

    public CellularData.CellularCallState getCellularCallState() {
        return mDeviceController.getTelephonyManager().getCallState();
    }

    /** The best service state over the SIMs: in service when any SIM is. */
    public synchronized ServiceState getServiceState() {
        ServiceState state = ServiceState.UNKNOWN_ID;
        for (ServiceStatusListener listener : mServiceStatusListeners) {
            if (listener.getState() == ServiceState.IN_SERVICE) {
                return ServiceState.IN_SERVICE;
            }
            if (state == ServiceState.UNKNOWN_ID) {
                state = listener.getState();
            }
        }
        return state;
    }

    void onServiceStateChanged(ServiceState state) {
        JniPlatformService.onServiceStateChangedCallback(state);
    }

    @Override
    public void onSIMSlotChanged(SIMSlotInfo simSlotInfo) {
        JniPlatformService.onSIMSlotInfoChangedCallback(simSlotInfo);
        for (ReloadDeviceInfoCallback callback : sReloadDeviceInfoCallbacks) {
            callback.onRequireDeviceInfoReload();
        }
    }

    /** The cell the device is registered on, or an empty info when none is known. */
    public CellIdInfo getCellIdInfo() {
        final CellIdInfo info = new CellIdInfo();
        final List<CellInfo> cells = mDeviceController.getTelephonyManager().getAllCellInfo();
        if (cells == null) {
            return info;
        }
        for (CellInfo cell : cells) {
            if (!cell.isRegistered()) {
                continue;
            }
            if (cell instanceof CellInfoLte) {
                final CellIdentityLte identity = ((CellInfoLte) cell).getCellIdentity();
                info.setCellTech(CellIdInfo.CellTech.CELLTECH_LTE);
                info.setCellId(identity.getCi());
                info.setTac(identity.getTac());
                info.setMcc(identity.getMcc());
                info.setMnc(identity.getMnc());
            } else if (cell instanceof CellInfoGsm) {
                final CellIdentityGsm identity = ((CellInfoGsm) cell).getCellIdentity();
                info.setCellTech(CellIdInfo.CellTech.CELLTECH_GSM);
                info.setCellId(identity.getCid());
                info.setLac(identity.getLac());
                info.setMcc(identity.getMcc());
                info.setMnc(identity.getMnc());
            } else if (cell instanceof CellInfoWcdma) {
                final CellIdentityWcdma identity = ((CellInfoWcdma) cell).getCellIdentity();
                info.setCellTech(CellIdInfo.CellTech.CELLTECH_WCDMA);
                info.setCellId(identity.getCid());
                info.setLac(identity.getLac());
                info.setMcc(identity.getMcc());
                info.setMnc(identity.getMnc());
            } else {
                continue;
            }
            break;
        }
        return info;
    }

    // Receivers

    public synchronized void registerCellularCallReceiver() {
        if (mCellularCallManager != null) {
            return;
        }
        mCellularCallManager = new CellularCallManager(mDeviceController);
        COMLibApp.register(mCellularCallManager.getCellularCallReceiver(),
                new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        COMLibApp.register(mCellularCallManager.getOutgoingCellularCallReceiver(),
                new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    }

    public synchronized void unregisterCellularCallReceiver() {
        if (mCellularCallManager == null) {
            return;
        }
        COMLibApp.unregister(mCellularCallManager.getCellularCallReceiver());
        COMLibApp.unregister(mCellularCallManager.getOutgoingCellularCallReceiver());
        mCellularCallManager = null;
    }

    public void registerDataSMSReceiver(int port) {
        DataSMSReceiver.registerPort(mDeviceController, port);
    }

    public void unregisterDataSMSReceiver(int port) {
        DataSMSReceiver.unregisterPort(port);
    }

    /** Stops every platform receiver and monitor of the service. */
    public void unregisterReceivers() {
        unregisterCellularCallReceiver();
        mPowerMonitor.unregisterReceiver();
        COMLibApp.unregister(mScreenReceiver);
        COMLibApp.unregister(mShutdownReceiver);
    }

    // Network

    @Override
    public void onCellularNetworkStateChanged(int cellularNetworkType) {
        JniPlatformService.onCellularNetworkStateChanged(cellularNetworkType);
    }

    @Override
    public void onSystemIPNetworkChanged(int ipNetworkType, boolean available) {
        JniPlatformService.onSystemIPNetworkChanged(ipNetworkType, available);
    }

    // Location

    /**
     * The last known fix of the providers of the type. A GPS fix no older than gpsTimeThreshold
     * milliseconds is taken first when doGpsCheck is set; else the most accurate fix. The
     * coordinates are rounded to precision decimals. Null when no provider knows a fix.
     */
    @Nullable
    public LocationInfo getLastBestLocation(LocationProvider type, long gpsTimeThreshold, int precision, boolean doGpsCheck) {
        final List<String> providers = new ArrayList<>();
        if (type == LocationProvider.GPS || type == LocationProvider.BEST) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (type == LocationProvider.NETWORK || type == LocationProvider.BEST) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (type == LocationProvider.PASSIVE || type == LocationProvider.BEST) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        Location best = null;
        for (String provider : providers) {
            final Location location = mLocationHelper.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (doGpsCheck && LocationManager.GPS_PROVIDER.equals(provider)
                    && System.currentTimeMillis() - location.getTime() <= gpsTimeThreshold) {
                best = location;
                break;
            }
            if (best == null || location.getAccuracy() < best.getAccuracy()) {
                best = location;
            }
        }
        if (best == null) {
            return null;
        }
        final double scale = Math.pow(10, precision);
        return new LocationInfo(Math.round(best.getLatitude() * scale) / scale,
                Math.round(best.getLongitude() * scale) / scale, best.getAccuracy(), best.getTime());
    }

    // Audio and vibration

    private AudioManager audioManager() {
        return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isSpeakerphoneOn() {
        return audioManager().isSpeakerphoneOn();
    }

    public void setSpeakerphoneOn(boolean on) {
        audioManager().setSpeakerphoneOn(on);
    }

    /** Vibrates once, or over and over until stopVibrating when continuous. */
    public void startVibrating(boolean continuous) {
        final Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(new long[]{0, 1000, 1000}, continuous ? 0 : -1);
        }
    }

    public void stopVibrating() {
        final Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    // Text

    public String getUTF16String(byte[] data, String charsetName) {
        return new String(data, Charset.forName(charsetName));
    }

    /**
     * The data decoded with the charset, then each character encoded again on its own.
     */
    public List<byte[]> getStringChars(byte[] data, String charsetName) {
        final Charset charset = Charset.forName(charsetName);
        final String text = new String(data, charset);
        final List<byte[]> chars = new ArrayList<>();
        for (int i = 0; i < text.length(); ) {
            final int end = text.offsetByCodePoints(i, 1);
            final ByteBuffer buffer = charset.encode(text.substring(i, end));
            final byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            chars.add(bytes);
            i = end;
        }
        return chars;
    }

    /** The text in Unicode normalization form C. */
    public String getUnicodeNormalization(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFC);
    }
}
