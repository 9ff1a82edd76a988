/*
 * Mirrors the Android call log into a native store. Call entries are read through CallDB, native
 * checkOperation decides per entry whether to insert, update, replace or skip it, and the results
 * go back to native code between startDBStore and stopDBStore. A nested ContentObserver watches
 * the call log and, on each change, asks native code to sync the changed row id, or -1 when no id
 * can be read from the URI. start and stop register and unregister that observer under a lock. A
 * device-info reload callback resets CallDB's platform setup and then notifies native code.
 */
package com.dortatra.wcl.sync;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.CallLog;

import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.call.dialler.NativeCallUtils;
import com.dortatra.wcl.jni.NativeRef;
import com.dortatra.wcl.sdk.platform.PermissionManager;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ICallProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ServiceCallbackAdapter;

/* package */class CallSyncProducer extends NativeRef
        implements PlatformService.ReloadDeviceInfoCallback {
    private static final String TAG = "COMLib.Sync.CallSyncProducer";

    /**
     * Codes returned by native checkOperation; any other value leads to no change, through the
     * default branch in fullSync and the missing default in sync.
     */
    private static final int OPERATION_NONE = 0;
    private static final int OPERATION_INSERT = 1;
    private static final int OPERATION_UPDATE = 2;
    private static final int OPERATION_REPLACE = 3;

    private final Config mConfig;
    private final CallDB mCallDB;
    private final LogObserver mLogObserver;
    /**
     * When true, fullSync checks before every batch that the app is still the default call app and
     * aborts if not.
     */
    private final boolean mRestrictivePermissions;
    /**
     * Boxed, and unboxed by the comparisons in start and stop, so it must never be null; the
     * constructor sets it to false.
     */
    private Boolean mInitialized;
    private final Object mInitLock = new Object();

    public CallSyncProducer(
            long native_ref,
            Config config,
            boolean restrictivePermissions) {
        // Stores the native handle in the field inherited from NativeRef.
        m_native = native_ref;
        mConfig = config;

        mCallDB = new CallDB(COMLibApp.getContext().getContentResolver(),
                PlatformService.getInstance());

        mLogObserver = new LogObserver(this,
                PlatformService.getInstance().permissionManager());
        mRestrictivePermissions = restrictivePermissions;
        mInitialized = false;

        // release undoes this subscription.
        PlatformService.subscribeDeviceInfoReloadRequired(this);
    }

    /**
     * Returns null when sync is disabled, READ_CALL_LOG is missing, or restrictive permissions are
     * lost partway through. Otherwise it returns the ids of every call-log entry seen, or an empty
     * list when there are none. Entries are handled in batches: a batch keeps taking entries until
     * the number needing insert, replace or update reaches the bulk size limit, or the list ends.
     * Skipped entries don't count toward the limit.
     */
    private List<Long> fullSync(boolean saveBlob) {
        if (false == COMLibApp.getGlobalSettings().isCallSynchronizationActive()) {
            ReportManagerAPI.warn(TAG, "sync disabled!");
            return null;
        }

        if (!hasReadCallLogPermission()) {
            ReportManagerAPI.warn(TAG, "need permissions!");
            return null;
        }

        ArrayList<Long> allIds = new ArrayList<>();

        List<CallDB.MinimalEntryInfo> miniEntriesList;

        miniEntriesList = mCallDB.getAllEntries(saveBlob);

        if (null == miniEntriesList || miniEntriesList.isEmpty()) {
            return allIds;
        }

        allIds.ensureCapacity(miniEntriesList.size());

        // Example with limit 2 and entries A (insert), B (none), C (update), D (insert): the first
        // batch covers A, B and C, because the count reaches 2 at C, and the second batch covers
        // D.
        int sizeLimit = mConfig.getBulkSizeLimit();
        int insertCount = 0, updateCount = 0, replaceCount = 0;

        for (int entryIndex = 0;
             entryIndex < miniEntriesList.size(); ) {
            // Checked once per batch, so batches already stored stay stored when this aborts with
            // null; the abort happens before startDBStore, so no store is left open.
            if (mRestrictivePermissions) {
                if (!isSyncAllowed(NativeCallUtils.isDefaultCallApp())) {
                    ReportManagerAPI
                            .warn(TAG,
                                    "fullSync | mandatory sync permissions lost, abort full sync");
                    return null;
                }
            }

            // Each startDBStore is matched by the stopDBStore at the end of the same loop pass.
            startDBStore();

            ArrayList<Long> insertCallIds = new ArrayList<>();
            ArrayList<Long> replaceCallIds = new ArrayList<>();
            ArrayList<CallDB.MinimalEntryInfo> updateCalls =
                    new ArrayList<>();

            // A do-while is safe here because the outer loop only enters while entryIndex is below
            // the list size.
            do {
                CallDB.MinimalEntryInfo minEntryInfo = miniEntriesList.get(entryIndex);
                long id = minEntryInfo.getId();
                // Every id is collected, including entries whose operation is OPERATION_NONE.
                allIds.add(id);
                int op = checkOperation(id,
                        minEntryInfo.getTimestamp(),
                        minEntryInfo.isRead(),
                        minEntryInfo.getState());

                switch (op) {
                    case OPERATION_INSERT:
                        insertCallIds.add(id);
                        ++insertCount;
                        break;
                    case OPERATION_UPDATE:
                        updateCalls.add(
                                minEntryInfo);
                        ++updateCount;
                        break;
                    case OPERATION_REPLACE:
                        replaceCallIds.add(id);
                        ++replaceCount;
                        break;
                    case OPERATION_NONE:
                    default:
                        break;
                }

                ++entryIndex;
            } while (insertCallIds.size() + replaceCallIds.size()
                    + updateCalls.size() != sizeLimit
                    && entryIndex != miniEntriesList.size());

            // Inserts run first, then replacements, then updates. Only inserts and replacements
            // fetch full entries; updates pass just the id, timestamp, read flag and state.
            if (false == insertCallIds.isEmpty()) {
                insert(mCallDB.getFullEntries(saveBlob, insertCallIds));
            }

            if (false == replaceCallIds.isEmpty()) {
                replace(mCallDB.getFullEntries(saveBlob, replaceCallIds));
            }

            if (false == updateCalls.isEmpty()) {
                // Parallel arrays: index i in each one describes the same call.
                long[] ids = new long[updateCalls.size()];
                long[] timestamps = new long[updateCalls.size()];
                boolean[] read = new boolean[updateCalls.size()];
                int[] states = new int[updateCalls.size()];

                for (int i = 0; i < updateCalls.size(); ++i) {
                    ids[i] = updateCalls.get(i).getId();
                    timestamps[i] = updateCalls.get(i).getTimestamp();
                    read[i] = updateCalls.get(i).isRead();
                    states[i] = updateCalls.get(i).getState();
                }

                update(ids, timestamps, read, states);
            }

            stopDBStore();
        }

        ReportManagerAPI.info(TAG, new StringBuilder()
                .append(ServiceCallbackAdapter.buildKey(insertCount, updateCount,
                        "native entries checked | added=", "; updated=", "; replaced="))
                .append(replaceCount)
                .toString());

        return allIds;
    }

    /**
     * True only when the app context holds READ_CALL_LOG; checked before each full or single sync
     * and before the observer registers.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasReadCallLogPermission() {
        return ContextCompat.checkSelfPermission(
                COMLibApp.getContext(),
                Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false whenever PlatformService, its DeviceController or its call provider is
     * missing.
     */
    private boolean isCallProviderNativeSyncReady() {
        PlatformService ps = PlatformService.getInstance();
        if (null != ps) {
            DeviceController dc = ps.deviceController();
            if (null != dc) {
                ICallProvider cp = dc.getCallProvider();
                boolean isReady = (null != cp) && cp.isNativeSyncReady();
                ReportManagerAPI
                        .debug(TAG, "isCallProviderNativeSyncReady | ready=" + isReady);
                return isReady;
            }
        }
        return false;
    }

    /**
     * Resets the observer and drops the device-info reload subscription made in the constructor.
     */
    private void release() {
        mLogObserver.reset();
        PlatformService.unsubscribeDeviceInfoReloadRequired(this);
    }

    /**
     * mInitialized is guarded by mInitLock, so start and stop serialise against each other.
     */
    private void start() {
        // Logged before taking the lock; a second start while already initialized changes nothing.
        ReportManagerAPI.info(TAG, "init!");
        synchronized (mInitLock) {
            if (false == mInitialized) {
                mLogObserver.init();
                mInitialized = true;
            }
        }
    }

    /**
     * Unregisters the observer only if start has run; repeated calls do nothing.
     */
    private void stop() {
        synchronized (mInitLock) {
            if (mInitialized) {
                mLogObserver.reset();
                mInitialized = false;
            }
        }
    }

    /**
     * Returns null if sync is disabled or permission is missing, and true if the id is no longer
     * in the call log, which is logged as a deletion. Returns false once the entry has been
     * checked and, where needed, stored. Unlike fullSync, full entries are always fetched with
     * saveBlob set to true.
     */
    private Boolean sync(long id) {
        if (false == COMLibApp.getGlobalSettings().isCallSynchronizationActive()) {
            ReportManagerAPI.warn(TAG, "sync disabled!");
            return null;
        }

        if (!hasReadCallLogPermission()) {
            ReportManagerAPI.warn(TAG, "need permissions!");
            return null;
        }

        List<CallDB.MinimalEntryInfo> miniEntriesList =
                mCallDB.getEntries(Arrays.asList(id));

        if (null == miniEntriesList || miniEntriesList.isEmpty()) {
            ReportManagerAPI.info(TAG, "native entry deleted");
            return true;
        }

        startDBStore();
        // Only one id was requested, so only the first result is used.
        final CallDB.MinimalEntryInfo minimalEntryInfo = miniEntriesList.get(0);
        final int op = checkOperation(id,
                minimalEntryInfo.getTimestamp(),
                minimalEntryInfo.isRead(),
                minimalEntryInfo.getState());

        switch (op) {
            case OPERATION_INSERT:
                insert(mCallDB.getFullEntries(true, Arrays.asList(id)));
                ReportManagerAPI.info(TAG, "native entry inserted");
                break;
            case OPERATION_UPDATE:
                update(
                        new long[]{minimalEntryInfo.getId()},
                        new long[]{minimalEntryInfo.getTimestamp()},
                        new boolean[]{minimalEntryInfo.isRead()},
                        new int[]{minimalEntryInfo.getState()});

                ReportManagerAPI.info(TAG, "native entry updated");
                break;
            case OPERATION_REPLACE:
                replace(mCallDB.getFullEntries(true, Arrays.asList(id)));
                ReportManagerAPI.info(TAG, "native entry replaced");
                break;
            case OPERATION_NONE:
                break;
        }

        stopDBStore();

        return false;
    }

    public List<Integer> getAllIds() {
        return mCallDB != null ? mCallDB.getAllIds() : new ArrayList<Integer>();
    }

    /**
     * CallDB is set up again first, and only then is native code told to reload.
     */
    @Override
    public void onRequireDeviceInfoReload() {
        ReportManagerAPI.debug(TAG, "onRequireDeviceInfoReload");
        mCallDB.setupPlatform();
        deviceInfoReload();
    }

    /**
     * In restrictive mode, sync is allowed only for the default call app; the flag is returned
     * unchanged.
     */
    private static boolean isSyncAllowed(boolean isDefaultCallApp) {
        return isDefaultCallApp;
    }

    /**
     * Wraps a native config handle; fullSync reads the bulk size limit from it as its batch size.
     */
    public static class Config extends NativeRef {
        private Config(long native_ref) {
            m_native = native_ref;
        }

        public native int getBulkSizeLimit();
    }

    private native void startDBStore();

    private native void stopDBStore();

    private native void update(
            long[] ids,
            long[] timestamps,
            boolean[] read,
            int[] states);

    private native void insert(List<NativeCall> nativeCalls);

    private native void replace(List<NativeCall> nativeCalls);

    private native int checkOperation(
            long id,
            long timestamp,
            boolean read,
            int state);

    private native void deviceInfoReload();

    private native void triggerSync(long id);

    /**
     * Callbacks run on a Handler bound to COMLibApp's looper. mRegistered keeps init and reset
     * from registering or unregistering twice. If READ_CALL_LOG is missing at init, the observer
     * subscribes to permission changes and registers once the permission is granted.
     */
    public class LogObserver extends ContentObserver {
        private static final String TAG = "COMLib.CallSyncProducer.LogObserver";

        private CallSyncProducer mProducer;
        private boolean mRegistered;
        private PermissionManager mPermissionManager;
        private EventSubscription mSubPermissionChanged;

        public LogObserver(
                CallSyncProducer producer,
                PermissionManager permissionManager) {
            super(new Handler(COMLibApp.getLooper()));
            mProducer = producer;
            mPermissionManager = permissionManager;
            mRegistered = false;
        }

        public void init() {
            if (mRegistered) {
                return;
            }

            if (COMLibApp.getContext().getContentResolver() == null) {
                ReportManagerAPI
                        .warn(TAG, "unable to listen to calls modifications...");
                return;
            }

            if (hasReadCallLogPermission()) {
                COMLibApp.getContext().getContentResolver()
                        .registerContentObserver(
                                CallLog.Calls.CONTENT_URI, true,
                                this);

                ReportManagerAPI.info(TAG, "log observer started");
                mRegistered = true;
            } else {
                ReportManagerAPI
                        .warn(TAG, "no permission to listen to calls modifications...");

                // Kept so reset can cancel it; the callback ignores which permission changed and
                // checks READ_CALL_LOG itself.
                mSubPermissionChanged =
                        mPermissionManager
                                .subscribePermissionChanged(
                                        new PermissionManager.PermissionChangedCallback() {
                                            @Override
                                            public void onPermissionChanged(
                                                    int permission,
                                                    boolean fGranted) {
                                                if (hasReadCallLogPermission() && !mRegistered) {
                                                    COMLibApp.getContext().getContentResolver()
                                                            .registerContentObserver(
                                                                    CallLog.Calls.CONTENT_URI,
                                                                    true,
                                                                    LogObserver.this);

                                                    ReportManagerAPI
                                                            .info(TAG, "log observer started");
                                                    mRegistered = true;
                                                }
                                            }
                                        });
            }
        }

        @Override
        public void onChange(boolean selfChange) {

            // The one-argument form forwards a null URI, which becomes triggerSync(-1).
            onChange(selfChange, null);
        }

        /**
         * Cancels a pending permission subscription even when the observer never registered.
         * mRegistered is cleared before the resolver check, so a later init can register again.
         */
        public void reset() {
            if (null != mSubPermissionChanged) {
                mPermissionManager.unsubscribe(mSubPermissionChanged);
                mSubPermissionChanged = null;
            }

            if (!mRegistered) {
                return;
            }

            mRegistered = false;

            if (COMLibApp.getContext().getContentResolver() == null) {
                return;
            }

            COMLibApp.getContext().getContentResolver()
                    .unregisterContentObserver(this);

            ReportManagerAPI.info(TAG, "log observer stopped");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            ReportManagerAPI.trace(TAG, new StringBuilder()
                    .append("log change: selfChange=")
                    .append(selfChange)
                    .append(" uri=")
                    .append(uri)
                    .toString());

            synchronized (mProducer) {
                if (null != mProducer) {
                    try {
                        mProducer.triggerSync(
                                (null == uri) ? -1 : ContentUris.parseId(uri));
                    } catch (NumberFormatException | UnsupportedOperationException e) {
                        mProducer.triggerSync(-1);
                    }
                }
            }
        }
    }
}
