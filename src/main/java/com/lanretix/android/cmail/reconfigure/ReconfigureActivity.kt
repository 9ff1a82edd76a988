/*
 * Shows the progress and outcome of a logout or delete-account reconfigure run, driven by action
 * flags from the launching intent and by the control manager's current state. readIntent decodes
 * the flags and a one-shot retry flag, onCreate picks the button label from them, and updateState
 * maps the control manager state to a progress view, the action button or a failure dialog. The
 * activity listens for state changes only between onResume and onPause, and each change is handed
 * to the UI thread. Results from the two failure dialogs either restart the operation with the
 * same flags or stop it.
 */
package com.lanretix.android.cmail.reconfigure

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.UiThread
import com.lanretix.android.cmail.BaseSplashAnimationActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.calmetra.wmc.uicomponents.font.FontButton
import unnamed.CallFeatureGate
import unnamed.ChatOption
import unnamed.ClickHandler6
import unnamed.ContentBuilder
import unnamed.ControlManagerImpl
import unnamed.ReconfigureStateListener
import unnamed.ReconfigureStateUpdater
import unnamed.StringFormatter
import unnamed.AttributeManager
import unnamed.TypedBundle
import unnamed.UiLog
import unnamed.WMCDialog
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper
import unnamed.BitUtils

/**
 * Activity responsible for handling reconfigure operations such as logout and deleting an account.
 */
class ReconfigureActivity : BaseSplashAnimationActivity(), ReconfigureStateListener {
    // Indicates if the action button may be shown once the reconfigure operation stops.
    var fallbackButtonVisible = false

    // Flags associated with the current reconfigure action being handled.
    var reconfigureAction = 0x0

    // Flag indicating if a retry operation should be performed when the state is next updated.
    var retryPending = false

    /**
     * Container that holds the reconfigure progress.
     */
    lateinit var progressContainer: ViewGroup

    /**
     * Text view that displays the contextual reconfigure text.
     */
    lateinit var stateText: TextView

    /**
     * Button responsible for handling the launch of the login screen.
     */
    lateinit var actionButton: FontButton

    /**
     * Set in the initializer so the tag is already in place for any lifecycle callback, including
     * the log call in onReconfigureStateChanged.
     */
    init {
        logTag = "ReconfigureActivity"
    }

    /**
     * Back sends the whole task to the background instead of finishing the activity, so back press
     * cannot leave this screen while an operation is shown.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * readIntent must run before the button label is chosen, because it fills reconfigureAction;
     * updateState is not called here but in onResume, after all views have been looked up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup content
        setContentView(R.layout.reconfigure_screen_activity)
        // Setup splash components
        setupSplashResource()
        // Read intent and perform the proper setup
        readIntent(savedInstanceState)
        // Setup view components
        progressContainer =
            findViewById(
                R.id.ll_container
            )
        stateText =
            findViewById(
                R.id.tv_reconfigure_state
            )
        actionButton =
            findViewById(
                R.id.btn_reconfigure
            )
        // The label depends on the same flag 4 that updateState checks first for the
        // delete-account branch; any other flags, including NO_RECONFIGURE_FLAGS, get the logout
        // label.
        actionButton.setText(
            if (BitUtils.intersects(
                    4L, reconfigureAction.toLong()
                )
            ) {
                R.string.delete_account_screen_login_button
            } else {
                R.string.logout_screen_login_button
            }
        )
        actionButton.setOnClickListener(
            ClickHandler6(
                this,
                1
            )
        )
    }

    /**
     * setIntent comes first because readIntent reads the activity's intent property; without it
     * the previous extras would be read again. readIntent gets null so the retry status comes from
     * the new intent's action rather than from saved state, and updateState then refreshes the
     * views at once.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(
            intent
        )
        // Update internal intent reference
        setIntent(
            intent
        )
        // Read intent
        readIntent(
            null
        )
        // Want to update the internal state and reccompute reconfigure components
        updateState()
    }

    /**
     * Unregistering before super.onPause means no state callbacks arrive while the screen is not
     * in the foreground; onResume registers again.
     */
    override fun onPause() {
        // Remove this activity has a control manager state listener
        (ControlManager.getInstance()
                as ControlManagerImpl).also { controlManager ->
            controlManager.reconfigureStateListeners.remove(
                this
            )
        }
        super.onPause()
    }

    /**
     * updateState runs before registering so the views show the current state first; the contains
     * check keeps the listener set from holding this activity twice, so each change is delivered
     * once.
     */
    override fun onResume() {
        super.onResume()
        updateState()
        // Add this activity has a control manager state listener
        (ControlManager.getInstance()
                as ControlManagerImpl).also { controlManager ->
            if (!controlManager.reconfigureStateListeners.contains(this)) {
                controlManager.reconfigureStateListeners.add(
                    this
                )
            }
        }
    }

    /**
     * Only retryPending is saved; reconfigureAction is read again from the intent on recreation,
     * so it needs no entry in the bundle.
     */
    override fun onSaveInstanceState(
        outState: Bundle
    ) {
        // Save our reconfigure retry request status
        outState.putBoolean(
            BUNDLE_KEY_RETRY_RECONFIGURE,
            retryPending
        )
        super.onSaveInstanceState(
            outState
        )
    }

    /**
     * Handles only the two failure dialog ids shown by updateState. POSITIVE restarts the
     * operation with the current reconfigureAction, NEGATIVE calls stopReconfigure with 0; any
     * other dialog id or action goes to the base class.
     */
    override fun processOnDialogResult(
        dialogId: String,
        action: String,
        data: TypedBundle
    ): Boolean {
        if ("com.lanretix.android.cmail.LOGOUT_FAILED" == dialogId || "com.lanretix.android.cmail.DELETE_ACCOUNT_FAILED" == dialogId) {
            when {
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action -> {
                    // Attempt the reconfigure operation again.
                    (ControlManager.getInstance()
                            as ControlManagerImpl).also { controlManager ->
                        controlManager.startReconfigure(
                            reconfigureAction
                        )
                        // Returning from inside the also block leaves processOnDialogResult and
                        // marks the result as consumed, so the base class is not called.
                        return true
                    }
                }

                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == action -> {
                    // Reset the reconfigure state.
                    (ControlManager.getInstance()
                            as ControlManagerImpl).also { controlManager ->
                        controlManager.stopReconfigure(
                            0
                        )
                        return true
                    }
                }
            }
        }
        return super.processOnDialogResult(
            dialogId, action, data
        )
    }

    /**
     * The callback can arrive on any thread, so the new state is wrapped in a
     * ReconfigureStateUpdater and passed to runOnUiThread, which runs it at once on the UI thread
     * or posts it there otherwise; views are only touched from that thread.
     */
    override fun onReconfigureStateChanged(
        state: Int
    ) {
        UiLog.debug(
            logTag,
            "onReconfigureStateChanged",
            "state=$state"
        )
        runOnUiThread(
            ReconfigureStateUpdater(
                reconfigureActivity = this,
                reconfigureSate = state
            )
        )
    }

    /**
     * Theme, logo and transition resources are resolved from theme attributes through
     * AttributeManager rather than from fixed resource ids.
     */
    override fun getThemeOverride(): Int = AttributeManager.INSTANCE.getResourceId(
        R.attr.applicationReconfigureTheme
    )

    override fun getRawResId(): Int = AttributeManager.INSTANCE.getResourceId(
        R.attr.splashscreenLogoLogoutResource
    )

    override fun getAnimationResId(): Int = AttributeManager.INSTANCE.getResourceId(
        R.attr.splashscreenTransitionLogoutResource
    )

    /**
     * Hides the containing progress view ([View.GONE]) and the button ([View.INVISIBLE]) before
     * the animation is prepared.
     */
    override fun startSplashAnimation() {
        // Both views are hidden before the base animation starts, so neither shows during the
        // splash; updateState decides later which one becomes visible.
        setProgressVisible(
            false
        )
        setButtonVisible(
            false
        )
        super.startSplashAnimation()
    }

    /**
     * Reads reconfigure action extra. Also reads reconfigure retry pending status.
     *
     */
    fun readIntent(
        savedInstanceState: Bundle?
    ) {
        // Reads reconfigureAction, falling back to NO_RECONFIGURE_FLAGS when the extra is missing,
        // then the retry flag; afterwards fallbackButtonVisible is set to false whenever the
        // action intersects flag 32, and a status notification is dismissed.
        intent.also { intent ->
            reconfigureAction = intent.getIntExtra(
                "com.lanretix.android.cmail.intent.extra.EXTRA_RECONFIGURE_ACTION",
                NO_RECONFIGURE_FLAGS
            )
            // On recreation the saved value wins over the intent action. updateState clears
            // retryPending once it restarts the operation, so after a rotation the saved false
            // keeps the retry intent action from starting the operation a second time.
            retryPending = if (savedInstanceState == null) {
                // Determine retry status by analyzing the action type of the intent
                intent.action == "com.lanretix.android.cmail.intent.action.ACTION_RETRY_RECONFIGURE_ACTION"
            } else {
                // Read the saved retry status.
                savedInstanceState.getBoolean(
                    BUNDLE_KEY_RETRY_RECONFIGURE
                )
            }
        }
        // Determine the action button visibility once the operation stops
        fallbackButtonVisible = !BitUtils.intersects(
            32L, reconfigureAction.toLong()
        )
        // Ensure current reconfigure status notification is clear when returning.
        AppNotificationManager.getController().dismissNotification(
            21, 2103010881
        )
    }

    /**
     * Changes the button visibility to the given [visible] value.
     *
     * @param [visible] New button visibility
     */
    @UiThread
    fun setButtonVisible(
        visible: Boolean
    ) {
        // The button is only enabled when shown; hiding it leaves the enabled state unchanged.
        if (visible) {
            // Ensure the button is active
            actionButton.isEnabled = true
        }
        // INVISIBLE keeps the button's layout space, unlike the progress container, which uses
        // GONE.
        actionButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Updates the internal state of the activity based in the current reconfigure process.
     */
    @UiThread
    fun updateState() {
        // Without any action flags there is no operation to track: the button follows
        // fallbackButtonVisible and progress is hidden, without reading the control manager state.
        if (reconfigureAction == NO_RECONFIGURE_FLAGS) {
            // No reconfigure operation: only the button is shown
            setButtonVisible(
                fallbackButtonVisible
            )
            setProgressVisible(
                false
            )
            return
        }

        // Delete account operation
        if (BitUtils.intersects(
                4L, reconfigureAction.toLong()
            )
        ) {
            // The retry is one-shot: the flag is cleared before startReconfigure, so the next
            // updateState call, from onResume or a state change, reads the control manager state
            // instead of restarting again.
            if (retryPending) {
                // Restart the reconfigure operation.
                retryPending = false
                setProgressVisible(
                    true
                )
                stateText.setText(
                    R.string.delete_account_progress_message
                )
                (ControlManager.getInstance()
                        as ControlManagerImpl).also { controlManager ->
                    controlManager.startReconfigure(
                        reconfigureAction
                    )
                }
            } else {
                // Update the delete account operation current state
                (ControlManager.getInstance()
                        as ControlManagerImpl).also { controlManager ->
                    val state = controlManager.state
                    // States 0 to 5 show the progress text, 6 hides progress and shows the button
                    // if fallbackButtonVisible allows it, 7 shows the failure dialog; any other
                    // value is only reported through reportAssertException and the views are left
                    // as they were.
                    when (state) {
                        0,
                        1,
                        2,
                        3,
                        4,
                        5,
                        -> {
                            // Show progress
                            setProgressVisible(
                                true
                            )
                            stateText.setText(
                                R.string.delete_account_progress_message
                            )
                        }

                        6 -> {
                            // Show fallback button visibility
                            setProgressVisible(
                                false
                            )
                            setButtonVisible(
                                fallbackButtonVisible
                            )
                        }

                        // The dialog id DELETE_ACCOUNT_FAILED is one of the two ids
                        // processOnDialogResult checks, so its retry button restarts the operation
                        // and its dismiss button stops it.
                        7 -> {
                            // Show dialog with delete account error
                            setProgressVisible(
                                false
                            )
                            val data = TypedBundle(
                                Bundle()
                            )
                            val buttonData = TypedBundle(
                                Bundle()
                            )
                            val actions: ArrayList<WmcDialogAction> = ArrayList(
                            )
                            val columns: ArrayList<ChatOption> = ArrayList(
                            )
                            val title = R.string.delete_account_error_dialog_title.toString()
                            val message = R.string.delete_account_error_dialog_message.toString()
                            val positiveButton = ContentBuilder(
                                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                            )
                            positiveButton.text = R.string.dialog_retry.toString()
                            val negativeButton =
                                CallFeatureGate.addButton(
                                    positiveButton,
                                    "value",
                                    actions,
                                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
                                )
                            negativeButton.text = R.string.dialog_dismiss.toString()
                            actions.add(
                                negativeButton.build()
                            )
                            // Each call shows a new dialog; the id is what routes the chosen
                            // button back to processOnDialogResult.
                            WmcDialogHelper.showDialog(
                                this,
                                WMCDialog(
                                    "com.lanretix.android.cmail.DELETE_ACCOUNT_FAILED",
                                    true,
                                    false,
                                    false,
                                    title,
                                    message,
                                    false,
                                    actions,
                                    columns,
                                    data,
                                    buttonData,
                                    null,
                                    null
                                )
                            )
                        }

                        else -> UiLog.reportAssertException(
                            IllegalArgumentException(
                                StringFormatter.format(state, "Unsupported ReconfigureState value: ")
                            )
                        )
                    }
                }
            }
        } else if (BitUtils.intersects(
                2L, reconfigureAction.toLong()
            )
        ) {
            // Update the logout operation current state
            (ControlManager.getInstance()
                    as ControlManagerImpl).also { controlManager ->
                val state = controlManager.state
                // The logout branch runs only when flag 4 is absent, because the delete-account
                // check comes first; flags that intersect both 4 and 2 are therefore treated as
                // delete account.
                when (state) {
                    0,
                    1,
                    2,
                    3,
                    4,
                    5,
                    -> {
                        // During states 0 to 5 the button is hidden so it cannot be pressed while
                        // logout is running.
                        setButtonVisible(
                            false
                        )
                        setProgressVisible(
                            true
                        )
                        stateText.setText(
                            R.string.logout_screen_logging_out
                        )
                    }

                    6 -> {
                        // Show fallback button visibility
                        setProgressVisible(
                            false
                        )
                        setButtonVisible(
                            fallbackButtonVisible
                        )
                    }

                    // Both views are hidden so the dialog is the only way forward; its buttons
                    // return under LOGOUT_FAILED to processOnDialogResult, which retries with the
                    // same flags or stops the operation.
                    7 -> {
                        // Show dialog with logout error
                        setProgressVisible(
                            false
                        )
                        setButtonVisible(
                            false
                        )
                        val data = TypedBundle(
                            Bundle()
                        )
                        val buttonData = TypedBundle(
                            Bundle()
                        )
                        val actions: ArrayList<WmcDialogAction> = ArrayList(
                        )
                        val columns: ArrayList<ChatOption> = ArrayList(
                        )
                        val title = R.string.settings_device_logout.toString()
                        val message = R.string.settings_device_logout_failed.toString()
                        val positiveButton = ContentBuilder(
                            "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                        )
                        positiveButton.text = R.string.dialog_retry.toString()
                        val negativeButton =
                            CallFeatureGate.addButton(
                                positiveButton,
                                "value",
                                actions,
                                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE"
                            )
                        negativeButton.text = R.string.dialog_dismiss.toString()
                        actions.add(
                            negativeButton.build()
                        )
                        WmcDialogHelper.showDialog(
                            this,
                            WMCDialog(
                                "com.lanretix.android.cmail.LOGOUT_FAILED",
                                true,
                                false,
                                false,
                                title,
                                message,
                                false,
                                actions,
                                columns,
                                data,
                                buttonData,
                                null,
                                null
                            )
                        )
                    }

                    else -> UiLog.reportAssertException(
                        IllegalArgumentException(
                            StringFormatter.format(state, "Unsupported ReconfigureState value: ")
                        )
                    )
                }
            }
        } else {
            // Reached when the flags are not NO_RECONFIGURE_FLAGS and intersect neither 4 nor 2;
            // the error is only reported and the views keep their current visibility.
            UiLog.reportAssertException(
                IllegalArgumentException(
                    "setReconfigureComponents: Unsupported reconfigure flags=$reconfigureAction"
                )
            )
        }
    }

    /**
     * Changes the progress view visibility to the given [visible] value.
     *
     * @param [visible] New progress view visibility
     */
    @UiThread
    fun setProgressVisible(
        visible: Boolean
    ) {
        progressContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * NO_RECONFIGURE_FLAGS is also the default for the action extra, so a missing extra and an
     * explicit 0 take the same path in updateState.
     */
    internal companion object {
        /**
         * No reconfigure operation to execute.
         */
        const val NO_RECONFIGURE_FLAGS = 0

        /**
         * Key associated with a saved bundle extra which indicates if a retry operation should be
         * performed upon displaying this activity state.
         */
        private const val BUNDLE_KEY_RETRY_RECONFIGURE =
            "BUNDLE_KEY_RETRY_RECONFIGURE"
    }
}
