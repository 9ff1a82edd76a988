/*
 * Puts three SecuredPreferences stores behind typed get and put methods, and each write notifies
 * the listeners registered for its key. Until a store holds the migrated_preferences flag, reads
 * and edits are routed elsewhere. For the default instance they go to the legacy
 * wmc_shared_preferences file; for the user and wmc instances they go to the default instance. The
 * static initializer runs the one-time migration: first the legacy file into the default store,
 * then the listed keys out of the default store into the user and wmc stores.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class PreferencesManager {
    /**
     * Flag written into a store once its migration step has run. getPreferences reads it to decide
     * between using the store directly and using a fallback.
     */
    private static final String PROPERTY_MIGRATED_PREFERENCES = "migrated_preferences";

    /**
     * Keys that the static initializer moves from the default store into userInstance's store.
     * While userInstance is unmigrated, resetPreferences removes exactly these keys from its
     * fallback.
     */
    @Deprecated
    public static final List<String> userPreferenceKeys = Arrays.asList(
            "preferences_app_guide_chat_add_participants",
            "preferences_app_guide_message_composer_add_participants",
            "preferences_app_guide_chat_quick_share",
            "preferences_app_guide_chat_share",
            "preferences_app_guide_chat_switch_tech",
            "preferences_app_guide_enriched_call_composer_start_call_displayed",
            "call_head_position",
            "load_sounds_first_time",
            "chat_last_seen",
            "contacts_initial_sync_done",
            "LAST_CONTACT_DISCOVERY_TIME",
            "nab_warning_seen",
            "show_all_contacts",
            "roaming_access_type",
            "setting_register_next_resume",
            "ft_first_time",
            "mms_delivery_report_res",
            "additional_config_params",
            "first_valid_configuration",
            "settings_imei",
            "settings_notification_background",
            "settings_notification_chat",
            "settings_notification_foreground",
            "settings_notification_group_chat",
            "settings_undelivered_messages_notification",
            "stored_alias",
            "login_password",
            "login_username",
            "new_account_registered",
            "trial_id",
            "kit_kat_sms",
            "installed_packages",
            "package_installation_failed",
            "loaded_preloaded_packages",
            "pending_preloaded_packages",
            "recent_stickers",
            "stickers_last_update",
            "contacts_list_lastpage_seen",
            "kit_kat_original_default_app",
            "my_uri",
            "tabs_last_seen",
            "first_run",
            "preferences_oobe_wizard_seen",
            "welcomewizard_pages_shown");


    /**
     * Keys that the static initializer moves from the default store into wmcInstance's store.
     * While wmcInstance is unmigrated, resetPreferences removes exactly these keys from its
     * fallback.
     */
    @Deprecated
    public static final List<String> wmcPreferenceKeys = Arrays.asList(
            "calls_call_waiting_enable",
            "cs_calls_pre_call",
            "cs_calls_post_call",
            "call_log_messages",
            "dialpad_touch_tones_enabled",
            "general_image_sharpen",
            "oir_override",
            "tip_enabled",
            "tir_override",
            "video_quality_cellular",
            "video_quality_wideband",
            "convert_sms_to_mms",
            "im_send_display_notification",
            "sms_delivery_report_req",
            "setting_sms_input_mode_auto",
            "contacts_data_source",
            "contacts_list_sort_mode",
            "contacts_list_view_mode",
            "setting_show_last_active",
            "dialog_resize_enable",
            "dialog_video_resize_enable",
            "ft_mobile_network_auto_accept",
            "roaming_auto_accept",
            "ft_auto_accept",
            "setting_resize_dimension",
            "mms_auto_accept_millis",
            "mms_delivery_report_req",
            "mms_read_report_req",
            "mms_read_report_res",
            "mms_roaming_auto_accept_millis",
            "setting_video_resize_dimension",
            "group_chat_mute_start_time",
            "setting_display_preview_in_notification",
            "setting_notification_in_chat_play_sound",
            "settings_notification_general",
            "group_chat_mute_mode",
            "setting_notification_play_sound",
            "settings_notification_pulse_light",
            "setting_notification_vibrate",
            "reporting_enabled",
            "revocation_type_option",
            "application_theme_name",
            "vowifi_notifications_enabled");

    /**
     * Receives the new value (null after remove) and the key. It is called on the writing thread
     * while this manager's monitor is held.
     */
    public interface PreferenceChangeListener {
        void onPreferenceChanged(@Nullable Object o, @NonNull String str);
    }

    /**
     * Backed by wmc_secured_preferences; it is also the fallback target for the other two
     * instances.
     */
    @SuppressLint("StaticFieldLeak")
    public static PreferencesManager defaultInstance;
    /**
     * Returned by getInstance(true) and backed by user_secured_volatile_preferences.
     */
    @SuppressLint("StaticFieldLeak")
    public static PreferencesManager userInstance;
    /**
     * Returned by getInstance(false). It is built with isUser true and isVolatile false, so it is
     * backed by user_secured_persistent_preferences.
     */
    @SuppressLint("StaticFieldLeak")
    public static PreferencesManager wmcInstance;

    public final PreferencesState state = new PreferencesState();
    public final SecuredPreferences preferences;
    public final Context context;
    /**
     * Maps a key to a HashSet of listeners; it is read and changed only under this instance's
     * monitor.
     */
    public final HashMap listeners = new HashMap();

    static {
        // Runs on first use of the class. getDefault builds the default instance here, before any
        // migration check.
        SecuredPreferences defaultPreferences =
                getDefault().preferences;

        // Step one runs while the default store lacks the flag. Every legacy entry is copied in
        // through migrateItem, then the flag is applied and the legacy file is emptied.
        if (!defaultPreferences.getBoolean(PROPERTY_MIGRATED_PREFERENCES, false)) {
            try {
                SharedPreferences sharedPreferences = COMLibApp.getContext()
                        .getSharedPreferences("wmc_shared_preferences", 0);
                Map<String, ?> preferencesMap = sharedPreferences.getAll();
                for (Map.Entry<String, ?> item : preferencesMap.entrySet()) {
                    migrateItem(item.getKey(), item.getValue(), defaultPreferences);
                }

                defaultPreferences.editor.putBoolean(PROPERTY_MIGRATED_PREFERENCES, true);
                defaultPreferences.editor.apply();

                // The legacy file is cleared only after the flag is set. An exception before the
                // flag write leaves the flag unset, so a later process start tries the whole copy
                // again.
                sharedPreferences.edit().clear().apply();
                UiLog.debug(
                        "Preferences",
                        "staticInit",
                        "Migrated all global keys successfully"
                );
            } catch (Exception e) {
                UiLog.error(
                        "Preferences",
                        "staticInit",
                        "Failed to migrate keys. " + String.valueOf(e.getMessage())
                );
            }
        }

        // The flag is read again, so both per-store moves are skipped if step one failed. Each
        // move is also guarded by its target store's own flag, so a store that is already migrated
        // is left alone.
        if (defaultPreferences.getBoolean(PROPERTY_MIGRATED_PREFERENCES, false)) {
            migrateUserPreferences(
                    getInstance(true).preferences,
                    defaultPreferences,
                    userPreferenceKeys
            );

            migrateUserPreferences(
                    getInstance(false).preferences,
                    defaultPreferences,
                    wmcPreferenceKeys
            );
        }
    }

    /**
     * isVolatile matters only when isUser is true. The non-user branch is the one getDefault uses.
     */
    public PreferencesManager(boolean isUser, boolean isVolatile) {
        this.context = COMLibApp.getContext();
        if (isUser) {
            this.preferences =
                    isVolatile ? new SecuredPreferences(context, "user_secured_volatile_preferences") :
                            new SecuredPreferences(context, "user_secured_persistent_preferences");
        } else {
            this.preferences = new SecuredPreferences(context, "wmc_secured_preferences");
        }
    }

    /**
     * Lazy creation under the class lock, so each call returns the same instance.
     */
    public static PreferencesManager getDefault() {
        if (defaultInstance == null) {
            synchronized (PreferencesManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new PreferencesManager(false, false);
                }
            }
        }
        return defaultInstance;
    }

    /**
     * true selects the volatile user store and false the persistent one held in wmcInstance; each
     * is created once, lazily, under the class lock.
     */
    public static PreferencesManager getInstance(boolean user) {
        if (user) {
            if (userInstance == null) {
                synchronized (PreferencesManager.class) {
                    if (userInstance == null) {
                        userInstance = new PreferencesManager(true, true);
                    }
                }
            }
            return userInstance;
        }
        if (wmcInstance == null) {
            synchronized (PreferencesManager.class) {
                if (wmcInstance == null) {
                    wmcInstance = new PreferencesManager(true, false);
                }
            }
        }
        return wmcInstance;
    }

    // region Exists preference management methods

    public final boolean getBoolean(String key, boolean defaultValue) {
        // Reads go through getPreferences, so before migration this reads the fallback store.
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Like every put method, the edit is handed to apply and the listeners are then called with
     * the new value.
     */
    public final void putBoolean(String key, boolean value) {
        Editor editor = edit();
        editor.putBoolean(key, value);
        editor.apply();
        notifyListeners(value, key);
    }

    /**
     * If the read throws ClassCastException because the stored value has another type, the key is
     * removed and defaultValue is stored in its place with putInt. That putInt also notifies the
     * listeners. Later reads then return the default without throwing.
     */
    public final int getInt(String key, int defaultValue) {
        try {
            return getPreferences().getInt(key, defaultValue);
        } catch (ClassCastException ex) {
            Editor editor = edit();
            editor.remove(key);
            editor.apply();

            putInt(key, defaultValue);

            return defaultValue;
        }
    }

    public final void putInt(String key, int value) {
        Editor editor = edit();
        editor.putInt(key, value);
        editor.apply();
        notifyListeners(value, key);
    }

    /**
     * Same type-mismatch recovery as getInt, but for longs.
     */
    public final long getLong(String key, long defaultValue) {
        try {
            return getPreferences().getLong(key, defaultValue);
        } catch (ClassCastException ex) {
            Editor editor = edit();
            editor.remove(key);
            editor.apply();

            putLong(key, defaultValue);

            return defaultValue;
        }
    }

    public final String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public final void putLong(String key, long value) {
        Editor editor = edit();
        editor.putLong(key, value);
        editor.apply();
        notifyListeners(value, key);
    }

    public final void putString(String key, String value) {
        Editor editor = edit();
        editor.putString(key, value);
        editor.apply();
        notifyListeners(value, key);
    }

    /**
     * Returns null, not an empty set, when the key is absent.
     */
    @Nullable
    public final Set<String> getStringSet(@NonNull String key) {
        return getPreferences().getStringSet(key, null);
    }

    public final void putStringSet(String key, Set<String> value) {
        Editor editor = edit();
        editor.putStringSet(key, value);
        editor.apply();
        notifyListeners(value, key);
    }

    public final void remove(String key) {
        Editor editor = edit();
        editor.remove(key);
        editor.apply();
        notifyListeners(null, key);
    }

    /**
     * The map is stored as one JSON object string. A missing or empty value gives an empty map. A
     * parse error, or a non-string value failing the cast, is logged and also gives an empty map.
     * For example, {"a":"1"} gives a=1, while {"a":1} gives an empty map.
     */
    @NonNull
    public final HashMap getStringMap(@NonNull String key) {
        try {
            String savedHashMap = getPreferences().getString(key, "");
            if (TextUtils.isEmpty(savedHashMap)) {
                return new HashMap(0);
            }
            JSONObject jsonObject = new JSONObject(savedHashMap);
            HashMap resultMap = new HashMap(jsonObject.length());
            Iterator<String> iterator = jsonObject.keys();
            String key_item;
            while (iterator.hasNext()) {
                key_item = iterator.next();
                resultMap.put(key_item, (String) jsonObject.get(key_item));
            }
            return resultMap;
        } catch (Exception e) {
            UiLog.warn(
                    "Preferences",
                    "getStringMap",
                    "Error while loading map from shared preference. "
                            + "Reason:" + e.getMessage()
            );

            return new HashMap(0);
        }
    }

    /**
     * Unlike the other put methods, this writes with commit, which is synchronous. The removal is
     * committed as its own step before the new string is written and committed.
     */
    public final void putStringMap(String key, HashMap value) {
        JSONObject jsonObject = new JSONObject(value);
        String jsonString = jsonObject.toString();
        Editor editor = edit();
        editor.remove(key).commit();
        editor.putString(key, jsonString);
        editor.commit();
        notifyListeners(value, key);
    }

    // endregion

    @SuppressLint("CommitPrefEdits")
    public static <T> void migrateItem(
            String key,
            T value,
            SharedPreferences preferences) {

        // Null keys or values are skipped. Scalars are stored as their string form, so the Integer
        // 5 becomes "5" and the Boolean true becomes "true". Sets are copied into a new HashSet.
        // Any other type is only logged. Nothing is applied or committed here.
        if (key == null || value == null) {
            return;
        }

        if (value instanceof Float) {
            preferences.edit().putString(key, Float.toString((Float) value));
        } else if (value instanceof Integer) {
            preferences.edit().putString(key, Integer.toString((Integer) value));
        } else if (value instanceof String) {
            preferences.edit().putString(key, (String) value);
        } else if (value instanceof Boolean) {
            preferences.edit().putString(key, Boolean.toString((Boolean) value));
        } else if (value instanceof Long) {
            preferences.edit().putString(key, Long.toString((Long) value));
        } else if (value instanceof Set) {
            Set originalSet = (Set) value;
            Set copySet = new HashSet(originalSet.size());
            copySet.addAll(originalSet);
            preferences.edit().putStringSet(key, copySet);
        } else {
            UiLog.warn(
                    "Preferences",
                    "migrateItem",
                    "Migration of key:" + key + " didn't finished successfully. "
                            + "Class:" + value.getClass()
            );
        }
    }

    /**
     * Runs once for each target store, guarded by the target's own flag. Each listed key found in
     * the default store is copied into the target and queued for removal from the default store.
     * Keys that are not listed stay where they are. For example, first_run holding true becomes
     * "true" in the target and leaves the default store.
     */
    public static void migrateUserPreferences(SharedPreferences preferences,
                                              SharedPreferences defaultPreferences,
                                              List<String> preferenceKeys) {
        if (!preferences.getBoolean(PROPERTY_MIGRATED_PREFERENCES, false)) {
            try {
                Map<String, ?> preferencesMap = defaultPreferences.getAll();
                Editor editor = defaultPreferences.edit();
                for (Map.Entry<String, ?> item : preferencesMap.entrySet()) {
                    if (preferenceKeys.contains(item.getKey())) {
                        migrateItem(item.getKey(), item.getValue(), preferences);
                        editor.remove(item.getKey());
                    }
                }
                // The target's flag is set and its cache evicted before the removals from the
                // default store are applied. The eviction requires preferences to be a
                // SecuredPreferences.
                preferences.edit().putBoolean(PROPERTY_MIGRATED_PREFERENCES, true).apply();
                ((SecuredPreferences) preferences).evictCache(false);
                editor.apply();
                UiLog.debug(
                        "Preferences",
                        "migrateUserPreferences",
                        "Migrated user preferences keys successfully"
                );
            } catch (Exception e) {
                UiLog.error(
                        "Preferences",
                        "migrateUserPreferences",
                        "Failed to migrate user preferences keys; "
                                + "Message:" + e.getMessage()
                );
            }
        }
    }

    /**
     * Routing: a migrated store is used directly. An unmigrated user or wmc instance defers to the
     * default instance's routing, which uses the legacy file while the default store is itself
     * unmigrated. Any other unmigrated instance also uses the legacy file.
     */
    public final SharedPreferences getPreferences() {
        boolean migratedPreferences = preferences.getBoolean(PROPERTY_MIGRATED_PREFERENCES, false);
        if (migratedPreferences) {
            return preferences;
        }
        if (this == userInstance || this == wmcInstance) {
            return getDefault().getPreferences();
        }
        return context.getSharedPreferences("wmc_shared_preferences", 0);
    }

    public final boolean containsKey(String key) {
        return getPreferences().contains(key);
    }

    /**
     * Editors follow the same routing, so writes made before migration land in the fallback store.
     */
    public final Editor edit() {
        return getPreferences().edit();
    }


    /**
     * Iterates over a copy, so a listener may subscribe or unsubscribe during its callback without
     * a ConcurrentModificationException.
     */
    public final synchronized void notifyListeners(Object o, String str) {
        Set set = (Set) listeners.get(str);
        if (set != null) {
            for (Iterator iterator = new HashSet(set).iterator(); iterator.hasNext();) {
               ((PreferenceChangeListener) iterator.next()).onPreferenceChanged(o, str);
            }
        }
    }

    /**
     * Adding the same listener twice has no effect, since the set is a HashSet.
     */
    public final void subscribePreferenceChanges(String str, PreferenceChangeListener preferenceChangeListener) {
        synchronized (this) {
            Set set = (Set) listeners.get(str);
            if (set == null) {
                set = new HashSet();
            }
            set.add(preferenceChangeListener);
            listeners.put(str, set);
            UiLog.debug("Preferences", "subscribePreferenceChanges", "Subscribed preference changes; preference: " + str + "; listeners: " + set);
        }
    }

    public final void unsubscribePreferenceChanges(String str, PreferenceChangeListener preferenceChangeListener) {
        synchronized (this) {
            Set set = (Set) listeners.get(str);
            if (set != null) {
                // The set stays in the map even when its last listener is removed.
                set.remove(preferenceChangeListener);
                listeners.put(str, set);
            }
            UiLog.debug("Preferences", "unsubscribePreferenceChanges", "Unsubscribed preference changes; preference: " + str + "; listeners: " + set);
        }
    }

    /**
     * For a migrated store, the secured store is cleared and reinitialized under its editor's
     * lock, and the flag is then written back. For an unmigrated one, only this instance's listed
     * keys are removed from the fallback; any other instance clears its whole fallback. No
     * listeners are notified either way.
     */
    public final void resetPreferences() {
        if (preferences != null) {
            boolean migratedPreferences = preferences.getBoolean(
                    PROPERTY_MIGRATED_PREFERENCES,
                    false
            );

            if (migratedPreferences) {
                synchronized (preferences.editor) {
                    preferences.editor.clear();
                    preferences.initialize(context);
                    preferences.reload(true, true);
                    preferences.editor.commit();
                }
                // Without this flag, getPreferences would route this instance back to its fallback
                // after the clear.
                preferences.editor.putBoolean(PROPERTY_MIGRATED_PREFERENCES, true);
                preferences.editor.commit();

                UiLog.debug(
                        "Preferences",
                        "resetPreferences",
                        "Preferences cleared"
                );

                return;
            }
        }

        Editor prefsEditor =
                getPreferences()
                        .edit();

        if (this == userInstance) {
            for (String key : userPreferenceKeys) {
                prefsEditor.remove(key);
            }
        } else if (this == wmcInstance) {
            for (String key : wmcPreferenceKeys) {
                prefsEditor.remove(key);
            }
        } else {
            prefsEditor.clear();
        }

        prefsEditor.apply();

        UiLog.debug(
                "Preferences",
                "resetPreferences",
                "Unmigrated preferences cleared"
        );
    }
}
