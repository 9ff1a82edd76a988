/*
 * Serves as the common base for the app's activities: it picks the theme and dialog-style window
 * size in onCreate, keeps a static pointer to the activity currently in front, and on every resume
 * runs an ordered chain of gate checks before it restores pending dialogs and overlays. Each check
 * in that chain can redirect to another screen and end the resume early, so anything placed after
 * a check only runs when that check passes. Dialog and overlay results come in through showMessage
 * and handleOverlayResult. showMessage passes each dialog result to processOnDialogResult, which
 * matches first on the dialog id and then on the action id, and returns true only when it has
 * consumed the event. Several branches take a one-shot callback out of a static map by its
 * operation id and then invoke it. Permission results are forwarded to PermissionUtils and then
 * summarised for the user in a snackbar.
 */
package com.lanretix.android.cmail

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.api.receiver.ExternalIntentBackupReceiverActivity
import com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.multiclients.incompatibleapps.IncompatibleAppsActivity
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.privacy.ui.AppPasscodeAuthenticationActivity
import com.lanretix.android.cmail.provisioning.ProvisioningManager
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.lanretix.android.cmail.storage.ui.FreeSpaceActivity
import com.lanretix.android.cmail.themes.ThemesManager
import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.wizards.whatsnew.WhatsNewActivity
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.ServiceProvider
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.platform.PlatformService

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Calendar
import java.util.Date

import org.xmlpull.v1.XmlPullParserException

import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import unnamed.ActionRouter
import unnamed.TaskRunnable26
import unnamed.ActionRunnable
import unnamed.AppUtils
import unnamed.AdjustManager
import unnamed.AppPrivacyManagerImpl
import unnamed.AppRatingDialog
import unnamed.LogHelper
import unnamed.AttributeManager
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.AppUpgradeListener
import unnamed.BatteryOptimizationsUserNotifier
import unnamed.BlackListChecker
import unnamed.BlackListDialogResultHandler
import unnamed.CallFeatureGate
import unnamed.CallRatingManager
import unnamed.CallRatingManagerProvider
import unnamed.ChatBlockUtils
import unnamed.ChatOption
import unnamed.ChatUtils
import unnamed.ContactUtils2
import unnamed.ContentBuilder
import unnamed.ControlManagerImpl
import unnamed.ConversationView
import unnamed.CrashReporter
import unnamed.DisplayUtils
import unnamed.ErrorCodes
import unnamed.ExternalFileHelper
import unnamed.FiveStringParcel
import unnamed.FragmentUtils
import unnamed.HistoryEntryMask
import unnamed.IWmcOverlay
import unnamed.ImageRequests
import unnamed.IncompatibleAppsManager
import unnamed.IntentCreator
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.GsonBuilder
import unnamed.LocaleManagerImpl
import androidx.annotation.Keep
import unnamed.MsisdnPolicy
import unnamed.NetworkRating
import unnamed.NetworkRatingPostCallback
import unnamed.NotificationsCallback
import unnamed.OkHttpClientBuilderFactory
import unnamed.PasscodeHelper
import unnamed.BackupIntentConstants
import unnamed.PermissionUtils
import unnamed.PinningOptions
import unnamed.PreferencesManager
import unnamed.ProvisioningManagerImpl
import unnamed.UserInputEvent
import unnamed.RateAppCallback
import unnamed.RemoteConfig
import unnamed.SettingAction
import com.lanretix.android.cmail.settings.SettingsManager
import unnamed.SettingsChangeTask
import unnamed.SimCardUtils
import unnamed.SimMsisdnUtils
import unnamed.SimSlotParcel
import unnamed.SingletonHolder
import unnamed.SocialInviteUtils
import unnamed.StartCallParams
import unnamed.StoreWifiNetworkTask
import unnamed.ThemesManagerImpl
import unnamed.TypedBundle
import unnamed.TypedRunnable
import unnamed.TypingNotificationHelper
import unnamed.UiLog
import unnamed.UserInputImpl
import unnamed.VoWifiUtils
import unnamed.WMCDialog
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper
import unnamed.WmcOverlayHelper
import unnamed.WmcTask

/**
 * Abstract base for the app's screens. It implements the dialog-result, overlay-result and
 * app-upgrade listener contracts, so every subclass takes part in the shared dialog routing and in
 * upgrade handling while it is resumed.
 */
@Keep
abstract class BaseActivity : AppCompatActivity(), ConversationView,
    IWmcOverlay, AppUpgradeListener {

    /**
     * Holds the simple class name of the runtime subclass, not of BaseActivity. Every log call in
     * this class uses it as the tag, so each subclass logs under its own name.
     */
    @JvmField
    var logTag: String = this.javaClass.simpleName

    /**
     * onResume resets this to false each time, and allowsFCDScreen reads it to block other
     * screens. Nothing in this class sets it to true.
     */
    @JvmField
    var ratingDialogShown = false

    /**
     * Stores the ThemesManager theme resource id that was current when onCreate ran. onResume
     * compares it with the manager's present theme and restarts the activity when the two differ.
     * Inside onCreate a local variable with the same name shadows this field in the no-override
     * branch.
     */
    @JvmField
    var currentTheme = 0

    /**
     * Determine whether the activity should be opened as a dialog (with custom dimensions) or as
     * a full-screen activity.
     *
     * @return `true` if the activity is opened as a dialog, otherwise `false`
     */
    fun isShowAsDialog(): Boolean {
        // A missing extra gives false, so an activity started without it opens full-screen.
        // onCreate reads this before super.onCreate, while it can still size the window.
        return intent.getBooleanExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", false)
    }

    /**
     * Perform custom handling when the user changes the default SMS application
     */
    open fun onDefaultSmsAppChanged() {
        // override in subclass
    }

    /**
     * Called by a hosted contacts list (ContactsListFragment.notifyActivityState) when it is
     * resumed; only activities that own a FAB for that list react (ContactPickerActivity).
     */
    open fun onTerminated() {
        // override in subclass
    }

    /**
     * Counterpart of onTerminated, called when the hosted contacts list is paused.
     */
    open fun onAfterResume() {
        // override in subclass
    }

    /**
     * Restart an activity recreating it
     */
    open fun restartActivity() {
        // The new intent carries only the class and the no-animation flag. Extras of the current
        // intent, such as the show-as-dialog flag, are not carried over to the restarted instance.
        val intent = Intent(applicationContext, this.javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // The activity finishes first and then starts its replacement. onResume uses this path
        // when the theme changed while the activity was paused.
        finish()
        startActivity(intent)
    }

    /**
     * Returns true when the dialog result was consumed. showMessage calls this first and reports
     * an assertion for some results that come back unconsumed. Overrides must call super, because
     * every app-wide dialog id is handled here. Each branch returns on its own. An action id a
     * branch does not expect gives false, even when the dialog id is known.
     */
    @CallSuper
    open fun processOnDialogResult(dialogId: String, actionId: String, extras: TypedBundle): Boolean {
        // Exact dialog ids are matched here. The else branch matches VoWiFi ids by prefix instead.
        when (dialogId) {
            "com.lanretix.android.cmail.USER_INPUT_ENTER_PASSWORD" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // The typed password is read from the dialog's bottom text field. An empty or
                // missing value shows a snackbar, but the POSITIVE action still counts as
                // consumed.
                val password = extras.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT") as String?
                if (!TextUtils.isEmpty(password)) {
                    // The title, message and both button texts must be present as Strings in the
                    // extras. The non-null casts throw if any of them is missing.
                    UserInputImpl.showPasswordDialog(
                        extras.getSerializable("com.lanretix.android.cmail.TITLE") as String,
                        extras.getSerializable("com.lanretix.android.cmail.MESSAGE") as String,
                        extras.getSerializable("com.lanretix.android.cmail.ACCEPT_BUTTON_TITLE") as String,
                        extras.getSerializable("com.lanretix.android.cmail.REJECT_BUTTON_TITLE") as String,
                        password!!
                    )
                } else {
                    // Password has to be filled
                    Snackbar
                        .make(
                            this.findViewById<View>(android.R.id.content)!!,
                            R.string.dialog_otp_warn,
                            Snackbar.LENGTH_SHORT
                        )
                        .show()
                }
                return true
            } else {
                // Every action other than POSITIVE is left unconsumed.
                return false
            }

            "com.lanretix.android.cmail.SIM_SET_MSISDN", "com.lanretix.android.cmail.SIM_CHOOSE_A_ONE" -> {
                // Missing operationId, the event is not consumed
                if (!extras.containsKey("com.lanretix.android.cmail.SIM_CARD_OPERATION_ID")) {
                    UiLog.debug("SimCardUtils",
                        "processOnDialogResult", "SIM_CARD_OPERATION_ID not found. id= $dialogId")
                    return false
                }

                // The extra must hold an Int. The cast throws for any other type.
                val operationId = extras.getSerializable("com.lanretix.android.cmail.SIM_CARD_OPERATION_ID") as Int

                // Get the operation callback
                val operationCallback = SimCardUtils.operationCallbacks.get(operationId)
                if (operationCallback == null) {
                    LogHelper.debug(operationId,
                        "Callback not found for operation=",
                        "SimCardUtils",
                        "processOnDialogResult")
                    // A known operation id whose callback is already gone counts as consumed,
                    // unlike a missing id key, which returns false.
                    return true
                }

                LogHelper.debug(operationId,
                    "operation=",
                    "SimCardUtils",
                    "processOnDialogResult")
                // The callback is removed before the action is checked, so each operation fires at
                // most once. An action id the code below then rejects still leaves the callback
                // removed.
                SimCardUtils.operationCallbacks.remove(operationId)

                // The same callback map serves both SIM dialogs. This inner match decides which
                // callback interface the callback is cast to.
                when (dialogId) {
                    "com.lanretix.android.cmail.SIM_SET_MSISDN" -> {
                        if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                            var number = extras.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT") as String?
                            val slotMsisdn = extras.getSerializable("com.lanretix.android.cmail.SIM_SLOT_MSISDN") as String?
                            val slotIccId = extras.getSerializable("com.lanretix.android.cmail.SIM_ID") as String?

                            // fall back to the msisdn of the SIM slot
                            if (TextUtils.isEmpty(number) && !TextUtils.isEmpty(slotMsisdn)) {
                                // A non-empty typed number always wins. The slot value is used
                                // only when the typed text is empty, for example when the user
                                // just confirms a prefilled dialog.
                                number = slotMsisdn
                            }

                            // Store the number only if it is valid
                            if (number != null && ContactUtils2.isValidNumber(number)) {
                                // The SIM_ID extra is required at this point because of the
                                // non-null assertion. The number is saved against that ICC id
                                // before the callback is told the result.
                                SimMsisdnUtils.saveSimMsisdn(slotIccId!!, number)
                                (operationCallback as SimCardUtils.MsisdnCallback).onResult(true)
                            } else {
                                // A null or invalid number gives a toast through the library
                                // context, and the callback receives false.
                                Toast.makeText(COMLibApp.getContext(),
                                    R.string.dialog_msisdn_warn_invalid, Toast.LENGTH_SHORT).show()
                                (operationCallback as SimCardUtils.MsisdnCallback).onResult(false)
                            }
                            return true
                        } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId
                            || "com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == actionId) {
                            (operationCallback as SimCardUtils.MsisdnCallback).onResult(false)
                            // Declining or dismissing the dialog counts as a failed MSISDN entry,
                            // and the callback is told false.
                            return true
                        }
                        // Any other action is unconsumed, but its callback has already been
                        // removed.
                        return false
                    }

                    "com.lanretix.android.cmail.SIM_CHOOSE_A_ONE" -> {
                        // SIM slot choice
                        if (!WmcDialogHelper.isWmcActionId(actionId)) {
                            // Any action id that is not a standard dialog action counts as the
                            // choice of a slot. The chosen slot arrives as a SimSlotParcel under
                            // SIM_SLOT_INFO.
                            val simSlot = (extras.getParcelable("com.lanretix.android.cmail.SIM_SLOT_INFO") as SimSlotParcel)
                                .toSimSlotInfo()
                            (operationCallback as SimCardUtils.SimSelectionCallback).onSimSelected(simSlot)
                            return true
                        } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == actionId) {
                            (operationCallback as SimCardUtils.SimSelectionCallback).onSelectionCancelled()
                            // DISMISS cancels the selection. Other standard actions such as
                            // NEGATIVE return false without telling the callback.
                            return true
                        }
                        return false
                    }

                    else -> return false
                }
            }

            "com.lanretix.android.cmail.BACKUP_IMPORT_DB_WARNING" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                val preferences = PreferencesManager.getInstance(true)
                // The initial-import counter is reset to 0 before the import starts, so the import
                // begins from a fresh counter.
                preferences.putInt("preferences_backup_initial_import", 0)
                BackupManager.startInitialDbImport("BackupManager")
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.CHAT_UNSUPPORTED_CHARS" -> {
                // Missing operationId, the event is not consumed
                if (!extras.containsKey("com.lanretix.android.cmail.UNSUPPORTED_CHARS_OPERATION_ID")) {
                    UiLog.debug("ChatUtils",
                        "processOnDialogResult",
                        "UNSUPPORTED_CHARS_OPERATION_ID not found. id= $dialogId")
                    return false
                }

                // The extra must hold an Int. The cast throws for any other type.
                val operationId1 = extras.getSerializable("com.lanretix.android.cmail.UNSUPPORTED_CHARS_OPERATION_ID") as Int

                // Get the operation callback
                val operationCallback1 = ChatUtils.unsupportedCharsOperations.get(operationId1)
                if (operationCallback1 == null) {
                    LogHelper.debug(operationId1,
                        "Callback not found for operation=",
                        "ChatUtils",
                        "processOnDialogResult")
                    // A missing callback is consumed, the same way as in the SIM dialogs above.
                    return true
                }

                LogHelper.debug(operationId1,
                    "operation=",
                    "ChatUtils",
                    "processOnDialogResult")
                ChatUtils.unsupportedCharsOperations.remove(operationId1)

                // Only POSITIVE switches the SMS input mode setting to auto (1) and lets the
                // pending operation complete. Declining or dismissing is consumed but never calls
                // the callback.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    PreferencesManager.getInstance(false)
                        .putInt("setting_sms_input_mode_auto", 1)
                    operationCallback1.onComplete()
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId
                    || "com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == actionId) {
                    return true
                }
                return false
            }

            "com.lanretix.android.cmail.USER_INPUT_SELECT_ACTIVE_SIM" -> {
                // Any non-standard action id is the chosen slot. The standard actions, DISMISS
                // included, are not consumed here.
                if (!WmcDialogHelper.isWmcActionId(actionId)) {
                    val simSlot2 = (extras.getParcelable("com.lanretix.android.cmail.SIM_SLOT_INFO") as SimSlotParcel).toSimSlotInfo()
                    UserInputImpl.selectSimSlot(simSlot2)
                    return true
                }
                return false
            }

            "com.lanretix.android.cmail.BACKUP_NOT_COMPLETED" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                TypingNotificationHelper.getSharedInstance()
                // Opens the backup screen so the user can finish the incomplete backup.
                startActivity(IntentCreator.createBackupIntent(this))
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.STORAGE_SD_CARD_WARNING" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // FLAG_REQUIRES_INIT must be a Boolean. When it is true, the control layer is
                // initialised before the dialog closes. NEUTRAL below does the same before it
                // opens the settings page.
                if (extras.getSerializable("com.lanretix.android.cmail.FLAG_REQUIRES_INIT") as Boolean) {
                    (ControlManager.getInstance() as ControlManagerImpl).initialize(0, false)
                }
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == actionId) {
                if (extras.getSerializable("com.lanretix.android.cmail.FLAG_REQUIRES_INIT") as Boolean) {
                    (ControlManager.getInstance() as ControlManagerImpl).initialize(0, false)
                }
                TypingNotificationHelper.getSharedInstance()
                val appInfoIntent = Intent()
                appInfoIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                appInfoIntent.addCategory(Intent.CATEGORY_DEFAULT)
                // The package in the URI is a fixed literal, not the runtime packageName that the
                // battery-optimization branch uses.
                appInfoIntent.data = Uri.parse("package:com.lanretix.android.cmail")
                appInfoIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // safeStartActivity returns false when nothing can handle the intent. The failure
                // is logged and shown as a toast, and the result still counts as consumed.
                if (!AppUtils.safeStartActivity(this, appInfoIntent)) {
                    LogHelper.warn(appInfoIntent, "No application to handle intent. ",
                        logTag, "processOnDialogResult")
                    Toast.makeText(this, R.string.action_cant_be_started,
                        Toast.LENGTH_SHORT).show()
                }
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.MULTIPLE_CLIENTS_FOUND" -> if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(false)
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // Sets the flag that the next onResume reads and clears in order to turn the
                // master switch back on.
                PreferencesManager.getInstance(true).putBoolean("setting_register_next_resume", true)
                // The second loop below uses this captured list, while the first loop reads the
                // property again.
                val joynClients = SocialInviteUtils.availableJoynApps

                // Find the other joyn client that is currently enabled
                var activeClient: String? = null
                // Finds the first other package that has the gsma.joyn.client meta-data flag and a
                // readable preferences file whose enabled value parses as true. Example: if A has
                // no meta-data and B is enabled, activeClient becomes B and C is never examined.
                for (info in SocialInviteUtils.availableJoynApps) {
                    if (info.packageName == "com.lanretix.android.cmail") {
                        continue
                    }
                    val metaData = info.metaData
                    if (metaData == null || !metaData.getBoolean("gsma.joyn.client", false)) {
                        continue
                    }
                    // The file is looked up under the other package's data directory. If it is
                    // missing or unreadable, the candidate is skipped rather than treated as an
                    // error.
                    val file = File(info.dataDir + "/shared_prefs/gsma.joyn.preferences.xml")
                    if (!file.isFile || !file.canRead()) {
                        continue
                    }
                    try {
                        val stream = BufferedInputStream(FileInputStream(file))
                        // use closes the stream even when parsing throws. parseBoolean gives true
                        // only for "true" in any letter case, so a null or other value skips the
                        // candidate.
                        val enabledValue = stream.use { SocialInviteUtils.parseEnabledValue(it) }
                        if (!java.lang.Boolean.parseBoolean(enabledValue)) {
                            continue
                        }
                        activeClient = info.packageName
                    } catch (e: IOException) {
                        UiLog.error("MultiClientsUtils", "getActiveJoynClientName", e.message.toString())
                        continue
                    } catch (e: XmlPullParserException) {
                        UiLog.error("MultiClientsUtils", "getActiveJoynClientName", e.message.toString())
                        continue
                    }
                    // This point is reached only after activeClient has been set, so the search
                    // stops at the first enabled client.
                    break
                }

                // Open the settings of the active client
                for (info in joynClients) {
                    // When no enabled client was found, activeClient stays null and no entry
                    // matches. Nothing is launched, yet POSITIVE still returns true.
                    if (info.packageName != activeClient) {
                        continue
                    }
                    val metaData = info.metaData
                    if (metaData == null) {
                        UiLog.warn("MultiClientsUtils", "launchOtherClientSettings",
                            "Failed trying to launch the active joyn app: Bundle is null")
                        break
                    }
                    // The meta-data value is used directly as an intent action, not as a class
                    // name.
                    val settingsAction = metaData.getString("gsma.joyn.settings.activity")
                    if (TextUtils.isEmpty(settingsAction)) {
                        UiLog.warn("MultiClientsUtils", "launchOtherClientSettings",
                            "Failed trying to launch the active joyn app: Settings class not found")
                        break
                    }
                    val settingsIntent = Intent(settingsAction)
                    // NEW_TASK and NO_HISTORY keep the other client's settings screen out of this
                    // app's back stack.
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    if (!AppUtils.safeStartActivity(this, settingsIntent)) {
                        UiLog.error("MultiClientsUtils", "launchOtherClientSettings",
                            "Failed trying to launch the active joyn app")
                    }
                }
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.BASE_NO_TABLET_SUPPORT" -> if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == actionId) {
                // The DESTRUCTIVE action ends this app's own process.
                Process.killProcess(Process.myPid())
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.USER_INPUT_OTP_TIMEOUT_REACHED" -> if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == actionId) {
                // Only the NEUTRAL action is consumed for the OTP timeout dialog.
                UserInputImpl.acceptOtpRequest()
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.APP_RATING_USER_EXPERIENCE" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                AdjustManager.reportEvent("EVENT_APP_REVIEW_ENJOYING_BUTTON_TAPPED")
                val timeStampMs = System.currentTimeMillis()
                val prefs = PreferencesManager.getInstance(false)
                // Recording the run time restarts the seven-day wait that onResume checks before
                // it asks again.
                prefs.putLong("app_rating_last_time_ran_timestamp", timeStampMs)

                AppRatingDialog.showRatingDialog(this)
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                // "Not really" also records the run time, then opens a follow-up feedback dialog
                // instead of the rating dialog.
                AdjustManager.reportEvent("EVENT_APP_REVIEW_NOT_REALLY_BUTTON_TAPPED")

                // update prefs
                val timeStampMs2 = System.currentTimeMillis()
                val prefs2 = PreferencesManager.getInstance(false)
                prefs2.putLong("app_rating_last_time_ran_timestamp", timeStampMs2)

                val dialogExtra = TypedBundle(Bundle())
                val overlayData = TypedBundle(Bundle())
                val feedbackActions = ArrayList<WmcDialogAction>()
                val feedbackOptions = ArrayList<ChatOption>()
                val dialogTitle = R.string.app_rating_feedback_dialog_title.toString()
                val message = R.string.app_rating_feedback_dialog_message.toString()

                val btnNegative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                btnNegative.text = R.string.app_rating_feedback_dialog_no.toString()
                // CallFeatureGate.addButton receives the negative builder and the actions list,
                // and it returns the builder used for the positive action.
                val btnPositive = CallFeatureGate.addButton(btnNegative, "value", feedbackActions,
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                btnPositive.text = R.string.app_rating_feedback_dialog_yes.toString()
                // The incoming extras are attached to the positive action. The APP_RATING_FEEDBACK
                // branch below needs EMAIL_DESTINATIONS and EMAIL_CC_DESTINATIONS in the extras it
                // receives.
                btnPositive.setExtras(extras)
                feedbackActions.add(btnPositive.build())

                // show dialog
                WmcDialogHelper.showDialog(this,
                    WMCDialog("com.lanretix.android.cmail.APP_RATING_FEEDBACK", true, false, true, dialogTitle,
                        message, false, feedbackActions, feedbackOptions, dialogExtra, overlayData, null, null))
                // The follow-up dialog uses the APP_RATING_FEEDBACK id, so its result comes back
                // into this method.
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.APP_RATING_FEEDBACK" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // A missing address key is sent to the crash reporter instead of opening an
                // incomplete email. The result is consumed either way.
                if (!extras.containsKey("com.lanretix.android.cmail.EMAIL_DESTINATIONS")) {
                    CrashReporter.report("data should have parameter com.lanretix.android.cmail.EMAIL_DESTINATIONS")
                } else if (!extras.containsKey("com.lanretix.android.cmail.EMAIL_CC_DESTINATIONS")) {
                    CrashReporter.report("data should have parameter com.lanretix.android.cmail.EMAIL_CC_DESTINATIONS")
                } else {
                    TypingNotificationHelper.getSharedInstance()
                    // Both address values must be Strings. They are passed to the feedback intent
                    // as the to and cc lists.
                    val intent = IntentCreator
                        .createFeedbackIntent(this,
                            extras.getSerializable("com.lanretix.android.cmail.EMAIL_DESTINATIONS") as String,
                            extras.getSerializable("com.lanretix.android.cmail.EMAIL_CC_DESTINATIONS") as String,
                            true, false)
                    this.startActivity(intent)
                }
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.BACKUP_SERVER_NOT_CONNECTED_TO_NETWORK_ONGOING",
            "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION_ONGOING",
            "com.lanretix.android.cmail.BACKUP_SERVER_NOT_CONNECTED_TO_NETWORK",
            "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // open wi-fi settings
                TypingNotificationHelper.getSharedInstance()
                // All four no-connection backup dialogs share this branch. POSITIVE opens the
                // Wi-Fi picker.
                val wifiIntent = IntentCreator.createWifiPickerIntent()
                if (!AppUtils.safeStartActivity(this, wifiIntent)) {
                    LogHelper.warn(wifiIntent, "No application to handle intent. ",
                        logTag, "processOnDialogResult")
                    Toast.makeText(this, R.string.action_cant_be_started,
                        Toast.LENGTH_SHORT).show()
                }
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK" -> if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                // Declining reports to the pending requester that cellular access was refused.
                UserInputImpl.doCellularNetworkAccessCallback(false)
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // Accepting grants access at once when writing system settings is allowed.
                // Otherwise it shows the write-settings dialog, whose result comes back under
                // another id below.
                handleCellularNetworkRequestAllowed()
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // Listeners are told about the retry before the MSISDN is submitted again.
                UserInputImpl.notifyListeners(UserInputEvent.RETRY_MSISDN_DIALOG)
                val msisdn = extras.getSerializable("com.lanretix.android.cmail.MSISDN") as String?
                val providerParcel = extras.getParcelable("com.lanretix.android.cmail.SERVICE_PROVIDER") as FiveStringParcel
                // The service provider is rebuilt from the parcel's five fields in order: country
                // code, country name, network code, network name and international prefix.
                val provider = ServiceProvider()
                provider.setCountryCode(providerParcel.first)
                provider.setCountryName(providerParcel.second)
                provider.setNetworkCode(providerParcel.third)
                provider.setNetworkName(providerParcel.fourth)
                provider.setInternationalPrefix(providerParcel.fifth)
                UserInputImpl.submitMsisdn(msisdn, provider)
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                // NEGATIVE only notifies listeners that the error dialog was cancelled.
                UserInputImpl.notifyListeners(UserInputEvent.CANCEL_ERROR_DIALOG)
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING_MSISDN" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // MSISDN must be present here. The non-null cast throws otherwise.
                val number1 = extras.getSerializable("com.lanretix.android.cmail.MSISDN") as String

                // Clear the callbacks
                UserInputImpl.primaryIdentityProviders = null
                UserInputImpl.primaryIdentityCallback = null

                // notify listeners
                UserInputImpl.notifyListeners(UserInputEvent.RETRY_MSISDN_DIALOG)

                // store chosen msisdn
                UserInputImpl.doMsisdnCallback(number1, true)

                val preferences2 = PreferencesManager.getInstance(true)
                // The chosen number becomes the login username, and the password preference is
                // cleared so it has to be obtained again.
                preferences2.putString("login_username", number1)
                // clear the password
                preferences2.putString("login_password", null)
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.USER_INPUT_CONFIG_UPDATE_REQUIRED" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    // The shown flag is cleared first, so it is reset on all three paths below.
                    UserInputImpl.isConfigUpdateDialogShown = false
                    // While the app is in the background the request is discarded instead of being
                    // queued.
                    if (!PlatformService.getInstance().isAppForeground()) {
                        UiLog.warn("UserInput", "showPendingOTP", "wrong app state, discarding event")
                    } else if (currentActivity is ProvisioningActivity) {
                        UiLog.warn("UserInput", "showPendingOTP", "OTP screen already displayed")
                    } else {
                        val sessionState = COMLibApp.comLibInstance().apis().session().getSessionState()
                        UiLog.debug("UserInput", "showPendingOTP",
                            "start show pending otp, should consume event: " + UserInputImpl.isConfigUpdateRequired
                                    + " session state: " + sessionState)
                        // The OTP flow starts only when an update is still required and the
                        // session is not registered. The flag is cleared first, so a second press
                        // does nothing.
                        if (UserInputImpl.isConfigUpdateRequired
                            && sessionState != Session.SessionState.REG_STATE_REGISTERED) {
                            UiLog.debug("UserInput", "showPendingOTP", "start show pending otp")
                            UserInputImpl.isConfigUpdateRequired = false
                            AppNotificationManager.getController().dismissNotification(12, 12)
                            if (UserInputImpl.otpCallback != null) {
                                UiLog.debug("UserInput", "showPendingOTP", "request show otp callback")
                                // A stored OTP callback is needed. Without one, the flag and the
                                // notification are still cleared.
                                UserInputImpl.requestOtpInternal(UserInputImpl.otpCallback, UserInputImpl.otpRequestType)
                            }
                        }
                    }
                    // POSITIVE is consumed whatever the outcome of the checks above.
                    return true
                } else {
                    return false
                }
            }

            "com.lanretix.android.cmail.USER_INPUT_NEW_SIM_CARD" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // Accepting only records the acceptance. Declining selects no slot at all.
                UserInputImpl.newSimAccepted = true
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                UserInputImpl.selectSimSlot(null)
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.CALLS_CS_DEFAULT_DIALER" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // Both answers clear the prompt preference so the dialer dialog is not shown
                // again. Only POSITIVE requests the permissions.
                CallsPolicyHelper.getInstance().requestPermissions(this)

                val preferences3 = PreferencesManager.getInstance(true)
                preferences3.putBoolean("dialer_dialog_user_prompt", false)
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                val preferences4 = PreferencesManager.getInstance(true)
                preferences4.putBoolean("dialer_dialog_user_prompt", false)

                // START_CALL_RESULT must be an Int and START_CALL_PARAMS a StartCallParams parcel.
                // They let the call be retried by the fallback route.
                ActionRouter.handleCallStartFallback(
                    this,
                    extras.getSerializable("com.lanretix.android.cmail.START_CALL_RESULT") as Int, true,
                    extras.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams)
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.BASE_BATTERY_OPTIMIZATION" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                    // Declining does not end the reminders here. It shows the last reminder dialog
                    // instead.
                    BatteryOptimizationsUserNotifier.showLastReminderDialog(this)
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    TypingNotificationHelper.getSharedInstance()
                    val data =
                        Uri.parse("package:$packageName")
                    // This request uses the runtime packageName and opens the system prompt to
                    // exempt the app from battery optimizations.
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, data)
                    if (!AppUtils.safeStartActivity(this, intent)) {
                        LogHelper.warn(intent, "No application to handle intent. ",
                            "BatteryOptimizationsUserNotifier", "onDialogOk")
                        AppUtils.showSnackbar(R.string.action_cant_be_started, 0, this)
                    }

                    // The initialized flag is set whether or not the settings screen could be
                    // started.
                    BatteryOptimizationsUserNotifier.initialized = true
                    return true
                } else {
                    return false
                }
            }

            "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK_REQUEST_WRITE_SETTINGS" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    TypingNotificationHelper.getSharedInstance()
                    // POSITIVE opens the system page where this package can be allowed to write
                    // settings. onResume checks again through handleCellularNetworkRequestAllowed.
                    val intent2 = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent2.data = Uri.parse("package:$packageName")
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (!AppUtils.safeStartActivity(this, intent2)) {
                        LogHelper.warn(intent2, "No application to handle intent. ",
                            logTag, "processOnDialogResult")
                        Toast.makeText(this, R.string.action_cant_be_started,
                            Toast.LENGTH_SHORT).show()
                    }
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                    // Declining the write-settings step also refuses cellular access.
                    UserInputImpl.doCellularNetworkAccessCallback(false)
                    return true
                } else {
                    return false
                }
            }

            "com.lanretix.android.cmail.SETTINGS_RCS_SERVICE_DISABLE" -> if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == actionId) {
                val preferences5 = PreferencesManager.getInstance(true)
                // Only dismissal is consumed, and it records that the user has seen the
                // RCS-disable dialog.
                preferences5.putBoolean("has_seen_rcs_disable_dialog", true)
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.BACKUP_RESTORE_NOT_COMPLETED" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // POSITIVE retries the most recent failed restore.
                BackupManager.restartLastFailedRestore()
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.APP_UPGRADE_OPTIONAL" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // The URL may be null and is passed on unchanged.
                val serializationUrl = extras.getSerializable("com.lanretix.android.cmail.APP_UPGRADE_URL") as String?
                AppUpgradeManager.openUpgradeUrl(this, serializationUrl)
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.APP_UPGRADE_MANDATORY" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                val serializationUrl2 = extras.getSerializable("com.lanretix.android.cmail.APP_UPGRADE_URL") as String?
                AppUpgradeManager.openUpgradeUrl(this, serializationUrl2)
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                // The forced-upgrade preference is stored only while an update is actually
                // available.
                if (ErrorCodes.isAppUpdateAvailable) {
                    PreferencesManager.getInstance(true)
                        .putBoolean("app_upgrade_force_ms", true)
                }
                (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(false)
                AppNotificationManager.getController().dismissNotification(0, -861673302)
                // NEGATIVE returns false even though it has acted, so showMessage still goes on to
                // its unconsumed-action check.
                return false
            } else {
                return false
            }

            "com.lanretix.android.cmail.APP_RATING_RATE_ME" ->
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                    // The first value is the store app's package, and the second is its details
                    // URL formatted for this app's package using the current app locale.
                    val link = Pair.create("com.android.vending", String.format(
                        (LocaleManager.getInstance() as LocaleManagerImpl).getLocale(),
                        "https://play.google.com/store/apps/details?id=%1\$s", "com.lanretix.android.cmail"))
                    TypingNotificationHelper.getSharedInstance()
                    val marketIntent = Intent(Intent.ACTION_VIEW)
                    marketIntent.data = Uri.parse(link.second)
                    // setPackage limits the intent to the store app. When that app is missing the
                    // launch fails, and the user is only reminded later instead of being marked as
                    // rated.
                    marketIntent.setPackage(link.first)
                    if (!AppUtils.safeStartActivity(this, marketIntent)) {
                        LogHelper.warn(marketIntent, "No application to handle intent. ",
                            logTag, "processOnDialogResult")
                        Toast.makeText(this, R.string.action_cant_be_started,
                            Toast.LENGTH_SHORT).show()
                        handleRateDialogActionClick(false)
                    } else {
                        // A successful launch counts as rated, so the prompt never comes back.
                        handleRateDialogActionClick(true)
                    }
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == actionId) {
                    // NEUTRAL schedules a reminder. POSITIVE stops all future prompts.
                    handleRateDialogActionClick(false)
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    handleRateDialogActionClick(true)
                    return true
                } else {
                    return false
                }

            "com.lanretix.android.cmail.USER_INPUT_END_USER_REQUEST" -> if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                // The password may be null. The callback runs once and is then cleared, and a
                // missing callback still counts as consumed.
                val password2 = extras.getSerializable("com.lanretix.android.cmail.PASSWORD") as String?
                val callback = UserInputImpl.endUserRequestCallback
                if (callback != null) {
                    callback.doEndUserRequestCallback(true, password2)
                    UserInputImpl.endUserRequestCallback = null
                }
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                val password3 = extras.getSerializable("com.lanretix.android.cmail.PASSWORD") as String?
                val callback = UserInputImpl.endUserRequestCallback
                if (callback != null) {
                    callback.doEndUserRequestCallback(false, password3)
                    UserInputImpl.endUserRequestCallback = null
                }
                return true
            } else {
                return false
            }

            "com.lanretix.android.cmail.CHAT_BLOCKED_CONTACT_WARNING" -> {
                // Missing operationId, the event is not consumed
                if (!extras.containsKey("com.lanretix.android.cmail.BLACKLIST_OPERATION_ID")) {
                    UiLog.debug("BlackListUtils",
                        "processOnDialogResult", "BLACKLIST_OPERATION_ID not found. id= $dialogId")
                    return false
                }

                // The extra must hold an Int. The cast throws for any other type.
                val operationId2 = extras.getSerializable("com.lanretix.android.cmail.BLACKLIST_OPERATION_ID") as Int

                // Get the operation callback
                val operationCallback2 = ChatBlockUtils.operationCallbacks.get(operationId2)
                if (operationCallback2 == null) {
                    LogHelper.debug(operationId2,
                        "Callback not found for operation=",
                        "BlackListUtils",
                        "processOnDialogResult")
                    // A missing callback is consumed, the same way as in the other operation-id
                    // dialogs.
                    return true
                }

                LogHelper.debug(operationId2,
                    "operation=",
                    "BlackListUtils",
                    "processOnDialogResult")
                // Removed before dispatch. POSITIVE blocks, NEGATIVE and CANCEL run a background
                // task that reports the uri as unblocked, and DISMISS is consumed with no callback.
                ChatBlockUtils.operationCallbacks.remove(operationId2)

                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                    // The URI may be null. The dialog-result handler wraps the original callback,
                    // so the block outcome reaches it.
                    val uriToBlock = extras.getSerializable("com.lanretix.android.cmail.URI") as URI?
                    (BlackListManager.getInstance() as BlackListChecker).blockPeer(uriToBlock,
                        BlackListDialogResultHandler(operationCallback2))
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                    val uri = extras.getSerializable("com.lanretix.android.cmail.URI") as URI?
                    val task = WmcTask.TaskBuilder("BlackListUtils.processOnDialogResult.2")
                    // NEGATIVE and CANCEL submit the same runnable and differ only in the task
                    // name.
                    task.runnable = TypedRunnable(1, operationCallback2, uri)
                    SettingAction.submitTask(task)
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == actionId) {
                    val uri = extras.getSerializable("com.lanretix.android.cmail.URI") as URI?
                    val task = WmcTask.TaskBuilder("BlackListUtils.processOnDialogResult.3")
                    task.runnable = TypedRunnable(1, operationCallback2, uri)
                    SettingAction.submitTask(task)
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" != actionId) {
                    return false
                }
                return true
            }

            else -> {
                // VoWiFi ids are matched by prefix, so suffixed ids still land here. Both answers
                // store the network, and the Boolean records whether it was accepted.
                if (dialogId.startsWith("com.lanretix.android.cmail.VOWIFI_ENABLE_CONFIRMATION")
                    && ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId
                            || "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId)) {
                    val ssid = extras.getSerializable("com.lanretix.android.cmail.SSID ") as String?
                    VoWifiUtils.runOnDbStrand(StoreWifiNetworkTask(ssid,
                        "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId))
                    AppNotificationManager.getController().dismissNotification(0, 1274044194)
                    return true
                }
                // For rating dialogs, POSITIVE posts the rating and NEGATIVE is consumed with no
                // action. Any other action falls through to false.
                if (dialogId.startsWith("com.lanretix.android.cmail.VOWIFI_RATE_NETWORK")) {
                    if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == actionId) {
                        val ssid1 = extras.getSerializable("com.lanretix.android.cmail.SSID ") as String?
                        val lat1 = extras.getSerializable("com.lanretix.android.cmail.NETWORK_LATITUDE") as Double
                        val lng1 = extras.getSerializable("com.lanretix.android.cmail.NETWORK_LONGITUDE") as Double
                        val rating1 = extras.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_RATING_VALUE") as Float

                        // Send rating
                        CallRatingManagerProvider.getInstance() as CallRatingManager
                        UiLog.debug("CallRatingManagerImpl", "postNetworkRating",
                            "Giving rating to $ssid1 Rating: $rating1 lat: $lat1 lon:$lng1")
                        val networkRating1 = NetworkRating(ssid1, lat1, lng1, false, rating1)
                        val ratingCallback = NetworkRatingPostCallback()
                        val remoteConfig = RemoteConfig.instance
                        // The service URL and credentials come from remote config. An empty URL
                        // skips the post, but the result still counts as consumed.
                        val baseUrl = remoteConfig.getString("/application/serviceproviderext/vowifi/callrating/url", 0)
                        val username = remoteConfig.getString("/application/serviceproviderext/vowifi/callrating/username", "")
                        val password = remoteConfig.getString("/application/serviceproviderext/vowifi/callrating/password", "")
                        UiLog.debug("CallRatingManagerImpl", "build", "baseUrl: $baseUrl")
                        val ratingService: CallRatingManager.RatingService?
                        if (baseUrl.isEmpty()) {
                            ratingService = null
                        } else {
                            // The HTTP client carries basic-auth credentials, the given pinning
                            // options and BASIC request logging.
                            val httpConfig = OkHttpClientBuilderFactory.getClientBuilderWithAuth(
                                PinningOptions(true, true, "VoWIFI", ""), HttpLoggingInterceptor.Level.BASIC, username, password)
                            val jsonBuilder = GsonBuilder()
                            // Gson then serializes only fields marked with @Expose.
                            jsonBuilder.excludeFieldsWithoutExposeAnnotation()
                            val jsonMapper = jsonBuilder.create()
                            val restBuilder = Retrofit.Builder()
                            // Retrofit rejects a base URL that is not a valid HTTP URL or whose
                            // path does not end with a slash. It throws IllegalArgumentException
                            // from this call in that case.
                            restBuilder.baseUrl(baseUrl)
                            restBuilder.addConverterFactory(GsonConverterFactory.create(jsonMapper))
                            restBuilder.callFactory(httpConfig.build())
                            ratingService = restBuilder.build().create(CallRatingManager.RatingService::class.java)
                        }
                        if (ratingService != null) {
                            // The post runs asynchronously, and its outcome is handled only by the
                            // callback.
                            ratingService.postRating(networkRating1).enqueue(ratingCallback)
                        }
                        return true
                    }

                    if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == actionId) {
                        return true
                    }
                }
                // Any other dialog id or action reaches here unconsumed.
                return false
            }
        }
    }

    /**
     * Overrides return true for overlay results they handle. handleOverlayResult asks this first.
     */
    @CallSuper
    open fun processOverlayResult(overlayId: String, actionId: String,
                                  extras: TypedBundle): Boolean {
        return false
    }

    /**
     * Entry point for dialog results, and subclasses cannot override it. When
     * processOnDialogResult declines, an assertion is reported unless the action is a standard
     * dialog action and the extras are non-empty. Example: an unknown dialog with NEGATIVE and
     * non-empty extras is ignored, while the same result with empty extras is reported.
     */
    final override fun showMessage(dialogId: String, actionId: String, extras: TypedBundle) {
        // Handle cmail specific dialog actions
        if (processOnDialogResult(dialogId, actionId, extras)) {
            return
        }

        // If we reach this point, means we should check if the action was handled by the UI
        if (!WmcDialogHelper.isWmcActionId(actionId) || extras.bundle.isEmpty) {
            UiLog.reportAssertException(IllegalStateException(
                "sendResult. Dialog action was not consumed by the UI. " + "dialogId: " + dialogId + " | actionId: " + actionId))
        }
    }

    /**
     * Determines whether the activity allows handling external intents
     *
     * @return `true` if it allows
     */
    open fun allowsExternalIntents(): Boolean {
        // ExternalIntentReceiverActivity opts out. onCreate then skips the splash restart that
        // would otherwise happen when COMLib needs initialisation.
        return this !is ExternalIntentReceiverActivity
    }

    /**
     * Determines whether the activity allows handling backup external intents
     *
     * @return `true` if it allows
     */
    open fun allowsBackupExternalIntents(): Boolean {
        // ExternalIntentBackupReceiverActivity opts out, which keeps onResume from putting the
        // passcode lock screen over it.
        return this !is ExternalIntentBackupReceiverActivity
    }

    /**
     * Determines whether space needs to be freed up on device storage
     *
     * @return `true` if the free space screen needs to be opened
     */
    open fun needsFreeSpace(): Boolean {
        // When this returns true, onResume opens the free-space screen and stops the rest of its
        // checks.
        return !ExternalFileHelper.StorageFiles.hasEnoughFreeSpace()
    }

    open fun consumesDialogAction(actionId: String): Boolean {
        return false
    }

    open fun refresh() {}

    /**
     * Whether this activity consumes the dismissal of the given dialog or overlay; none does by
     * default.
     */
    open fun isDialogDismissConsumed(dialogId: String): Boolean = false

    /**
     * Returning false skips the incompatible-apps step in onResume.
     */
    open fun allowsIncompatibleAppsCheck(): Boolean {
        return true
    }

    /**
     * Stops the JoynService and finishes the current activity.
     */
    open fun terminateActivityService() {
        UiLog.debug(logTag, "terminateActivityService", "")
        // The service is stopped before the activity finishes.
        stopService(Intent(this, JoynService::class.java))
        finish()
    }

    open fun terminateWifiProvisioning() {
        UiLog.debug(logTag, "terminateWifiProvisioning", "")
        // Only clears the Wi-Fi provisioning notification. The activity is not finished.
        AppNotificationManager.getController().dismissNotification(0, 1166716791)
    }

    /**
     * Empty. Among the upgrade callbacks, only stopWork acts in this class.
     */
    @WorkerThread
    override fun startWork() {}

    /**
     * If the overlay result is not consumed, CANCEL and DISMISS are accepted silently. Any other
     * action id is reported as an assertion.
     */
    final override fun handleOverlayResult(overlayId: String, actionId: String, extras: TypedBundle) {
        if (processOverlayResult(overlayId, actionId, extras)) {
            return
        }
        if (actionId != "com.lanretix.android.cmail.WMCOverlay.CANCEL"
            && actionId != "com.lanretix.android.cmail.WMCOverlay.DISMISS") {
            UiLog.reportAssertException(IllegalStateException(
                "onOverlayResult. Overlay action was not consumed by the UI. overlayId: " + overlayId
                        + " | actionId: " + actionId))
        }
    }

    final override fun isInPictureInPictureMode(): Boolean {
        // The picture-in-picture query is asked of the platform only on API 26 and above. Older
        // devices always get false.
        return FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O) && super.isInPictureInPictureMode()
    }

    override fun canHandle(dialogId: String): Boolean {
        // WhatsNewActivity declines all dialogs, so it does not host them.
        return this !is WhatsNewActivity
    }

    @CallSuper
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The activity registers as current here because results can arrive before onResume runs.
        currentActivity = this
        // For request code 84, an OK result enables the SMS policy state. It returns without
        // calling super, so nothing else receives that result.
        if (requestCode == 84) {
            SMSPolicyHelper.getInstance().setState(resultCode == Activity.RESULT_OK, false)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The theme and window attributes are applied before super.onCreate, so the views created
     * there already use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val theme: Int
        if (isShowAsDialog()) {
            theme = AttributeManager.INSTANCE.getResourceId(R.attr.applicationDialogTheme)
            val dp = DisplayUtils.getDeviceDisplaySize(this)
            val layoutParams = this.window.attributes
            layoutParams.gravity = Gravity.TOP
            // The width is the display width times the configured percentage. Example: 1080 px at
            // 90 gives 972 px. The height is worked out the same way.
            layoutParams.width = (dp.x * this.resources.getInteger(R.integer.activity_dialog_width_percentage)
                    / 100.0f).toInt()
            layoutParams.height = (dp.y * this.resources.getInteger(R.integer.activity_dialog_height_percentage)
                    / 100.0f).toInt()

            // Center the dialog in the area below the status bar
            val heightPixels = this.resources.displayMetrics.heightPixels
            val extraHeight = heightPixels - dp.y
            val statusBarSize = DisplayUtils.getStatusBarSize(this)
            // Example: heightPixels 2400, dp.y 2280, status bar 80 and dialog height 1800 give
            // extraHeight 120 and y = (2400−120−80−1800)/2+80 = 280. With TOP gravity this centres
            // the dialog below the status bar.
            layoutParams.y = (heightPixels - extraHeight - statusBarSize - layoutParams.height) / 2 + statusBarSize
            this.window.attributes = layoutParams
        } else {
            // Full-screen activities use the subclass override, where 0 means no override.
            theme = this.getThemeOverride()
        }
        val themesManager = ThemesManager.getInstance() as ThemesManagerImpl
        // A non-zero id is applied to this activity only. With 0, the managed theme is applied to
        // both the library context and the activity.
        if (theme != 0) {
            // Activity is forcing a theme for itself, so use it.
            this.setTheme(theme)
            this.theme.applyStyle(theme, true)
        } else {
            // Use current theme
            val currentTheme = themesManager.getThemeResId()

            // Set Application theme
            COMLibApp.getContext().setTheme(currentTheme)
            // Set Activity theme
            this.setTheme(currentTheme)
            COMLibApp.getContext().theme.applyStyle(currentTheme, true)
            this.theme.applyStyle(currentTheme, true)

            // Update loaded theme and notify our listeners
            if (themesManager.loadedTheme != currentTheme) {
                // Theme listeners are notified only when the loaded theme actually changes, so
                // opening more activities with the same theme does not notify them again.
                themesManager.loadedTheme = currentTheme
                for (listener in themesManager.themeListeners) {
                    listener.onThemeChanged()
                }
            }
        }
        // The manager's theme is stored even when an override was applied, so onResume compares
        // against the managed theme and not the override.
        this.currentTheme = (ThemesManager.getInstance() as ThemesManagerImpl).getThemeResId()
        super.onCreate(savedInstanceState)
        // When COMLib still needs initialising, every task activity is finished and the splash
        // screen starts. currentActivity is not set on that path, and the rest of the setup is
        // skipped.
        if ((ControlManager.getInstance() as ControlManagerImpl).requiresInitialization() && allowsExternalIntents()) {
            UiLog.debug(logTag, "onCreate", "COMLib not initialized: restarting app")
            TypingNotificationHelper.getSharedInstance()
            val splashIntent = IntentCreator.createSplashIntent(this)
            finishAffinity()
            startActivity(splashIntent)
        } else {
            currentActivity = this
            UiLog.info(logTag, "onCreate", "Activity lifecycle | onCreate")
            // Refreshes the shared device information.
            DeviceUtils.update()
            val color = ContextCompat.getColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.colorPrimaryDark))
            // The recents-screen colour comes from the colorPrimaryDark attribute of the theme
            // that was just applied.
            this.setTaskDescription(ActivityManager.TaskDescription(null, null, color))

            // Check whether the theme asks for a light status bar
            val themeId = TypedValue()
            val resolved = this.theme.resolveAttribute(R.attr.useLightTheme, themeId, true)
            var appThemeUsesLightStatusBar = false
            if (resolved) {
                // The status bar is light only when the attribute resolves to a true Boolean. An
                // unresolved attribute is reported and treated as false.
                appThemeUsesLightStatusBar = themeId.type == TypedValue.TYPE_INT_BOOLEAN && themeId.data != 0
            } else {
                UiLog.reportAssertException(
                    IllegalArgumentException(
                        "Attribute is not valid! Attr name=" + this.resources.getResourceName(R.attr.useLightTheme)))
            }
            FragmentUtils.setLightStatusBar(appThemeUsesLightStatusBar, this.window)
        }
    }

    override fun onDestroy() {
        UiLog.info(logTag, "onDestroy", "Activity lifecycle | onDestroy")
        // The static pointer is cleared only when it still points to this instance, so a newer
        // activity that is already registered is left alone.
        if (currentActivity === this) {
            currentActivity = null
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // An activity reused through onNewIntent becomes the current one again.
        currentActivity = this
        super.onNewIntent(intent)
    }

    override fun onPause() {
        UiLog.info(logTag, "onPause", "Activity lifecycle | onPause")
        // The same identity check as in onDestroy.
        if (currentActivity === this) {
            currentActivity = null
        }
        val provisioningManager = ProvisioningManager.getInstance() as ProvisioningManagerImpl
        // The provisioning manager's activity is cleared only when it is this one. Otherwise the
        // skipped clear is logged.
        if (this === provisioningManager.currentActivity) {
            provisioningManager.currentActivity = null
        } else {
            UiLog.debug("ProvisioningManagerImpl",
                "onPause",
                "Clear ignored! Current=" + provisioningManager.currentActivity + ", paused="
                        + this)
        }
        // Undoes the listener registration made in onResume.
        AppUpgradeManager.listeners.remove(this)
        // Without COMLib loaded, the manager lookups are skipped. super.onPause runs on both
        // paths.
        if (!COMLibApp.isCOMLibLoaded()) {
            super.onPause()
            return
        }
        CallRatingManagerProvider.getInstance() as CallRatingManager
        CallsManager.getInstance()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {

        // Request code 57 reports only the first denied required permission. The listed codes
        // below may run a pending action. All other codes are just forwarded.
        when (requestCode) {
            57 -> {
                // Handle denied permissions, to make sure the user knows what's going on
                val requiredGroups = PermissionUtils.getRequiredPermissions().asList()
                for (i in permissions.indices) {
                    val permission: String = permissions[i]

                    // Permissions that are not required, and those that were granted, are skipped.
                    if (!requiredGroups.contains(permission)) {
                        continue
                    }

                    if (PermissionUtils.isGrantResult(grantResults[i])) {
                        continue
                    }

                    // The map is created lazily with a single entry, the backup permission's
                    // message.
                    if (PermissionUtils.pendingResultMap == null) {
                        val temp1 = HashMap<String, Int>()
                        temp1[BackupIntentConstants.backupActionPermission] = R.string.backup_permission_denied_message
                        PermissionUtils.pendingResultMap = temp1
                    }

                    // First attempt to retrieve the localized text from the available cases
                    var permissionText: String?
                    val resId = PermissionUtils.pendingResultMap!![permission]
                    if (resId != null) {
                        permissionText = getString(resId)
                    } else {
                        // Fallback to trying to load from the system
                        try {
                            permissionText = getString(PermissionUtils.getGroupInfo(packageManager, permission).labelRes)
                        } catch (e: PackageManager.NameNotFoundException) {
                            permissionText = null
                            UiLog.reportAssertException(
                                IllegalStateException(
                                    "Failed to retrieve permission name! Permission=$permission",
                                    e))
                        }
                    }

                    val message = if (permissionText == null) {
                        getString(R.string.error_code_error)
                    } else {
                        getString(R.string.error_permission_denied,
                            getString(R.string.app_name),
                            permissionText)
                    }
                    // Returns after the first denial, so handlePermissionsResult is not called for
                    // this request.
                    PermissionUtils.showPermissionFailedSnackbar(this, message, grantResults, *permissions)

                    // Only one at a time is handled currently
                    return
                }

                // Reached only when every required permission was granted.
                PermissionUtils.handlePermissionsResult(permissions, grantResults)
                return
            }

            // When every permission for the code is granted, the pending action runs once, is
            // cleared, and no snackbar is shown. Otherwise the action is dropped and the snackbar
            // logic runs.
            58, 59, 60, 61, 62, 63, 101 -> {
                PermissionUtils.handlePermissionsResult(permissions, grantResults)

                // If all are accepted, consume the pending runnable
                if (PermissionUtils.hasPermissionsForCode(requestCode)) {
                    if (PermissionUtils.onGrantedRunnable != null) {
                        PermissionUtils.onGrantedRunnable!!.run()
                        PermissionUtils.onGrantedRunnable = null
                    }
                    return
                } else {
                    if (PermissionUtils.onGrantedRunnable != null) {
                        // Remove the runnable from pending
                        PermissionUtils.onGrantedRunnable = null
                    }
                }
            }

            else -> {
                PermissionUtils.handlePermissionsResult(permissions, grantResults)
            }
        }

        // Handle snackbar message
        if (!FragmentUtils.isActivityAlive(this)) {
            return
        }

        // Result of the first occurrence of the given permission
        fun isGranted(permission: String): Boolean {
            // Uses the first occurrence of the permission. A permission not in the request counts
            // as not granted.
            val index = permissions.indexOf(permission)
            return index >= 0 && PermissionUtils.isGrantResult(grantResults[index])
        }

        // On API 31 and above, the user can grant approximate location without precise location,
        // so that case gets its own messages.
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.S)) {
            if (permissions.size == 1) {
                try {
                    // For a single permission, the message names its permission group.
                    val permissionText = getString(PermissionUtils.getGroupInfo(packageManager, permissions[0]).labelRes)
                    if (PermissionUtils.isGrantResult(grantResults[0])) {
                        Snackbar
                            .make(
                                this.findViewById<View>(android.R.id.content)!!,
                                getString(R.string.permissions_enabled, permissionText),
                                Snackbar.LENGTH_LONG)
                            .show()
                    } else {
                        PermissionUtils.showPermissionFailedSnackbar(
                            this, getString(R.string.permissions_denied, permissionText),
                            grantResults, *permissions)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    UiLog.reportAssertException(
                        IllegalStateException(
                            "Failed to retrieve group for permission: " + permissions[0],
                            e))
                }
            } else if (permissions.size == 2
                && !isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                try {
                    val permissionText = getString(PermissionUtils.getGroupInfo(packageManager, permissions[0]).labelRes)
                    Snackbar
                        .make(this.findViewById<View>(android.R.id.content)!!, getString(R.string.permissions_enabled, permissionText), Snackbar.LENGTH_LONG)
                        .show()
                } catch (e: PackageManager.NameNotFoundException) {
                    UiLog.reportAssertException(
                        IllegalStateException(
                            "Failed to retrieve group for permission: " + permissions[0],
                            e))
                }
            } else if (grantResults.isNotEmpty() && grantResults.all { PermissionUtils.isGrantResult(it) }) {
                // Everything has been granted, show the message
                Snackbar
                    .make(this.findViewById<View>(android.R.id.content)!!, getString(R.string.permissions_enabled_multiple), Snackbar.LENGTH_LONG)
                    .show()
            } else if (grantResults.isNotEmpty()
                && !isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Only approximate location was granted, so the other permissions decide the message
                var otherPermissionDenied = false
                // The loop skips both location permissions and stops at the first other denial.
                var i = 0
                while (i < permissions.size) {
                    if (Manifest.permission.ACCESS_COARSE_LOCATION == permissions[i]
                        || Manifest.permission.ACCESS_FINE_LOCATION == permissions[i]) {
                        i++
                        continue
                    }
                    if (!PermissionUtils.isGrantResult(grantResults[i])) {
                        otherPermissionDenied = true
                        break
                    }
                    i++
                }
                if (otherPermissionDenied) {
                    PermissionUtils.showPermissionFailedSnackbar(
                        this, getString(R.string.permissions_denied_multiple),
                        grantResults, *permissions)
                } else {
                    Snackbar
                        .make(this.findViewById<View>(android.R.id.content)!!, getString(R.string.permissions_enabled_multiple), Snackbar.LENGTH_LONG)
                        .show()
                }
            } else {
                // Not all permissions were granted, show error
                PermissionUtils.showPermissionFailedSnackbar(
                    this, getString(R.string.permissions_denied_multiple),
                    grantResults, *permissions)
            }
        } else {
            // Before API 31 there is no approximate-location case. A request is only all-granted
            // or failed.
            if (permissions.size == 1) {
                try {
                    val permissionText = getString(PermissionUtils.getGroupInfo(packageManager, permissions[0]).labelRes)
                    if (PermissionUtils.isGrantResult(grantResults[0])) {
                        Snackbar
                            .make(this.findViewById<View>(android.R.id.content)!!,
                                getString(R.string.permissions_enabled, permissionText),
                                Snackbar.LENGTH_LONG)
                            .show()
                    } else {
                        PermissionUtils.showPermissionFailedSnackbar(
                            this,
                            getString(R.string.permissions_denied, permissionText),
                            grantResults,
                            *permissions)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    UiLog.reportAssertException(
                        IllegalStateException(
                            "Failed to retrieve group for permission: " + permissions[0],
                            e))
                }
            } else {
                if (grantResults.isNotEmpty() && grantResults.all { PermissionUtils.isGrantResult(it) }) {
                    Snackbar
                        .make(
                            this.findViewById<View>(android.R.id.content)!!,
                            getString(R.string.permissions_enabled_multiple),
                            Snackbar.LENGTH_LONG)
                        .show()
                } else {
                    PermissionUtils.showPermissionFailedSnackbar(
                        this,
                        getString(R.string.permissions_denied_multiple),
                        grantResults,
                        *permissions)
                }
            }
        }
    }

    /**
     * The resume checks run in a fixed order, and each early return skips everything after it,
     * including the rating check and the restoring of dialogs.
     */
    override fun onResume() {
        super.onResume()
        UiLog.info(logTag, "onResume", "Activity lifecycle | onResume")
        currentActivity = this

        // Force reload activity in case the theme has changed while the activity was paused
        val newTheme = (ThemesManager.getInstance() as ThemesManagerImpl).getThemeResId()
        // A theme change made while the activity was paused recreates the activity before any
        // other check runs.
        if (currentTheme != newTheme) {
            restartActivity()
            return
        }

        DeviceUtils.update()

        // Check for Incompatible Apps
        if (allowsIncompatibleAppsCheck()) {
            val packageManager = this.packageManager
            if (IncompatibleAppsManager.findIncompatibleApp(packageManager).isNotEmpty()) {
                // Do not open the incompatible apps screen on top of itself
                if (this !is IncompatibleAppsActivity) {
                    TypingNotificationHelper.getSharedInstance()
                    val intent = Intent(this, IncompatibleAppsActivity::class.java)
                    // CLEAR_TOP reuses an existing incompatible-apps screen in the task instead of
                    // stacking a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    this.startActivity(intent)
                }
                UiLog.debug(logTag, "onResume", "Has incompatible apps installed")
                return
            }
        }

        // Register this activity with the ProvisioningManager, which may redirect the execution flow
        val provisioningManager = ProvisioningManager.getInstance() as ProvisioningManagerImpl

        // A pending MSISDN state is recalculated before this activity registers, so the redirect
        // decision uses the fresh state.
        if (MsisdnPolicy.isPending(provisioningManager.state)) {
            provisioningManager.processNewState(provisioningManager.calculateState(), false)
        }
        provisioningManager.currentActivity = this
        // The activity registers first, then the manager may send it to another screen. A redirect
        // ends the resume.
        if (provisioningManager.redirectActivity(this)) {
            UiLog.debug(logTag, "onResume", "ProvisioningManager requires redirection")
            return
        }
        if (!AppUtils.hasStartRequirements(this)) {
            UiLog.debug(logTag, "onResume", "App has not Start Requirements")
            return
        }
        // The lock screen starts without a return, so the free-space and later checks still run
        // behind it.
        if (allowsBackupExternalIntents() && (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).locked) {
            // Display the lock screen
            TypingNotificationHelper.getSharedInstance()
            this.startActivity(Intent(this, AppPasscodeAuthenticationActivity::class.java))
        }
        if (needsFreeSpace()) {
            UiLog.debug(logTag, "onResume", "App needs storage space")
            TypingNotificationHelper.getSharedInstance()
            val intent = Intent(this, FreeSpaceActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Returning here also leaves this activity out of the upgrade listeners until a later
            // resume.
            this.startActivity(intent)
            return
        }
        val upgradeListeners = AppUpgradeManager.listeners
        // The matching removal happens in onPause.
        upgradeListeners.add(this)

        val controlManager = ControlManager.getInstance() as ControlManagerImpl
        // With a mandatory upgrade available, every registered listener, including this one, is
        // told to stop work.
        if (ErrorCodes.isAppUpdateAvailable && ErrorCodes.getMandatoryUpgrade() != null) {
            for (listener in upgradeListeners) {
                listener.stopWork()
            }
        }

        // check if comlib is initialized, and abort if not
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            UiLog.debug(logTag, "onResume", "Comlib not initialized")
            return
        }

        // check if we should register the user now
        val prefs = PreferencesManager.getInstance(true)
        // The flag is cleared before the master switch is turned on, so the register request runs
        // only once.
        val register = prefs.getBoolean("setting_register_next_resume", false)
        if (register) {
            prefs.putBoolean("setting_register_next_resume", false)
            SettingsManager.getInstance()
            (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(true)
        }

        // SMS policy/default app handling - notify if the default SMS app status changed
        val isDefault = SMSPolicyHelper.getInstance().isSupported(this)
        if (!prefs.containsKey("preference_is_last_known_default_sms_app")) {
            // we had no data, just store the current situation
            prefs.putBoolean("preference_is_last_known_default_sms_app", isDefault)
        } else {
            // compare with last known
            val wasDefault = prefs.getBoolean("preference_is_last_known_default_sms_app", false)
            if (isDefault != wasDefault) {
                // status changed - notify our listeners
                this.onDefaultSmsAppChanged()
                SingletonHolder.getInstance()
                SettingsManager.getInstance()
                prefs.putBoolean("preference_is_last_known_default_sms_app", isDefault)
            }
        }

        // Requests notifications of type 6, with a callback bound to this activity.
        AppNotificationManager.getController().getNotificationsFromType(6, NotificationsCallback(this))

        val callRatingManager = CallRatingManagerProvider.getInstance()
        callRatingManager as CallRatingManager
        CallsManager.getInstance()

        // Check if we have to show the app Rating
        ratingDialogShown = false
        val ratingPrefs = PreferencesManager.getInstance(false)
        // Prompts are skipped once the user has rated, or when the counter holds Int.MIN_VALUE,
        // the value handleRateDialogActionClick stores for never asking again.
        if (!ratingPrefs.getBoolean("app_rating_user_has_rated", false)
            && ratingPrefs.getInt("app_rating_remind_me_later_counter", -1) != Int.MIN_VALUE) {
            // A reminder is pending only when the counter is above 0 and now is on or before the
            // stored time. At counter 0 only the seven-day rule applies.
            val remindLaterPending = ratingPrefs.getInt("app_rating_remind_me_later_counter", -1) > 0
                    && System.currentTimeMillis() <= ratingPrefs.getLong("app_rating_remind_me_later_timestamp", -1L)
            if (!remindLaterPending
                && System.currentTimeMillis() - ratingPrefs.getLong("app_rating_last_time_ran_timestamp", -1L) >= 604800000L) {
                if (ratingPrefs.getLong("app_rating_last_time_ran_timestamp", -1L) == -1L) {
                    UiLog.debug(logTag, "inConditionsToShowAppRating",
                        "Skipping the first App Rating validation so the user gets some trial time.")
                    // The first check only records the time, which gives the user a seven-day
                    // trial before any prompt.
                    ratingPrefs.putLong("app_rating_last_time_ran_timestamp", System.currentTimeMillis())
                } else {
                    val calendar = Calendar.getInstance((LocaleManager.getInstance() as LocaleManagerImpl).getLocale())
                    calendar.timeInMillis = System.currentTimeMillis()
                    val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                    LogHelper.debug(currentHour, "currentHour=", "AppRatingUtils", "isGoodTimeToRateApp")
                    // The prompt is only considered between 13:00 and 21:59 local time.
                    if (currentHour >= 13 && currentHour < 22) {
                        val askForBackPermission = this.isNotPasscodeScreen()
                        val filter = HistoryFilter()
                        filter.setTypes(HistoryEntryMask.getAllFlags())
                        filter.setStartTime(Date(ratingPrefs.getLong("app_rating_last_time_ran_timestamp", -1L)))
                        UiLog.debug(logTag, "rateThisApplication", "Requesting outgoing activity count...")
                        // Counts outgoing history of every entry type since the last run.
                        // RateAppCallback decides from that count whether to show the prompt.
                        COMLibApp.comLibCoreInstance().apis().history()
                            .getOutgoingCount(RateAppCallback(this, askForBackPermission), filter)
                    }
                }
            }
        }
        if (UserInputImpl.cellularNetworkAccessCallback != null) {
            // A cellular request still waiting is processed again on resume, for example after the
            // user returns from the write-settings page.
            handleCellularNetworkRequestAllowed()
        }

        // Restore visible dialogs
        WmcDialogHelper.restoreVisibleDialogs(this)
        for (dialog in WmcDialogHelper.pendingDialogs) {
            WmcDialogHelper.showDialog(this, dialog)
        }

        // Restore all shown overlays
        WmcOverlayHelper.restoreVisibleOverlays(this)
        for (overlay in WmcOverlayHelper.pendingOverlays) {
            WmcOverlayHelper.showOverlay(this, overlay)
        }
    }

    /**
     * Starts the service only when the window gains focus, the service is not already running and,
     * on API 26 and above, the process has foreground importance.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        LogHelper.debug(hasFocus, "hasFocus=", logTag, "onWindowFocusChanged")
        if (!hasFocus) {
            return
        }
        currentActivity = this

        if (JoynService.running.get()) {
            // Already started
            return
        }

        var hasForegroundImportance = true

        // Verify if app has foreground importance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var myProcess: ActivityManager.RunningAppProcessInfo? = ActivityManager.RunningAppProcessInfo()
            // The importance starts as GONE. If the call throws, the error is reported and the
            // service is not started.
            myProcess!!.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE
            try {
                ActivityManager.getMyMemoryState(myProcess)
            } catch (e: Exception) {
                UiLog.reportAssertException(IllegalStateException("Unexpected error", e))
                myProcess = null
            }
            if (myProcess == null) {
                return
            }

            // Only start the service with foreground importance
            LogHelper.debug(myProcess.importance, "importance=",
                "JoynService", "hasForegroundImportance")
            // Only foreground importance allows the start. Android 8 and above refuses
            // startService from a background app.
            hasForegroundImportance =
                myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
        if (!hasForegroundImportance) {
            return
        }
        startService(Intent(this, JoynService::class.java))
    }

    /**
     * On API 26 and above, a zero animation id is replaced with the empty animation resource
     * before it reaches the platform.
     */
    final override fun overridePendingTransition(enterAnim: Int,
                                                 exitAnim: Int) {
        var enterAnim: Int? = enterAnim
        var exitAnim: Int? = exitAnim

        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
            if (enterAnim == 0) {
                enterAnim = R.anim.none
            }
            if (exitAnim == 0) {
                exitAnim = R.anim.none
            }
        }

        super.overridePendingTransition(enterAnim!!, exitAnim!!)
    }

    @WorkerThread
    final override fun stopWork() {
        // Called off the UI thread. It posts an ActionRunnable with argument 1 to the UI thread.
        runOnUiThread(ActionRunnable(this, 1))
    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // For request codes that PasscodeHelper.isSpecialEventType accepts, the privacy lock delay
        // is set to 60000 ms before the launch.
        if (PasscodeHelper.isSpecialEventType(requestCode)) {
            (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).setLockDelay(60000L)
        }
        super.startActivityForResult(intent, requestCode)
    }

    open fun isNotPasscodeScreen(): Boolean {
        // False only for BackupPasscodeActivity. onResume passes the result to RateAppCallback.
        return this !is BackupPasscodeActivity
    }

    /**
     * Opens the screen of newly discovered RCS contacts over this activity, as the
     * ACTION_OPEN_FCD_DIALOG intent does.
     */
    fun showFcdDialog(contactIds: ArrayList<Long>) {
        // Calling run() directly executes the task on the calling thread.
        TaskRunnable26(CapabilitiesManager.getInstance(), contactIds, 1, this).run()
    }

    /**
     * Determines whether another screen may be shown, i.e. no rating dialog is being shown
     */
    open fun allowsFCDScreen(): Boolean {
        SettingsChangeTask.appendAndLogDebug(StringBuilder("Checking if there's another screen already. RatingDialogShown="),
            ratingDialogShown, logTag, "allowsFCDScreen")
        // Blocks other screens while the rating dialog is marked as shown.
        return !ratingDialogShown
    }

    /**
     * 0 means no override. onCreate then applies the theme that ThemesManager selects.
     */
    open fun getThemeOverride(): Int
        = 0

    @UiThread
    fun handleCellularNetworkRequestAllowed() {
        // When writing system settings is already allowed, a visible write-settings dialog is
        // closed and cellular access is granted at once.
        if (Settings.System.canWrite(this)) {
            if (WmcDialogHelper.isDialogVisible(
                    this, "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK_REQUEST_WRITE_SETTINGS")) {
                WmcDialogHelper.dismissDialog(
                    this, "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK_REQUEST_WRITE_SETTINGS")
            }
            UiLog.debug(logTag, "handleCellularNetworkRequestAllowed",
                "Allowing cellular network access!")
            UserInputImpl.doCellularNetworkAccessCallback(true)
        } else {
            // A write-settings dialog that is already visible is not shown a second time.
            if (WmcDialogHelper.isDialogVisible(
                    this, "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK_REQUEST_WRITE_SETTINGS")) {
                UiLog.debug(logTag, "handleCellularNetworkRequestAllowed",
                    "Write settings dialog is already visible!")
                return
            }
            // The allowed request is recorded before the dialog appears.
            UserInputImpl.setRequestCellularNetworkAllowed(true)
            UiLog.debug(logTag, "handleCellularNetworkRequestAllowed",
                "Showing write settings dialog!")
            val dialogExtra = TypedBundle(Bundle())
            val overlayData = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val overlays = ArrayList<ChatOption>()
            val title = R.string.dialog_request_cellular_network_write_settings_title.toString()
            val message = R.string.dialog_request_cellular_network_write_settings_message.toString()
            val builder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            builder.text =
                R.string.dialog_request_cellular_network_write_settings_negative_action.toString()
            val action2Builder = CallFeatureGate.addButton(builder, "value", actions,
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            action2Builder.text =
                R.string.dialog_request_cellular_network_write_settings_positive_action.toString()
            actions.add(action2Builder.build())
            // Its id matches the write-settings branch in processOnDialogResult, where POSITIVE
            // opens the system page and NEGATIVE refuses access.
            val dialog = WMCDialog(
                "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK_REQUEST_WRITE_SETTINGS", true, false,
                false, title, message, false, actions, overlays, dialogExtra, overlayData,
                null, null)
            WmcDialogHelper.showDialog(this, dialog)
        }
    }

    /**
     * Updates the prompt schedule. neverAskAgain stores Int.MIN_VALUE, which disables the check in
     * onResume. Otherwise the counter moves one step along the interval table.
     */
    fun handleRateDialogActionClick(neverAskAgain: Boolean) {
        UiLog.debug(logTag, "handleRateDialogActionClick", "neverAskAgain=$neverAskAgain")

        // update prefs
        val timeStampMs = System.currentTimeMillis()
        var prefs = PreferencesManager.getInstance(false)
        prefs.putLong("app_rating_last_time_ran_timestamp", timeStampMs)

        // should we add another remind me later, or set it to never again
        val remindMeAgainCount = PreferencesManager.getInstance(false)
            .getInt("app_rating_remind_me_later_counter", -1)
        // The intervals are 7, 14 and 30 days in milliseconds, parsed from the table on each call.
        val intervals = "604800000|1209600000|2592000000".split("|").toTypedArray()
        val intervalsMs = LongArray(intervals.size)

        for (i in intervals.indices) {
            intervalsMs[i] = intervals[i].toLong()
        }

        var nextTimestamp: Long = 0
        var newCount: Int
        if (neverAskAgain) {
            UiLog.debug("AppRatingUtils",
                "updateRemindMeLater",
                "Never reminding again")
            newCount = Int.MIN_VALUE
        } else {
            // Example: counter −1 (absent) gives index 0 and a 604800000 ms wait. Counter 1 gives
            // index 2. Counter 2 stays at 2 because it is capped at the last index.
            newCount = Math.min(remindMeAgainCount + 1, intervalsMs.size - 1)
            val interval = intervalsMs[newCount]
            nextTimestamp = System.currentTimeMillis() + interval
            UiLog.debug("AppRatingUtils",
                "updateRemindMeLater",
                "reminding again in $interval milliseconds;")
        }

        prefs = PreferencesManager.getInstance(false)
        prefs.putInt("app_rating_remind_me_later_counter", newCount)
        // The timestamp is 0 when neverAskAgain is set. onResume does not read it then, because
        // Int.MIN_VALUE already skips the check.
        prefs.putLong("app_rating_remind_me_later_timestamp", nextTimestamp)
    }

    open fun reload() {}

    open val isActivityWhiteListedOnProvisioning: Boolean get() {
        // The intent extra decides this, and it defaults to false when absent.
        return intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_ACTIVITY_WHITE_LISTED_ON_PROVISIONING", false)
    }

    final override fun getSelectedId(): String {
        // Always returns an empty id.
        return ""
    }

    companion object {
        /**
         * Static pointer to the front activity. onCreate, onResume, onNewIntent, onActivityResult
         * and window focus set it. onPause and onDestroy clear it only when it still points to
         * that instance.
         */
        @JvmField
        var currentActivity: BaseActivity? = null
    }
}
