/*
 * Runs a fixed sequence of one-off upgrade steps in runMigrations. Each step is keyed on the
 * previous version code and on preference flags or keys, so a finished step is skipped on later
 * calls. The steps move or rewrite values between the default PreferencesManager and its
 * getInstance(true) and getInstance(false) instances. They also rename or delete database files
 * under StoragePaths2.databasePath, and hand ringtones, reconfigure flags, themes and app rating
 * to their managers. The two database steps depend on their order: the index cleanup turns
 * "sim_3.db" into "sim.db", which the later simPattern step renames to "user.db".
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.migration.StorageMigrationService
import com.lanretix.android.cmail.themes.ThemesManager
import com.lanretix.android.cmail.reconfigure.ReconfigureFlags
import com.lanretix.android.cmail.reconfigure.ReconfigureHelper
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.filestore.FileStorePath
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileFilter
import java.util.Arrays
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Holds only the three name patterns used by the database steps; no other state is kept between
 * calls.
 */
class AppMigrationRunner {
    // Matches file names starting with "sim."
    val simPattern: Pattern = Pattern.compile("sim\\..*")

    // Matches file names that carry an index, e.g. "sim_<number>.<extension>"
    val simIndexedPattern: Pattern = Pattern.compile("sim_\\d+\\..*")
    /**
     * Used with find() rather than matches(), so it locates the first "_<digits>" run anywhere in
     * a name, and it finds nothing in a name such as "sim.db".
     */
    val indexSuffixPattern: Pattern = Pattern.compile("_\\d+")
    /**
     * Each block below has its own guard, so a skipped step does not stop the others, though an
     * uncaught exception ends the whole run. lastVersionCode is only compared against fixed ranges
     * and thresholds and is never written here.
     */
    fun runMigrations(lastVersionCode: Int) {
        val debuggable: Boolean = WmcApplication.debuggable
        val context: Context = COMLibApp.getContext()


        // Resume the storage migration if it has not completed yet
        val runMigration2 = if (lastVersionCode <= 50400300) {
            val done: Boolean = PreferencesManager.getDefault().getBoolean("is_storage_migrated", false)
            !done
        } else {
            false
        }
        if (runMigration2) {
            val intent = Intent(context, StorageMigrationService::class.java)
            intent.action = "resume"
            // ContextCompat uses startForegroundService on Android 8.0 and later and startService
            // on older releases; the intent carries the "resume" action.
            ContextCompat.startForegroundService(context, intent)
        }
        UiLog.debug("BaseAppMigration", "migrateVersionCodeMultiUserDbSupportRemoved", "")
        // has_single_user_database is written only after the index cleanup loop runs, so an empty
        // directory or a pattern failure leaves this step to run again on the next call.
        val hasAlreadyMigrated = PreferencesManager.getDefault()
            .getBoolean("has_single_user_database", false)
        if (hasAlreadyMigrated) {
            UiLog.debug(
                "BaseAppMigration",
                "migrateVersionCodeMultiUserDbSupportRemoved",
                "Nothing to migrate"
            )
        } else {
            // Only the databases with the index of the most recent one are kept
            val dbDir = File(StoragePaths2.databasePath)
            // listFiles returns null when the directory is missing or unreadable. The filter keeps
            // only whole names like "sim_2.db", so "sim.db" and "user_2.db" are left out.
            val dbFiles = dbDir.listFiles(object : FileFilter {
                override fun accept(file: File): Boolean {
                    return simIndexedPattern.matcher(file.name).matches()
                }
            })

            // Both null and empty go to the warning branch, which does not set the flag.
            if (dbFiles != null && dbFiles.isNotEmpty()) {
                // Sort dbs so that the most recent one is at position 0
                Arrays.sort(dbFiles, SortComparator(0))
                val mostRecentDb = dbFiles[0]
                UiLog.debug(
                    "BaseAppMigration",
                    "migrateVersionCodeMultiUserDbSupportRemoved",
                    "mostRecentDbFile=$mostRecentDb"
                )
                // find() takes the first "_<digits>" in the name. For "sim_3.db" that gives "_3",
                // and every file whose index is exactly "_3" is kept.
                val indexMatcher: Matcher = indexSuffixPattern.matcher(mostRecentDb.name)
                if (indexMatcher.find()) {
                    val dbIndex: String = indexMatcher.group(0)
                    for (file in dbFiles) {
                        // Only the exact index matches: "_1" does not match "sim_12.db", so that
                        // file is deleted rather than renamed.
                        val fileIndexMatcher: Matcher = indexSuffixPattern.matcher(file.name)
                        if (fileIndexMatcher.find() && fileIndexMatcher.group(0) == dbIndex) {
                            // Rename to have the index removed
                            val dst = file.name.replace("_\\d+".toRegex(), "")
                            val newDbFile = File(file.parent, dst)
                            UiLog.debug(
                                "BaseAppMigration",
                                "migrateVersionCodeMultiUserDbSupportRemoved",
                                "Renaming $file to $newDbFile"
                            )
                            file.renameTo(newDbFile)
                        } else {
                            // Db has another index, delete it
                            UiLog.debug(
                                "BaseAppMigration",
                                "migrateVersionCodeMultiUserDbSupportRemoved",
                                "Deleting $file"
                            )
                            file.delete()
                        }
                    }
                    // Written once the loop finishes, so later calls go straight to the "Nothing
                    // to migrate" log.
                    PreferencesManager.getDefault()
                        .putBoolean("has_single_user_database", true)
                } else {
                    UiLog.error(
                        "BaseAppMigration",
                        "migrateVersionCodeMultiUserDbSupportRemoved",
                        "Something went wrong processing the patterns"
                    )
                }
            } else {
                LogHelper.warn(
                    Arrays.toString(dbDir.list()),
                    StringBuilder("No database files to migrate. unfilteredFiles="),
                    "BaseAppMigration",
                    "migrateVersionCodeMultiUserDbSupportRemoved"
                )
            }
        }
        // -1 is the default for a missing key, so it marks a preference that was never saved.
        val previousDefault: Int = PreferencesManager.getInstance(false)
            .getInt("default_quick_share_photo_camera", -1)
        // No saved preference yet, so there is nothing to migrate
        if (previousDefault == -1) {
            UiLog.debug(
                "BaseAppMigration",
                "migrateCameraSettings",
                "No preferences yet. No migration needed"
            )
        } else {
            var newDefault: Int = previousDefault;
            var runMigration = false;
            // Each listed range flips the value: 2 becomes 1 and any other value becomes 2. For
            // example, previousDefault 1 with lastVersionCode 208 gives 2.
            if (lastVersionCode in 206..210) {
                runMigration = true;
                newDefault = if (previousDefault == 2) 1 else 2
            } else if (lastVersionCode in 520205..520210) {
                runMigration = true;
                newDefault = if (previousDefault == 2) 1 else 2
            } else if (lastVersionCode in 2711007..2711013) {
                runMigration = true;
                newDefault = if (previousDefault == 2) 1 else 2
            } else if (lastVersionCode in 5000017..5000019) {
                runMigration = true;
                newDefault = if (previousDefault == 2) 1 else 2
            }
            if (previousDefault == newDefault) {
                runMigration = false
            }
            // Because the change is a flip, applying it twice would bring back the old value;
            // is_camera_settings_migrated makes it happen once even if a later call passes a
            // version inside a range again.
            if (runMigration && !PreferencesManager.getDefault().getBoolean("is_camera_settings_migrated", false)) {
                UiLog.debug(
                    "BaseAppMigration",
                    "migrateCameraSettings",
                    "Migrating from '" + previousDefault + "' to '" + newDefault + "'"
                )
                PreferencesManager.getInstance(false)
                    .putInt("default_quick_share_photo_camera", newDefault)
                PreferencesManager.getDefault().putBoolean("is_camera_settings_migrated", true)
            } else {
                // Also reached when the version is outside every range or the flag is already set,
                // not only when the values are equal.
                UiLog.debug("BaseAppMigration", "migrateCameraSettings", "Same value. No migration needed")
            }
        }
        UiLog.debug("BaseAppMigration", "migrateDbNameSimToUser", "")
        // is_sim_db_migration_completed is written only when at least one "sim." file was found.
        val hasMigrated: Boolean = PreferencesManager.getDefault()
            .getBoolean("is_sim_db_migration_completed", false)
        if (hasMigrated) {
            UiLog.debug("BaseAppMigration", "migrateDbNameSimToUser", "Nothing to migrate")
        } else {
            val dbDir = File(StoragePaths2.databasePath)
            // simPattern needs "sim." at the very start, so indexed names like "sim_3.db" are not
            // picked up here; only the index cleanup above turns those into "sim.*" names.
            val dbFiles = dbDir.listFiles(object : FileFilter {
                override fun accept(file: File): Boolean {
                    return simPattern.matcher(file.name).matches()
                }
            })
            if (dbFiles != null && dbFiles.isNotEmpty()) {
                for (file in dbFiles) {
                    // Replaces every "sim" in the name, so "sim.db" becomes "user.db" and
                    // "sim.db-journal" becomes "user.db-journal".
                    val dst = file.name.replace("sim".toRegex(), "user")
                    val newDbFile = File(file.parent, dst)
                    UiLog.debug(
                        "BaseAppMigration",
                        "migrateDbNameSimToUser",
                        "Renaming $file to $newDbFile"
                    )
                    file.renameTo(newDbFile)
                }
                PreferencesManager.getDefault().putBoolean("is_sim_db_migration_completed", true)
            } else {
                LogHelper.warn(
                    Arrays.toString(dbDir.list()),
                    StringBuilder("No database files to migrate. unfilteredFiles="),
                    "BaseAppMigration",
                    "migrateDbNameSimToUser"
                )
            }
        }
        // RingtoneJsonParser fills this map from the stored JSON. It stays empty when the
        // preference is empty or the JSON cannot be parsed, and the loop below then does nothing.
        val contactsWithAudioNotifications: HashMap<ContactKey, Uri> =
            HashMap<ContactKey, Uri>()
        try {
            val olderRingtonesString: String =
                PreferencesManager.getInstance(true).getString("contacts_custom_notifications", "")
            if (!TextUtils.isEmpty(olderRingtonesString)) {
                // The JSONObject constructor throws JSONException on malformed text; the catch
                // below logs it so the remaining migrations still run.
                val olderRingtonesJson = JSONObject(olderRingtonesString)
                RingtoneJsonParser.parseRingtones(
                    olderRingtonesJson,
                    contactsWithAudioNotifications
                )
            }
        } catch (jsonException: JSONException) {
            UiLog.error(
                "RingtonesMigrationHelper",
                "getOlderCustomRingtones",
                "Failed to get older custom ringtones. message=" + jsonException.message
            )
        }
        for (entry in contactsWithAudioNotifications.entries) {
            UiLog.info(
                "RingtonesMigrationHelper",
                "migrateCustomRingtones",
                "cRef=" + entry.key + ", ringtone=" + entry.value
            )
            val contactKey: ContactKey = entry.key
            // Each saved contact is resolved with an update that carries only its id and name. The
            // ChatHistoryRestorer is given the key and the whole map entry, including the ringtone
            // Uri.
            ContactManager.getInstance()
                .resolveContact(
                    ContactUpdate(contactKey.id, contactKey.name, null, null, null, null, false, null, 0, null),
                    ChatHistoryRestorer(contactKey, entry)
                )
        }
        //Migrate reconfigure preferences
        if (!PreferencesManager.getDefault().containsKey("pending_reconfigure_action")) {
            UiLog.debug(
                "ReconfigurePreferences",
                "migrate",
                "No previous action! Ignoring migration..."
            )
        } else {
            val oldAction: Int = PreferencesManager.getDefault()
                .getInt("pending_reconfigure_action", 0)
            // The old key is removed before mapping, so a value outside 1 to 4 is dropped without
            // setting any pending flags.
            PreferencesManager.getDefault().remove("pending_reconfigure_action")
            UiLog.debug(
                "ReconfigurePreferences",
                "migrate",
                "Previous action=$oldAction"
            )
            // Only 1, 2, 3 and 4 are mapped. Value 2 takes its flags from
            // ReconfigureHelper.selectMode(true); the others use fixed values.
            when (oldAction) {
                1 -> ReconfigureFlags.setPendingReconfigureFlags(2)
                2 -> ReconfigureFlags.setPendingReconfigureFlags(
                    ReconfigureHelper.selectMode(true)
                )
                3 -> ReconfigureFlags.setPendingReconfigureFlags(6)
                4 -> ReconfigureFlags.setPendingReconfigureFlags(30)
            }
        }

        // Moves the value from getInstance(true) to getInstance(false) by reading, removing and
        // then writing it. The containsKey check keeps a missing key from being written as false.
        if (PreferencesManager.getInstance(true).containsKey("preview_stickers_on_tap")) {
            val migratedValue: Boolean = PreferencesManager.getInstance(true)
                .getBoolean("preview_stickers_on_tap", false)
            UiLog.debug(
                "StickerPreferences",
                "migrate",
                "Previous value=$migratedValue"
            )
            PreferencesManager.getInstance(true).remove("preview_stickers_on_tap")
            PreferencesManager.getInstance(false).putBoolean("preview_stickers_on_tap", migratedValue)
        }

        // The same read, remove and write move, from the default instance to getInstance(false).
        if (PreferencesManager.getDefault().containsKey("quick_share_photo")) {
            val migratedValue: Boolean = PreferencesManager.getDefault()
                .getBoolean("quick_share_photo", false)
            PreferencesManager.getDefault().remove("quick_share_photo")
            UiLog.debug(
                "FileTransferPreferences",
                "migrateQuickSharePhotoPreference",
                "Previous value=$migratedValue"
            )
            PreferencesManager.getInstance(false).putBoolean("quick_share_photo", migratedValue)
        }

        // 0 is the default for a missing key and skips the step. A positive value such as 60000
        // writes true. -1 writes false, but only when mms_roaming_auto_accept_enabled already
        // exists. Any other negative value writes false.
        val mmsAutoAcceptRoamingMillis: Long = PreferencesManager.getInstance(false)
            .getLong("mms_roaming_auto_accept_millis", 0)
        UiLog.debug(
            "FileTransferPreferences",
            "migrateMmsAutoAcceptRoamingPreference",
            "mmsAutoAcceptRoamingMillis=$mmsAutoAcceptRoamingMillis"
        )
        if (mmsAutoAcceptRoamingMillis != 0L) {
            if (mmsAutoAcceptRoamingMillis == -1L && !PreferencesManager.getInstance(false)
                    .containsKey("mms_roaming_auto_accept_enabled")
            ) {
                UiLog.debug(
                    "FileTransferPreferences",
                    "migrateMmsAutoAcceptRoamingPreference",
                    "mms_roaming_auto_accept_enabled preference does not exist"
                )
            } else {
                val autoAcceptEnabled = mmsAutoAcceptRoamingMillis > 0L
                val fileStoreView: FileStorePath.View = FileTransferHelper.storeView
                PreferencesManager.getInstance(false).putBoolean(
                    "mms_roaming_auto_accept_enabled",
                    autoAcceptEnabled
                )
            }
        }

        //Keep a consistent state in welcomeWizard: If the welcome wizard was shown on an older version
        //of the app, mark it as shown and remove the old preference
        val preferences: PreferencesManager = PreferencesManager.getDefault()
        if (!preferences.containsKey("oobe_wizard_seen")) {
            LogHelper.debug(
                lastVersionCode,
                "No preference found! lastVersionCode=",
                "WelcomeWizardUtils",
                "migrate"
            )
        } else {
            val oobeDone: Boolean = preferences.getBoolean("oobe_wizard_seen", false)
            UiLog.debug(
                "WelcomeWizardUtils",
                "migrate",
                "Preference found! lastVersionCode=$lastVersionCode, hasWelcomeWizardBeenShown=$oobeDone"
            )
            if (oobeDone) {
                // Only a true value is passed on, together with the version code the app was
                // upgraded from.
                WelcomeWizard.markWizardSeen(lastVersionCode)
            }
            // Removed whether it held true or false, so this block acts at most once for a stored
            // value.
            preferences.remove("oobe_wizard_seen")
        }
        val currentSortingMode: String? = PreferencesManager.getInstance(true)
            .getString("preferences_chat_list_current_sorting_mode", null)
        // The case-insensitive compare accepts "favorites" in any letter case. A null mode
        // compares false, so nothing is written.
        if ("favorites".equals(currentSortingMode, ignoreCase = true)) {
            UiLog.debug(
                "ChatListPreferences",
                "migrate",
                "Migrating preferences_chat_list_current_sorting_mode to FAVOURITES"
            )
            PreferencesManager.getInstance(true).putString("preferences_chat_list_current_sorting_mode", "FAVOURITES")
        }

        val originalDefaultSMSApp: String? = PreferencesManager.getInstance(true)
            .getString("kit_kat_original_default_app", null)
        if (originalDefaultSMSApp == null) {
            UiLog.debug("SMSPolicyPreferences", "migrate", "No migration required!")
        } else {
            // True only when the stored package equals this app's own package name.
            val isDefaultSMSApp: Boolean = originalDefaultSMSApp == context.packageName
            UiLog.debug(
                "SMSPolicyPreferences",
                "migrate",
                "Migrating! isDefaultSMSApp=$isDefaultSMSApp, defaultSMSAppPackageName=$originalDefaultSMSApp"
            )
            PreferencesManager.getInstance(true).putBoolean("preference_is_last_known_default_sms_app", isDefaultSMSApp)
        }

        // Themes migration
        var themeIndex: Int = PreferencesManager.getInstance(false)
            .getInt("application_theme_index", -1)
        // -1 is the default for a missing key.
        if (themeIndex == -1) {
            UiLog.debug("ThemePreferences", "migrate", "Index not saved, no migration needed!")
        } else {
            // Indices saved by versions in this range are shifted by one
            var migratedValue: Int = themeIndex
            // For example, index 3 saved with lastVersionCode 5000500 is looked up as 4, while the
            // same index with version 5002000 stays 3.
            if (lastVersionCode in 5000000..5001999) {
                migratedValue += 1
            }
            UiLog.debug("ThemePreferences", "migrate", "Migrating from index $migratedValue to names!")
            // The shifted index selects the entry from themeNames that is passed to setTheme. The
            // old key is removed only after setTheme returns, so an exception here leaves the key
            // for the next call.
            val themeName: Int =
                (ThemesManager.getInstance() as ThemesManagerImpl).themeNames[migratedValue] as Int
            (ThemesManager.getInstance() as ThemesManagerImpl).setTheme(themeName)
            PreferencesManager.getInstance(false).remove("application_theme_index")
        }

        // Called on every run, with no guard or version check.
        ErrorCodes.clearErrors(null)

        // Move the stored alias to the other preferences instance if it is not there yet
        if (PreferencesManager.getInstance(true).containsKey("stored_alias") && !PreferencesManager.getInstance(false).containsKey("stored_alias")) {
            // Moved only when the destination has no alias yet, so an existing value there is
            // never overwritten; once moved, the source key is removed.
            val realUser: String? =
                PreferencesManager.getInstance(true).getString("stored_alias", "")
            PreferencesManager.getInstance(true).remove("stored_alias")
            UiLog.debug("FileTransferPreferences", "migrateStoredAlias", "Previous value=$realUser")
            PreferencesManager.getInstance(false).putString("stored_alias", realUser)
        }

        // Applies only when DisabledMultiLineManager reports disabled; in that case, upgrades from
        // below 50404900 turn the RCS promotion on.
        if (DisabledMultiLineManager.isDisabled()) {
            LogHelper.debug(
                lastVersionCode,
                "lastVersionCode=",
                "RcsPromotionPreferences",
                "migrate"
            )

            if (lastVersionCode < 50404900) {
                RcsPromotion.setEnabled(true)
            }
        }

        // 0 is the default for a missing key. With nothing stored, lastVersionCode 50406000 resets
        // and 50406500 does not. A stored 50406000 resets because it is below 50406200; a stored
        // 50406200 or higher does not.
        val lastConfigResetVersion: Int = PreferencesManager.getInstance(false)
            .getInt("app_rating_reset_on_upgrade_version_code", 0)
        val configResetVersion = 50406200
        if (lastConfigResetVersion <= 0) {
            if (lastVersionCode >= configResetVersion) {
                LogHelper.debug(
                    lastVersionCode,
                    "Last version was already higher than reset version! currentVersionCode=" + 50406803 + " configResetVersion=" + configResetVersion + " lastVersionCode=",
                    "AppRatingPreferences",
                    "migrate"
                )
            } else {
                UiLog.debug(
                    "AppRatingPreferences",
                    "migrate",
                    "No previous upgraded version! currentVersionCode=" + 50406803
                )
                AppRating.reset()
            }
        } else if (configResetVersion > lastConfigResetVersion) {
            UiLog.debug(
                "AppRatingPreferences",
                "migrate",
                "configResetVersion=" + configResetVersion + ", lastSavedVersion=" + lastConfigResetVersion + ", currentVersionCode=" + 50406803
            )
            AppRating.reset()
        } else {
            UiLog.debug(
                "AppRatingPreferences",
                "migrate",
                "No migration required! configResetVersion=" + configResetVersion + ", lastSavedVersion=" + lastConfigResetVersion + ", currentVersionCode=" + 50406803
            )
        }
        // When the storage migration was started above, saved_application_version_code is left as
        // it was; otherwise 50406803 is stored.
        if (!runMigration2) {
            // Save last known versionCode
            PreferencesManager.getDefault()
                .putInt("saved_application_version_code", 50406803)
        }
    }
}
