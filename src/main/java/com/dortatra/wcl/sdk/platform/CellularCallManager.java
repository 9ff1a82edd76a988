/*
 * Turns the platform's phone-state and outgoing-call broadcasts into (state, direction, number,
 * MCC, slot) reports for native code, but only when this app is not the default call app. Both
 * receivers read and write one shared set of fields: the last reported state, the active number
 * and its direction, and flags that mark a multiple-call period. The outgoing receiver only stores
 * the dialled number while idle, so it must run before the OFFHOOK broadcast for that number to
 * appear in the OFFHOOK OUTGOING report. Once a second call is seen, OFFHOOK MULTIPLE is sent once
 * and MULTIPLE becomes the direction of the IDLE reports sent on return to idle, where every
 * tracked number is reported and all fields are reset.
 */
package com.dortatra.wcl.sdk.platform;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.call.dialler.NativeCallUtils;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.CellularData.CellularCallDirection;
import com.dortatra.wcl.sdk.platform.device.data.CellularData.CellularCallState;

import java.util.HashSet;
import java.util.Set;

/**
 * Class responsible for controlling cellular call indications from the device.
 * 
 * MULTIPLE is reported when a further call is started or received while
 * another call is still active; the following IDLE indications are then also
 * reported as MULTIPLE.
 */
public class CellularCallManager {

  // Logger:
  private static final String TAG = "COMLib.CellularCallManager";

  /**
   * Native callback for each report; numbers are passed through extractNetworkPortion, or null for
   * the plain IDLE report, networkMcc may be empty or null, and slotId is -1 when unknown.
   */
  private native void onCellularCallStateChanged(CellularCallState state,
      CellularCallDirection direction, String number, String networkMcc, int slotId);

  // Device controller:
  private final DeviceController mDeviceController;
  /**
   * Last state reported to native code, seeded from TelephonyManager in the constructor so a call
   * already in progress is not treated as new; it returns to IDLE only in the IDLE branch.
   */
  private CellularCallState mState = CellularCallState.IDLE;
  /**
   * True once a second call has been seen beside an active one; IDLE reports then use MULTIPLE,
   * and further OFFHOOK broadcasts are swallowed apart from the single MULTIPLE report guarded by
   * mTriggeredMultiple.
   */
  private boolean mWaitForIdle = false;

  // Active data:
  private String mActiveNumber = null;
  /**
   * Chooses INCOMING over OUTGOING for the final IDLE reports, and decides whether a RINGING
   * broadcast while offhook starts a multiple-call period.
   */
  private boolean mActiveIncoming = false;
  /**
   * Set once OFFHOOK MULTIPLE has been reported, so it is sent at most once until the next IDLE
   * resets it.
   */
  private boolean mTriggeredMultiple = false;

  // Numbers of the calls seen since the last idle state:
  private Set<String> mActiveCalls = new HashSet<String>();

  public CellularCallManager(final DeviceController deviceController) {
    ReportManagerAPI.trace(TAG, "new");

    mDeviceController = deviceController;

    // Update state based on current call state:
    final TelephonyManager tm = (TelephonyManager) COMLibApp.getContext()
        .getSystemService(Context.TELEPHONY_SERVICE);
    // Only the state is restored, not a number or direction, so when a call active at startup
    // ends, its IDLE report carries no number and the OUTGOING direction.
    final int callState = tm.getCallState();
    switch (callState) {
    case TelephonyManager.CALL_STATE_IDLE:
      mState = CellularCallState.IDLE;
      break;
    case TelephonyManager.CALL_STATE_OFFHOOK:
      mState = CellularCallState.OFFHOOK;
      break;
    case TelephonyManager.CALL_STATE_RINGING:
      mState = CellularCallState.RINGING;
      break;
    // Any other value leaves mState at its initial IDLE.
    default:
      // Do nothing
      break;
    }

  }

  /**
   * Safe Broadcast Receiver: Cellular calls
   */
  private final SafeBroadcastReceiver mCellularCallReceiver = new SafeBroadcastReceiver() {
    @Override
    public void onValidIntentReceived(final Context context, final Intent intent) {

      // Ignore if the default dialler:
      if (NativeCallUtils.isDefaultCallApp()) {
        // The broadcast is dropped before any field changes, so native code receives nothing from
        // this path.
        return;
      }

      // State before event:
      CellularCallState beforeState = mState;

      // State reported by the telephony manager:
      CellularCallState state = convert(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
      // The number is read only for RINGING; for IDLE and OFFHOOK it stays null, which is why the
      // IDLE branch always sends one report with no number.
      String incomingNumber =
          state == CellularCallState.RINGING ? intent
              .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) : null;

      // Keep track of calls:
      if (!TextUtils.isEmpty(incomingNumber) && !mActiveCalls.contains(incomingNumber)) {
        // Numbers collected here are reported as IDLE when the call state returns to idle; the set
        // keeps a number that rings twice from being reported twice.
        mActiveCalls.add(incomingNumber);
      }

      // Slot Id:
      int slotId = -1;
      Integer intentSlotId =
          mDeviceController.getCallIntentReader().getSlotIdFromIntent(intent);
      // -1 stands for an unknown slot, so both a missing slot and a -1 from the reader are sent as
      // -1.
      if (intentSlotId != null && intentSlotId != -1) {
        slotId = intentSlotId;
      }

      // Mobile country code of the network operator:
      final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
          Context.TELEPHONY_SERVICE);
      final String mobileNetworkCode = telephonyManager.getNetworkOperator();
      String networkMcc = mobileNetworkCode;
      if (!TextUtils.isEmpty(networkMcc)) {
        // The operator string starts with the three-digit mobile country code followed by the
        // network code, e.g. 310260 becomes 310; an empty or null value is passed on unchanged.
        networkMcc = mobileNetworkCode.substring(0, 3);
      }

      ReportManagerAPI.info(TAG, "enter state" + " | mState=" + mState + ", activeNumber="
          + mActiveNumber + ", activeIncoming=" + mActiveIncoming + ", waitForIdle="
          + mWaitForIdle);

      ReportManagerAPI.info(TAG, "call state changed" + " | state=" + state + ", incomingNumber="
          + incomingNumber + ", networkMCC=" + networkMcc + ", slotId=" + slotId);

      // Drop a stale active number when leaving idle without going offhook:
      if (beforeState == CellularCallState.IDLE
          && mActiveNumber != null && state != CellularCallState.OFFHOOK) {
        // The outgoing receiver stores the dialled number while idle, expecting OFFHOOK next; if
        // RINGING or IDLE comes instead, that number must not be reported with this event.
        mActiveNumber = null;
      }

      switch (state) {
      case RINGING:
        switch (mState) {
        case IDLE:
          mActiveIncoming = true;
          mActiveNumber = incomingNumber;
          // A first incoming call is reported before mState moves, so the IDLE to RINGING change
          // is sent once.
          onCellularCallStateChanged(CellularCallState.RINGING,
              CellularCallDirection.INCOMING, PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
          mState = CellularCallState.RINGING;
          break;
        case RINGING:
          // A repeated RINGING for the same number returns without the leave log. A different
          // number means the ringing call was replaced: its IDLE is reported and it is removed
          // from mActiveCalls so the final idle does not report it again, then the new call is
          // reported ringing while mState stays RINGING.
          if (mActiveNumber != null && mActiveNumber.equals(incomingNumber)) {
            return;
          } else {
            CellularCallDirection dir = CellularCallDirection.INCOMING;
            onCellularCallStateChanged(CellularCallState.IDLE, dir,
                PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
            mActiveCalls.remove(mActiveNumber);
            mActiveNumber = incomingNumber;
            mActiveIncoming = true;
            onCellularCallStateChanged(CellularCallState.RINGING, dir,
                PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
          }
          break;
        case OFFHOOK:
          // A call ringing over an outgoing call starts a multiple-call period, and clearing
          // mTriggeredMultiple lets the next OFFHOOK send MULTIPLE once. If the active call is
          // already incoming, a repeat of its number is dropped, while a different number is
          // reported ringing without replacing mActiveNumber; mState stays OFFHOOK either way.
          if (!mActiveIncoming) {
            mActiveNumber = incomingNumber;
            mActiveIncoming = true;
            mWaitForIdle = true;
            mTriggeredMultiple = false;
          } else {
            if (mActiveNumber != null && mActiveNumber.equals(incomingNumber)) {
              return;
            }
          }
          onCellularCallStateChanged(CellularCallState.RINGING, CellularCallDirection.INCOMING,
              PhoneNumberUtils.extractNetworkPortion(incomingNumber), networkMcc, slotId);
          break;
        default:
          ReportManagerAPI.info(TAG, "unexpected state" + " | mState=" + mState);
          return;
        }
        break;
      case IDLE:
        // IDLE while already idle has no call to end; the set is still cleared so numbers seen
        // meanwhile are not reported later.
        if (beforeState == CellularCallState.IDLE) {
          mActiveCalls.clear();
          return;
        }

        // Determine call direction:
        CellularCallDirection dir = CellularCallDirection.OUTGOING;
        // Priority is MULTIPLE, then INCOMING, then OUTGOING. E.g. dialling X from idle gives
        // OFFHOOK OUTGOING X, and on hang-up IDLE OUTGOING with no number followed by IDLE
        // OUTGOING X.
        if (mWaitForIdle) {
          dir = CellularCallDirection.MULTIPLE;
        } else {
          if (mActiveIncoming) {
            dir = CellularCallDirection.INCOMING;
          }
        }

        // Notify the idle state without a number:
        if (incomingNumber == null) {
          onCellularCallStateChanged(CellularCallState.IDLE, dir,
                null, networkMcc, slotId);
        }

        // Notify previously reported calls:
        for (String call : mActiveCalls) {
          onCellularCallStateChanged(CellularCallState.IDLE, dir,
              PhoneNumberUtils.extractNetworkPortion(call), networkMcc, slotId);
        }
        // This clear and the resets below return every shared field to its starting value, so the
        // next call starts a fresh cycle.
        mActiveCalls.clear();

        // Reset state:
        mWaitForIdle = false;
        mActiveNumber = null;
        mActiveIncoming = false;
        mTriggeredMultiple = false;
        mState = CellularCallState.IDLE;
        break;
      case OFFHOOK:
        switch (mState) {
        case IDLE:
          // Offhook straight from idle is taken as outgoing; the number is whatever the outgoing
          // receiver stored, or null if it did not run first.
          onCellularCallStateChanged(CellularCallState.OFFHOOK, CellularCallDirection.OUTGOING,
              PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
          mState = CellularCallState.OFFHOOK;
          break;
        case RINGING:
          // Ringing to offhook means the incoming call was answered, reported with the ringing
          // number.
          onCellularCallStateChanged(CellularCallState.OFFHOOK, CellularCallDirection.INCOMING,
              PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
          mState = CellularCallState.OFFHOOK;
          break;
        case OFFHOOK:
          // During a multiple-call period a further OFFHOOK sends OFFHOOK MULTIPLE at most once,
          // with the active number cleared first so no single call is named. Outside such a period
          // the event changes nothing and is only logged.
          if (mWaitForIdle) {
            if (!mTriggeredMultiple) {
              mTriggeredMultiple = true;
              mActiveNumber = null;
              mActiveIncoming = false;
              onCellularCallStateChanged(CellularCallState.OFFHOOK,
                  CellularCallDirection.MULTIPLE,
                  PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
            }
            return;
          }
          break;
        default:
          ReportManagerAPI.info(TAG, "unexpected state" + " | mState=" + mState);
          return;
        }
        break;
      default:
        ReportManagerAPI.info(TAG, "unexpected state" + " | state="
            + intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        return;
      }

      ReportManagerAPI.info(TAG, "leave state" + " | mState=" + mState + ", activeNumber="
          + mActiveNumber + ", activeIncoming=" + mActiveIncoming + ", waitForIdle="
          + mWaitForIdle);
    }
  };

  /**
   * Safe Broadcast Receiver: Outgoing cellular calls.
   */
  private final SafeBroadcastReceiver mOutgoingCellularCallReceiver = new SafeBroadcastReceiver() {

    @Override
    public void onValidIntentReceived(Context context, Intent intent) {

      // Ignore if the default dialler:
      if (NativeCallUtils.isDefaultCallApp()) {
        return;
      }

      // State before change:
      CellularCallState beforeState = mState;

      // Outgoing number reported by the OS:
      final String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

      // Slot Id:
      int slotId = -1;
      Integer intentSlotId =
          mDeviceController.getCallIntentReader().getSlotIdFromIntent(intent);
      if (intentSlotId != null && intentSlotId != -1) {
        slotId = intentSlotId;
      }

      // Mobile country code of the network operator:
      final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
          Context.TELEPHONY_SERVICE);
      final String mobileNetworkCode = telephonyManager.getNetworkOperator();
      String networkMcc = mobileNetworkCode;
      if (!TextUtils.isEmpty(networkMcc)) {
        networkMcc = mobileNetworkCode.substring(0, 3);
      }

      ReportManagerAPI.info(TAG, "enter state" + " | mState=" + mState + ", activeNumber="
          + mActiveNumber + ", activeIncoming=" + mActiveIncoming + ", waitForIdle="
          + mWaitForIdle);
      
      ReportManagerAPI.info(TAG, "outgoing call" + " | number=" + phoneNumber + ", networkMCC="
          + networkMcc + ", slotId=" + slotId);
      
      // Decisions use the state last reported by the call-state receiver, not a state carried by
      // this broadcast.
      switch (beforeState) {
      case IDLE:
        if (!TextUtils.isEmpty(phoneNumber) && !mActiveCalls.contains(phoneNumber)) {
          mActiveCalls.add(phoneNumber);
        }
        // Only the number is stored here; the OFFHOOK broadcast that follows reports it as
        // OUTGOING, and its entry in mActiveCalls makes the final idle report it too.
        mActiveNumber = phoneNumber;
        mActiveIncoming = false;
        break;
      case RINGING:
        // Outgoing call while another one is ringing: report multiple calls
        mWaitForIdle = true;
        mActiveNumber = null;
        mActiveIncoming = false;
        mTriggeredMultiple = true;
        // mState becomes OFFHOOK here with mTriggeredMultiple already true, so the OFFHOOK
        // broadcast that follows the dial is swallowed instead of reported again.
        onCellularCallStateChanged(CellularCallState.OFFHOOK, CellularCallDirection.MULTIPLE,
            PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
        mState = CellularCallState.OFFHOOK;
        break;
      case OFFHOOK:
        // A new dial during a multiple-call period sends OFFHOOK MULTIPLE only if none was sent
        // yet, e.g. after an incoming call rang over an outgoing one.
        if (mWaitForIdle) {
          if (!mTriggeredMultiple) {
            mTriggeredMultiple = true;
            onCellularCallStateChanged(CellularCallState.OFFHOOK,
                CellularCallDirection.MULTIPLE,
                PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
          }
          return;
        }
        // The same number again is a duplicate broadcast. A null active number means the offhook
        // call has no known number, so this dial is recorded and reported as OUTGOING rather than
        // as a second call.
        if (mActiveNumber != null && mActiveNumber.equals(phoneNumber)) {
          return;
        }
        if (mActiveNumber == null) {
          // Add new active call to call list
          if (!TextUtils.isEmpty(phoneNumber) && !mActiveCalls.contains(phoneNumber)) {
            mActiveCalls.add(phoneNumber);
          }
          mActiveNumber = phoneNumber;
          onCellularCallStateChanged(CellularCallState.OFFHOOK,
              CellularCallDirection.OUTGOING,
              PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
          return;
        }
        // Another call is already active: report multiple calls
        mWaitForIdle = true;
        // The number is cleared before reporting so MULTIPLE names no single call; this dialled
        // number is not added to mActiveCalls.
        mActiveNumber = null;
        mActiveIncoming = false;
        mTriggeredMultiple = true;
        onCellularCallStateChanged(CellularCallState.OFFHOOK,
            CellularCallDirection.MULTIPLE,
            PhoneNumberUtils.extractNetworkPortion(mActiveNumber), networkMcc, slotId);
        break;
      default:
        ReportManagerAPI.info(TAG, "unexpected state" + " | mState=" + mState);
        return;
      }

      ReportManagerAPI.info(TAG, "leave state" + " | mState=" + mState + ", activeNumber="
          + mActiveNumber + ", activeIncoming=" + mActiveIncoming + ", waitForIdle="
          + mWaitForIdle);
    }
  };

  /**
   * @return the mCellularCallReceiver
   */
  public SafeBroadcastReceiver getCellularCallReceiver() {
    // Both receivers read and change this instance's fields; dialled numbers only enter the
    // reports through the outgoing receiver.
    return mCellularCallReceiver;
  }

  /**
   * @return the mOutgoingCellularCallReceiver
   */
  public SafeBroadcastReceiver getOutgoingCellularCallReceiver() {
    return mOutgoingCellularCallReceiver;
  }

  /**
   * Null or any unrecognised state yields IDLE, so the receiver's default branch is never reached
   * through this mapping.
   */
  private static CellularCallState convert(String state) {
    if (state == null) {
      return CellularCallState.IDLE;
    }
    if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
      return CellularCallState.IDLE;
    }
    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
      return CellularCallState.RINGING;
    }
    if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
      return CellularCallState.OFFHOOK;
    }
    return CellularCallState.IDLE;
  }
}
