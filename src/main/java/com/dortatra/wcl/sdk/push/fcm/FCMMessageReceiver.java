/*
 * Firebase messaging service that copies each incoming data message into a string map and appends
 * it to a static queue. The whole queue goes to the registered FCMPushProvider once that provider
 * reports it is ready. Tokens, whether refreshed through onNewToken or fetched on demand by
 * triggerToken, go straight to the provider when one is set and are dropped otherwise. The queue
 * and provider are static, so every service instance and FCMPushProvider's calls share them, and
 * they are touched under the class lock. Each push also takes a timed partial wake lock and logs
 * its delivered and original priority.
 */
package com.dortatra.wcl.sdk.push.fcm;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Receives FCM pushes and tokens, queues the pushes and forwards them to the registered
 * `FCMPushProvider` once it is ready to receive them.
 */
public class FCMMessageReceiver extends FirebaseMessagingService {
  private static final String TAG = "COMLib.FCMMessageReceiver";

  /**
   * This holds full pushes as unparsed key-value strings
   */
  private static LinkedList<Map<String,String>> sPushPending = new LinkedList<Map<String,String>>();
  private static FCMPushProvider sPushProvider = null;
  /**
   * Created lazily, on the first push that has the WAKE_LOCK permission. It is not reference
   * counted, so repeated acquires do not stack.
   */
  private static PowerManager.WakeLock sWakeLock = null;

  /**
   * Without a provider the pushes stay queued for the next one. The queue is cleared only after
   * onPush returns, so a push is not lost if native handling fails.
   */
  public static synchronized void dispatchPushPending() {
    ReportManagerAPI.debug(TAG, "dispatchPushPending | #pushPending=" + sPushPending.size());
    if (!sPushPending.isEmpty() && sPushProvider != null) {
      sPushProvider.onPush(sPushPending);
      sPushPending.clear();
    }
  }

  /**
   * Returns -1 below Android P, where app standby buckets do not exist. The value is only logged.
   */
  private static int getAppBucket(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return -1;
    }
    return PlatformService.getAppBucket(context);
  }

  public static synchronized void setProvider(FCMPushProvider pushProvider) {
    ReportManagerAPI.debug(TAG,
                           "setPushProvider | old=" + sPushProvider + " | new=" + pushProvider);
    sPushProvider = pushProvider;
  }

  /**
   * Asks Firebase for the current token asynchronously. The listener runs later and forwards the
   * token only if a provider is set at that time.
   */
  public static synchronized void triggerToken() {
    FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
    instanceId
        .getInstanceId()
        .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
          @Override
          public synchronized void onSuccess(final InstanceIdResult tokenResult) {
            final String token = tokenResult.getToken();
            ReportManagerAPI.debug(TAG, "onToken | token=" + token);
            if (sPushProvider != null) {
              sPushProvider.onToken(token);
            }
          }
        });
  }

  @AnyThread
  @Override
  public synchronized void onNewToken(final String token) {
    ReportManagerAPI.debug(TAG, "onNewToken | token=" + token);

    if (sPushProvider != null) {
      sPushProvider.onToken(token);
    }
  }

  @AnyThread
  @Override
  public synchronized void onMessageReceived(@NonNull final RemoteMessage message) {
    final Map<String, String> pushEntry = new HashMap<>();

    // Message priorities: 0 = unknown, 1 = high, 2 = normal
    int priority = 0;
    int originalPriority = 0;
    long sendTime;

    BaseBundle extras = message.toIntent().getExtras();
    // Fallback order is the delivered priority, then the reduced flag, then the sent priority. For
    // example, with no delivered priority and a reduced flag of "1", the push counts as normal
    // (2). Without that flag, a sent priority of "high" gives 1.
    String priorityStr = extras.getString("google.delivered_priority");
    if (priorityStr == null) {
      priorityStr = "1".equals(
          extras.getString("google.priority_reduced")) ? "normal" :
          extras.getString("google.priority");
    }

    if ("high".equals(priorityStr)) {
      priority = 1;
    } else if ("normal".equals(priorityStr)) {
      priority = 2;
    }

    // The original priority comes from its own key, or else from the sent priority. Comparing it
    // with the delivered value detects a downgrade below.
    priorityStr = extras.getString("google.original_priority");
    if (priorityStr == null) {
      priorityStr = extras.getString("google.priority");
    }

    if ("high".equals(priorityStr)) {
      originalPriority = 1;
    } else if ("normal".equals(priorityStr)) {
      originalPriority = 2;
    }

    sendTime = message.getSentTime();

    // A wake-lock failure is only logged, and the push is still queued below.
    try {
      Context mContext = getApplicationContext();
      if (mContext != null && sWakeLock == null &&
          ContextCompat.checkSelfPermission(mContext,
                                            Manifest.permission.WAKE_LOCK) == PERMISSION_GRANTED) {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
          sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                               mContext.getPackageName() + ":FCMMessageReceiver");
          sWakeLock.setReferenceCounted(false);
        }
      }
      if (sWakeLock != null) {
        // The 15000 ms timeout bounds how long the device stays awake for this push.
        sWakeLock.acquire(15000L);
      }
    } catch (Exception ex) {
      ReportManagerAPI.warn(TAG, "unable to acquire push wake lock", ex);
    }

    ReportManagerAPI.debug(TAG, "onMessageReceived | Push received"
                                + " | from=" + extras.getString("from")
                                + " | priority=" + priority
                                + " | originalPriority=" + originalPriority
                                + " | sentTime=" + sendTime
                                + " | bucket=" + getAppBucket(this));

    // Example: delivered "normal" (2) with original "high" (1) means the system lowered the
    // priority. Only a warning is logged, and the push is handled as usual.
    if (priority == 2 && originalPriority == 1) {
      ReportManagerAPI.warn(TAG, "onMessageReceived | Push was de-prioritized by the system");
    }

    // Each data entry is copied into the map built above, and that map is what gets queued.
    Map<String, String> data = message.getData();
    for (String key : data.keySet()) {
      try {
        String value = data.get(key);
        pushEntry.put(key, value);
        ReportManagerAPI.debug(TAG, "onMessageReceived | Push content: " + key + "=" + value);
      } catch (NullPointerException ex) {
        ReportManagerAPI.error(TAG, "onMessageReceived | Could not insert " + key
                                    + " into push content:\n" + ex);
      }
    }

    // Uses the same class lock as dispatchPushPending and setProvider, so appending and draining
    // cannot interleave. The nested call re-enters that lock. Without a ready provider, the push
    // waits in the queue for notifyAgentIsReady.
    synchronized (FCMMessageReceiver.class) {
      sPushPending.add(pushEntry);

      if (sPushProvider != null && sPushProvider.isReadyToReceivePush()) {
        dispatchPushPending();
      }
    }
  }
}
