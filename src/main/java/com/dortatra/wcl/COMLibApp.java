package com.dortatra.wcl;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.api.COMLibDefinitions;
import com.dortatra.wcl.api.COMLibURICtx;
import com.dortatra.wcl.api.settings.AppSettingsInterface;
import com.dortatra.wcl.api.settings.CoreSettingsInterface;
import com.dortatra.wcl.api.settings.GlobalSettingsInterface;
import com.dortatra.wcl.sdk.filestore.IFileIO;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.util.CryptUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ReceiverCompat;

/**
 * COMLibApp serves as generic interface between the app and the Java API.
 * Applications are expected to have a class extend this class and instantiate
 * as early as possible.
 */
public abstract class COMLibApp extends Application implements COMLibDefinitions {

    /**
     * Static state is shared by the whole process and set up by onCreate; most static accessors
     * dereference it and throw if they are called before onCreate runs.
     */
    private static final String TAG = "COMLib.App";
    private static COMLibApp sInstance;
    private static Context sContext;
    @NonNull
    private static final ExecutorService sExecutorService = Executors.newSingleThreadExecutor();

    static {
        // Runs when the class loads, before onCreate, so native methods are bound before any use.
        // If loadLibrary fails, class loading fails.
        loadCOMLib();
    }

    /* Looper thread */
    private static Looper sLooper;
    private static Handler sHandler;
    /**
     * Dedicated thread that owns the looper used for posted work and broadcast receivers.
     */
    private static final Thread sLooperThread = new Thread() {
        @Override
        public void run() {
            setName("COMLib-Looper");
            Looper.prepare();
            sLooper = Looper.myLooper();
            sHandler = new Handler(sLooper);
            // Locks on the thread object that start() waits on, so notify wakes the caller only
            // after sHandler has been assigned.
            synchronized (this) {
                notify(); /* signal started */
            }
            // Blocks for the life of the process, processing queued messages.
            Looper.loop();
        }

        @Override
        synchronized public void start() {
            super.start();
            try {
                wait(); /* completed when notify() is received */
            } catch (InterruptedException e) {
                // The interrupt cause is dropped. Startup cannot go on without a handler.
                throw new RuntimeException("failed to setup Looper");
            }
        }
    };
    /* Support for COMLIB Java API */
    private static COMLibCore sComLibCoreInstance;
    private static COMLib sComLibInstance;
    /* COMLIB resource files path */
    private static CoreConfig sCoreConfig;
    private static COMLibCore.CoreInterfaces sCoreInterfaces;
    /**
     * Exit codes: 0 means do not restart and 2 means restart.
     */
    public static final int EXIT_RESTART_NO = 0;
    public static final int EXIT_RESTART_YES = 2;
    protected static EventSubscription mSubAppEvents;
    /**
     * This list is not synchronized. Subscribe, unsubscribe and event delivery must run on a
     * single thread.
     */
    private static ArrayList<COMLibCore.AppEventCallback> mAppEventsSubscribers = new ArrayList<>();
    protected static AppEventsListener mAppEventsListener = new AppEventsListener();
    private static boolean sCOMLibLoaded;
    private static boolean sCOMLibSoLoaded;
    private static PowerManager.WakeLock sWakeLock = null;

    public static class AppEventsListener implements COMLibCore.AppEventCallback {

        private AppEventsListener() {
        }

        @Override
        public void onAppEventTriggered(String eventName, String eventParams) {
            // Iterates by index, so subscribers added during dispatch are notified as well;
            // removing one during dispatch can cause an entry to be skipped.
            for (int i = 0; i < mAppEventsSubscribers.size(); i++)
                mAppEventsSubscribers.get(i).onAppEventTriggered(eventName, eventParams);
        }
    }
    /** Returns pointer to Java Core API instance */
    public static COMLibCore comLibCoreInstance(COMLibCore core) { return sComLibCoreInstance = core; }
    public static COMLibCore comLibCoreInstance() { return sComLibCoreInstance; }
    /** Returns pointer to Java API instance */
    public synchronized static COMLib comLibInstance(COMLib lib) { return sComLibInstance = lib; }
    public synchronized static COMLib comLibInstance() { return sComLibInstance; }
    /**
     * Replaces the current account with a reset one. Returns false and keeps the old instance if
     * the reset returns null. Otherwise, event subscriptions move to the new account.
     */
    public static synchronized boolean comLibInstanceReset(int accountId, boolean eraseProfile) {
        COMLib oldAccount = sComLibInstance;
        // The instance is swapped under the class lock, so comLibInstance() never sees an
        // intermediate value.
        COMLib newAccount = sComLibCoreInstance.resetAccount(sComLibInstance, accountId, eraseProfile);
        sComLibInstance = newAccount;
        if (newAccount == null) {
            sComLibInstance = oldAccount;
            return false;
        }
        oldAccount.transferEvents(newAccount);
        return true;
    }
    /** Returns AppSettings interface to COMLIb */
    public static AppSettingsInterface getAppSettings() { return sInstance.getAppSettingsInterface(); }
    /** Returns application context */
    public static Context getContext() { return sContext; }
    /** Returns COMLIb configuration */
    public static CoreConfig getCoreConfig() { return sCoreConfig; }
    /**
     * Convenience method, simply returns CoreSettings interface. The CoreSettings object
     * must first be set when setupCoreInterfaces() is called.
     * @return CoreSettings interface implementation or null if not specified.
     */
    @Nullable
    public static CoreSettingsInterface getCoreSettings() { return sCoreInterfaces.coreSettings(); }
    /**
     * Convenience method, returns the shared executor.
     * @return Shared SingleThreadExecutor to be used by the SDK for async tasks
     */
    @NonNull
    public static ExecutorService getExecutor() { return sExecutorService; }
    /**
     * Convenience method, simply returns IFileIO interface. The IFileIO object
     * must first be set when setupCoreInterfaces() is called.
     * @return IFileIO interface implementation or null if not specified.
     */
    @Nullable
    public static IFileIO getFileIO() { return sCoreInterfaces.fileIO(); }
    /** Sets the IFileIO interface used by COMLib */
    public static void setFileIO(IFileIO io) { sCoreInterfaces.fileIO(io); }
    /** Returns GlobalSettings interface to COMLIb */
    public static GlobalSettingsInterface getGlobalSettings() { return sInstance.getGlobalSettingsInterface(); }
    /** Returns application singleton instance */
    public static COMLibApp getInstance() { return sInstance; }
    /** Returns Looper instance used internally by COMLIb */
    public static Looper getLooper() { return sLooper; }
    /** Returns UserInput interface to COMLib */
    public static UserInputInterface getUserInput() { return sInstance.getUserInputInterface(); }
    /** Returns indication if COMLib has been loaded */
    public static boolean isCOMLibLoaded() { return sCOMLibLoaded; }
    /** Returns indication if COMLib was able to load so */
    public static boolean isCOMLibSoLoaded() { return sCOMLibSoLoaded; }
    /** Loads .so libraries required for operation of COMLib */
    private static void loadCOMLib() {
        /* Load library needed by COMLIb */
        Log.i(TAG, "Loading COMLib .so");
        // Must succeed before any native method is called. The flag below stays false only if this
        // line throws.
        System.loadLibrary("comlib");
        sCOMLibSoLoaded = true;
        Log.i(TAG, "COMLib .so loaded");
    }
    /**
     * sends information to the app in order to log it or send it for instance
     */
    public static void logInfo() { sInstance.onLogInfo(); }
    /** Returns PhoneNumberHelper used by COMLIb */
    public synchronized static PhoneNumberHelper phoneHelper() { return sComLibInstance.phoneHelper(); }
    /**
     * Causes the Runnable r to be added to the message queue. The runnable will be run
     * on the thread to which this handler is attached.
     * @param r Runnable to be added to the message queue.
     * @return Returns true if the Runnable was successfully placed in to the message queue.
     */
    public static boolean post(Runnable r) { return sHandler.post(r); }
    /**
     * Causes the Runnable r to be added to the front of the message
     * queue. The runnable will be run on the thread to which this handler is attached.
     * @param r Runnable to be added to the message queue.
     * @return Returns true if the Runnable was successfully placed in to the message queue.
     */
    public static boolean postAtFrontOfQueue(Runnable r) { return sHandler.postAtFrontOfQueue(r); }
    /**
     * Causes the Runnable r to be added to the message queue, to be run after the specified
     * amount of time elapses. The runnable will be run on the thread to which this
     * handler is attached.
     * @param r Runnable to be added to the message queue.
     * @param delayMillis The delay (in milliseconds) until the Runnable will be processed.
     * @return Returns true if the message was successfully placed in to the message queue.
     */
    public static boolean postDelayed(Runnable r, long delayMillis) { return sHandler.postDelayed(r, delayMillis); }
    /** Notifies the application instance that recovery is starting */
    public static void recoverStarting() { sInstance.onRecoverStarting(); }
    /** This callback is invoked on early stages of the Android recovery process. */
    public void onRecoverStarting() {
        /* Do nothing */
    }

    /**
     * Send information relative to build, just before logging
     */
    public void onLogInfo() {
        // If the package lookup fails, the report shows null and 0.
        String versionName = null;
        int versionCode = 0;
        try {
            PackageInfo pInfo = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) { /* noop */ }
        PlatformService ps = PlatformService.getInstance();
        ReportManagerAPI.info(TAG, "versionName=" + versionName);
        ReportManagerAPI.info(TAG, "versionCode=" + versionCode);
        ReportManagerAPI.info(TAG, "hwVendor=" + ps.getHardwareVendor());
        ReportManagerAPI.info(TAG, "hwModel=" + ps.getHardwareModel());
        ReportManagerAPI.info(TAG, "osVersion=" + ps.getOSVersion());
        DisplayMetrics dm = sContext.getResources().getDisplayMetrics();
        if (dm != null) {
            ReportManagerAPI.info(TAG, "display density=" + dm.density);
            ReportManagerAPI.info(TAG, "display height=" + dm.heightPixels + "px");
            ReportManagerAPI.info(TAG, "display width=" + dm.widthPixels + "px");
            ReportManagerAPI.info(TAG, "display xdpi=" + dm.xdpi + "ppi");
            ReportManagerAPI.info(TAG, "display ydpi=" + dm.ydpi + "ppi");
        }

    }
    /**
     * Convenience method, registers a BroadcastReceiver to handle the given IntentFilter
     * with the current instance of the application.
     * The BroadcastReceiver will be run on the thread to which the current Handler is attached.
     * @param receiver The BroadcastReceiver to register.
     * @param filter The IntentFilter to match.
     * @return The first sticky intent found that matches filter, or null if there are none.
     */
    public static Intent register(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 (TIRAMISU), receivers must declare exported or not-exported, which is done
        // through ReceiverCompat. Receivers run on the looper thread either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ReceiverCompat.registerReceiver(sContext, receiver, filter, sHandler);
        } else {
            return sContext.registerReceiver(receiver, filter, null, sHandler);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the static getters that setup uses depend on these values.
        sInstance = this;
        sContext = getApplicationContext();
        /* Start looper thread */
        sLooperThread.start();
        try {
            Context context = getApplicationContext();
            if (context != null) {
                // A partial wake lock, only when the permission is granted. It is not
                // reference-counted, so repeated acquires hold a single lock.
                if (sWakeLock == null && ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK)
                        == PackageManager.PERMISSION_GRANTED) {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (pm != null) {
                        sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                context.getPackageName() + ":COMLibApp");
                        sWakeLock.setReferenceCounted(false);
                    }
                }
            }
            if (sWakeLock != null) { // This lock will expire after 25s
                // Keeps the CPU awake for up to 25000 ms, that is 25 s, during startup. The lock
                // releases itself when that time ends.
                sWakeLock.acquire(25000);
            }
        } catch (Exception e) {
            ReportManagerAPI.warn(TAG, "unable to acquire push wake lock", e);
        }
        // Any loading Error ends onCreate early. Config, interfaces and setup are then skipped,
        // and isCOMLibLoaded() stays false.
        try {
            /* Load COMLIb needed libraries */
            for (String library: COMLibConfig.LIBRARIES)
                System.loadLibrary(library);
        } catch (Error e) {
            /* Unable to load dependencies */
            Log.e(TAG, "Unabled to load COMLib: device migth be low on memory! Error: " + e);
            return;
        }
        // Created before setupCOMLib because getCoreSettings, getFileIO and setFileIO read
        // sCoreInterfaces.
        sCoreConfig = new CoreConfig();
        sCoreInterfaces = new COMLibCore.CoreInterfaces();
        /* allowCOMLibSetup() can forcefully prevent the COMLIb from running */
        if (allowCOMLibSetup())
            setupCOMLib();
    }

    /**
     * The order matters: paths are set, then the app's config, then interfaces, then device info,
     * before the core is made, because the core reads all of them.
     */
    public void setupCOMLib() {
        // Set at the start, so it reports true even if core creation later fails.
        sCOMLibLoaded = true;
        /* Configure path needed by COMLIb */
        sCoreConfig.setTemporaryFilesPath(getGlobalSettings().getTemporaryFilesPath());
        sCoreConfig.setReceivedFilesPath(getGlobalSettings().getReceivedFilesPath());
        sCoreConfig.setPrivateFilesPath(getGlobalSettings().getPrivateFilesPath());
        /* Setup COMLIb core configuration */
        setupCoreConfig(sCoreConfig);
        setupCoreInterfaces(sCoreInterfaces);
        /* Load DeviceInfo from system parameters, on the looper thread: the platform service and
         * its phone state listeners bind to the Looper of the thread that makes them */
        ConditionVariable deviceInfoLoaded = new ConditionVariable();
        post(() -> { PlatformService.getInstance().reloadDeviceInfo(null); deviceInfoLoaded.open(); });
        deviceInfoLoaded.block();
        if (useLegacyAPI()) {
            //Legacy API creates a single core and a single account
            COMLibCore.AccountConfig accountConfig = new COMLibCore.AccountConfig();
            accountConfig.setSIMCardBound(isSIMCardBound());
            COMLibCore.AccountInterfaces accountInterfaces = new COMLibCore.AccountInterfaces(getAppSettingsInterface(), getUserInputInterface(),
                    getAppAttestationInterface());

            // In the legacy path there is one core and one "default" profile. If the core is not
            // Valid, no account is loaded and no app-event subscription is made.
            sComLibCoreInstance = COMLibCore.make(
                    sCoreConfig,
                    sCoreInterfaces,
                    getProgressCallback());
            if(sComLibCoreInstance.state() == COMLibCore.State.Valid) {
                String profileId = "default";
                String configPath = "";
                sComLibCoreInstance.accountCreate(profileId, configPath);

                // Only create account if created successfully
                sComLibInstance = sComLibCoreInstance.accountLoad(profileId, accountConfig, accountInterfaces);
                mSubAppEvents = sComLibCoreInstance.subscribeAppEvents(mAppEventsListener);
            }
        }
    }

    /**
     * Always returns true: the computed hash is discarded, and an IOException is ignored.
     */
    public boolean crcTest(String apkFileName) {
        boolean isValidCRC = true;
        try {
            // Reads the installed APK at the package code path. The parameter is not used.
            ZipFile zipFile = new ZipFile(getApplicationContext().getPackageCodePath());
            ZipEntry ze = zipFile.getEntry("classes.dex");
            long crc = ze.getCrc();
            CryptUtils.getSHA1(String.valueOf(crc + CRC_OFFSET).getBytes());
            zipFile.close();
        } catch (IOException e2) {
        }
        return isValidCRC;
    }

    /**
     * Set to indicate setupCOMLib should be invoked
     * @return true (default) if COMLIb should be configured
     */
    public boolean allowCOMLibSetup() {
        return true;
    }

    /**
     * Returns a hashmap of {@link AppAttestationInterface} to be used by COMLIB for some authentication
     * protocols
     * @return HashMaps containing all the {@link AppAttestationInterface} external authenticator required by the app. Or null if the app has none
     */
    @Nullable
    public HashMap<String, AppAttestationInterface> getAppAttestationInterface() {
        return null;
    }
    /**
     * Returns AppSettings interface to COMLIb.
     * Note: created by app, must exist throughout life of COMLIb instance.
     * @return AppSettings interface implementation or null if not specified.
     */
    public abstract AppSettingsInterface getAppSettingsInterface();

    /**
     * Returns GlobalSettings interface to COMLIb.
     * Note: created by app, must exist throughout life of COMLIb instance.
     * @return GlobalSettings interface implementation.
     */
    public abstract GlobalSettingsInterface getGlobalSettingsInterface();
    /**
     * Returns the implementation of app-specific listener for progress callback notifications.
     * Note: created by app, must exist throughout life of COMLIb instance.
     * @return Progress callback interface implementation or null if an interface does not apply.
     */
    public COMLibCore.ProgressCallback getProgressCallback() {
        return null;
    }

    /**
     * Returns UserInput interface to COMLIb.
     * Note: created by app, must exist throughout life of COMLIb instance.
     * @return UserInput interface implementation or null if an interface does not apply.
     */
    public abstract UserInputInterface getUserInputInterface();

    /**
     * Returns indication if COMLIb instance should be tied to the current SIM card or not
     * @return True if COMLIb instance should be tied to the current SIM card.
     */
    public boolean isSIMCardBound() {
        return false;
    }

    /**
     * Configures COMLIb environment variables such as log levels and initial flags
     * @param config Configuration variable to be initialized before the COMLib starts
     */
    public abstract void setupCoreConfig(@NonNull CoreConfig config);
    /**
     * Called for app to configure COMLIb interfaces such as IFileIO and call settings prior
     * to starting COMLIb.
     * @param interfaces A single collection of file io, core callbacks and api settings interfaces.
     */
    public abstract void setupCoreInterfaces(@NonNull COMLibCore.CoreInterfaces interfaces);

    /**
     * Returns True if COMLIb should be used with a single account and core instance per application.
     * @return True to use legacy single core and account API
     */
    public abstract boolean useLegacyAPI();

    /**
     * Handle App events subscription for the UI components
     */
    public static void subscribeAppEvents(COMLibCore.AppEventCallback callback) {
        // Callbacks are kept in order. Adding the same callback twice means it is notified twice.
        mAppEventsSubscribers.add(callback);
    }

    public static void unsubscribeAppEvents(COMLibCore.AppEventCallback callback) {
        mAppEventsSubscribers.remove(callback);
    }

    /**
     * Returns COMLibURICtx
     * @return URI Context
     */
    public synchronized static COMLibURICtx uri() { return sComLibInstance.uri(); }

    public static void unregister(BroadcastReceiver receiver) {
        sContext.unregisterReceiver(receiver);
    }

    /**
     * Added to the classes.dex CRC before hashing in crcTest.
     */
    public static final long CRC_OFFSET = 520360504;
}
