/*
 * Java side of a native push agent. The constructor takes a native handle and a provider code,
 * builds an FCM provider when the code is FCM, attaches itself to the PushSyncProvider singleton
 * and asks for a token. Pushes and tokens then flow from the FCM provider into the native onPush
 * and onToken methods. Synced pushes reach syncPush through the singleton instead. The owner must
 * call the two readiness methods before queued pushes are delivered.
 */
package com.dortatra.wcl.sdk.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.jni.NativeRef;
import com.dortatra.wcl.sdk.push.fcm.FCMPushProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class PushAgent extends NativeRef {
  private static final String TAG = "COMLib.PushAgent";

  /**
   * Stays null for any provider code other than FCM, so the readiness and token calls below do
   * nothing in that case.
   */
  private FCMPushProvider mLiveProvider = null;

  @Retention(RetentionPolicy.SOURCE)
  public @interface Provider {
    int None = 0;
    int FCM = 1;
    int APN = 2;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface PushType {
    int None = 0;
    int Normal = 1;
    int HighPriority = 2;
    int All = 3;
  }

  /**
   * The handle is set before the provider is built so that setIsEnabled reaches the native side
   * with a handle in place. The token request comes last, so a token that returns finds both
   * routes already wired.
   */
  private PushAgent(long nativeRef, @Provider int provider) {
    super();

    m_native = nativeRef;

    initLiveProvider(provider);

    PushSyncProvider.getInstance().setAgent(this);

    if (mLiveProvider != null) {
      mLiveProvider.triggerToken();
    }
  }

  private synchronized void initLiveProvider(@Provider int provider) {
    switch (provider) {
      case Provider.FCM:
        mLiveProvider = new FCMPushProvider(this);
        // Tells the native side whether Play Services were available when the provider was built.
        setIsEnabled(mLiveProvider.isEnabled());
        break;
      default:
    }
  }

  /**
   * Order matters: the provider is cleaned up while the native handle is still set, and the sync
   * provider is detached before the handle is zeroed, so a synced push waits for the detach and
   * then syncPush returns false instead of reaching a zero handle.
   */
  public synchronized void cleanup() {
    ReportManagerAPI.error(TAG, "cleanup");

    FCMPushProvider provider = mLiveProvider;
    if (provider != null) {
      provider.cleanup();
    }

    PushSyncProvider.getInstance().setAgent(null);

    m_native = 0;

    mLiveProvider = null;
  }

  public synchronized void notifyReadyToReceivePush() {
    FCMPushProvider provider = mLiveProvider;
    if (provider != null) {
      provider.notifyAgentIsReady();
    }
  }

  public synchronized void notifyReadyToReceiveSyncedPush() {
    PushSyncProvider.getInstance().notifyAgentIsReady();
  }

  private native void setIsEnabled(boolean isEnabled);
  public native boolean syncPush(@NonNull List<Map<String, String>> pushPending);
  public native void onPush(@Provider int provider,
                            @NonNull List<Map<String, String>> pushPending);
  public native void onToken(@Provider int provider, @Nullable String token);

}
