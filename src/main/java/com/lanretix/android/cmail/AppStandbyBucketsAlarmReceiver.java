/*
 * Decides, when its scheduled broadcast arrives, whether to ask the user to exclude the app from
 * battery optimization. onValidIntentReceived stops early in any of three cases: no Context is
 * given, the standby bucket can be read and is STANDBY_BUCKET_ACTIVE, or DeviceUtils reports that
 * optimizations are already ignored. Otherwise it cancels the alarm that targets this receiver and
 * posts a notification on the general channel that opens the main intent. It then records in
 * preferences that the notification was shown.
 */
package com.lanretix.android.cmail;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;

import unnamed.AttributeManager;
import unnamed.BaseNotification;
import unnamed.DebugStrings;
import unnamed.FragmentUtils;
import unnamed.NotificationUtils;
import unnamed.PreferencesManager;
import unnamed.LogHelper;
import unnamed.TypingNotificationHelper;
import unnamed.UiLog;

/**
 * Shows a notification asking the user to exclude the app from battery optimization, unless the
 * app is in the active standby bucket or already ignores battery optimizations.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public class AppStandbyBucketsAlarmReceiver extends SafeBroadcastReceiver
{
   @Override
   public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent)
   {
      // Without a Context, neither the string resources nor the alarm service below can be
      // reached, so the whole check is skipped.
      if (context == null)
      {
         UiLog.error("AppStandbyBucketsAlarmReceiver", "onValidIntentReceived", "Context is null! Return without check.");
         return;
      }

      // Nothing to do while the app is in the active standby bucket
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
      {
         UiLog.debug("DeviceUtils", "isInActiveStandByBucket", "Standby buckets feature is not available");
      }
      else
      {
         UserManager userManager = (UserManager) COMLibApp.getContext().getSystemService(Context.USER_SERVICE);
         // The bucket is only read once the user is unlocked. When the user is locked, this branch
         // does not return, so the method goes on to the battery-optimization check and may still
         // notify.
         if (userManager != null && userManager.isUserUnlocked())
         {
            // getAppStandbyBucket reports the calling app's own bucket. Only the exact ACTIVE
            // value ends the method; every other bucket falls through to the next check.
            int appStandbyBucket = ((UsageStatsManager) COMLibApp.getContext().getSystemService(Context.USAGE_STATS_SERVICE)).getAppStandbyBucket();
            LogHelper.debug(appStandbyBucket, "Current bucket ", "DeviceUtils", "isInActiveStandByBucket");
            if (appStandbyBucket == UsageStatsManager.STANDBY_BUCKET_ACTIVE)
            {
               UiLog.warn("AppStandbyBucketsAlarmReceiver", "onValidIntentReceived", "App is in active standby bucket!");
               return;
            }
         }
         else
         {
            UiLog.debug("DeviceUtils", "isInActiveStandByBucket", "Standby buckets feature is not available. User is not unlocked.");
         }
      }

      // Nothing to do if the app already ignores battery optimizations
      if (DeviceUtils.isIgnoringBatteryOptimizations())
      {
         UiLog.warn("AppStandbyBucketsAlarmReceiver", "onValidIntentReceived", "App already in whitelist!");
         return;
      }

      // Cancel the standby bucket alarm
      UiLog.debug("DeviceUtils", "cancelStandbyBucketAlarm", "Canceling alarm");
      // AlarmManager.cancel removes alarms whose PendingIntent matches this one. That means the
      // same target component and request code 0; an intent built differently would leave an
      // existing alarm in place.
      Intent alarmIntent = new Intent(context, AppStandbyBucketsAlarmReceiver.class);
      int flags = FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false);
      PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(COMLibApp.getContext(), 0, alarmIntent, flags);
      ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmPendingIntent);

      UiLog.debug("AppStandbyBucketsAlarmReceiver", "onValidIntentReceived", "launch notification! " + DebugStrings.intentToString(intent) + " | " + "action: " + intent.getAction());
      Intent notificationIntent = TypingNotificationHelper.getSharedInstance().getMainIntent(COMLibApp.getContext());
      // The channel id is looked up by type, so the notification lands on whatever channel is
      // registered for general notifications.
      BaseNotification notification = new BaseNotification(0, 654269806, NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL"));
      notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon));
      notification.setTicker(context.getString(R.string.app_name));
      notification.setTitle(context.getString(R.string.app_name));
      notification.setText(context.getString(R.string.notification_asb_alarm_message));
      notification.contentIntent = notificationIntent;
      notification.sound = NotificationUtils.getNotificationSoundType();
      // Auto-cancel dismisses the notification when the user taps it to open the main intent.
      notification.setAutoCancel(true);
      AppNotificationManager.getController().createNotification(notification);

      // The flag is written only after the notification has been handed to the controller. Every
      // earlier return leaves it unchanged.
      PreferencesManager.getInstance(true).putBoolean("battery_standby_buckets_notification_shown", true);
   }
}
