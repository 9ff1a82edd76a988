/*
 * Adapts Android's TelephonyManager and SubscriptionManager for API level 23 to the
 * TelephonyManagerBase contract, answering device-wide and per-SIM-slot queries. Most getters
 * first check READ_PHONE_STATE against COMLibApp's context and return a neutral fallback when it
 * is not granted: null, false, zero, or an idle or unknown constant. Per-slot getters resolve the
 * slot to its active subscription, then call a TelephonyManager overload that takes a subscription
 * id. They reach that overload through ReflectionMethod handles loaded once in the constructor. A
 * SubscriptionManager listener, added by monitorSIMCardChanges and removed by
 * unmonitorSIMCardChanges, calls the inherited refreshHardSIMs whenever subscriptions change.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.CellularData.CellularCallState;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo.SIMState;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.Collections;
import java.util.List;

/**
 * Targets Marshmallow (API 23) and keeps the two platform managers and all reflected handles for
 * the whole lifetime of the instance.
 */
@TargetApi(Build.VERSION_CODES.M)
class TelephonyManagerAPI23 extends TelephonyManagerBase {

	/**
	 * Each reflected handle's result type matches its second type argument. Each is invoked with
	 * mTelephonyManager and one int: a subscription id for all of them except mGetSimState, which
	 * receives a slot index.
	 */
	private final ReflectionMethod<TelephonyManager, String> mGetSubscriberId;
	private final ReflectionMethod<TelephonyManager, String> mGetLine1Number;
	private final ReflectionMethod<TelephonyManager, String> mGetSimOperator;
	private final ReflectionMethod<TelephonyManager, String> mGetNetworkOperator;
	private final ReflectionMethod<TelephonyManager, String> mGetSimSerialNumber;
	private final ReflectionMethod<TelephonyManager, Integer> mGetSimState;
	private final ReflectionMethod<TelephonyManager, Integer> mGetCallState;
	private final ReflectionMethod<TelephonyManager, Integer> mGetNetworkType;
	/**
	 * Fetched from the constructor's context, and every query goes through this instance, while
	 * the permission checks use COMLibApp's context instead.
	 */
	private final TelephonyManager mTelephonyManager;
	private final SubscriptionManager mSubscriptionManager;


	@SuppressLint("MissingPermission")
	@Nullable
	@Override
	public List<CellInfo> getAllCellInfo() {
		// Needs READ_PHONE_STATE plus either location permission. For example, with phone state
		// granted, coarse location denied and fine location granted, the || still lets the call
		// proceed. Denial yields an empty list, but the platform call itself may return null,
		// hence @Nullable.
		if (PackageManager.PERMISSION_GRANTED
				== ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)
				&& (PackageManager.PERMISSION_GRANTED
						== ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
						|| PackageManager.PERMISSION_GRANTED
								== ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION))) {
			return mTelephonyManager.getAllCellInfo();
		} else {
			return Collections.emptyList();
		}
	}


	/**
	 * Maps the platform's int call state to the CellularCallState enum through the base-class
	 * converter; without permission it reports IDLE rather than failing.
	 */
	@Override
	public CellularCallState getCallState() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return CellularCallState.IDLE;
		}

		return convertCellularCallState(mTelephonyManager.getCallState());
	}


	@SuppressLint("MissingPermission")
	@Nullable
	@Override
	public CellLocation getCellLocation(int simSlot) {
		// Uses the same permission gate as getAllCellInfo and returns the location from
		// mTelephonyManager itself; denial gives null.
		if (PackageManager.PERMISSION_GRANTED
				== ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)
				&& (PackageManager.PERMISSION_GRANTED
						== ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
						|| PackageManager.PERMISSION_GRANTED
								== ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION))) {
			return mTelephonyManager.getCellLocation();
		} else {
			return null;
		}
	}


	@Override
	public int getCellularDataState() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return TelephonyManager.DATA_DISCONNECTED;
		}

		return mTelephonyManager.getDataState();
	}


	@Override
	public int getCellularCallState(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return TelephonyManager.CALL_STATE_IDLE;
		}

		// Maps the slot index to its active subscription. Null means the slot has none, for
		// example an empty second slot, and the idle constant is returned. Otherwise, for a slot
		// whose subscription id is 3, the result of the reflected getCallState(3) is unboxed to
		// int.
		SubscriptionInfo si = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(cardSlot);
		if (si == null) {
			return TelephonyManager.CALL_STATE_IDLE;
		}

		return mGetCallState.invoke(mTelephonyManager, si.getSubscriptionId());
	}


	@Override
	public int getCellularNetworkType(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return TelephonyManager.NETWORK_TYPE_UNKNOWN;
		}

		// Uses the same slot-to-subscription lookup, so an empty slot reports
		// NETWORK_TYPE_UNKNOWN.
		SubscriptionInfo si = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(cardSlot);
		if (si == null) {
			return TelephonyManager.NETWORK_TYPE_UNKNOWN;
		}

		return mGetNetworkType.invoke(mTelephonyManager, si.getSubscriptionId());
	}


	@Override
	public String getDeviceId(int simSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}

		// This platform overload takes the slot index directly, so no subscription lookup happens
		// here.
		return mTelephonyManager.getDeviceId(simSlot);
	}


	@Override
	public String getLine1Number(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}

		SubscriptionInfo si = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(cardSlot);
		if (si == null) {
			return null;
		}

		return mGetLine1Number.invoke(mTelephonyManager, si.getSubscriptionId());
	}


	@Override
	public String getMSISDN() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}

		// Reads the default subscription's line number, whereas getLine1Number(int) targets the
		// subscription in one slot.
		return mTelephonyManager.getLine1Number();
	}


	@Override
	public String getNetworkOperator() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}

		return mTelephonyManager.getNetworkOperator();
	}


	@Override
	public String getNetworkOperator(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}

		SubscriptionInfo si = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(cardSlot);
		if (si == null) {
			return null;
		}

		return mGetNetworkOperator.invoke(mTelephonyManager, si.getSubscriptionId());
	}


	@Override
	public int getNetworkType() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			// Returns a bare 0 on denial. When permission is granted, the platform value goes
			// through the base class's convertCellularNetworkType, so callers see the converted
			// value rather than the raw TelephonyManager constant.
			return 0;
		}

		return convertCellularNetworkType(mTelephonyManager.getNetworkType());
	}


	@Override
	public int getNumberOfHardSIMs() {
		// Reads the inherited count while holding the monitor of mHardSIMs, the same lock any
		// other code synchronizing on that object uses.
		synchronized (mHardSIMs) {
			return mNumberOfHardSIMs;
		}
	}


	@Override
	public int getPhoneType(int simSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return TelephonyManager.PHONE_TYPE_NONE;
		}

		return mTelephonyManager.getPhoneType();
	}


	@Override
	public int getSIMCardCount() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return 0;
		}

		// Reports how many subscriptions can be active at once, which is a capacity, not the
		// number of inserted cards. A dual-SIM phone holding one card still yields 2.
		return mSubscriptionManager.getActiveSubscriptionInfoCountMax();
	}


	@Override
	public int getSIMCardState(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return TelephonyManager.SIM_STATE_UNKNOWN;
		}

		// Unlike the other per-slot getters, this one passes the slot index itself to the
		// reflected getSimState with no subscription lookup, so an empty slot still gets an answer
		// from the platform.
		return mGetSimState.invoke(mTelephonyManager, cardSlot);
	}


	@Override
	public String getSIMOperator(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}

		SubscriptionInfo si = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(cardSlot);
		if (si == null) {
			return null;
		}

		return mGetSimOperator.invoke(mTelephonyManager, si.getSubscriptionId());
	}


	@Override
	public String getSIMSerialNumber(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}

		SubscriptionInfo si = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(cardSlot);
		if (si == null) {
			return null;
		}

		return mGetSimSerialNumber.invoke(mTelephonyManager, si.getSubscriptionId());
	}


	@Override
	public SIMState getSIMState() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			// Denial is reported as STATE_ABSENT; a granted call converts the default SIM's
			// platform state through convertSIMSate.
			return SIMState.STATE_ABSENT;
		}

		return convertSIMSate(mTelephonyManager.getSimState());
	}


	@Override
	public String getSubscriberId(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}

		SubscriptionInfo si = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(cardSlot);
		if (si == null) {
			return null;
		}

		return mGetSubscriberId.invoke(mTelephonyManager, si.getSubscriptionId());
	}


	@Override
	public boolean isNetworkRoaming() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return false;
		}

		return mTelephonyManager.isNetworkRoaming();
	}


	@Override
	public boolean isNetworkRoaming(int cardSlot) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return false;
		}

		SubscriptionInfo si = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(cardSlot);
		if (si == null) {
			return false;
		}

		// Per-slot roaming comes from SubscriptionManager rather than TelephonyManager, keyed by
		// the resolved subscription id.
		return mSubscriptionManager.isNetworkRoaming(si.getSubscriptionId());
	}


	@Override
	public boolean isVoiceCapable() {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return false;
		}

		return mTelephonyManager.isVoiceCapable();
	}


	@SuppressWarnings("deprecation")
	@Override
	public void listen(PhoneStateListener listener, int events, int cardSlot) {}


	@Override
	public final void monitorSIMCardChanges(Context context) {
		// The base-class setup always runs first, even without permission. Only registering the
		// subscription listener depends on READ_PHONE_STATE.
		super.monitorSIMCardChanges(context);

		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return;
		}

		mSubscriptionManager.addOnSubscriptionsChangedListener(mSubChangedListener);
	}


	@Override
	public final void unmonitorSIMCardChanges(Context context) {
		// Mirrors monitorSIMCardChanges. It must remove the very listener instance that was added,
		// which is why that listener lives in a field rather than being created per call.
		super.unmonitorSIMCardChanges(context);

		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return;
		}

		mSubscriptionManager.removeOnSubscriptionsChangedListener(mSubChangedListener);
	}


	@SuppressWarnings("deprecation")
	@Override
	public void listen(PhoneStateListener listener, int events) {
		if (PackageManager.PERMISSION_GRANTED
				!= ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)) {
			return;
		}

		// Registers the caller's listener on the default subscription and passes the event mask
		// through unchanged.
		mTelephonyManager.listen(listener, events);
	}


	public TelephonyManagerAPI23(Context context, DeviceController deviceController)
			throws Exception {
		super(TelephonyManagerAPI23.class.getSimpleName(), deviceController);

		// Each lookup names a TelephonyManager method, its return type and its single int
		// parameter. Because the constructor declares Exception, callers must be ready for
		// construction to fail.
		mGetLine1Number = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getLine1NumberForSubscriber", String.class, int.class);
		mGetSimOperator = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getSimOperator", String.class, int.class);
		mGetSubscriberId = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getSubscriberId", String.class, int.class);
		mGetNetworkOperator = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getNetworkOperatorForSubscription", String.class, int.class);
		mGetSimSerialNumber = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getSimSerialNumber", String.class, int.class);
		mGetSimState = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getSimState", int.class, int.class);
		mGetCallState = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getCallState", int.class, int.class);
		mGetNetworkType = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getNetworkType", int.class, int.class);

		// The managers are fetched after the reflection handles. mSubChangedListener already
		// exists by this point, because field initializers run right after the super call, before
		// the rest of this body.
		mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		mSubscriptionManager = SubscriptionManager.from(context);
	}


	/**
	 * A single listener instance is shared by monitorSIMCardChanges and unmonitorSIMCardChanges.
	 * Each subscription change calls the inherited refreshHardSIMs, which keeps the state read by
	 * getNumberOfHardSIMs tied to subscription events.
	 */
	private SubscriptionManager.OnSubscriptionsChangedListener mSubChangedListener = new SubscriptionManager.OnSubscriptionsChangedListener() {
		@Override
		public void onSubscriptionsChanged() {
			super.onSubscriptionsChanged();
			refreshHardSIMs();
		}
	};
}
