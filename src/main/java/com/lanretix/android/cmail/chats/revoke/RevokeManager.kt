/*
 * Chooses and caches the object that handles message revoke. The revoke type comes from the remote
 * chat revoke timer and the SMS fallback feature. createRevokeManager maps that type to a no-op,
 * default or fallback-capable manager, and getInstance stores the result in a volatile field using
 * double-checked locking. Once an instance exists, each remote configuration change submits a
 * RevokeManagerUpdateTask.
 */
package com.lanretix.android.cmail.chats.revoke

import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.Configuration
import unnamed.AppSettingsManager
import unnamed.LogHelper
import unnamed.BroadcastChatRevokeHandler
import unnamed.CallbackBase
import unnamed.RemoteConfig
import unnamed.DefaultRevokeManager
import androidx.annotation.Keep
import unnamed.RevokeWithFallbackManager
import unnamed.NoOpCallbacks
import unnamed.PreferencesManager
import unnamed.RevokeHandler
import unnamed.RevokeManagerUpdateTask
import unnamed.ListenerSource
import unnamed.ServiceFeatures
import unnamed.SettingAction
import unnamed.UiLog
import unnamed.WmcTask

/**
 * Provide features for message revoke functionality
 */
@Keep
open class RevokeManager {
    companion object {
        /**
         * Shared cache for the chosen manager, null until the first getInstance call; volatile so
         * a value written inside the lock is visible to readers that never take it.
         */
        @JvmField
        @Volatile
        var instance: CallbackBase? = null

        /**
         * The listener is registered once, when the companion object is first initialized.
         */
        init {
            // Once an instance exists, schedule an instance update on every configuration change
            RemoteConfig.instance.addListener(object : RemoteConfig.AvailabilityListener {
                override fun onConfigurationUpdated(configuration: Configuration, available: Boolean) {
                    if (instance == null) return

                    SettingAction.submitTask(WmcTask.TaskBuilder(RevokeManager::class.java.simpleName + ".updateInstance")
                            .withRunnable(RevokeManagerUpdateTask()))
                }
            })
        }

        /**
         * Retrieve revoke manager instance
         *
         *
         * This API is thread safe.
         *
         * @return revoke manager instance used for revoke operations
         */
        @JvmStatic
        @Keep
        fun getInstance(): ListenerSource {
            var revokeManager = instance
            // The unlocked read serves the common case without locking, and the second read inside
            // the lock stops two threads that both saw null from each creating and storing a
            // manager.
            if (revokeManager == null) {
                synchronized(RevokeManager::class.java) {
                    revokeManager = instance
                    if (revokeManager == null) {
                        revokeManager = createRevokeManager(revokeType)
                        instance = revokeManager
                    }
                }
            }
            // The value is non-null here, since either read returned an instance or one was just
            // created and stored.
            return revokeManager!!
        }

        /**
         * Casts the settings manager to AppSettingsManager, so this throws ClassCastException if
         * another implementation is installed.
         */
        @JvmStatic
        @Keep
        fun bindSettings() {
            (SettingsManager.getInstance() as AppSettingsManager).run {
                bindSetting("setting_revoke_type_option")
                bindSetting("setting_revoke_file_type_option")
            }
        }

        /**
         * Retrieve revoke type based on device setting and network environment
         *
         * @return revoke type: 0 when revoke is disabled, 2 when message revoke is available, 1 otherwise
         */
        @JvmStatic
        val revokeType: Int
            get() {
                // A timer of zero or less, including the default 0 when the key is missing,
                // disables revoke; for example a timer of 0 gives type 0 and hence a NoOpCallbacks
                // manager.
                if (RemoteConfig.instance.getInt("/application/im/chatrevoketimer", 0) <= 0) {
                    UiLog.debug(RevokeManager::class.java.simpleName, "getRevokeType", "Revoke is disabled")
                    return 0
                }

                val isMessageRevokeAvailable = ServiceFeatures.isSmsFallbackRevoke()
                LogHelper.debug(isMessageRevokeAvailable, "isMessageRevokeAvailable=", RevokeManager::class.java.simpleName, "getRevokeType")
                // Example: a timer of 60 with SMS fallback revoke enabled gives 2, and the same
                // timer without it gives 1.
                return if (isMessageRevokeAvailable) 2 else 1
            }

        @JvmStatic
        @Keep
        fun subscribeNotifications() {
        }

        /**
         * Create corresponding revoke manager based on given revoke type
         *
         * @param revokeType see [revokeType]
         * @return revoke manager based on give revoke type
         */
        @JvmStatic
        fun createRevokeManager(revokeType: Int): CallbackBase {
            UiLog.debug(RevokeManager::class.java.simpleName, "getRevokeManager", "revoke type=$revokeType")

            when (revokeType) {
                0 -> return NoOpCallbacks()
                1 -> return DefaultRevokeManager()
                // Only the fallback manager gets handlers for single and broadcast chats and is
                // registered as a listener on remote configuration and on both revoke preference
                // keys.
                2 -> {
                    val revokeManager = RevokeWithFallbackManager()
                    revokeManager.singleChatHandler = RevokeHandler(revokeManager)
                    revokeManager.broadcastChatHandler = BroadcastChatRevokeHandler(revokeManager)

                    RemoteConfig.instance.addListener(revokeManager)
                    PreferencesManager.getInstance(false).subscribePreferenceChanges("revocation_type_option", revokeManager)
                    PreferencesManager.getInstance(false).subscribePreferenceChanges("revoke_file_type_option", revokeManager)
                    return revokeManager
                }
            }

            // Any other value is reported as an assertion and then treated like type 0.
            UiLog.reportAssertException(RuntimeException("invalid revoke type,$revokeType"))
            return NoOpCallbacks()
        }
    }
}
