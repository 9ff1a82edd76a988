/*
 * Shows the database configuration input screen and turns a decrypt failure reported by the core
 * library into an error display. While resumed, the activity is registered as an
 * initialization-state listener; callbacks arrive on a worker thread and view changes are posted
 * to the UI thread. The error flag is saved across recreation and reapplied through setErrorState.
 * Confirming the discard dialog releases the core, deletes databases and preferences, then exits
 * the process.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.COMLibCore
import com.dortatra.wcl.api.COMLibCore.State
import com.dortatra.wcl.jni.Native
import java.io.File
import unnamed.AppUtils
import unnamed.ButtonClickListener
import unnamed.ClickListener
import unnamed.ControlManagerImpl
import unnamed.DatabaseUrlWatcher
import unnamed.DialogInputBinding
import unnamed.PreferencesManager
import unnamed.StoragePaths2
import unnamed.SwitchClickListener
import unnamed.AttributeManager
import unnamed.TypedBundle
import unnamed.UiLog

class DatabaseConfigurationActivity : BaseActivity(), ControlManagerImpl.InitializationStateListener {

    internal lateinit var binding: DialogInputBinding
    /**
     * Compared in setErrorState so colors and title change only on a real transition.
     */
    private var errorState = false
    /**
     * Set by ErrorAnimationListener when the shake ends; nothing here clears it.
     */
    internal var animationFinished = false

    override fun isNotPasscodeScreen(): Boolean
        = false

    override fun allowsExternalIntents(): Boolean = false

    override fun allowsBackupExternalIntents(): Boolean = false

    /**
     * Only the error case touches views, and only through runOnUiThread; any state other than
     * Valid or ErrorDBCrypt is reported as an assert exception with no UI change.
     */
    @WorkerThread
    override fun onInitializationState(state: State) {
        when (state) {
            State.Valid -> UiLog.debug(logTag, "onInitializationState", "Decrypt successful")

            State.ErrorDBCrypt -> {
                UiLog.warn(logTag, "onInitializationState", "Decrypt failed")
                runOnUiThread { setErrorState(true) }
            }

            else -> UiLog.reportAssertException(RuntimeException("Failed to initialize Comlib. Error=$state"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.inputField.addTextChangedListener(DatabaseUrlWatcher(this))
        binding.positiveButton.setOnClickListener(ClickListener(this, 0))
        binding.negativeButton.setOnClickListener(ButtonClickListener(this, 3))
        binding.messageText.setOnClickListener(SwitchClickListener(this, 2))
    }

    fun setButtonsEnabled(enabled: Boolean) {
        binding.negativeButton.isEnabled = enabled
        binding.positiveButton.isEnabled = enabled
    }

    /**
     * Vibration and shake run on every call with true, even when already in error, so each failure
     * gives feedback. Entering error disables the positive button, and leaving it does not
     * re-enable it.
     */
    fun setErrorState(isError: Boolean) {
        if (isError) {
            AppUtils.vibrateNotification()

            binding.inputField.startAnimation(shakeAnimation)
        }

        if (errorState == isError) return
        errorState = isError

        val colorId: Int
        val titleId: Int
        val textColorId: Int
        if (isError) {
            binding.positiveButton.isEnabled = false
            colorId = R.attr.databaseConfigurationHintErrorColor
            titleId = R.string.database_configuration_imei_failed
            textColorId = R.attr.databaseConfigurationHintErrorColor
        } else {
            colorId = R.attr.databaseConfigurationHintNormalColor
            titleId = R.string.database_configuration_dual_sim_hint
            textColorId = R.attr.provisioningInputBoxTextColor
        }
        val color = ContextCompat.getColor(this, AttributeManager.INSTANCE.getResourceId(colorId))
        val textColor = ContextCompat.getColor(this, AttributeManager.INSTANCE.getResourceId(textColorId))
        binding.titleText.setTextColor(color)
        binding.titleText.setText(titleId)
        binding.inputField.setTextColor(textColor)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(BUNDLE_CURRENT_ERROR_STATE, errorState)
        super.onSaveInstanceState(outState)
    }

    /**
     * A saved true replays vibration and shake along with the colors; a saved false returns early,
     * since errorState starts false.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setErrorState(savedInstanceState.getBoolean(BUNDLE_CURRENT_ERROR_STATE, false))
    }

    override fun onResume() {
        super.onResume()
        // The contains check keeps repeated resumes from registering twice; onPause removes the
        // listener, so callbacks arrive only while resumed.
        val listeners = (ControlManager.getInstance() as ControlManagerImpl).initializationStateListeners
        if (!listeners.contains(this)) {
            listeners.add(this)
        }
    }

    override fun onPause() {
        (ControlManager.getInstance() as ControlManagerImpl).initializationStateListeners.remove(this)
        super.onPause()
    }

    /**
     * Only the destructive action of the discard-confirmation dialog triggers the wipe, with
     * buttons disabled first and the process exiting last. Every result is still passed to the
     * superclass.
     */
    override fun processOnDialogResult(dialogTag: String, action: String, result: TypedBundle): Boolean {
        if ("com.lanretix.android.cmail.CONFIRM_DISCARD" == dialogTag &&
            "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == action
        ) {
            UiLog.debug(logTag, "processDestructiveAction", "Deleting account")
            setButtonsEnabled(false)
            resetComlibCore()
            deleteDbs()
            deleteSharedPreferences()
            (ControlManager.getInstance() as ControlManagerImpl).exitProcess(0, true)
        }
        return super.processOnDialogResult(dialogTag, action, result)
    }

    /**
     * The shared core reference is set to null before the old instance is released.
     */
    private fun resetComlibCore() {
        UiLog.debug(logTag, "resetComlibCore", "Resetting comlib core")
        val comlibCore: Native = COMLibApp.comLibCoreInstance()
        COMLibApp.comLibCoreInstance(null)
        comlibCore.release()
    }

    private fun deleteDbs() {
        UiLog.debug(logTag, "deleteDbs", "Deleting all databases")
        // The library removes its databases using the core configuration, then the database
        // directory is deleted recursively.
        COMLibCore.deleteDBs(COMLibApp.getCoreConfig())
        File(StoragePaths2.databasePath).deleteRecursively()
    }

    private fun deleteSharedPreferences() {
        UiLog.debug(logTag, "deleteSharedPreferences", "Deleting all shared preferences")
        // The version code survives the reset: a stored 412 is read, cleared and written back as
        // 412, while a missing one comes back as -1. The other two preference instances keep
        // nothing.
        val lastVersion = PreferencesManager.getDefault().getInt("saved_application_version_code", -1)
        PreferencesManager.getDefault().resetPreferences()
        PreferencesManager.getDefault().putInt("saved_application_version_code", lastVersion)
        PreferencesManager.getInstance(true).resetPreferences()
        PreferencesManager.getInstance(false).resetPreferences()
    }

    /**
     * Loaded on the first error and reused after that.
     */
    private val shakeAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.horizonal_shake)
            .apply { setAnimationListener(ErrorAnimationListener(this@DatabaseConfigurationActivity)) }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        private const val BUNDLE_CURRENT_ERROR_STATE = "bundle_current_error_state"
    }
}
