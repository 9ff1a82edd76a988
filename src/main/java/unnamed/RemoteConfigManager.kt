/*
 * Turns a named Firebase app's Remote Config values into a banner and notification-dialog snapshot
 * and tells registered listeners. On a real-time update, NotificationConfigUpdateListener waits
 * for the fetched and activated cache tasks, activates through ActivateContinuation and hands a
 * successful result to ConfigUpdateSuccessListener. refreshRemoteConfigs reads the keys, parses
 * dates with parseDate, replaces the static remoteConfigs and calls every listener registered at
 * that moment. The listener list is static state shared across threads, guarded by synchronizing
 * on the list itself.
 */
package unnamed

import android.text.TextUtils
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.text.SimpleDateFormat
import java.util.Locale

class RemoteConfigManager {

    interface ConfigUpdateListener {
        fun onConfigUpdated()
    }

    /**
     * Real-time update listener: an update triggers activation, and an error is only logged.
     */
    class NotificationConfigUpdateListener : RemoteConfigUpdateListener {

        override fun onCallCreated(configUpdate: ConfigUpdate) {
            AppLogger.logDebug("FirebaseRemoteConfigManager.NotificationConfigUpdateListener", "onUpdate", "configUpdate=" + configUpdate)
            val remoteConfig = getRemoteConfig()
            val fetchedTask = remoteConfig.fetchedConfigsCache.get()
            val activatedTask = remoteConfig.activatedConfigsCache.get()
            // whenAllComplete finishes once both cache tasks finish, whether they succeeded or
            // failed, so ActivateContinuation runs on the remote config executor with both
            // outcomes available.
            val processValue = Tasks.whenAllComplete(*arrayOf(fetchedTask, activatedTask))
                .continueWithTask(remoteConfig.executor, ActivateContinuation(remoteConfig, fetchedTask, activatedTask))
            // Runs only if the activation task succeeds, passing its result on.
            processValue.addOnSuccessListener { ConfigUpdateSuccessListener.instance(it) }
        }

        override fun onCallUpdated(error: ChainedException) {
            AppLogger.logDebug("FirebaseRemoteConfigManager.NotificationConfigUpdateListener", "onError", "error=" + error.message)
        }
    }

    companion object {
        @JvmField
        val listeners = ArrayList<RemoteConfigManager.ConfigUpdateListener>()
        @JvmField
        var remoteConfigs: RemoteConfigs? = null

        @JvmStatic
        fun getRemoteConfig(): FirebaseRemoteConfig {
            // The named app's remote config component gives its default instance (getInstance
            // throws when no app has that name).
            val firebaseApp = FirebaseApp.getInstance("FIREBASE_APP_REMOTE_CONFIG")
            val remoteConfig = firebaseApp.get(com.google.firebase.remoteconfig.RemoteConfigComponent::class.java).getDefault()
            return remoteConfig
        }

        @JvmStatic
        fun addListener(listener: RemoteConfigManager.ConfigUpdateListener) {
            // Check and add happen under one lock, so concurrent registrations of the same
            // listener store it once.
            synchronized(RemoteConfigManager.listeners) {
                if (!RemoteConfigManager.listeners.contains(listener)) {
                    RemoteConfigManager.listeners.add(listener)
                }
            }
        }

        @JvmStatic
        fun parseDate(date: String?): Long {
            try {
                if (TextUtils.isEmpty(date)) {
                    AppLogger.logWarning("FirebaseRemoteConfigManager", "parseCalendar", "Empty Date")
                    return 0L
                } else {
                    // A fresh formatter on each call keeps SimpleDateFormat, which is not
                    // thread-safe, unshared.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    // parse throws on text whose start does not match the pattern, which lands in
                    // the catch below.
                    val data = sdf.parse(date)
                    if (data != null) {
                        return data.time
                    } else {
                        AppLogger.logError("FirebaseRemoteConfigManager", "parseCalendar", "Invalid date")
                        return 0L
                    }
                }
            } catch (e: Exception) {
                val logger = AppLogger
                val builder = StringBuilder()
                builder.append("error=")
                builder.append(e.message)
                logger.logError("FirebaseRemoteConfigManager", "parseCalendar", builder.toString())
                return 0L
            }
        }

        @JvmStatic
        fun refreshRemoteConfigs() {
            val remoteConfig = getRemoteConfig()
            val firebaseUrl = remoteConfig.getString("banner_url_image")
            val actionUrl = remoteConfig.getString("banner_url_action")
            val fromDate = remoteConfig.getString("banner_datetime_start")
            val tillDate = remoteConfig.getString("banner_datetime_end")
            var title = remoteConfig.getString("notification_title")
            // Stored values write line breaks as a backslash followed by n; this turns each such
            // pair into a real newline, so Hi\nThere shows on two lines.
            title = title.replace("\\n", "\n")
            var message = remoteConfig.getString("notification_message")
            message = message.replace("\\n", "\n")
            var positiveButtonText = remoteConfig.getString("notification_positive_button_text")
            positiveButtonText = positiveButtonText.replace("\\n", "\n")
            var negativeButtonText = remoteConfig.getString("notification_negative_button_text")
            negativeButtonText = negativeButtonText.replace("\\n", "\n")
            val notificationActionUrl = remoteConfig.getString("notification_url_action")
            val notificationFromDate = remoteConfig.getString("notification_datetime_start")
            val notificationTillDate = remoteConfig.getString("notification_datetime_end")
            val positiveColor = remoteConfig.getBoolean("notification_positive_button_red_color")
            val negativeColor = remoteConfig.getBoolean("notification_negative_button_red_color")
            val bannerFrom = parseDate(fromDate)
            val bannerTill = parseDate(tillDate)
            val notificationFrom = parseDate(notificationFromDate)
            val notificationTill = parseDate(notificationTillDate)
            // The banner exists only when both URLs are non-empty; missing dates do not block it
            // and stay 0.
            val bannerConfig = if (firebaseUrl.length <= 0 || actionUrl.length <= 0) null else BannerConfig(firebaseUrl, actionUrl, bannerFrom, bannerTill)
            // The dialog needs a non-empty title, message, both button texts and action URL, so an
            // empty negative button text alone makes it null; colours and dates never block it.
            val notificationConfig = if (title.length <= 0 || message.length <= 0 || positiveButtonText.length <= 0 || negativeButtonText.length <= 0 || notificationActionUrl.length <= 0) null else NotificationDialogConfig(notificationFrom, notificationTill, title, message, positiveButtonText, negativeButtonText, positiveColor, negativeColor, notificationActionUrl)
            val remoteConfigs = RemoteConfigs(bannerConfig, notificationConfig)
            // Published before notifying, so listeners reading remoteConfigs see this snapshot.
            RemoteConfigManager.remoteConfigs = remoteConfigs
            val logger = AppLogger
            val builder = StringBuilder()
            builder.append("remoteConfigs=")
            builder.append(remoteConfigs.toString())
            logger.logDebug("FirebaseRemoteConfigManager", "updateRemoteConfigs", builder.toString())
            // Listeners are copied under the lock and called outside it, so a listener that
            // registers another does not change the list being iterated; one added meanwhile waits
            // for the next refresh.
            val configUpdateListenerList = ArrayList<RemoteConfigManager.ConfigUpdateListener>()
            synchronized(RemoteConfigManager.listeners) {
                configUpdateListenerList.addAll(RemoteConfigManager.listeners)
            }
            val iterator = configUpdateListenerList.iterator()
            while (iterator.hasNext()) {
                val configUpdateListener = iterator.next() as RemoteConfigManager.ConfigUpdateListener
                configUpdateListener.onConfigUpdated()
            }
        }
    }
}
