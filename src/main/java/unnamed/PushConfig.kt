/*
 * Holds the push notification settings in memory: token registration credentials and retry delays,
 * cipher parameters, acknowledgement and chat server credentials, group chat auto-accept and the
 * preview-in-notification flag. When the object is first used, init fills each field from default
 * preferences, using the remote configuration value as the fallback, and then registers for remote
 * configuration updates and for changes to the preview setting. A non-cached configuration update
 * recomputes the values on a background task and writes them back to preferences, most of them
 * only when they changed. The preview flag copies the app setting into preferences through
 * PreviewNotificationToggle tasks.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.sdk.push.PushWCSParser

/**
 * Push notification configuration, read from the remote configuration and cached in preferences
 */
object PushConfig : RemoteConfig.AvailabilityListener {

    // region Preferences

    var tokenRegUsername by StringPreference(
            "pref_reg_token_username_pref_key",
            RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/pushtokenreg/pushtokenregusername", ""),
            PreferencesManager.getDefault())

    /**
     * The remote configuration default is evaluated once, when the object is initialized; later
     * configuration changes reach this preference only through the assignment in
     * onConfigurationUpdated.
     */
    var tokenRegPassword by StringPreference(
            "pref_reg_token_password_pref_key",
            RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/pushtokenreg/pushtokenregpassword", ""),
            PreferencesManager.getDefault())

    /**
     * Falls back to -1 when neither the preference nor the remote configuration supplies a value.
     */
    var tokenRegAuth by IntPreference(
            "pref_reg_token_auth_pref_key",
            RemoteConfig.instance.getInt("/application/serviceproviderext/realtimepushnotification/pushtokenreg/pushtokenregauth", -1),
            PreferencesManager.getDefault())

    /**
     * These retry delays have fixed defaults of 60 and 120 and are never refreshed from the remote
     * configuration in this object.
     */
    var tokenRegRetryFirstDelay by IntPreference("pref_reg_token_first_retry_delay_pref_key", 60, PreferencesManager.getDefault())

    var tokenRegRetrySecondDelay by IntPreference("pref_reg_token_second_retry_delay_pref_key", 120, PreferencesManager.getDefault())

    /**
     * Stays null until a serialized value is found in preferences at init or a non-cached
     * configuration update arrives.
     */
    var cipherParams: PushWCSParser.Push.CipherParams?
    var ackUrl: String
    var ackUsername: String
    var ackPassword: String
    var csUsername: String
    var csPassword: String
    var autoAcceptGroupChat: Boolean
    var displayPreviewInNotification: Boolean

    // endregion

    // region Constructor

    init {
        UiLog.debug("PushNotificationConfigCache", "PushNotificationConfigCache", "init")

        // Listen for configuration updates
        RemoteConfig.instance.addListener(this)

        // Load then init ciphering parameters
        val cipherParamsCache: String? = PreferencesManager.getDefault().getString("pref_push_notif_cipher_params_key", null)
        // Deserializes only when a cached string exists; if none is stored, cipherParams stays
        // null.
        cipherParams = cipherParamsCache?.let { PushWCSParser.Push.CipherParams.deserialize(it) }

        // Load then init ack parameters
        ackUrl = PreferencesManager.getDefault().getString("pref_push_notif_ack_url_key",
                RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/httpack/httpackbaseurl", ""))
        // A stored preference takes priority; the remote configuration value is used only when the
        // preference key is missing.
        ackUsername = PreferencesManager.getDefault().getString("pref_push_notif_ack_username_key",
                RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/httpack/httpackusername", ""))
        ackPassword = PreferencesManager.getDefault().getString("pref_push_notif_ack_password_key",
                RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/httpack/httpackpassword", ""))

        // Load then init chat server parameters
        csUsername = PreferencesManager.getDefault().getString("pref_push_notif_cs_username_key",
                RemoteConfig.instance.getString("/application/im/fthttpcsuser", ""))
        csPassword = PreferencesManager.getDefault().getString("pref_push_notif_cs_password_key",
                RemoteConfig.instance.getString("/application/im/fthttpcspwd", ""))

        // Auto-accept defaults to true when neither source has a value.
        autoAcceptGroupChat = PreferencesManager.getDefault().getBoolean("pref_gc_auto_accept_key",
                RemoteConfig.instance.getBoolean("/application/im/autacceptgroupchat", true))

        // Save and observe setting value in shared preferences
        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        val displayPreviewSettings = settingsManager.getSettingValueOrDefault(AppSettingKey.displayPreviewInNotification) as Boolean
        // An existing key means the flag was saved before and is read back; otherwise the current
        // setting is used and a background task writes it, so the key exists on the next start.
        displayPreviewInNotification = if (PreferencesManager.getDefault().containsKey("pref_display_preview_notification_key")) {
            PreferencesManager.getDefault().getBoolean("pref_display_preview_notification_key", displayPreviewSettings)
        } else {
            // Save initial settings in background
            TaskRunner.execute("PushNotificationConfigCache.saveDisplayPreviewInNotificationSetting", 5,
                    PreviewNotificationToggle(displayPreviewSettings))
            // Returned at once without waiting for the background save to finish.
            displayPreviewSettings
        }
        // observe change in settings
        (SettingsManager.getInstance() as AppSettingsManager).setListener(
                "setting_display_preview_in_notification",
                object: SettingListener("setting_display_preview_in_notification") {
                    // The fragment argument is ignored; the handler reads the current setting
                    // again.
                    override fun onSettingChanged(fragment: Fragment?) {
                        refreshDisplayPreview()
                    }
                })
    }

    /**
     * Writes only on a change: if the setting is true and the field is false, the field becomes
     * true and a save task is queued; if the two are equal, nothing happens.
     */
    private fun refreshDisplayPreview() {
        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        val displayPreviewSettings = settingsManager.getSettingValueOrDefault(AppSettingKey.displayPreviewInNotification) as Boolean
        if (displayPreviewSettings != displayPreviewInNotification) {
            displayPreviewInNotification = displayPreviewSettings
            // Save updated settings in background
            TaskRunner.execute("PushNotificationConfigCache.saveDisplayPreviewInNotificationSetting", 5,
                    PreviewNotificationToggle(displayPreviewSettings))
        }
    }

    // endregion

    // region RemoteConfig.AvailabilityListener

    override fun onConfigurationUpdated(config: Configuration, fromCache: Boolean) {
        // A configuration served from cache triggers no work here; only a fresh configuration
        // refreshes the values.
        if (fromCache) return

        // The refresh runs on a TaskRunner task, so the fields change after this method has
        // already returned.
        TaskRunner.execute("PushNotificationConfigCache.onConfigurationUpdated", 1) {
            // The parameters are built from the raw configuration, stored as a string, and then
            // read back from that same string, so the in-memory value matches what init will load
            // on the next start.
            val cipherParams = PushWCSParser.Push.CipherParams.make(config.config)
            val cipherParamsSerialize = cipherParams.serialize()
            PreferencesManager.getDefault().putString("pref_push_notif_cipher_params_key", cipherParamsSerialize)
            this.cipherParams = PushWCSParser.Push.CipherParams.deserialize(cipherParamsSerialize)
            //Ack
            val httpAckUrl = RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/httpack/httpackbaseurl", "")
            // Each value below is compared first, and preferences are written only on a change; an
            // unchanged URL causes no write.
            if (httpAckUrl != ackUrl) {
                ackUrl = httpAckUrl
                PreferencesManager.getDefault().putString("pref_push_notif_ack_url_key", ackUrl)
            }
            val httpAckUsername = RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/httpack/httpackusername", "")
            if (httpAckUsername != ackUsername) {
                ackUsername = httpAckUsername
                PreferencesManager.getDefault().putString("pref_push_notif_ack_username_key", ackUsername)
            }
            val httpAckPassword = RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/httpack/httpackpassword", "")
            if (httpAckPassword != ackPassword) {
                ackPassword = httpAckPassword
                PreferencesManager.getDefault().putString("pref_push_notif_ack_password_key", ackPassword)
            }
            //CS
            val chatServerUsername = RemoteConfig.instance.getString("/application/im/fthttpcsuser", "")
            if (chatServerUsername != csUsername) {
                csUsername = chatServerUsername
                PreferencesManager.getDefault().putString("pref_push_notif_cs_username_key", csUsername)
            }
            val chatServerPassword = RemoteConfig.instance.getString("/application/im/fthttpcspwd", "")
            if (chatServerPassword != csPassword) {
                csPassword = chatServerPassword
                PreferencesManager.getDefault().putString("pref_push_notif_cs_password_key", csPassword)
            }

            // GC
            val groupChatAutoAccept = RemoteConfig.instance.getBoolean("/application/im/autacceptgroupchat", true)
            if (groupChatAutoAccept != autoAcceptGroupChat) {
                autoAcceptGroupChat = groupChatAutoAccept
                PreferencesManager.getDefault().putBoolean("pref_gc_auto_accept_key", autoAcceptGroupChat)
            }

            // Auth config
            tokenRegUsername = RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/pushtokenreg/pushtokenregusername", "")
            tokenRegPassword = RemoteConfig.instance.getString("/application/serviceproviderext/realtimepushnotification/pushtokenreg/pushtokenregpassword", "")
            tokenRegAuth = RemoteConfig.instance.getInt("/application/serviceproviderext/realtimepushnotification/pushtokenreg/pushtokenregauth", -1)

            // Syncs the preview flag again in case the app setting changed without its listener
            // firing.
            refreshDisplayPreview()
        }
    }

    // endregion

}
