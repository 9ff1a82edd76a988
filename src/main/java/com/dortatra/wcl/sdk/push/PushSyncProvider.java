/*
 * Process-wide singleton that routes synced pushes to the PushAgent currently attached and records
 * whether that agent is ready. Callbacks that subscribe before readiness are queued and run once,
 * in order, by notifyAgentIsReady. Later subscribers run at once on the caller's thread.
 */
package com.dortatra.wcl.sdk.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushSyncProvider {

  public interface IsReadyCallback {
    void onIsReady();
  }

  private static PushSyncProvider mInstance = null;

  private PushAgent mAgent = null;
  private boolean mAgentIsReady = false;
  private List<IsReadyCallback> mIsReadyCallbacks = new ArrayList<>();

  public static synchronized PushSyncProvider  getInstance() {
    if (mInstance != null) {
      return mInstance;
    }

    mInstance = new PushSyncProvider();
    return mInstance;
  }

  public synchronized boolean syncPush(@NonNull List<Map<String, String>> pushPending) {
    if (mAgent == null) {
      // No agent is attached, either before construction or after cleanup, so the caller learns
      // that the push was not synced.
      return false;
    }

    return mAgent.syncPush(pushPending);
  }

  public synchronized void notifyAgentIsReady() {
    mAgentIsReady = true;
    for (IsReadyCallback callback : mIsReadyCallbacks) {
      callback.onIsReady();
    }
    // The ready flag is never reset here, so once it is set subscribeOnIsReady stops adding to
    // this list.
    mIsReadyCallbacks.clear();
  }

  public synchronized void setAgent(@Nullable PushAgent agent) {
    mAgent = agent;
  }

  public synchronized void subscribeOnIsReady(@NonNull IsReadyCallback callback) {
    if (mAgentIsReady) {
      callback.onIsReady();
    } else {
      mIsReadyCallbacks.add(callback);
    }
  }

  public synchronized void unsubscribe(@NonNull IsReadyCallback callback) {
    mIsReadyCallbacks.remove(callback);
  }

}
