/*
 * Turns untyped setting values into typed ones and handles a few setting-related writes and
 * checks. Each parser accepts a small set of runtime types and throws IllegalArgumentException on
 * anything else. getSyncObjectFromNetwork converts a network map into a GlobalMute for the group
 * chat mute setting and otherwise returns the value untouched. saveLanguagesSearchSettings filters
 * a bundled language list by code and stores it as JSON, and shouldShowStoreEntry combines version
 * and store state.
 */
package unnamed

import com.google.gson.Gson
import android.text.TextUtils

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp

import java.io.File

object SettingsValueUtils {

    /**
     * Accepts a Boolean, or exactly the lowercase strings "true" and "false"; "True", " true" and
     * empty strings throw.
     */
    @JvmStatic
    fun parseBooleanValue(value: Any) = when (value) {
        is Boolean -> value
        is String -> when {
            TextUtils.isEmpty(value) ->
                throw IllegalArgumentException("getBooleanValueOrThrow. String value is empty")
            "true" == value -> true
            "false" == value -> false
            else ->
                throw IllegalArgumentException("getBooleanValueOrThrow. Invalid string value: $value")
        }
        else -> throw IllegalArgumentException(ErrorLogger.concat(value, "Invalid type: "))
    }

    /**
     * Numbers are truncated by toInt, so 3.9 becomes 3; strings must be plain decimal integers,
     * and "12a" or " 12" throws IllegalArgumentException.
     */
    @JvmStatic
    fun parseIntegerValue(value: Any) = when (value) {
        is Number -> value.toInt()
        is String -> when {
            TextUtils.isEmpty(value) ->
                throw IllegalArgumentException("getIntegerValueOrThrow. String value is empty")
            else -> try {
                value.toInt()
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException(ErrorLogger.concat(value, "getIntegerValueOrThrow. Invalid string value: "))
            }
        }
        else ->
            throw IllegalArgumentException(ErrorLogger.concat(value, "getIntegerValueOrThrow. Invalid type: "))
    }

    @JvmStatic
    fun getSyncObjectFromNetwork(value: Any, key: String): Any {
        // An unknown key or any other setting returns value unchanged.
        val setting: BaseSetting? = (SettingsManager.getInstance() as AppSettingsManager).settingsByKey[key]
        setting?.run {
            // Global Mute is only parsed for the group chat mute setting.
            if ("setting_notification_mute_group_chat" == setting.settingId) {
                var globalMute: GlobalMute? = null
                // A value that is not a Map, or fields of the wrong type, raise
                // ClassCastException, which is logged; the raw value is then returned.
                try {
                    val map = value as Map<*, *>
                    val type = map["type"] as String?
                    if (type.isNullOrEmpty()) {
                        UiLog.debug("MuteValuesParser", "getGlobalMuteFromNetworkObject",
                                "invalid type param = $type")
                    } else {
                        val isMutedForever = map["isMutedForever"] as Boolean?
                        if (isMutedForever == null) {
                            UiLog.debug("MuteValuesParser", "getGlobalMuteFromNetworkObject",
                                    "invalid isMutedForever param = $isMutedForever")
                        } else {
                            // expirationDate may be absent; only type and isMutedForever are
                            // required for a GlobalMute.
                            val expirationDate = map["expirationDate"] as String?
                            val parsedMute = GlobalMute(type, isMutedForever, expirationDate)
                            UiLog.debug("MuteValuesParser", "getGlobalMuteFromNetworkObject",
                                    "GlobalMute = $parsedMute")
                            globalMute = parsedMute
                        }
                    }
                } catch (e: ClassCastException) {
                    UiLog.error("MuteValuesParser", "getGlobalMuteFromNetworkObject",
                            "Received value with unexpected format. " + e.message)
                }
                globalMute?.run {
                    return this
                }
            }
        }

        return value
    }

    /**
     * Language entries are kept in asset order when their code is in initialValue. Example:
     * initialValue {en, fr} with asset [de, en, fr, es] stores [en, fr]. Codes missing from the
     * asset are dropped, and an empty asset text writes nothing.
     */
    @JvmStatic
    fun saveLanguagesSearchSettings(initialValue: HashSet<String>, scope: Int) {
        // scope 1 selects the chatbots languages, any other the stickers ones
        var fileName = "stickers_languages.json"
        if (scope == 1) {
            fileName = "bots_languages.json"
        }

        val jsonString = readAssetText(COMLibApp.getContext(), "languages" +
                File.separator + fileName)

        if (jsonString.isEmpty()) {
            return
        }

        val mapper = Gson()
        val languagesContainer = mapper.fromJson(jsonString, LanguagesContainer::class.java)
        val newSearchLanguages = mutableListOf<LanguageItem>()
        for (searchLanguage in languagesContainer.searchLanguages) {
            if (!initialValue.contains(searchLanguage.code)) {
                continue
            }

            newSearchLanguages.add(searchLanguage)

            // Stops once as many entries as requested codes are found, skipping the rest of the
            // asset.
            if (newSearchLanguages.size >= initialValue.size) {
                break
            }
        }

        val newLanguages = mapper.toJson(newSearchLanguages)
        val settingId = if (scope == 1) {
            "chatbots_search_languages"
        } else {
            "stickers_search_languages"
        }
        // Overwrites any previously stored list for this scope.
        PreferencesManager.getInstance(false).putString(settingId, newLanguages)
    }

    /**
     * Non-string elements are dropped and duplicates collapse, so ["a", 1, "a", null] gives {"a"};
     * a value that is not a List throws.
     */
    @JvmStatic
    fun parseTypeSet(value: Any): HashSet<String> {
        when (value) {
            is List<*> -> {
                return value.asSequence().map {
                    when (it) {
                        is String -> it
                        else -> null
                    }
                }.filter { null != it }.map { it!! }.toHashSet()
            }
            else -> {
                throw IllegalArgumentException(
                        ErrorLogger.concat(value, "getTypeListOrThrow. Invalid type: "))
            }
        }
    }

    /**
     * True when the stored latest version differs from the current one (a missing value defaults
     * to the current one), or when a mandatory upgrade exists and an update is available.
     * Otherwise the in-app store is tried first, then the chatbots store, each also requiring
     * setPreference to return true.
     */
    @JvmStatic
    fun shouldShowStoreEntry(): Boolean {
        val currentVersion = AppUtils.getCurrentVersionName()
        val latestVersion = PreferencesManager.getInstance(true).getString(
                "app_upgrade_app_latest_version", AppUtils.getCurrentVersionName())
        return if (!(currentVersion == latestVersion && (null == ErrorCodes.getMandatoryUpgrade() ||
                        !ErrorCodes.isAppUpdateAvailable))) {
            true
        } else when {
            ServiceFeatures.hasAccountCredentials() &&
                    isStoreConfigurationAvailable() &&
                    UncheckedMessagesManager.setPreference(SettingsManager.getInstance() as AppSettingsManager,
                            "setting_inapp_store", true) ->
                true
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).isStoreAvailable() &&
                    UncheckedMessagesManager.setPreference(SettingsManager.getInstance() as AppSettingsManager,
                        "setting_chatbots_store", true) -> true
            else -> false
        }
    }

}
