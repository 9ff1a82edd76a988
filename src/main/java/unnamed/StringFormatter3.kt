package unnamed

import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.api.EnrichedCallingAPI
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction

class StringFormatter3(@JvmField val actionType: Int) : ChatbotSettingsListener, EnrichedCallingAPI.LoadSharedModuleDataCallback {


    companion object {

        /**
         * Binds the given setting through [AppSettingsManager.bindSetting] and returns the
         * settings manager instance.
         *
         * @param settingKey the setting to be bound
         * @return the settings manager instance
         */
        @JvmStatic
        fun resolveSettings(appSettings: AppSettingsManager, settingKey: String): SettingsProvider {
            // The binding happens before the manager is returned, so callers always get an
            // instance with the key already bound.
            appSettings.bindSetting(settingKey)
            return SettingsManager.getInstance()
        }

        /**
         * The name the settings managers use (static import) when they chain their setting
         * bindings: the same binding as [resolveSettings].
         */
        @JvmStatic
        fun bind(appSettings: AppSettingsManager, settingKey: String): SettingsProvider {
            return resolveSettings(appSettings, settingKey)
        }

        /**
         * Appends the value and then the closing suffix, and returns the whole text (toString
         * builders such as FileRecord and GaloisField end with it).
         */
        @JvmStatic
        fun appendWithSuffix(builder: java.lang.StringBuilder, value: Int, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun buildKey(builder: java.lang.StringBuilder, type: Int, usernameHash: Char): String {
            builder.append(type)
            builder.append(usernameHash)
            return builder.toString()
        }
    }

    override fun onSettingsReset() {
        // Action type 2 resets the quick share camera preference; every other type resets the MMS
        // subject preference.
        when (actionType) {
            2 -> {
                PreferencesManager.getInstance(false).remove("default_quick_share_photo_camera")
            }
            else -> {
                PreferencesManager.getInstance(false).remove("include_mms_subject")
            }
        }
    }

    override fun onSharedModuleDataLoaded(sharedModuleData: EnrichedCallingSharedModuleData) {
        val actions: List<EnrichedCallingSharedModuleAction> = sharedModuleData.getActions()
        // Null or empty action lists are skipped, so no task is submitted.
        if (!ListUtils2.isNullOrEmpty(actions)) {
            val tb: WmcTask.TaskBuilder = WmcTask.TaskBuilder("SharedSketchAndMapManager" + ".onSharedMapStateChanged")
            tb.runnable = SharedModuleActionsRunnable(sharedModuleData.getId(), actions)
            SettingAction.submitTask(tb)
        }
    }
}
