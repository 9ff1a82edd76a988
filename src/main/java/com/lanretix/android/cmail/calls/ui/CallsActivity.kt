package com.lanretix.android.cmail.calls.ui

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.WindowManager.LayoutParams
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.utils.DeviceUtils

import unnamed.ActivityHooks
import unnamed.AttributeManager
import unnamed.BaseCallFragment
import unnamed.CallActionHelper
import unnamed.CallIngoingFragment
import unnamed.CallsConfig
import unnamed.CallsContentShareFragment
import unnamed.ContactPoint
import unnamed.CallsOngoingActionsFragment
import unnamed.DebugStrings
import java.util.UUID
import unnamed.LogHelper
import unnamed.OngoingCallFragment
import unnamed.OverlaySheetBuilder
import unnamed.PermissionUtils
import unnamed.Peer
import unnamed.PeerUtils
import unnamed.PhoneAccountUtils
import unnamed.ProximityLockUtils
import unnamed.SharedSketchAndMapManagerImpl
import unnamed.StringTriple
import unnamed.TypedBundle
import unnamed.UiLog
import unnamed.WMCDialog
import unnamed.WmcDialogHelper

open class CallsActivity : BaseCallActivity(), ActivityHooks {
    @JvmField
    var pendingCallId: String? = null

    init {
        logTag = "CallsActivity"
    }

    final override fun processOnDialogResult(dialogId: String, actionId: String, params: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.CALLS_REQUEST_PHONE_ACCOUNT" -> {
                // Both result branches below force callId non-null, so the dialog must always be
                // shown with CALL_ID in its params.
                val callId: String? = params.getSerializable("com.lanretix.android.cmail.CALL_ID") as String?
                if (!WmcDialogHelper.isWmcActionId(actionId)) {
                    handlePhoneAccountResult(callId!!, params.getSerializable("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID") as String?)
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL" == actionId) {
                    handlePhoneAccountResult(callId!!, null)
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == actionId) {
                    WmcDialogHelper.dismissDialog(this, dialogId)
                    return true
                }
            }
        }

        // Dismissals of other dialogs, and unmatched actions here, fall through to the superclass.
        return super.processOnDialogResult(dialogId, actionId, params)
    }

    fun handlePhoneAccountResult(callId: String, phoneAccountId: String?) {
        UiLog.debug(logTag, "requestPhoneAccountResult", "callId=$callId phoneAccountId=$phoneAccountId")
        // Only the call awaiting an account choice is handled; results for any other or stale call
        // id are ignored, and the pending id stays set.
        if (callId != this.pendingCallId) {
            return
        }
        pendingCallId = null
        CallsManager.getInstance()
    }

    /**
     * These actions are refused here so they are not shown over the call screen; all others use
     * the superclass rule.
     */
    final override fun canHandle(action: String): Boolean = when (action) {
        "com.lanretix.android.cmail.USER_INPUT_SELECT_ACTIVE_SIM",
        "com.lanretix.android.cmail.BASE_BATTERY_OPTIMIZATION",
        "com.lanretix.android.cmail.BASE_BATTERY_OPTIMIZATION_LAST_REMINDER" ->
            false
        else -> super.canHandle(action)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateCallsUi()
    }

    final override fun onNewIntent(intent: Intent) {
        UiLog.debug(logTag, "onNewIntent", DebugStrings.intentToString(intent))
        // The new intent is stored before the UI update so later reads of intent, as in
        // processRequestAccount, see this one.
        setIntent(intent)
        updateCallsUi()

        processNewIntent(intent)

        // The pending call id is only stored here; the account dialog is shown from onResume once
        // that call is current.
        if ("com.lanretix.android.cmail.intent.action.ACTION_REQUEST_PHONE_ACCOUNT" == intent.action) {
            processRequestAccount()
        }
        super.onNewIntent(intent)
    }

    private fun processNewIntent(intent: Intent) {
        // Without an ongoing call fragment the intent is dropped, including upgrade and
        // shared-content actions.
        val ongoingCallFragment = supportFragmentManager.findFragmentByTag(OngoingCallFragment::class.java.getName()) as OngoingCallFragment?
        ongoingCallFragment?.let { fragment ->
            UiLog.debug(ongoingCallFragment.logTag, "processNewIntent", DebugStrings.intentToString(intent))
            val action = intent.action
            if (action != null) {
                if ("com.lanretix.android.cmail.intent.action.ACTION_SHOW_INCOMING_UPGRADE" == action) {
                    val peer = intent.getParcelableExtra<Peer>("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_PEER")
                    val call = CallActionHelper.findCallByAccount(peer)
                    if (call == null) {
                        UiLog.warn(fragment.logTag, "processNewIntent", "The call does not exists")
                    } else {
                        fragment.showVideoUpgradeOverlay(call)
                    }
                } else {
                    // Non-upgrade actions go to both the content-share and actions fragments when
                    // each is present.
                    val shareFragment = fragment.childFragmentManager.findFragmentById(R.id.fl_content_share_fragment) as CallsContentShareFragment?
                    if (shareFragment != null) {
                        shareFragment.processNewIntent(intent)
                    }

                    val actionsFragment = fragment.childFragmentManager.findFragmentById(R.id.call_actions_container) as CallsOngoingActionsFragment?
                    if (actionsFragment != null) {
                        UiLog.debug(actionsFragment.logTag, "processNewIntent", "action=$action")

                        if (!TextUtils.isEmpty(action)) {
                            when (action) {
                                "com.lanretix.android.cmail.intent.action.ACTION_START_SHARED_MAP" -> {
                                    actionsFragment.showIncomingSharedMap((SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentSession, false)
                                }
                                "com.lanretix.android.cmail.intent.action.ACTION_START_SHARED_SKETCH" -> {
                                    actionsFragment.showIncomingSharedSketch((SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentSession, false)
                                }
                                else -> {
                                    UiLog.warn(actionsFragment.logTag, "processNewIntent", "Unexpected action: $action")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        // With no current call the screen closes on every resume.
        if (CallActionHelper.getCurrentCall() == null) {
            finish()
            return
        }
        CallsManager.getInstance()

        // The proximity lock is released when a headset is connected, so the screen does not blank
        // against the cheek.
        if (DeviceUtils.isHeadsetConnected()) {
            ProximityLockUtils.releaseProximityLock()
        } else {
            ProximityLockUtils.acquireProximityLock()
        }

        if (!TextUtils.isEmpty(pendingCallId)) {
            val call = CallActionHelper.getCurrentCall()
            if (call == null) {
                return
            }
            // The dialog is shown only while the pending call is still the current call; it is
            // shown again on each resume until a choice clears the id.
            if (call.getCallId().equals(pendingCallId)) {
                showRequestAccountDialog(pendingCallId, PhoneAccountUtils.getPhoneAccounts(this, false))
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        CallsManager.getInstance()
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request code 44 returns the group call contact picker result; other codes go only to the
        // superclass.
        when (requestCode.toLong()) {
            44L -> {
                if (resultCode != RESULT_OK) {
                    LogHelper.debug(resultCode, "resultCode= ", logTag, "onActivityResult")
                    return
                }
                // A RESULT_OK result is assumed to carry an intent; a null one throws here.
                val subject = intent!!.getStringExtra("com.lanretix.android.cmail.intent.extra.SUBJECT")
                val selectedUris = PeerUtils.toPeerSet(intent.getParcelableArrayListExtra<ContactPoint>("com.lanretix.android.cmail.intent.extra.CONTACT_POINTS_PICKER_RESULT"))
                UiLog.debug(logTag, "handleNumberForGroupCall", "selectedUris=$selectedUris subject=$subject")

                if (CallActionHelper.getCurrentCall() == null) {
                    UiLog.warn(logTag, "handleNumberForGroupCall", "unable to continue the action")
                } else {
                    CallsManager.getInstance()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON or LayoutParams.FLAG_IGNORE_CHEEK_PRESSES)
        val params = window.attributes
        // Clears translucent status so the status bar color set below is drawn.
        params.flags = params.flags and LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()

        val callsBackgroundColor = ContextCompat.getColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.callsBackgroundColor))
        window.statusBarColor = callsBackgroundColor

        // The flags change made to params only takes effect once the attributes are set back.
        window.setAttributes(params)
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The && binds tighter than ||: requests other than 60 and 61, or requests whose
        // permissions are now held, go to the superclass; only a denied 60 or 61 falls through.
        if (requestCode != 60 &&
                requestCode != 61 ||
                PermissionUtils.hasPermissionsForCode(requestCode)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // A denied request drops any runnable waiting for the grant, so it cannot run later.
        if (PermissionUtils.onGrantedRunnable != null) {
            PermissionUtils.onGrantedRunnable = null
        }

        val ongoingCallFragment = supportFragmentManager.findFragmentByTag(OngoingCallFragment::class.java.getName()) as OngoingCallFragment?
        ongoingCallFragment?.showToast(R.string.permissions_denied_multiple, Toast.LENGTH_LONG)
    }

    private fun processRequestAccount() {
        val extraCallId = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CALL_ID")
        LogHelper.debug(extraCallId, "phone account extra callId=", logTag, "processRequestAccount")
        this.pendingCallId = extraCallId
    }

    fun updateCallsUi() {
        val currentCall = CallActionHelper.getCurrentCall()
        if (currentCall == null) {
            finish()
            return
        }
        val ongoingCallFragment = supportFragmentManager.findFragmentByTag(OngoingCallFragment::class.java.getName()) as OngoingCallFragment?
        ongoingCallFragment?.pendingDismissAction = Runnable(::finish)
        if (ongoingCallFragment == null) {
            val ingoingCallFragment = supportFragmentManager.findFragmentByTag(CallIngoingFragment::class.java.getName()) as CallIngoingFragment?
            ingoingCallFragment?.pendingDismissAction = Runnable(::finish)
        }
        if (!currentCall.isActiveOrHeld()) {
            CallsManager.getInstance()
        }
        val ingoingCallFragment = supportFragmentManager.findFragmentByTag(CallIngoingFragment::class.java.getName()) as CallIngoingFragment?
        val ongoingFragment = supportFragmentManager.findFragmentByTag(OngoingCallFragment::class.java.getName()) as OngoingCallFragment?
        if (ongoingFragment == null) {
            val fragment: BaseCallFragment
            if (ingoingCallFragment == null) {
                // A ringing incoming call (state 1) gets the incoming call screen.
                fragment = if (currentCall.getStatus() == 1) CallIngoingFragment() else OngoingCallFragment()
                // The add is skipped once the activity is destroyed; commitAllowingStateLoss lets
                // it commit even after state is saved.
                if (!isDestroyed) {
                    fragment.pendingDismissAction = Runnable(::finish)
                    supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, fragment.javaClass.getName()).commitAllowingStateLoss()
                }
            } else if (currentCall.getStatus() != 1) {
                // An incoming-call fragment is replaced rather than stacked under the ongoing one.
                fragment = OngoingCallFragment()
                fragment.pendingDismissAction = Runnable(::finish)
                supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, OngoingCallFragment::class.java.getName()).commitAllowingStateLoss()
            }
        } else {
            ongoingFragment.pendingDismissAction = Runnable(::finish)
        }
        // In state 1 volume keys adjust the ringer unless a Bluetooth headset is connected; any
        // other state uses the voice call stream.
        if (currentCall.getStatus() == 1) {
            if (CallsConfig.settings.isEnabled()) {
                val callsManager = CallsManager.getInstance()
                currentCall.getPeer()
            }
            if (DeviceUtils.isBluetoothHeadsetConnected()) {
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)
            } else {
                setVolumeControlStream(AudioManager.STREAM_RING)
            }
        } else {
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)
        }
    }

    private fun showRequestAccountDialog(callId: String?, accounts: List<StringTriple>) {
        UiLog.debug(logTag, "showRequestAccountDialog", "callId=$callId")
        val dialogParams = TypedBundle(Bundle())
        dialogParams.putString("com.lanretix.android.cmail.CALL_ID", callId)
        val wmcDialog = WMCDialog("com.lanretix.android.cmail.CALLS_REQUEST_PHONE_ACCOUNT", true, true, false, R.string.choose_sim.toString(), "", false, ArrayList(), ArrayList(), dialogParams, dialogParams, null, null)
        for (account in accounts) {
            LogHelper.debug(account.first, StringBuilder("phone account handle="), logTag, "showRequestAccountDialog")
            // Accounts without a third value get an empty subtitle rather than null.
            var subtitle = account.third
            if (TextUtils.isEmpty(subtitle)) {
                subtitle = ""
            }
            val optionBundle = TypedBundle(Bundle())
            // Each option carries the call id and account id that processOnDialogResult reads back
            // when the option is picked.
            optionBundle.putString("com.lanretix.android.cmail.CALL_ID", callId)
            optionBundle.putSerializable("com.lanretix.android.cmail.CALL_PHONE_ACCOUNT_ID", account.first)
            val sheet = OverlaySheetBuilder(UUID.randomUUID().toString())
            sheet.title = account.second
            sheet.subtitle = subtitle
            sheet.extras = optionBundle
            wmcDialog.addOption(sheet)
        }
        WmcDialogHelper.showDialog(this, wmcDialog)
    }

    final override val isActivityWhiteListedOnProvisioning: Boolean get() = CallsPolicyHelper.getInstance().isAvailable(this)
    final override fun getThemeOverride(): Int = AttributeManager.INSTANCE.getResourceId(R.attr.applicationTransparentTheme)
}
