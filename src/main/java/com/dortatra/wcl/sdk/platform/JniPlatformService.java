/*
 * Bridges the native library and the Java platform layer in both directions. Methods declared
 * native push device events (shutdown, screen, idle, power, network, SIM, SMS, service state,
 * speaker level) into native code and manage callback subscriptions. Those subscriptions come back
 * either as an EventSubscription or as a long handle, and each must be handed to its matching
 * unsubscribe call. The static Java methods hold no state and add no logic: each calls
 * PlatformService.getInstance() afresh and forwards its arguments unchanged, with network queries
 * going through network(). Many of them are private, which JNI access ignores. The two nested
 * classes carry a native pointer through Native and implement Java callback interfaces with native
 * methods, so a callback fired by the Java platform layer lands directly in native code.
 */
package com.dortatra.wcl.sdk.platform;

import android.util.Pair;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.platform.device.data.CellularData;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import com.dortatra.wcl.sdk.platform.network.NetworkManager;

import java.util.List;

@SuppressWarnings("unused")
class JniPlatformService {

	/**
	 * The class holds only static members and nested types, and the private constructor keeps it
	 * from being instantiated.
	 */
	private JniPlatformService() {
	}

	public static native void onOSShutdown(int reason);

	public static native void onScreenStateChanged(boolean screenOn);

	public static native void onIdleModeChanged(boolean isDeviceInIdleMode);

	public static native void onPowerConnectedChanged(boolean powerStateConnected);

	public static native void onApplicationStateChanged(boolean appState);

	public static native void onCellularNetworkStateChanged(int state);

	public static native void onSystemIPNetworkChanged(int type, boolean connected);

	/**
	 * Only the sender, the length and the port of a data SMS cross into native code here; no
	 * parameter carries the message bytes.
	 */
	public static native void onDataSMSReceivedCallback(String from, int len, int port);

	public static native void onDefaultPhoneAppChanged(boolean isDefaultPhoneApp);

	public static native void onDefaultSmsAppChanged(PlatformService.DefaultSmsApp isDefault);

	public static native void onSIMSlotInfoChangedCallback(SIMSlotInfo info);

	public static native void onServiceStateChangedCallback(PlatformService.ServiceState state);

	public static native void onMaxSpeakerLevelChanged(int level, int streamType);

	/**
	 * The returned EventSubscription is the token that unsubscribe(...) takes to end this
	 * subscription.
	 */
	public static native EventSubscription subscribeCellularNetworkChanged(PlatformService.CellularNetworkChangedEventCallback callback);

	public static native void unsubscribe(EventSubscription subscription);

	/**
	 * SIMS Callback prototype class.
	 */
	public static class JniReloadHardSIMsCallback extends Native implements PlatformService.ReloadedHardSIMsCallback {
		/**
		 * With the constructor private, no Java code outside JniPlatformService can create an
		 * instance; the pointer is passed unchanged to Native.
		 */
		private JniReloadHardSIMsCallback(long nativePtr) {
			super(nativePtr);
		}

		/**
		 * Implemented natively, so when PlatformService reports that hard SIMs were reloaded, the
		 * call goes straight into native code.
		 */
		@Override
		public native void onHardSIMsReloaded();

		/**
		 * Native's creation and destruction hooks are both overridden with native implementations.
		 */
		@Override
		public native void jniDtor(long nativePtr);

		@Override
		public native long jniCtor();
	}


	/**
	 * The forwarders from here on share one shape: fetch the PlatformService singleton and return
	 * its answer as is, so any null or default value comes from PlatformService.
	 */
	private static String getApplicationFilesDir() {
		return PlatformService.getInstance().getApplicationFilesDir();
	}

	private static boolean hasPermission(@PermissionManager.Permission int permission) {
		return PlatformService.getInstance().hasPermission(permission);
	}

	private static boolean isVoiceCapable() {
		return PlatformService.getInstance().isVoiceCapable();
	}

	private static boolean isDefaultPhoneApp() {
		return PlatformService.getInstance().isDefaultPhoneApp();
	}

	private static boolean isSystemFeatureSupported(int feature) {
		return PlatformService.getInstance().isSystemFeatureSupported(feature);
	}

	private static boolean isPowerConnected() {
		return PlatformService.getInstance().isPowerConnected();
	}

	private static boolean isAppForeground() {
		return PlatformService.getInstance().isAppForeground();
	}

	/**
	 * Unlike most neighbouring forwarders, this one and the three below are public.
	 */
	public static boolean isAppStandby() {
		return PlatformService.getInstance().isAppStandby();
	}

	public static boolean isDeviceIdle() {
		return PlatformService.getInstance().isDeviceIdle();
	}

	/**
	 * The force flag is passed through untouched, and PlatformService decides what it changes.
	 */
	public static boolean isPowerSaveMode(boolean force) {
		return PlatformService.getInstance().isPowerSaveMode(force);
	}

	public static boolean isDataSaveMode(boolean force) {
		return PlatformService.getInstance().isDataSaveMode(force);
	}

	private static boolean isXMSAvailable() {
		return PlatformService.getInstance().isXMSAvailable();
	}

	private static Pair<Integer, Integer> getDisplayPixelMetrics() {
		return PlatformService.getInstance().getDisplayPixelMetrics();
	}

	/**
	 * All four arguments reach PlatformService.getLastBestLocation unchanged; threshold and
	 * precision are not checked or clamped here.
	 */
	private static LocationInfo getLastBestLocation(PlatformService.LocationProvider type, long gpsTimeThreshold, int precision, boolean doGpsCheck) {
		return PlatformService.getInstance().getLastBestLocation(type, gpsTimeThreshold, precision, doGpsCheck);
	}

	private static int getDeviceType() {
		return PlatformService.getInstance().getDeviceType();
	}

	/**
	 * The Wi-Fi getters, the IP-network getters and the cellular-access calls all go through
	 * network() rather than through PlatformService itself.
	 */
	private static String getWiFiMacAddress() {
		return PlatformService.getInstance().network().getWiFiMacAddress();
	}

	private static String getWiFiSSID() {
		return PlatformService.getInstance().network().getWiFiSSID();
	}

	private static String getWiFiBSSID() {
		return PlatformService.getInstance().network().getWiFiBSSID();
	}

	/**
	 * Registration and unregistration both take the port as an int, while the jni data-SMS
	 * subscription methods below take it as a short.
	 */
	private static void registerDataSMSReceiver(int port) {
		PlatformService.getInstance().registerDataSMSReceiver(port);
	}

	private static void unregisterDataSMSReceiver(int port) {
		PlatformService.getInstance().unregisterDataSMSReceiver(port);
	}

	private static boolean isIPNetworkConnected() {
		return PlatformService.getInstance().network().isIPNetworkConnected();
	}

	private static NetworkManager.Info getIPNetworkInfo() {
		return PlatformService.getInstance().network().getIPNetworkInfo();
	}

	/**
	 * These subscription methods return a raw long handle rather than an EventSubscription, and
	 * that handle is the only argument the matching jniUnsubscribe call needs.
	 */
	public static native long jniSubscribeCellularNetworkChangedEvent(PlatformService.CellularNetworkChangedEventCallback in);

	public static native void jniUnsubscribeCellularNetworkChangedEvent(long handle);

	public static native long jniSubscribeCellularCallStateChangedEvent(PlatformService.CellularCallStateChangedEventCallback in);

	public static native void jniUnsubscribeCellularCallStateChangedEvent(long handle);

	public static native long jniSubscribeSIMSlotInfoChangedEvent(PlatformService.SIMSlotInfoChangedEventCallback in);

	public static native void jniUnsubscribeSIMSlotInfoChangedEvent(long handle);

	public static native long jniSubscribeServiceStateChangedEvent(PlatformService.ServiceStateChangedEventCallback in);

	public static native void jniUnsubscribeServiceStateChangedEvent(long handle);

	/**
	 * The port is a signed Java short, so a port above 32767 arrives wrapped; for example (short)
	 * 49152 is -16384.
	 */
	public static native long jniSubscribeDataSMSReceivedEvent(PlatformService.DataSMSReceivedEventCallback in, short port);

	/**
	 * Unsubscribing takes both the handle and the port, so the caller has to keep the port it
	 * subscribed with.
	 */
	public static native void jniUnsubscribeDataSMSReceivedEvent(long handle, short port);

	private static boolean isIPNetworkVPN() {
		return PlatformService.getInstance().network().isVPN();
	}

	private static long getUpTime() {
		return PlatformService.getInstance().getUpTime();
	}

	private static String getDeviceModel() {
		return PlatformService.getInstance().getDeviceModel();
	}

	/**
	 * The callback passed on is native-backed, so when PlatformService calls its
	 * onHardSIMsReloaded, control returns to native code.
	 */
	private static void reloadDeviceInfo(JniReloadHardSIMsCallback in) {
		PlatformService.getInstance().reloadDeviceInfo(in);
	}

	private static SIMSlotInfo.SIMState getSIMSlotState(int slotId) {
		return PlatformService.getInstance().getSIMSlotState(slotId);
	}

	private static List<SIMSlotInfo> getSIMSlotInfoList() {
		return PlatformService.getInstance().getSIMSlotInfoList();
	}

	private static boolean isCellularNetworkRoaming() {
		return PlatformService.getInstance().isCellularNetworkRoaming();
	}

	/**
	 * This overload takes a SIM slot, and the overload above takes none and leaves slot choice to
	 * PlatformService.
	 */
	private static boolean isCellularNetworkRoaming(int slot) {
		return PlatformService.getInstance().isCellularNetworkRoaming(slot);
	}

	private static void setRequestCellularNetworkAccessTimeout(long millis) {
		PlatformService.getInstance().network().setRequestCellularNetworkAccessTimeout(millis);
	}

	/**
	 * The IntRange annotation documents that the returned request id is at least 1. That id is
	 * what releaseCellularNetworkAccess takes later, and the callback may be null.
	 */
	@IntRange(from = 1L)
	private static int requestCellularNetworkAccess(@Nullable JniNetworkAccessCallback in) {
		return PlatformService.getInstance().network().requestCellularNetworkAccess(in);
	}

	/**
	 * The cancel flag and the request id both go through unchanged, and how they differ in effect
	 * is decided by the network manager.
	 */
	private static void releaseCellularNetworkAccess(int requestId, boolean cancel) {
		PlatformService.getInstance().network().releaseCellularNetworkAccess(requestId, cancel);
	}

	private static void registerCellularCallReceiver() {
		PlatformService.getInstance().registerCellularCallReceiver();
	}

	private static void unregisterCellularCallReceiver() {
		PlatformService.getInstance().unregisterCellularCallReceiver();
	}

	/**
	 * This is a single call that drops the receivers PlatformService registered, separate from the
	 * per-port and per-call unregister methods above.
	 */
	private static void unregisterReceivers() {
		PlatformService.getInstance().unregisterReceivers();
	}

	private static CellularData.CellularCallState getCellularCallState() {
		return PlatformService.getInstance().getCellularCallState();
	}

	private static String getNetworkMCC(int slotId) {
		return PlatformService.getInstance().getNetworkMCC(slotId);
	}

	private static String getNetworkMNC(int slotId) {
		return PlatformService.getInstance().getNetworkMNC(slotId);
	}

	private static String getSimOperatorMCCForSimSlotIndex(int slotIndex) {
		return PlatformService.getInstance().getSimOperatorMCCForSimSlotIndex(slotIndex);
	}

	/**
	 * This method and the one below are public and take raw bytes plus a charset name, which
	 * PlatformService interprets.
	 */
	public static String getUTF16String(byte[] data, String charsetName) {
		return PlatformService.getInstance().getUTF16String(data, charsetName);
	}

	public static List<byte[]> getStringChars(byte[] data, String charsetName) {
		return PlatformService.getInstance().getStringChars(data, charsetName);
	}

	public static String getUnicodeNormalization(String str) {
		return PlatformService.getInstance().getUnicodeNormalization(str);
	}

	private static void startVibrating(boolean continuous) {
		PlatformService.getInstance().startVibrating(continuous);
	}

	private static void stopVibrating() {
		PlatformService.getInstance().stopVibrating();
	}

	private static CellIdInfo getCellIdInfo() {
		return PlatformService.getInstance().getCellIdInfo();
	}

	private static String getApplicationPackageName() {
		return PlatformService.getInstance().getApplicationPackageName();
	}

	private static PlatformService.DefaultSmsApp getDefaultSmsApp() {
		return PlatformService.getInstance().getDefaultSmsApp();
	}

	private static String getOSVersion() {
		return PlatformService.getInstance().getOSVersion();
	}

	private static int getOSAPILevel() {
		return PlatformService.getInstance().getOSAPILevel();
	}

	private static String getOSLocale() {
		return PlatformService.getInstance().getOSLocale();
	}

	private static PlatformService.ServiceState getServiceState() {
		return PlatformService.getInstance().getServiceState();
	}

	private static String getDefaultDBPath(String folder) {
		return PlatformService.getInstance().getDefaultDBPath(folder);
	}

	private static int getCellularNetworkType() {
		return PlatformService.getInstance().network().getCellularNetworkType();
	}

	private static int getIPNetworkType() {
		return PlatformService.getInstance().network().getIPNetworkType();
	}

	private static List<String> getDNSServersList(boolean isIPv4) {
		return PlatformService.getInstance().network().getDNSServersList(isIPv4);
	}

	/**
	 * All four arguments, including the hash and simScope flags, are forwarded as given.
	 */
	private static String getDeviceId(int deviceIdType, int slotIndex, @SuppressWarnings("SameParameterValue") boolean hash, @SuppressWarnings("SameParameterValue") boolean simScope) {
		return PlatformService.getInstance().getDeviceId(deviceIdType, slotIndex, hash, simScope);
	}

	private static String getDeviceFirmware() {
		return PlatformService.getInstance().getDeviceFirmware();
	}

	private static String getHardwareModel() {
		return PlatformService.getInstance().getHardwareModel();
	}

	private static String getHardwareVendor() {
		return PlatformService.getInstance().getHardwareVendor();
	}

	private static List<String> getOMXEncoderWhitelist() {
		return PlatformService.getInstance().getOMXEncoderWhitelist();
	}

	private static List<String> getOMXDecoderWhitelist() {
		return PlatformService.getInstance().getOMXDecoderWhitelist();
	}

	private static String getRingtoneFilePath(String ringtone) {
		return PlatformService.getInstance().getRingtoneFilePath(ringtone);
	}

	/**
	 * The quirk queries below each return PlatformService's boolean directly.
	 */
	private static boolean useAudioTrackQuirk() {
		return PlatformService.getInstance().useAudioTrackQuirk();
	}

	private static boolean useAudioRecordQuirk() {
		return PlatformService.getInstance().useAudioRecordQuirk();
	}

	private static int getDeviceOrientation() {
		return PlatformService.getInstance().getDeviceOrientation();
	}

	private static String getApplicationUniqueID() {
		return PlatformService.getInstance().getApplicationUniqueID();
	}

	private static boolean hasLowLatencyQuirk() {
		return PlatformService.getInstance().hasLowLatencyQuirk();
	}

	private static int getDefaultDataSlotId() {
		return PlatformService.getInstance().getDefaultDataSlotId();
	}

	private static int getMaxMicLevel() {
		return PlatformService.getInstance().getMaxMicLevel();
	}

	private static int getMaxSpeakerLevel() {
		return PlatformService.getInstance().getMaxSpeakerLevel();
	}

	private static String getDefaultDialerPackage() {
		return PlatformService.getInstance().getDefaultDialerPackage();
	}

	private static String getDefaultSmsPackage() {
		return PlatformService.getInstance().getDefaultSmsPackage();
	}

	/**
	 * This callback pairs with requestCellularNetworkAccess: its onNetworkAccess is native, so the
	 * boolean result of a cellular access request is delivered into native code.
	 */
	public static class JniNetworkAccessCallback extends Native implements NetworkManager.NetworkAccessCallback {
		private JniNetworkAccessCallback(long nativePtr) {
			super(nativePtr);
		}

		@Override
		public native void jniDtor(long nativePtr);

		@Override
		public native long jniCtor();

		@Override
		public native void onNetworkAccess(boolean networkAvailable);
	}
}
