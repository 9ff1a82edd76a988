/*
 * Links a native sync object to the device call log: the constructor stores the native handle,
 * builds a CallDB over the app's content resolver and subscribes to device-info reload notices.
 * Delete, insert and update requests go straight to CallDB, and insertEntries reads back the
 * native ids that CallDB writes onto each entry. On a reload notice the CallDB column setup is
 * rebuilt before the native side is told, and release ends the subscription.
 */
package com.dortatra.wcl.sync;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.jni.NativeRef;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ICallProvider;

import java.util.List;

/**
 * Interface process for calls
 * @hide
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
class CallSyncConsumer extends NativeRef implements PlatformService.ReloadDeviceInfoCallback {

	// TAG
	private static final String TAG = "COMLib.Sync.CallSyncConsumer";

	private final CallDB mCallDB;

	// Constructors
	@WorkerThread
	public CallSyncConsumer(long nativeReference) {

		// referencing
		m_native = nativeReference;

		// CallDB's constructor calls setupPlatform at once, so the platform service and its device
		// controller must be usable by this point.
		mCallDB = new CallDB(
			COMLibApp.getContext().getContentResolver(),
			PlatformService.getInstance()
		);

		PlatformService.subscribeDeviceInfoReloadRequired(this);
	}

	@WorkerThread
	private void deleteEntries(@NonNull long[] ids) {

		mCallDB.deleteEntries(ids);

	}

	@WorkerThread
	private long[] insertEntries(@NonNull List<NativeCall> entries) {

		// setEntries sets a fresh id only on entries whose id is 0 and whose insert returned a
		// Uri; any other entry keeps its old id. For example, new, existing (17) and new entries
		// where the last insert fails give [42, 17, 0].
		mCallDB.setEntries(entries);

		// return obtained Ids
		long[] ids = new long[entries.size()];
		int i = 0;
		for(NativeCall nc : entries) {
			ids[i++] = nc.getNativeId();
		}

		return ids;
	}

	/**
	 * Tells if call provider is ready for native synchronization
	 */
	@WorkerThread
	private boolean isCallProviderNativeSyncReady() {

		// check platform service
		PlatformService ps = PlatformService.getInstance();
		if(ps == null) {
			return false;
		}

		// device controller
		DeviceController dc = ps.deviceController();
		if(dc == null) {
			return false;
		}

		// check call provider
		ICallProvider cp = dc.getCallProvider();
		// A missing call provider counts as not ready.
		final boolean ready = cp != null && cp.isNativeSyncReady();

		ReportManagerAPI.debug(TAG, "isCallProviderNativeSyncReady | ready=" + ready);

		return ready;
	}

	@WorkerThread
	private static boolean hasWritePermission( ) {
		return ContextCompat.checkSelfPermission(
				COMLibApp.getContext(),
				Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequireDeviceInfoReload() {

		ReportManagerAPI.debug(TAG, "onRequireDeviceInfoReload");

		// device info callback
		mCallDB.setupPlatform();
		deviceInfoReload();

	}

	/**
	 * Release resources
	 */
	@WorkerThread
	private void release() {

		PlatformService.unsubscribeDeviceInfoReloadRequired(this);

	}

	/**
	 * Update existing entries on the platform database.
	 */
	@WorkerThread
	private void updateEntries(@NonNull List<NativeCall> entries) {

		mCallDB.setEntries(entries);

	}

	// sync is allowed exactly when requested
	@WorkerThread
	private static boolean isSyncAllowed(boolean fromBackground) {
		return fromBackground;
	}

	/**
	 * Native device info reload
	 */
	@WorkerThread
	private native void deviceInfoReload();

}
