/*
 * Java front end for a native core. The private constructor is reached only through the static
 * make overloads. It creates the native object with jniCtor, hands the returned handle to the
 * Native base, then publishes file-store paths read from the CoreConfig. Callers bundle platform
 * callbacks in CoreInterfaces for the core, and in AccountInterfaces plus AccountConfig for each
 * account; accountLoad turns an account into a COMLib. Most operations are native methods on this
 * object, while a few static natives work on databases given only a CoreConfig. APIs and
 * MediaConfigCore give grouped access bound to this core.
 */
package com.dortatra.wcl.api;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.AppAttestationInterface;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.CoreConfig;
import com.dortatra.wcl.CoreNativeCallUserInput;
import com.dortatra.wcl.CoreUserInputInterface;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.UserInputInterface;
import com.dortatra.wcl.api.settings.AppSettingsInterface;
import com.dortatra.wcl.api.settings.CoreSettingsInterface;
import com.dortatra.wcl.api2.wcl;
import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStoreCommonPaths;
import com.dortatra.wcl.sdk.filestore.IFileIO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

public class COMLibCore extends Native {
    private static final String TAG = "COMLibCore";

    /**
     * Field initializers run after super() returns, so the four API wrappers are created once the
     * native handle exists but before the constructor body sets the file-store paths.
     */
    private final APIs m_apis = new APIs(this);

    /**
     * Stays null until the first mediaConfig() call creates it.
     */
    private MediaConfigCore m_mediaConfig;

    /**
     * Plain mutable holder of the kind returned in accountsList; the fields are public and only
     * this constructor sets them here.
     */
    public static class Account {
        public String name;
        public String tag;
        public boolean loaded;

        public Account(String name, String tag, boolean loaded) {
            this.name = name;
            this.tag = tag;
            this.loaded = loaded;
        }
    }

    /**
     * Core-wide callback bundle passed to jniCtor. Every constructor leaves the native-call user
     * input non-null, creating a fresh CoreNativeCallUserInput when none is given, while settings,
     * user input and file IO stay null unless supplied.
     */
    public static class CoreInterfaces {
        private IFileIO mCoreFileIO;
        private CoreSettingsInterface mCoreSettings;
        private CoreUserInputInterface mCoreUserInput;
        private CoreNativeCallUserInput mCoreNativeCallUserInput;

        public @Nullable CoreSettingsInterface coreSettings() {
            return mCoreSettings;
        }

        public @Nullable CoreUserInputInterface coreUserInput() {
            return mCoreUserInput;
        }

        public @NonNull CoreNativeCallUserInput coreNativeCallUserInput() {
            return mCoreNativeCallUserInput;
        }

        @Deprecated
        public @NonNull IFileIO fileIO() {
            return mCoreFileIO;
        }

        public void coreSettings(@NonNull CoreSettingsInterface coreSettings) {
            mCoreSettings = coreSettings;
        }

        public void coreUserInput(@NonNull CoreUserInputInterface coreUserInput) {
            mCoreUserInput = coreUserInput;
        }

        public void coreNativeCallUserInput(@NonNull CoreNativeCallUserInput coreNativeCallUserInput) {
            mCoreNativeCallUserInput = coreNativeCallUserInput;
        }

        @Deprecated
        public void fileIO(IFileIO fileIO) {
            mCoreFileIO = fileIO;
        }

        /**
         * Starts with only the native-call user input filled; the other three can be added later
         * through the setters.
         */
        public CoreInterfaces() {
            mCoreFileIO = null;
            mCoreSettings = null;
            mCoreUserInput = null;
            mCoreNativeCallUserInput = new CoreNativeCallUserInput();
        }

        public CoreInterfaces(
                @NonNull CoreSettingsInterface coreSettings,
                @NonNull CoreUserInputInterface coreUserInput) {
            mCoreSettings = coreSettings;
            mCoreUserInput = coreUserInput;
            mCoreNativeCallUserInput = new CoreNativeCallUserInput();
        }

        public CoreInterfaces(
                @NonNull CoreSettingsInterface coreSettings,
                @NonNull CoreUserInputInterface coreUserInput,
                @NonNull CoreNativeCallUserInput coreNativeCallUserInput) {
            mCoreSettings = coreSettings;
            mCoreUserInput = coreUserInput;
            mCoreNativeCallUserInput = coreNativeCallUserInput;
        }

        /**
         * @deprecated {@code fileIO} is deprecated.
         */
        @Deprecated
        public CoreInterfaces(
                @NonNull CoreSettingsInterface coreSettings,
                @NonNull CoreUserInputInterface coreUserInput,
                @NonNull CoreNativeCallUserInput coreNativeCallUserInput,
                @NonNull IFileIO fileIO) {
            mCoreFileIO = fileIO;
            mCoreSettings = coreSettings;
            mCoreUserInput = coreUserInput;
            mCoreNativeCallUserInput = coreNativeCallUserInput;
        }
    }

    public static class AccountInterfaces {
        private HashMap<String, AppAttestationInterface> mAppAttestation;
        private AppSettingsInterface mAppSettings;
        private UserInputInterface mUserInput;

        public @Nullable HashMap<String, AppAttestationInterface> appAttestationInterface() {
            return mAppAttestation;
        }

        public @NonNull AppSettingsInterface appSettings() {
            return mAppSettings;
        }

        public @NonNull UserInputInterface userInputInterface() {
            return mUserInput;
        }

        public void appAttestationInterface(@NonNull HashMap<String, AppAttestationInterface> appAttestation) {
            this.mAppAttestation = appAttestation;
        }

        public void appSettings(@NonNull AppSettingsInterface appSettings) {
            mAppSettings = appSettings;
        }

        public void userInputInterface(@NonNull UserInputInterface userInput) {
            mUserInput = userInput;
        }

        public AccountInterfaces(
                @NonNull AppSettingsInterface appSettings,
                @NonNull UserInputInterface userInput,
                @NonNull HashMap<String, AppAttestationInterface> appAttestation) {
            mAppAttestation = appAttestation;
            mAppSettings = appSettings;
            mUserInput = userInput;
        }

        public AccountInterfaces(
                @NonNull AppSettingsInterface appSettings,
                @NonNull UserInputInterface userInput) {
            mAppAttestation = null;
            mAppSettings = appSettings;
            mUserInput = userInput;
        }
    }

    /**
     * Per-account options for accountLoad. The path and password default to empty strings, the SIM
     * binding to false, and the secondary identity list to null until set; getters and setters
     * store and hand back the same object references without copying.
     */
    public static class AccountConfig {
        private String mLocalConfigPath = "";
        private String mLocalConfigPassword = "";
        private List<String> mSecondaryIdentities;
        private boolean mSIMCardBound = false;

        public boolean isSIMCardBound() {
            return mSIMCardBound;
        }

        public String localConfigFilePath() {
            return mLocalConfigPath;
        }

        public String localConfigPassword() {
            return mLocalConfigPassword;
        }

        public List<String> secondaryIdentities() {
            return mSecondaryIdentities;
        }

        public void setSIMCardBound(boolean simCardBound) {
            mSIMCardBound = simCardBound;
        }

        public void localConfigFilePath(String localConfigPath) {
            mLocalConfigPath = localConfigPath;
        }

        public void localConfigPassword(String localConfigPassword) {
            mLocalConfigPassword = localConfigPassword;
        }

        public void secondaryIdentities(List<String> secondaryIdentities) {
            mSecondaryIdentities = secondaryIdentities;
        }
    }

    /**
     * Receives an app event as a name plus a JSON parameter string, the same pair that
     * invokeAppEvent takes.
     */
    public interface AppEventCallback { void onAppEventTriggered(String event, String paramsJson); }

    /**
     * Reports progress as a current value out of max for the native operations that accept it,
     * such as construction, database updates and path migration.
     */
    public interface ProgressCallback {
        void onProgressChanged(int progress, int max);
    }

    public enum State {
        Valid,
        ErrorGeneric,
        ErrorDB,
        ErrorDBUpgrade,
        ErrorDBCrypt;

        /**
         * Maps the integer codes 0 to 4 onto the constants in declaration order, e.g. 3 gives
         * ErrorDBUpgrade; any other code yields null rather than throwing.
         */
        private static State fromInt(int tagNum) {
            switch (tagNum) {
                case 0: return Valid;
                case 1: return ErrorGeneric;
                case 2: return ErrorDB;
                case 3: return ErrorDBUpgrade;
                case 4: return ErrorDBCrypt;
                default:    return null;
            }
        }
    }

    /**
     * Groups four feature APIs for one core. Each is constructed once with the same core
     * reference, so repeated getter calls return the same instances.
     */
    public static class APIs {
        private final COMLibCore m_core;
        private final PeerAPI m_peerAPI;
        private final HistoryAPI m_historyAPI;
        private final AppStateAPI m_appStateAPI;
        private final CoreSettingsAPI m_coreSettingsAPI;

        public PeerAPI peer() { return m_peerAPI; }
        public HistoryAPI history() { return m_historyAPI; }
        public AppStateAPI appState() { return m_appStateAPI; }
        public CoreSettingsAPI coreSettings() { return m_coreSettingsAPI; }

        public APIs(COMLibCore core) {
            m_core = core;
            m_peerAPI = new PeerAPI(core);
            m_historyAPI = new HistoryAPI(core);
            m_appStateAPI = new AppStateAPI(core);
            m_coreSettingsAPI = new CoreSettingsAPI(core);
        }
    }

    /**
     * SOURCE retention keeps this annotation out of the compiled class; it only lets lint restrict
     * annotated int values to the four keys listed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            ConfigConstantsKey.TERMINAL_MODEL,
            ConfigConstantsKey.TERMINAL_SW_VERSION,
            ConfigConstantsKey.CLIENT_VENDOR,
            ConfigConstantsKey.CLIENT_VERSION,
    })
    public @interface ConfigConstantsKey {
        int TERMINAL_MODEL = 0;
        int TERMINAL_SW_VERSION = 1;
        int CLIENT_VENDOR = 2;
        int CLIENT_VERSION = 3;
    }

    /**
     * Same as the three-argument make, with no progress callback.
     */
    public static COMLibCore make(CoreConfig config, CoreInterfaces coreInterfaces) {
        return make(config, coreInterfaces, null);
    }

    /**
     * Registers the file store twice: first with COMLibApp on the Java side, then with native code
     * along with the common paths. It is static, so it needs no core instance.
     */
    public static void setFileStore(IFileIO fileStore, @NonNull FileStoreCommonPaths commonPaths) {
        COMLibApp.setFileIO(fileStore);
        setFileStoreNative(fileStore, commonPaths);
    }

    public static COMLibCore make(CoreConfig config, CoreInterfaces coreInterfaces, ProgressCallback progressCallback) {
        return new COMLibCore(config, coreInterfaces, progressCallback);
    }

    public APIs apis() {
        return m_apis;
    }

    /**
     * jniCtor is static because no instance method may run before super() completes; the native
     * address it returns becomes the base class handle. The three paths from config are then
     * copied into a new FileStoreCommonPaths and handed to the static FileStore.setCommonPaths on
     * every construction.
     */
    private COMLibCore(CoreConfig config, CoreInterfaces coreInterfaces, ProgressCallback progressCallback) {
        super(jniCtor(config, coreInterfaces, progressCallback));
        FileStoreCommonPaths commonPaths = new FileStoreCommonPaths();
        commonPaths.setReceivedFilesPath(config.getReceivedFilesPath());
        commonPaths.setTempFilesPath(config.getTemporaryFilesPath());
        commonPaths.setPrivateFilesPath(config.getPrivateFilesPath());
        FileStore.setCommonPaths(commonPaths);
    }

    /**
     * Synchronized so that concurrent first calls create only one MediaConfigCore per core; later
     * calls return that same instance.
     */
    public synchronized MediaConfigCore mediaConfig() {
        if (m_mediaConfig == null) {
            m_mediaConfig = new MediaConfigCore(this);
        }
        return m_mediaConfig;
    }

    /**
     * Convenience form that passes true for removeSource, i.e. a move, as the inline note says.
     */
    public void migrateFilePaths(ProgressCallback progressCallback, String sourcePath, String destPath) {
        migrateFilePaths(progressCallback, sourcePath, destPath, /*move*/true);
    }

    // Native methods
    public static native long jniCtor(CoreConfig config, CoreInterfaces coreInterfaces, ProgressCallback progressCallback);

    @Override
    public native void jniDtor(long addr);
    /**
     * The static database helpers work from a CoreConfig alone, so they can run before any core is
     * made. updateDBs also takes a backup directory and a progress callback and returns a boolean.
     */
    public static native boolean updateDBs(CoreConfig config, String backupDir, ProgressCallback progressCallback);
    public static native void deleteDBs(CoreConfig config);

    @Deprecated
    public native void migrateFilePaths(ProgressCallback progressCallback, String sourceDir, String destDir, boolean removeSource);

    public static native boolean areUpdatesAvailable(CoreConfig config);


    /**
     * Account management on the native core; each call returns a boolean result.
     */
    public native boolean accountCreate(String name, String password);
    public native boolean accountRename(String oldName, String newName);
    public native boolean accountDelete(String name);
    public native List<Account> accountsList();

    /**
     * Loads the named account with its options and callback bundles and returns a COMLib for it.
     */
    public native COMLib accountLoad(String name, AccountConfig accountConfig, AccountInterfaces accountInterfaces);

    /**
     * Takes an existing COMLib, an integer reset type and a refresh flag, and returns a COMLib.
     */
    public native COMLib resetAccount(COMLib comlib, int resetType, boolean refresh);

    public native void migrationFileIdReady(String sourceFilePath);

    public static native void setFileStoreNative(IFileIO fileIO, @NonNull FileStoreCommonPaths commonPaths);

    /**
     * Returns an EventSubscription, which unsubscribe takes back.
     */
    public native EventSubscription subscribeAppEvents(AppEventCallback callback);
    public native void unsubscribe(EventSubscription subscription);

    public native void invokeAppEvent(String event, String paramsJson);

    public native State state();
    public native Configuration configLocal(); // for the local settings
    /**
     * The map is keyed by Integer; ConfigConstantsKey declares the int keys 0 to 3 for terminal
     * and client values.
     */
    public native @NonNull HashMap<Integer, String> getConfigConstants();

    public native boolean backupDBs(String dbBackupPath);

    /**
     * pcapStartCapture takes a zip path and returns a boolean; pcapStopCapture is its counterpart.
     */
    public native boolean pcapStartCapture(String logsZipPath);
    public native void pcapStopCapture();

    /**
     * Returns an object of the COMLibCore type nested in the api2 package's wcl class.
     */
    public native wcl.COMLibCore newCOMLibCore();
}
