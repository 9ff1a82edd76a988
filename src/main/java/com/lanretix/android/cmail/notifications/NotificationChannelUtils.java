/*
 * Manages Android notification channels whose ids take the form type/timestamp. The type part is
 * either one of the fixed types declared below or a conversation or peer identifier. Most lookups
 * first call getValidNotificationChannels, which drops ids that do not split into exactly two
 * parts, and then match the part before the separator with findChannelByPrefix or
 * findChannelIdByPrefix. New channels come from the ChannelDefinition entries built by
 * getChannelDefinitions. Changing a channel's sound deletes it and creates one under a fresh
 * timestamp id. Further helpers predict whether such a change would remove posted notifications,
 * refresh localized channel names, and stop services before running a follow-up task.
 */
package com.lanretix.android.cmail.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.control.migration.StorageMigrationService;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.ChannelDefinition;
import unnamed.ChatbotUriConverter;
import unnamed.RestartServicesTask;
import unnamed.ServiceFeatures;
import unnamed.GroupChatInfoCache;
import unnamed.AppSettingKey;
import unnamed.GroupChatUtils2;
import unnamed.GroupChatData;
import unnamed.DeferredTaskRunnable2;
import unnamed.HashUtils;
import unnamed.LogHelper;
import unnamed.ChatbotsUtils;
import unnamed.AppUtils;
import unnamed.RemoteConfig;
import unnamed.SettingsChangeTask;
import unnamed.LogStringAppender;
import unnamed.NotificationUtils;
import unnamed.SettingsProvider;
import unnamed.UriUtils;
import unnamed.UiLog;
import unnamed.AttributeManager;
import unnamed.Chatbot;
import unnamed.AppSettingsManager;
import unnamed.FragmentUtils;

public final class NotificationChannelUtils {

   private static final String TAG = "NotificationChannelUtils";

   // Channel ids have the form "{channel type}/{timestamp}"
   private static final String NOTIFICATION_CHANNEL_ID_SEPARATOR = "/";

   /**
    * Fixed channel types, used as the part before the separator. Any other type part found on an
    * existing channel is treated by updateChannelsTitleAndDescription as a conversation URI.
    */
   private static final String GENERAL_NOTIFICATION_CHANNEL = "GENERAL_NOTIFICATION_CHANNEL";
   private static final String SILENT_NOTIFICATION_CHANNEL = "SILENT_NOTIFICATION_CHANNEL";
   private static final String BACKUP_NOTIFICATION_CHANNEL = "BACKUP_NOTIFICATION_CHANNEL";
   private static final String CALLS_NOTIFICATION_CHANNEL = "CALLS_NOTIFICATION_CHANNEL";
   private static final String CHATBOTS_NOTIFICATION_CHANNEL = "CHATBOTS_NOTIFICATION_CHANNEL";
   private static final String INCOMING_CALLS_NOTIFICATION_CHANNEL = "INCOMING_CALLS_NOTIFICATION_CHANNEL";
   private static final String MESSAGES_NOTIFICATION_CHANNEL = "MESSAGES_NOTIFICATION_CHANNEL";
   private static final String DO_NOT_DISTURB_NOTIFICATION_CHANNEL = "DO_NOT_DISTURB_NOTIFICATION_CHANNEL";

   /**
    * Delete notification channels for many conversations.
    * If there is an error while deleting a notification channel,
    * it will continue deleting remaining channels.
    */
   @RequiresApi(Build.VERSION_CODES.O)
   @WorkerThread
   public static void deleteConversationsNotificationChannels(@NonNull ArrayList<ConversationId> conversationIds) {
      boolean debug = WmcApplication.debuggable;
      // COMLibApp's context is used instead of a caller-supplied one, so this method needs no
      // Context parameter.
      NotificationManager manager = getNotificationManager(COMLibApp.getContext());
      if (manager == null) {
         UiLog.warn(TAG, "deleteConversationsNotificationChannel", "No channel deleted, notification manager is null");
         return;
      }
      // The channel list is read once, before the loop, so deletions made in the loop do not
      // refresh it. Because each conversation id is matched against its own type part, this does
      // not affect which channels are found.
      List<NotificationChannel> channels = getValidNotificationChannels(manager);
      for (ConversationId conversationId : conversationIds) {
         // Only the first channel whose type part equals the conversation id is deleted. A
         // conversation with no channel is skipped silently.
         NotificationChannel channel = findChannelByPrefix(conversationId.getId(), channels);
         if (channel != null) {
            String id = channel.getId();
            deleteChannelById(manager, id);
         }
      }
   }

   @RequiresApi(Build.VERSION_CODES.O)
   public static void deleteChannelById(NotificationManager manager, String id) {
      // Any exception from the platform is wrapped and reported rather than rethrown, so callers
      // that delete in a loop carry on with the next id.
      try {
         manager.deleteNotificationChannel(id);
         UiLog.debug(TAG, "deleteNotificationChannel", "Deleted channel with id=" + id);
      } catch (Exception e) {
         UiLog.reportAssertException(new IllegalStateException(e));
      }
   }

   /**
    * Delete notification channel.
    */
   @TargetApi(Build.VERSION_CODES.O)
   public static void deleteNotificationChannel(@NonNull Context context, @NonNull String channelId) {
      // TargetApi only silences lint, so this runtime check is what keeps the O-only
      // NotificationManager call from running on older releases.
      if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
         // Only for API>=26
         return;
      }
      NotificationManager manager = getNotificationManager(context);
      if (manager == null) {
         UiLog.warn(TAG, "deleteNotificationChannel", "Not deleted, notification manager is null");
         return;
      }
      deleteChannelById(manager, channelId);
   }

   /**
    * Return the first notification channel whose id part before the separator equals given string.
    *
    * @param sub     The channel type
    * @param channels The list of channels
    * @return the channel, or null
    */
   @Nullable
   @RequiresApi(Build.VERSION_CODES.O)
   public static NotificationChannel findChannelByPrefix(@NonNull String sub, @NonNull List<NotificationChannel> channels) {
      // The match is exact equality on the first part, not a startsWith test. For example, sub
      // "MESSAGES_NOTIFICATION_CHANNEL" matches "MESSAGES_NOTIFICATION_CHANNEL/1700", but sub
      // "MESSAGES" does not. Ids are not filtered for a valid form here, so callers pass the
      // result of getValidNotificationChannels.
      for (NotificationChannel channel : channels) {
         String[] idParts = channel.getId().split(NOTIFICATION_CHANNEL_ID_SEPARATOR);
         if (sub.equals(idParts[0])) {
            return channel;
         }
      }
      return null;
   }

   /**
    * Return the id of the first notification channel whose id part before the separator equals given string.
    *
    * @param  sub      The channel type
    * @param channels The list of channels
    * @return the channel id, or null
    */
   @Nullable
   @RequiresApi(Build.VERSION_CODES.O)
   public static String findChannelIdByPrefix(@NonNull String sub, @NonNull List<NotificationChannel> channels) {
      // Same matching rule as findChannelByPrefix, but returns the full id, timestamp included,
      // which is what a notification builder needs.
      for (NotificationChannel channel : channels) {
         String[] idParts = channel.getId().split(NOTIFICATION_CHANNEL_ID_SEPARATOR);
         if (sub.equals(idParts[0])) {
            return channel.getId();
         }
      }
      return null;
   }

   @RequiresApi(Build.VERSION_CODES.O)
   public static @NonNull String renewChannelId(@NonNull NotificationChannel channel) {
      // Keeps the type part and replaces the timestamp with the current time, so
      // "MESSAGES_NOTIFICATION_CHANNEL/100" becomes "MESSAGES_NOTIFICATION_CHANNEL/" followed by
      // the current epoch milliseconds. An id such as "a/b/c" splits into three parts, so it is
      // reported and "" is returned.
      String id = channel.getId();
      String[] idParts = id.split(NOTIFICATION_CHANNEL_ID_SEPARATOR);
      if (idParts.length != 2) {
         UiLog.reportAssertException(new IllegalStateException("Invalid channel ID: " + id));
         return "";
      }
      return idParts[0] + "/" + System.currentTimeMillis();
   }

   public static @NonNull String buildUniqueChannelId(@NonNull String channelType) {
      // Joins the type, the separator and the current epoch milliseconds, giving the two-part form
      // that getValidNotificationChannels accepts. Two calls for the same type within the same
      // millisecond would produce the same id.
      return SettingsChangeTask
              .newBuilder(channelType, NOTIFICATION_CHANNEL_ID_SEPARATOR)
              .append(System.currentTimeMillis())
              .toString();
   }

   /**
    * Return ids of notification channels that have active notifications
    */
   @RequiresApi(Build.VERSION_CODES.O)
   public static @NonNull HashSet<String> getActiveNotificationChannelIds(@NonNull NotificationManager notificationManager) {
      // Returns only ids that split into exactly two parts, matching the validity rule of
      // getValidNotificationChannels. This lets the will-change-dismiss methods compare these ids
      // directly with those of valid channels.
      StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
      if (notifications == null || notifications.length == 0) {
         UiLog.debug(TAG, "getActiveNotificationChannelsIds", "No active notifications!");
         return new HashSet<>();
      }
      HashSet<String> activeChannels = new HashSet<>();
      for (StatusBarNotification notification : notifications) {
         Notification currentNotification = null;
         String channelId = null;
         // Null entries, notifications without a channel id, and ids of any other shape are
         // skipped rather than failing the whole scan.
         if (notification != null) {
            currentNotification = notification.getNotification();
         }
         if (currentNotification != null) {
            channelId = currentNotification.getChannelId();
         }
         if (!TextUtils.isEmpty(channelId)) {
            String[] channelIdParts = channelId.split(NOTIFICATION_CHANNEL_ID_SEPARATOR);
            if (channelIdParts.length == 2) {
               activeChannels.add(channelId);
            }
         }
      }
      return activeChannels;
   }

   /**
    * @param context Context
    * @param peerUri The conversation id
    * @return notification channel id, or an empty string if none was found
    */
   @TargetApi(Build.VERSION_CODES.O)
   public static @NonNull String getChannelIdForConversation(@NonNull Context context, @NonNull ConversationId peerUri, boolean isChatbotMessage) {
      if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
         return "";
      }

      // getNotificationManager may return null. getValidNotificationChannels turns that into an
      // empty list, so both lookups below miss and the method ends with the assertion report.
      List<NotificationChannel> channels = getValidNotificationChannels(getNotificationManager(context));

      String peerUriString = peerUri.getId();

      // Look for conversation channel
      String channelId = findChannelIdByPrefix(peerUriString, channels);
      if (channelId != null) {
         return channelId;
      }

      // Fall back to generic channel
      String fallbackPrefix;
      // The fallback type depends only on the isChatbotMessage flag, not on the conversation id.
      if (isChatbotMessage) {
         fallbackPrefix = CHATBOTS_NOTIFICATION_CHANNEL;
      } else {
         fallbackPrefix = MESSAGES_NOTIFICATION_CHANNEL;
      }
      String fallbackChannelId = findChannelIdByPrefix(fallbackPrefix, channels);
      if (fallbackChannelId != null) {
         return fallbackChannelId;
      }

      // Reaching this point means neither a conversation channel nor the fallback channel exists.
      // The caller then gets "" instead of null, matching the NonNull contract.
      UiLog.reportAssertException(new IllegalStateException("No notification channel found for peer: " + peerUri.getId()));
      return "";
   }

   @TargetApi(Build.VERSION_CODES.O)
   public static @NonNull String getChannelIdForType(@NonNull Context context, @NonNull String channelType) {
      if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
         return "";
      }
      // Unlike getChannelIdForConversation, a missing channel here is only logged at debug level
      // and returns "", with no fallback type tried.
      List<NotificationChannel> channels = getValidNotificationChannels(getNotificationManager(context));
      String channelId = findChannelIdByPrefix(channelType, channels);
      if (channelId == null) {
         UiLog.debug(TAG, "getChannelId", "no channel found for type = " + channelType);
         return "";
      }
      return channelId;
   }

   // Expected format is: {channel type} / {create date}
   public static @NonNull String getChannelTypeFromId(@NonNull String channelId) {
      // For "SILENT_NOTIFICATION_CHANNEL/1700" this returns "SILENT_NOTIFICATION_CHANNEL". An id
      // without a separator is returned whole, because split then yields a single element.
      return channelId.split(NOTIFICATION_CHANNEL_ID_SEPARATOR)[0];
   }

   // Expected format is: {channel type} / {create date}
   public static long getChannelIdTimestamp(@NonNull String channelId) {
      // The id must contain the separator with something after it. Otherwise the array access
      // throws before the try block, and only a NumberFormatException is handled.
      String idWithTimestamp = channelId.split(NOTIFICATION_CHANNEL_ID_SEPARATOR)[1];
      try {
         return Long.parseLong(idWithTimestamp);
      } catch (NumberFormatException e) {
         UiLog.reportAssertException(new NumberFormatException(LogStringAppender.concat("Unable to parse channel id=", ", cause=", channelId)
                 .append(e.getMessage()).toString()));
         // A timestamp part that is not a number, as in "X/abc", is reported and mapped to
         // Long.MAX_VALUE. That value sorts after any real timestamp.
         return Long.MAX_VALUE;
      }
   }

   @RequiresApi(Build.VERSION_CODES.O)
   public static void createChannel(@NonNull Context context, @NonNull String id, @NonNull String name, @NonNull String description,
                                    int importance, boolean soundEnabled, @Nullable Uri ringtone, boolean enableLights, boolean vibrate, @ColorInt int lightColour) {

      NotificationManager manager = getNotificationManager(context);
      if (manager == null) {
         UiLog.error(TAG, "createNotificationChannel", "Invalid notification manager");
         return;
      }

      // The platform fixes sound, vibration and lights once a channel with this id exists.
      // Changing them therefore requires a new id, as updateChannelRingtone does.
      NotificationChannel individualChannel = new NotificationChannel(id, name, importance);

      individualChannel.setDescription(description);
      // With sound disabled the channel is made silent. With sound enabled and a null ringtone,
      // setSound is skipped, so the channel keeps the platform default sound.
      if (!soundEnabled) {
         individualChannel.setSound(null, null);
      } else if (ringtone != null) {
         individualChannel.setSound(ringtone, Notification.AUDIO_ATTRIBUTES_DEFAULT);
      }
      individualChannel.enableVibration(vibrate);
      individualChannel.enableLights(enableLights);
      // The light colour is applied even when lights are disabled, and has no visible effect in
      // that case.
      individualChannel.setLightColor(lightColour);
      // Registering an id that already exists does not replace the stored sound or vibration
      // settings. registerNotificationChannel calls this only after finding no channel of the
      // type.
      manager.createNotificationChannel(individualChannel);
   }

   /**
    * @param context Context
    * @return List of channel definitions supported
    */
   @RequiresApi(Build.VERSION_CODES.O)
   public static ArrayList<ChannelDefinition> getChannelDefinitions(@NonNull Context context) {
      // Definitions are added in a fixed order, and each type appears at most once.
      // registerNotificationChannel relies on this when it takes the first definition whose id
      // matches.
      ArrayList<ChannelDefinition> definitions = new ArrayList<>();

      // Each feature-gated entry exists only while its feature check passes. If a feature is
      // switched off, registerNotificationChannel finds no definition for that type and creates
      // nothing.
      if (ServiceFeatures.isChatbotMsgTechEnabled()) {
                  definitions.add(new ChannelDefinition(CHATBOTS_NOTIFICATION_CHANNEL,
                           R.string.notification_channel_bots_name,
                           R.string.notification_channel_bots_description,
                           NotificationManager.IMPORTANCE_HIGH,
                           NotificationUtils.isMuteEnabledForCalls(),
                           getRingtoneForChannel(context, CHATBOTS_NOTIFICATION_CHANNEL),
                           isChannelTypeValid(CHATBOTS_NOTIFICATION_CHANNEL)));
               }
               if (RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpEnabled()) {
                  definitions.add(new ChannelDefinition(MESSAGES_NOTIFICATION_CHANNEL,
                          R.string.notification_channel_messages_name,
                          R.string.notification_channel_messages_description,
                          NotificationManager.IMPORTANCE_HIGH,
                          NotificationUtils.isMuteEnabledForCalls(),
                          getRingtoneForChannel(context, MESSAGES_NOTIFICATION_CHANNEL),
                          isChannelTypeValid(MESSAGES_NOTIFICATION_CHANNEL)));
               }
               // The general channel is always defined and gets no default sound. Its sound flag
               // comes from NotificationUtils.isMuteEnabledForCalls, like the chatbots, messages
               // and backup entries.
               definitions.add(new ChannelDefinition(GENERAL_NOTIFICATION_CHANNEL,
                           R.string.notification_channel_general_name,
                           R.string.notification_channel_general_description,
                           NotificationManager.IMPORTANCE_DEFAULT,
                           NotificationUtils.isMuteEnabledForCalls(),
                           null,
                           isChannelTypeValid(GENERAL_NOTIFICATION_CHANNEL)));

      if (ServiceFeatures.isBackupServiceEnabled()) {
         definitions.add(new ChannelDefinition(BACKUP_NOTIFICATION_CHANNEL,
                           R.string.notification_channel_backup_name,
                           R.string.notification_channel_backup_description,
                           NotificationManager.IMPORTANCE_HIGH,
                           NotificationUtils.isMuteEnabledForCalls(),
                           null,
                           isChannelTypeValid(BACKUP_NOTIFICATION_CHANNEL)));
            }

      // Silent and do-not-disturb entries pass false for the sound flag, so createChannel clears
      // their sound.
      definitions.add(new ChannelDefinition(SILENT_NOTIFICATION_CHANNEL,
                  R.string.notification_channel_silent_name,
                  R.string.notification_channel_silent_description,
                  NotificationManager.IMPORTANCE_LOW,
                  false,
                  null,
                  isChannelTypeValid(SILENT_NOTIFICATION_CHANNEL)));

      boolean debug = WmcApplication.debuggable;
      // The do-not-disturb type is defined only when Play Services is unavailable.
      // isChannelTypeValid gives it false as its last argument, which registerNotificationChannel
      // reads as settingGated, so this channel never gets lights.
      if (!AppUtils.isPlayServicesAvailable(COMLibApp.getContext())) {
                 definitions.add(new ChannelDefinition(DO_NOT_DISTURB_NOTIFICATION_CHANNEL,
               R.string.notification_channel_do_not_disturb_name,
               R.string.notification_channel_do_not_disturb_description,
               NotificationManager.IMPORTANCE_LOW,
               false,
               null,
               isChannelTypeValid(DO_NOT_DISTURB_NOTIFICATION_CHANNEL)));
                  }

      return definitions;
   }

   public static @NonNull String getUriDisplayName(@NonNull Context context, @NonNull URI uri) {
      // Group chats use the title built from cached group info. If the cache returns null, the
      // method falls back to the URI's own string form.
      if (GroupChatUtils.isGroupChatURI(uri)) {
         GroupChatData info = GroupChatInfoCache.getInstance().getInfoOrFetch(uri);
         return info == null ? uri.toString(1) : GroupChatUtils2.buildTitle(context, info);
      } else if (ChatbotsUtils.isChatbotValid(uri)) {
         Chatbot chatbot = ChatbotsUtils.getChatbot(uri, false);

         // A chatbot with no name, or none found, is shown by its service id converted to a URI.
         // When neither the chatbot nor that conversion yields a value, the result is "".
         if (chatbot != null && !TextUtils.isEmpty(chatbot.getName())) {
            // return chatbot name
            return chatbot.getName();
         }

         // if chatbot name is not present, use the URI of the chatbot service id
         URI queriedChatbotUri = chatbot != null ? ChatbotUriConverter.INSTANCE.serviceIdToUri(chatbot.getServiceId()) : null;
         if (queriedChatbotUri != null) {
            return queriedChatbotUri.toString(1);
         }
         return "";
      } else {
         return uri.toString(1);
      }
   }

   @RequiresApi(Build.VERSION_CODES.O)
   public static @NonNull List<NotificationChannel> getValidNotificationChannels(@Nullable NotificationManager manager) {
      // A null manager gives an empty list, so callers can pass the result of
      // getNotificationManager without checking it.
      if (manager == null) {
         return new ArrayList<>(0);
      }
      // Remove channels with invalid ID (must have form "type/timestamp")
      List<NotificationChannel> channels = manager.getNotificationChannels();
      // Invalid entries are removed in place from the list the manager returned. Decrementing i
      // after a removal re-examines the element that shifted into that index. For ["a/1", "bad",
      // "c/2"], removing at i = 1 sets i back to 0, then the loop advances to 1 and checks "c/2".
      for (int i = 0; i < channels.size(); i++) {
         String[] channelIdParts = channels.get(i).getId().split(NOTIFICATION_CHANNEL_ID_SEPARATOR);
         if (channelIdParts.length != 2) {
            channels.remove(i);
            i--;
         }
      }
      return channels;
   }

   public static @Nullable NotificationManager getNotificationManager(@NonNull Context context) {
      return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
   }

   /**
    * @param channelType     The channel type
    * @return The tone
    */
   @TargetApi(Build.VERSION_CODES.O)
   public static @Nullable Uri getRingtoneForChannel(@NonNull Context context, @NonNull String channelType) {
      // No SDK check is done here. This method is reached from getChannelDefinitions, which
      // already requires API 26.
      List<NotificationChannel> channels = getValidNotificationChannels(getNotificationManager(context));
      if (channels.isEmpty()) {
         UiLog.warn(TAG, "getRingtoneForNotificationChannel", "No valid channels!");
         return null;
      }

      NotificationChannel channel = NotificationChannelUtils.findChannelByPrefix(channelType, channels);
      if (channel == null) {
         LogHelper.error(channelType, "Invalid channel = ", TAG, "getRingtoneForNotificationChannel");
         return null;
      }

      // A matching channel can still return null when it was created with sound disabled, so null
      // means either no channel or a silent one.
      return channel.getSound();
   }

   /**
    * @param channelType The notification channel type
    * @return false for the do-not-disturb channel type, true otherwise
    */
   public static boolean isChannelTypeValid(@NonNull String channelType) {
      // Only the do-not-disturb type gives false. Every other string, including conversation ids,
      // gives true.
      switch (channelType) {
         case DO_NOT_DISTURB_NOTIFICATION_CHANNEL:
            return false;
         default:
            return true;
      }
   }

   /**
    * Stops the running services in given list, then calls given task
    *
    * @param context         context
    * @param serviceClasses  list of classes which extends {@link android.app.Service}
    * @param internalRunnable runnable that will be run after all services are stopped
    */
   @TargetApi(Build.VERSION_CODES.O)
   public static void stopServicesThenRun(@NonNull Context context, @NonNull List<Class<? extends Service>> serviceClasses, @NonNull Runnable internalRunnable) {
      StringBuilder logBuilder = new StringBuilder();
      final ArrayList<Class<? extends Service>> servicesStopped = new ArrayList<>();
      boolean actuallyStopped = false;
      for (Class<? extends Service> serviceClass : serviceClasses) {
         String serviceName = serviceClass.getName();
         boolean isStopped = false;
         // Whether a service is running is checked by its class name. Only services that were
         // running are stopped and passed on to the restart task.
         if (AppUtils.isServiceRunning(serviceName)) {
            UiLog.info(TAG, "stopServiceIfRunning", serviceName + " service running: stopping it");
            Intent serviceIntent = new Intent(context, serviceClass);
            context.stopService(serviceIntent);
            actuallyStopped = isStopped = true;
         }
         actuallyStopped |= isStopped;
         if (isStopped) {
            servicesStopped.add(serviceClass);
         }
         // Each class adds a fragment such as "FooServiceStopped=true " to the single log line
         // written after the loop.
         logBuilder.append(serviceClass.getSimpleName())
                 .append("Stopped=")
                 .append(isStopped)
                 .append(" ");
      }

      UiLog.info(TAG, "recreateNotificationChannels", logBuilder.toString());

      // When any service was stopped, the task runs 500 ms later through a Handler on the calling
      // thread's Looper, so this path must run on a thread that has one. The task receives the
      // runnable, the classes actually stopped, the context and 0.
      if (actuallyStopped) {
         // Services were stopped, wait some time to call runnable
         new Handler(Looper.myLooper()).postDelayed(new RestartServicesTask(internalRunnable, servicesStopped, context, 0), 500L);
      } else {
         // No service active, just run
         internalRunnable.run();
      }
   }

   /**
    * Stop {@link StorageMigrationService}
    *
    * @param context context
    */
   @TargetApi(Build.VERSION_CODES.O)
   public static void stopStorageMigrationService(@NonNull Context context) {
      if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
         // Only for SDK >= 26
         return;
      }
      // The runnable passed to stopServicesThenRun runs immediately if the service is not running,
      // or after the delay otherwise.
      DeferredTaskRunnable2 storageMigrationServiceKiller = new DeferredTaskRunnable2(context, 12);
      stopServicesThenRun(context, Collections.singletonList(StorageMigrationService.class), storageMigrationServiceKiller);
   }

   /**
    * Register notification channel for SDK 26 onwards. This creates the channel of the given type if it is not found.
    *
    * @param context     The application context
    * @param channelName The notification channel type
    */
   @RequiresApi(Build.VERSION_CODES.O)
   public static void registerNotificationChannel(@NonNull Context context, @NonNull String channelName) {
      // Registration is idempotent. An existing valid channel of this type is kept, unless it is a
      // silent or do-not-disturb channel that meets the reset condition below.
      NotificationManager manager = getNotificationManager(context);
      if (manager == null) {
         UiLog.error(TAG, "resetGeneralNotificationChannelId", "NotificationManager is null");
         return;
      }
      List<NotificationChannel> validNotificationChannels = getValidNotificationChannels(manager);
      // Looked up before matching definitions, so a channel left over from a type whose feature is
      // now disabled is still found and kept.
      NotificationChannel channel = findChannelByPrefix(channelName, validNotificationChannels);
      ArrayList<ChannelDefinition> channelDefinitions = getChannelDefinitions(context);

      ChannelDefinition newDefinition = null;
      for (ChannelDefinition definition : channelDefinitions) {
         // Definitions are matched by type. An unknown or disabled type leaves newDefinition null,
         // and then no channel is created below.
         if (definition.id.equals(channelName)) {
            newDefinition = definition;
            break;
         }
      }
      boolean enableLights = false;
      // Silent and do-not-disturb channels are deleted when their importance differs from the definition
      // and they have a sound other than the definition's default one
      if (channel != null && newDefinition != null) {
         String channelType = NotificationChannelUtils.getChannelTypeFromId(channel.getId());
         // Other types never enter this switch branch, so their existing channels are never reset
         // here, even when their settings differ from the definition.
         if (channelType.equals(newDefinition.id)) {
            switch (channelType) {
               case SILENT_NOTIFICATION_CHANNEL:
               case DO_NOT_DISTURB_NOTIFICATION_CHANNEL:
                  Uri ringtoneUri = channel.getSound();
                  if (channel.getImportance() != newDefinition.importance
                          && ringtoneUri != null && !ringtoneUri.equals(newDefinition.defaultSound)) {
                     deleteNotificationChannel(context, channel.getId());
                     UiLog.debug(TAG, "resetGeneralNotificationChannelId", "General notification channel deleted! id= " + newDefinition.id);
                     // The list is reread after deletion. The lookup then normally finds nothing,
                     // so control falls through to the creation branch and the channel is
                     // recreated from its definition.
                     validNotificationChannels = getValidNotificationChannels(manager);
                     channel = findChannelByPrefix(channelName, validNotificationChannels);
                  }
                  break;
            }
         }
      }
      // Exactly one of three outcomes happens: keep the existing channel, warn that the type has
      // no definition, or create a new channel.
      if (channel != null) {
         LogHelper.debug(new StringBuilder("Channel "), channelName, " already created, ignore!", TAG, "registerNotificationChannel");
      } else if (newDefinition == null) {
         UiLog.warn(TAG, "registerNotificationChannel", "No definition for channel type = " + channelName);
      } else {
         // Lights are only allowed when the lights setting is on
         if (newDefinition.settingGated) {
            // The pulse-light setting is read only for definitions marked settingGated. Otherwise
            // enableLights stays false.
            SettingsProvider settings = SettingsManager.getInstance();
            if (((AppSettingsManager) settings).getSettingValueOrDefault(AppSettingKey.notificationPulseLight).booleanValue()) {
               enableLights = true;
            }
         }
         String channelType = newDefinition.id;
         // A fresh timestamp id is used rather than the type alone. The platform restores a
         // deleted channel's old settings if the same id is registered again.
         String newChannelId = buildUniqueChannelId(channelType);
         String name = context.getString(newDefinition.nameRes);
         String description = context.getString(newDefinition.descriptionRes);
         SettingsProvider settings = SettingsManager.getInstance();
         // Vibration comes from the user setting at the time the channel is created. Later changes
         // to that setting do not reach an existing channel through this method.
         boolean vibrate = ((AppSettingsManager) settings).getSettingValueOrDefault(AppSettingKey.notificationVibrate).booleanValue();
         createChannel(context,
                 newChannelId,
                 name,
                 description,
                 newDefinition.importance,
                 newDefinition.soundEnabled,
                 newDefinition.defaultSound,
                 enableLights,
                 vibrate,
                 ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(R.attr.messageNotificationLightColor)));
         LogHelper.debug(channelType, "Created channel ", TAG, "registerNotificationChannel");
      }
   }

   /**
    * @param channelName     The channel type
    * @param soundEnabled True if channel sound should be enabled
    * @param ringtone     The tone
    */
   @TargetApi(Build.VERSION_CODES.O)
   public static void updateChannelRingtone(@NonNull Context context, @NonNull String channelName, boolean soundEnabled, @NonNull Uri ringtone) {
      if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
         // Only for SDK >= 26
         return;
      }

      // The type may be a fixed type or a conversation id. Either way only the first matching
      // valid channel is updated.
      List<NotificationChannel> validNotificationChannels = getValidNotificationChannels(getNotificationManager(context));
      NotificationChannel channel = findChannelByPrefix(channelName, validNotificationChannels);
      if (channel == null) {
         UiLog.error(TAG, "updateNotificationChannelRingtone", "General channel for type: " + channelName + " not found");
         return;
      }

      // A Uri equal to the current sound leaves the channel untouched even when soundEnabled
      // differs. When the channel is silent, getSound is null and the non-null ringtone never
      // equals it, so the channel is recreated.
      if (ringtone.equals(channel.getSound())) {
         // Same ringtone, do nothing.
         return;
      }

      // Delete the old channel (trick to update a channel)
      deleteNotificationChannel(context, channel.getId());
      // A new timestamp id is needed because recreating the deleted id would bring back its old
      // sound. Name, description, importance, lights, vibration and colour are copied from the old
      // channel, while sound comes from the arguments.
      String newChannelId = buildUniqueChannelId(channelName);
      // Deleting the old channel first also removes its posted notifications. The
      // will-change-dismiss methods exist to warn about this.
      createChannel(context, newChannelId, channel.getName().toString(), channel.getDescription(),
              channel.getImportance(), soundEnabled, ringtone, channel.shouldShowLights(), channel.shouldVibrate(), channel.getLightColor());
      UiLog.debug(TAG, "updateNotificationChannelRingtone", "Updated channel " + channelName + " with ringtone: " + ringtone);
   }

   /**
    * Updates title and description of every existing channel.
    *
    * @param context Context.
    */
   @TargetApi(Build.VERSION_CODES.O)
   public static void updateChannelsTitleAndDescription(@NonNull Context context) {
      UiLog.debug(TAG, "updateNotificationChannelsTitleAndDescription", "Updating channels!");
      NotificationManager manager = getNotificationManager(context);
      if (manager == null) {
         UiLog.warn(TAG, "updateNotificationChannelsTitleAndDescription", "Invalid notification manager");
         return;
      }
      List<NotificationChannel> channels = getValidNotificationChannels(manager);

      // Update general channels values
      List<ChannelDefinition> definitions = getChannelDefinitions(context);
      for (ChannelDefinition definition : definitions) {
         NotificationChannel channel = findChannelByPrefix(definition.id, channels);
         String channelType = definition.id;
         if (channel == null) {
            UiLog.warn(TAG, "updateNotificationChannelsTitleAndDescription", "Channel=" + channelType + " not found!");
            continue;
         }
         channel.setName(context.getString(definition.nameRes));
         channel.setDescription(context.getString(definition.descriptionRes));
         // Re-registering an existing id updates its name and description, which is why the
         // channel object read from the manager can be passed back as is.
         manager.createNotificationChannel(channel);
         LogHelper.debug("Channel=", channelType, " successfully updated!", TAG, "updateNotificationChannelsTitleAndDescription");
      }

      // Update URI channels values
      for (NotificationChannel channel : channels) {
         String channelType = NotificationChannelUtils.getChannelTypeFromId(channel.getId());
         switch (channelType) {
            case CALLS_NOTIFICATION_CHANNEL:
            case INCOMING_CALLS_NOTIFICATION_CHANNEL:
            case GENERAL_NOTIFICATION_CHANNEL:
            case MESSAGES_NOTIFICATION_CHANNEL:
            case CHATBOTS_NOTIFICATION_CHANNEL:
            case BACKUP_NOTIFICATION_CHANNEL:
            case SILENT_NOTIFICATION_CHANNEL:
            case DO_NOT_DISTURB_NOTIFICATION_CHANNEL:
               break;
            // Any type part outside the eight fixed types is treated as a conversation identifier.
            // A type that does not parse as a URI is logged and left unchanged.
            default:
               channelType = NotificationChannelUtils.getChannelTypeFromId(channel.getId());
               URI uri = UriUtils.makeURI(channelType, false, false);
               if (uri != null) {
                  String displayName = NotificationChannelUtils.getUriDisplayName(context, uri);
                  // Both strings are formatted with the display name from getUriDisplayName, which
                  // may be "" for a chatbot with no name or service id.
                  channel.setName(context.getString(R.string.notification_channel_notification, displayName));
                  channel.setDescription(context.getString(R.string.notification_channel_custom_messages_description,
                          displayName));
                  manager.createNotificationChannel(channel);
               } else {
                  LogHelper.debug(channelType, "Ignoring channel URI! ChannelID=", TAG, "updateURINotificationsTitleAndDescription");
               }
               break;
         }
      }
   }

   @TargetApi(Build.VERSION_CODES.O)
   public static boolean willSoundChangeDismissNotifications(@NonNull Context context, boolean enableByDefault) {
      if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
         // Only for SDK >= 26
         return false;
      }

      NotificationManager manager = getNotificationManager(context);
      if (manager == null) {
         UiLog.error(TAG, "willMakeSoundChangeDismissNotifications", "Invalid notification manager!");
         return false;
      }

      // Only channels with a posted notification can lose one, so an empty set ends the check
      // early.
      HashSet<String> activeChannelIds = getActiveNotificationChannelIds(manager);
      if (activeChannelIds.isEmpty()) {
         // No active notifications, changing sound won't dismiss anything
         return false;
      }

      List<NotificationChannel> channels = getValidNotificationChannels(manager);
      for (NotificationChannel channel : channels) {
         if (activeChannelIds.contains(channel.getId())) {
            // Notification found on this channel.
            boolean currentlyEnabled = channel.getSound() != null;
            boolean soundWillChange = enableByDefault != currentlyEnabled;
            if (!soundWillChange) {
               continue;
            }
            // These types don't dismiss notification
            String channelType = getChannelTypeFromId(channel.getId());
            // Calls, incoming-calls and silent channels are skipped even when their sound state
            // would differ.
            if (CALLS_NOTIFICATION_CHANNEL.equals(channelType) ||
                    INCOMING_CALLS_NOTIFICATION_CHANNEL.equals(channelType) ||
                    SILENT_NOTIFICATION_CHANNEL.equals(channelType)) {
               continue;
            }
            UiLog.debug(TAG, "willMakeSoundChangeDismissNotifications", "Notification will be dismissed! First found channel=" + channel.getId());
            // The method returns on the first channel that qualifies, so the log names only that
            // channel and later channels are not examined.
            return true;
         }
      }

      return false;
   }

   @TargetApi(Build.VERSION_CODES.O)
   public static boolean willRingtoneChangeDismissNotifications(@NonNull Context context, @NonNull URI peerURI, @Nullable Uri ringtone) {
      if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
         // Only for SDK >= 26
         return false;
      }

      NotificationManager manager = getNotificationManager(context);
      if (manager == null) {
         UiLog.error(TAG, "willRingtoneChangeDismissNotifications", "Invalid notification manager!");
         return false;
      }

      HashSet<String> activeChannelIds = getActiveNotificationChannelIds(manager);
      if (activeChannelIds.isEmpty()) {
         UiLog.debug(TAG, "willRingtoneChangeDismissNotifications", "No active notifications!");
         return false;
      }

      // The channel is looked up by the peer URI's toString(1) form, so this works only for
      // conversation channels whose type part was built from that same form.
      String peerUri = peerURI.toString(1);
      List<NotificationChannel> validNotificationChannels = getValidNotificationChannels(manager);
      NotificationChannel channel = findChannelByPrefix(peerUri, validNotificationChannels);
      if (channel == null) {
         // Channel not yet created: ringtone change cannot dismiss notifications (there aren't any)
         LogHelper.debug(peerUri, "Channel not created yet! Id=", TAG, "willRingtoneChangeDismissNotifications");
         return false;
      } else if (!activeChannelIds.contains(channel.getId())) {
         // Channel is not active: ringtone change cannot dismiss notifications (there aren't any)
         LogHelper.debug(peerUri, "Channel no active notifications for Id=", TAG, "willRingtoneChangeDismissNotifications");
         return false;
      }

      // The result depends on the channel's current sound and the new ringtone. With a null
      // current sound, the method returns true only if the new ringtone is non-null. With a
      // non-null current sound, it returns true whenever the two differ, including a new null
      // ringtone.
      Uri chatChannelRingtone = channel.getSound();
      if (chatChannelRingtone == null) {
         boolean newValidRingtone = ringtone != null;
         UiLog.debug(TAG, "willRingtoneChangeDismissNotifications", "Id=" + peerUri + ", newValidRingtone=" + newValidRingtone);
         return newValidRingtone;
      }
      boolean hasSameSound = chatChannelRingtone.equals(ringtone);
      UiLog.debug(TAG, "willRingtoneChangeDismissNotifications", "Id=" + peerUri + ", hasSameSound=" + hasSameSound);
      return !hasSameSound;
   }
}
