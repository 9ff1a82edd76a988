/*
 * Base for call screens. It decides whether the screen may shrink into picture-in-picture, enters
 * PIP when the user presses back or leaves, and ties a wake lock, the proximity lock and a delayed
 * call-head task to the activity lifecycle. getMinimizeViewMode yields 0, 1 or 2; enterPipMode
 * requests PIP only on 2, while a 1 seen on pause or focus loss leads to
 * showPermissionNotification. The wake lock, handler and dismissRunnable are static and shared by
 * every instance.
 */
package com.lanretix.android.cmail.calls.ui;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Rational;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.contentshare.ContentShareController;
import com.lanretix.android.cmail.contentshare.ContentShareFilter;
import com.lanretix.android.cmail.contentshare.ContentShareManager;
import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.lanretix.android.cmail.overlays.engine.CallHeadService;
import com.lanretix.android.cmail.overlays.engine.OverlayService;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppOpsHelper;
import unnamed.AppSettingsManager;
import unnamed.LogHelper;
import unnamed.AttributeManager;
import unnamed.BaseNotification;
import unnamed.Call2;
import unnamed.CallActionHelper;
import unnamed.ContentShare;
import unnamed.ContentShareUtils;
import unnamed.CallHeadCleanupTask;
import unnamed.FragmentUtils;
import unnamed.PeerUtils;
import unnamed.PermissionUtils;
import unnamed.ProximityLockUtils;
import unnamed.ResultForwardingFragment;
import unnamed.AppSettingKey;
import unnamed.SettingsProvider;
import unnamed.StringFormatter;
import unnamed.UiLog;

public abstract class BaseCallActivity extends BaseActivity {
   /**
    * Single task shared by all instances; showPermissionNotification posts it after 200 ms once
    * any earlier post has been cancelled.
    */
   public static final CallHeadCleanupTask dismissRunnable = new CallHeadCleanupTask();

   /**
    * Static, so it outlives a single screen; onCreate creates a new one only when none is held.
    */
   public static PowerManager.WakeLock wakeLock;

   /**
    * Replaced on every post in showPermissionNotification after the old one's messages are
    * removed, so this code keeps at most one post of dismissRunnable pending.
    */
   public static Handler handler;

   /**
    * Set in onCreate; onPause and showPermissionNotification read it and so depend on onCreate
    * having run.
    */
   public PowerManager powerManager;

   @Override
   public final boolean allowsExternalIntents() {
      return false;
   }

   @Override
   public final boolean allowsBackupExternalIntents() {
      return false;
   }

   @Override
   public final boolean needsFreeSpace() {
      return false;
   }

   @Override
   public final boolean allowsIncompatibleAppsCheck() {
      return false;
   }

   /**
    * Once the activity is no longer alive, a call only logs instead of finishing again.
    */
   public final void finishActivity() {
      if(!FragmentUtils.isActivityAlive(this)) {
         UiLog.trace(this.logTag, "finishActivity", "Activity finishing");
      } else {
         super.finishAndRemoveTask();
      }

   }

   /**
    * Checks in a fixed order. A permission request in progress gives 0, and below API 26 gives 1.
    * A denied app-op posts the allow-PIP notification and gives 1, and no call gives 0. Already in
    * PIP gives 2. With checkVideoCall set and a video call, the result is 2 if video is shared or
    * an active video share exists for the peer, else 1. Anything else gives 1, so an active voice
    * call on API 30 with PIP allowed gives 1.
    */
   public final int getMinimizeViewMode(@Nullable Call2 call, boolean checkVideoCall) {
      // No minimizing while a permission request is showing (as the call overlays do).
      if(PermissionUtils.requestInProgress) {
         return 0;
      } else if(!FragmentUtils.isAtLeastSdk(26)) {
         return 1;
      }

      boolean pipAllowed;
      if(FragmentUtils.isAtLeastSdk(26)) {
         AppOpsManager appOpsManager = (AppOpsManager)COMLibApp.getContext().getSystemService("appops");
         // API 29 and up go through AppOpsHelper; older versions query the op by name for this
         // package. Mode 0 counts as allowed and any other mode as denied.
         int mode = FragmentUtils.isAtLeastSdk(29)
               ? AppOpsHelper.checkPictureInPictureOp(appOpsManager, android.os.Process.myUid())
               : appOpsManager.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), "com.lanretix.android.cmail");
         pipAllowed = mode == 0;
      } else {
         pipAllowed = true;
      }

      // The notification is posted each time this path runs, including the calls from onPause,
      // focus loss and back, and the mode is still 1.
      if(!pipAllowed) {
         // ask the user to allow picture-in-picture for the app
         Context applicationContext = this.getApplicationContext();
         UiLog.debug("PermissionUtils", "showPermissionToEnterPIPModeNeededNotification", "Showing notification: permission to enter on PIP mode needed");
         String channelId = NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL");
         BaseNotification notification = new BaseNotification(0, 2058685132, channelId);
         notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon));
         notification.setTicker(applicationContext.getString(R.string.permission_needed_title));
         notification.setTitle(applicationContext.getString(R.string.permission_needed_title));
         String message = applicationContext.getString(R.string.permission_pip_mode_needed_message);
         notification.setText(String.format(message, applicationContext.getString(R.string.app_name)));
         Uri uri = Uri.parse("package:" + applicationContext.getPackageName());
         notification.contentIntent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", uri);
         notification.sound = BaseNotification.NotificationSound.MUTE;
         notification.setOngoing(false);
         notification.setAutoCancel(true);
         AppNotificationManager.getController().createNotification(notification);
         return 1;
      } else if(call == null) {
         return 0;
      } else if(this.isInPictureInPictureMode()) {
         return 2;
      } else if(checkVideoCall && call.isVideoCall()) {
         if(!call.isVideoShared()) {
            boolean withActiveContentShare = false;
            URI uri = CallActionHelper.getCallUri(call);
            if(uri != null) {
               ContentShareFilter filter = new ContentShareFilter();
               filter.peer = uri;
               filter.type = ContentShare.ContentShareType.VIDEO_SHARE;
               // Stops at the first active VIDEO_SHARE found for the call's URI.
               Iterator<?> iterator = ((ContentShareController)ContentShareManager.getInstance()).getContentShares(filter).iterator();
               while(iterator.hasNext()) {
                  if(ContentShareUtils.isActive((ContentShare)iterator.next())) {
                     withActiveContentShare = true;
                     break;
                  }
               }
            } else {
               // With no URI no share can be looked up, so the result falls to 1.
               UiLog.warn(this.logTag, "isWithActiveContentShare", "call=" + call);
            }

            if(!withActiveContentShare) {
               return 1;
            }
         }

         return 2;
      } else {
         return 1;
      }
   }

   /**
    * Returns true only when the mode is 2 and the system accepted the request. Modes 0 and 1
    * return false without requesting PIP, which lets onBackPressed fall back to its normal
    * handling.
    */
   public final boolean enterPipMode() {
      Call2 call = CallActionHelper.getCurrentCall();
      int viewMode = this.getMinimizeViewMode(call, true);
      if(viewMode == 0) {
         return false;
      } else if(viewMode != 1) {
         if(viewMode != 2) {
            UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(viewMode, "Unsupported MinimizeViewMode. viewMode=")));
            return false;
         } else {
            int rotation = this.getWindow().getDecorView().getDisplay().getRotation();
            boolean landscape = CallActionHelper.orientation.isLandscape();
            LogHelper.debug(rotation, "Current device rotation ", this.logTag, "enterPipMode");
            int width;
            int height;
            // Rotations other than 0 and 2 take this branch; together with the landscape flag it
            // decides which decor dimension is the width. Example: rotation 1, not landscape,
            // decor 1080 wide and 2280 high gives width 2280 and height 1080.
            if(rotation != 0 && rotation != 2) {
               if(landscape) {
                  width = this.getWindow().getDecorView().getWidth();
               } else {
                  width = this.getWindow().getDecorView().getHeight();
               }

               if(landscape) {
                  height = this.getWindow().getDecorView().getHeight();
               } else {
                  height = this.getWindow().getDecorView().getWidth();
               }
            } else {
               if(landscape) {
                  width = this.getWindow().getDecorView().getHeight();
               } else {
                  width = this.getWindow().getDecorView().getWidth();
               }

               if(landscape) {
                  height = this.getWindow().getDecorView().getWidth();
               } else {
                  height = this.getWindow().getDecorView().getHeight();
               }
            }

            PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder().setAspectRatio(new Rational(width, height));
            // The list stays empty, so the PIP window shows no custom actions.
            ArrayList<RemoteAction> actions = new ArrayList<>();
            CallActionHelper.touchCall(call);
            boolean entered = this.enterPictureInPictureMode(builder.setActions(actions).build());
            LogHelper.debug(entered, "enter in Pip Mode success=", this.logTag, "enterPipMode");
            // The result reports whether the system actually entered PIP.
            return entered;
         }
      } else {
         return false;
      }
   }

   @Override
   public final void finish() {
      super.finishAndRemoveTask();
   }

   @Override
   public boolean canHandle(@NonNull String action) {
      boolean handled;
      if(!"com.lanretix.android.cmail.APP_RATING_RATE_ME".equals(action) && !"com.lanretix.android.cmail.APP_RATING_USER_EXPERIENCE".equals(action) && !"com.lanretix.android.cmail.APP_RATING_FEEDBACK".equals(action) && !"com.lanretix.android.cmail.APP_UPGRADE_MANDATORY".equals(action) && !"com.lanretix.android.cmail.APP_UPGRADE_OPTIONAL".equals(action)) {
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.getWindow().addFlags(2654208);
   }

   @Override
   public final void onBackPressed() {
      // Back first tries PIP. Only if that fails does it consult the content fragment, then move a
      // root task to the back instead of finishing the call screen.
      if(!this.enterPipMode()) {
         ResultForwardingFragment fragment = (ResultForwardingFragment)this.getSupportFragmentManager().findFragmentById(android.R.id.content);
         // While the content fragment reports selection enabled, back is consumed and nothing else
         // happens.
         if(fragment != null && fragment.isSelectionEnabled()) {
            return;
         }

         if(this.isTaskRoot()) {
            this.moveTaskToBack(false);
         } else {
            super.onBackPressed();
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FragmentUtils.setStatusBarColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.statusBarCallsColor));
      this.powerManager = (PowerManager)this.getApplicationContext().getSystemService("power");
      // A lock still held by an earlier call screen is kept; a new one is acquired with a 3000 ms
      // timeout, so it releases itself after three seconds.
      if(wakeLock != null && wakeLock.isHeld()) {
         UiLog.debug(this.logTag, "getScreenLock", "[DISCARD] screen sensor already held");
      } else {
         wakeLock = this.powerManager.newWakeLock(805306394, "com.lanretix.android.cmail:WakeLock");
         wakeLock.acquire(3000L);
      }

   }

   @Override
   public final void onDestroy() {
      CallsManager.getInstance().getClass();
      // The proximity lock is kept while any call remains, so closing this screen does not drop it
      // for another call.
      if(!CallActionHelper.hasAnyCall()) {
         ProximityLockUtils.releaseProximityLock();
      }

      this.getWindow().clearFlags(128);
      super.onDestroy();
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Only while FragmentUtils still reports the activity alive does detaching release the
      // proximity lock and run showPermissionNotification.
      if(FragmentUtils.isActivityAlive(this)) {
         ProximityLockUtils.releaseProximityLock();
         this.showPermissionNotification();
      }

   }

   @Override
   public final void onPause() {
      if(this.powerManager.isInteractive()) {
         ProximityLockUtils.releaseProximityLock();
      }

      // Losing focus while pausing, with mode 1 for the current call, leads to
      // showPermissionNotification. The mode check itself may already have posted the
      // PIP-permission notification.
      boolean hasFocus = this.hasWindowFocus();
      if(!hasFocus) {
         Call2 call = CallActionHelper.getCurrentCall();
         if(this.getMinimizeViewMode(call, false) == 1) {
            this.showPermissionNotification();
         }
      }

      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      CallsManager.getInstance().getClass();
   }

   @Override
   public final void onStart() {
      super.onStart();
      CallsManager.getInstance().getClass();
   }

   @Override
   public void onStop() {
      super.onStop();
      CallsManager.getInstance().getClass();
      if(!this.isFinishing()) {
         CallsManager.getInstance().getClass();
      }
   }

   @Override
   @SuppressLint({"NewApi"})
   public final void onUserLeaveHint() {
      // Tries PIP before the superclass runs; the result is ignored.
      this.enterPipMode();
      super.onUserLeaveHint();
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Regaining focus hides overlay 2 of CallHeadService if it is visible; losing focus runs the
      // same mode check as onPause.
      if(hasFocus) {
         if(OverlayService.visibleOverlays.get(2)) {
            OverlayService.hideOverlay(CallHeadService.class, 2);
         }
      } else {
         Call2 call = CallActionHelper.getCurrentCall();
         if(this.getMinimizeViewMode(call, false) == 1) {
            this.showPermissionNotification();
         }
      }

   }

   /**
    * Acts only for a current call whose peer is not anonymous and whose direction is 1, with the
    * allowCsCallHead setting on and the device interactive. Without overlay permission it posts a
    * notification that opens the overlay-permission settings. With it, it cancels any earlier post
    * and schedules dismissRunnable after 200 ms.
    */
   @SuppressLint({"NewApi"})
   public final void showPermissionNotification() {
      Call2 call = CallActionHelper.getCurrentCall();
      if(call != null && !PeerUtils.isAnonymous(call.getPeer()) && call.getDirection() == 1) {
         SettingsProvider settings = SettingsManager.getInstance();
         AppSettingKey<Boolean> key = AppSettingKey.allowCsCallHead;
         if(((AppSettingsManager)settings).getSettingValueOrDefault(key).booleanValue() && this.powerManager.isInteractive()) {
            if(!PermissionUtils.canDrawOverlays()) {
               // ask the user to allow drawing over other apps
               UiLog.debug("PermissionUtils", "showPermissionToDrawOverNeededNotification", "Showing notification: permission to draw over other apps needed");
               String channelId = NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL");
               BaseNotification notification = new BaseNotification(0, -1638335797, channelId);
               notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon));
               notification.setTicker(this.getString(R.string.permission_needed_title));
               notification.setTitle(this.getString(R.string.permission_needed_title));
               notification.setText(String.format(this.getString(R.string.permission_draw_needed_message), this.getString(R.string.app_name)));
               Uri uri = Uri.parse("package:" + this.getPackageName());
               notification.contentIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
               notification.sound = BaseNotification.NotificationSound.MUTE;
               notification.setOngoing(false);
               notification.setAutoCancel(true);
               AppNotificationManager.getController().createNotification(notification);
            } else {
               if(handler != null) {
                  // A null token removes every callback and message of the old handler, so
                  // repeated calls reschedule instead of stacking runs.
                  handler.removeCallbacksAndMessages((Object)null);
                  handler = null;
               }

               handler = new Handler();
               handler.postDelayed(dismissRunnable, 200L);
            }
         }
      }

   }

   @Override
   public final boolean isNotPasscodeScreen() {
      return false;
   }

   @Override
   public final boolean allowsFCDScreen() {
      return false;
   }

   /**
    * Source-retained marker for the 0, 1 and 2 values of getMinimizeViewMode; it declares no
    * constants.
    */
   @Retention(RetentionPolicy.SOURCE)
   public @interface MinimizeViewMode {
   }
}
