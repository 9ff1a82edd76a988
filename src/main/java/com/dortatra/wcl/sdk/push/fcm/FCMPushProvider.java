/*
 * Bridges FCMMessageReceiver and a PushAgent. Construction registers this object as the receiver's
 * provider, and notifyAgentIsReady sets a ready flag and drains the receiver's queue. onPush and
 * onToken forward to the agent tagged with the FCM provider code. After cleanup the agent is null
 * and the flag is cleared, so later pushes and tokens are ignored.
 */
package com.dortatra.wcl.sdk.push.fcm;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.push.PushAgent;

import java.util.List;
import java.util.Map;

public class FCMPushProvider {
  private static final String TAG = "COMLib.FCMPushProvider";

  private boolean mAgentIsReady = false;

  private PushAgent mAgent = null;

  /**
   * Registering here replaces any provider the receiver held before.
   */
  public FCMPushProvider(PushAgent mAgent) {
    this.mAgent = mAgent;
    FCMMessageReceiver.setProvider(this);
  }

  /**
   * The agent is cleared under this lock before unregistering, so a forward already in flight
   * either finishes or sees null.
   */
  public void cleanup() {
    ReportManagerAPI.debug(TAG, "cleanup");

    synchronized (this) {
      mAgent = null;
      mAgentIsReady = false;
    }

    FCMMessageReceiver.setProvider(null);
  }

  public boolean isEnabled() {
    // 0 means Play Services are available
    return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(COMLibApp
                                                                               .getContext(),
                                                                           GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
           == 0;
  }

  public synchronized boolean isReadyToReceivePush() {
    return mAgentIsReady;
  }


  /**
   * Returns early when already ready. The drain runs outside this object's lock because
   * dispatchPushPending takes the receiver's class lock and calls back into onPush, which takes
   * this lock again.
   */
  public void notifyAgentIsReady() {
    synchronized (this) {
      if (mAgentIsReady) {
        return;
      }
      ReportManagerAPI.debug(TAG, "setReadyToReceivePush");
      mAgentIsReady = true;
    }
    FCMMessageReceiver.dispatchPushPending();
  }

  public synchronized void onPush(final List<Map<String, String>> pushPending) {
    ReportManagerAPI.debug(TAG, "onPush");

    if (mAgent != null) {
      mAgent.onPush(PushAgent.Provider.FCM, pushPending);
    }
  }

  public synchronized void onToken(final String token) {
    ReportManagerAPI.debug(TAG, "onToken");

    if (mAgent != null) {
      mAgent.onToken(PushAgent.Provider.FCM, token);
    }
  }

  /**
   * Does nothing once cleanup has cleared the agent. The Firebase request runs outside this lock.
   */
  public void triggerToken() {
    ReportManagerAPI.debug(TAG, "triggerToken");

    synchronized (this) {
      if (mAgent == null) {
        return;
      }
    }

    FCMMessageReceiver.triggerToken();
  }
}
