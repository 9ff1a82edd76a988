/*
 * Base fragment that routes activity results through nested fragments and across fragment
 * managers, and passes dialog and overlay results on to the host BaseActivity. A child fragment
 * that starts an activity adds its tag to the intent and hands the call to its parent. The parent
 * removes that tag, keeps it in callerFragmentTag, and later gives the result back to that child
 * through onActivityResult. A target that lives in another fragment manager is kept in the crossFm
 * fields instead of by the framework. onSaveInstanceState writes this routing state and onCreate
 * restores it, finding the target again by its id.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import java.lang.ref.WeakReference
import java.util.UUID

open class ResultForwardingFragment : Fragment(), ConversationView, IWmcOverlay {
    override fun getSelectedId(): String = ""

    /**
     * Defaults to the runtime class's simple name; used in every log call and returned by
     * toString.
     */
    @JvmField
    var logTag: String = javaClass.simpleName

    fun setLogTag(tag: String) {
        logTag = tag
    }

    /**
     * Non-null only when setTargetFragment was given a ResultForwardingFragment from another
     * fragment manager; the request code below is set at the same time, and onSaveInstanceState
     * relies on that with !!.
     */
    @JvmField
    var crossFmTargetFragment: ResultForwardingFragment? = null
    @JvmField
    var crossFmTargetRequestCode: Int? = null
    /**
     * Tag of the child that started an activity through this fragment; cleared once its result has
     * been forwarded, and kept across recreation through the saved state.
     */
    @JvmField
    var callerFragmentTag: String? = null
    /**
     * Set to a new random UUID only on a fresh creation and restored from the saved state after
     * that, so it stays the same when the fragment is recreated.
     */
    @JvmField
    var uniqueFragmentId: String? = null

    /**
     * True from onSaveInstanceState until the next onResume.
     */
    @JvmField
    var stateSaved = false

    open fun onSmsAppChanged() {
        UiLog.debug(logTag, "onSmsAppChanged", "")
    }

    open fun handleKeyEvent(keyCode: Int): Boolean {
        return false
    }

    /** The host activity's back press; true when the fragment consumed it. */
    open fun handleBackPressed(): Boolean {
        return false
    }

    /**
     * With no live host activity it returns false, so the action counts as not consumed. The cast
     * throws if the host is not a BaseActivity.
     */
    @CallSuper
    open fun handleDialogAction(dialogId: String, actionId: String, userInput: TypedBundle): Boolean {
        val activity: BaseActivity? = getActivity() as BaseActivity?
        return if (activity != null && FragmentUtils.isActivityAlive(activity)) {
            activity.processOnDialogResult(dialogId, actionId, userInput)
        } else false
    }

    @CallSuper
    open fun handleOverlayAction(overlayId: String, actionId: String, userInput: TypedBundle): Boolean {
        val activity: FragmentActivity? = getActivity()
        return if (activity != null && FragmentUtils.isActivityAlive(activity)) {
            (activity as BaseActivity?)!!.processOverlayResult(overlayId, actionId, userInput)
        } else false
    }

    /**
     * The tag is cleared before forwarding, so later results with no caller go to the default
     * handling. If no child with that tag exists, forwardActivityResult only logs a warning.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (callerFragmentTag != null) {
            val callerFragment = childFragmentManager.findFragmentByTag(
                callerFragmentTag
            )
            callerFragmentTag = null
            forwardActivityResult(requestCode, resultCode, intent, callerFragment)
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_CALLER_FRAGMENT_TAG)) {
                callerFragmentTag = savedInstanceState.getString(
                    EXTRA_CALLER_FRAGMENT_TAG
                )
            }
            uniqueFragmentId = savedInstanceState.getString(EXTRA_UNIQUE_FRAGMENT_ID)
            if (savedInstanceState.containsKey(EXTRA_CROSS_FRAGMENT_TARGET_REQUEST_CODE)) {
                // Both keys are written together in onSaveInstanceState, so the id exists whenever
                // the request code does.
                val targetFragmentId: Int = savedInstanceState.getInt(EXTRA_CROSS_FRAGMENT_TARGET_FRAGMENT_ID)
                val targetFragment: ResultForwardingFragment? = findTargetFragment(this, targetFragmentId)
                if (targetFragment != null) {
                    val targetRequestCode: Int = savedInstanceState.getInt(
                        EXTRA_CROSS_FRAGMENT_TARGET_REQUEST_CODE
                    )
                    // Goes back through the override, so the restored target is again stored
                    // locally or by the framework, depending on its current fragment manager.
                    setTargetFragment(targetFragment, targetRequestCode)
                } else {
                    UiLog.debug(logTag, "restoreTargetFragment", "No target fragment found!")
                }
            }
        } else {
            uniqueFragmentId = UUID.randomUUID().toString()
        }
    }

    override fun onPause() {
        UiLog.info(logTag, "onPause", "")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        stateSaved = false
        UiLog.info(logTag, "onResume", "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        if (callerFragmentTag != null) {
            outState.putString(EXTRA_CALLER_FRAGMENT_TAG, callerFragmentTag)
        }
        outState.putString(EXTRA_UNIQUE_FRAGMENT_ID, uniqueFragmentId)
        val targetFragment: ResultForwardingFragment? = this.crossFmTargetFragment
        if (targetFragment != null) {
            // The target is saved by its view id, not by reference, because the instance does not
            // survive recreation.
            outState.putInt(EXTRA_CROSS_FRAGMENT_TARGET_FRAGMENT_ID, targetFragment.getId())
            outState.putInt(EXTRA_CROSS_FRAGMENT_TARGET_REQUEST_CODE, crossFmTargetRequestCode!!)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Three cases. A target in the same fragment manager, or this fragment itself, clears the
     * local fields and goes to the framework. A target in another manager is stored only locally.
     * A null target or one that is not a ResultForwardingFragment goes to the framework and leaves
     * the local fields as they are.
     */
    final override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        if (fragment is ResultForwardingFragment) {
            if (fragmentManager == fragment.fragmentManager || fragment === this) {
                this.crossFmTargetFragment = null
                this.crossFmTargetRequestCode = null
            } else {
                // A target held by another fragment manager is kept locally instead of by the framework.
                crossFmTargetFragment = fragment
                crossFmTargetRequestCode = requestCode
                return
            }
        }
        super.setTargetFragment(fragment, requestCode)
    }

    /**
     * Example: child C, tagged "c", is inside parent P, which has no parent. C puts "c" into the
     * intent and calls P. P removes "c", stores it, and starts the activity itself.
     * P.onActivityResult later finds "c" in its child manager and forwards the result to C.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (intent.hasExtra(EXTRA_CALLER_FRAGMENT_TAG)) {
            callerFragmentTag = intent.getStringExtra(EXTRA_CALLER_FRAGMENT_TAG)
            intent.removeExtra(EXTRA_CALLER_FRAGMENT_TAG)
        }
        // For request codes that PasscodeHelper treats as special, the privacy manager's lock
        // delay is first set to 60000. The cast requires the instance to be an
        // AppPrivacyManagerImpl.
        if (PasscodeHelper.isSpecialEventType(requestCode)) {
            val appPrivacyManager: AppPrivacyManagerImpl = AppPrivacyManager.getInstance() as AppPrivacyManagerImpl
            appPrivacyManager.setLockDelay(60000L)
        }
        if (parentFragment == null) {
            super.startActivityForResult(intent, requestCode)
        } else {
            intent.putExtra(EXTRA_CALLER_FRAGMENT_TAG, getTag())
            parentFragment!!.startActivityForResult(intent, requestCode)
        }
    }

    final override fun toString(): String {
        return logTag
    }

    /**
     * A locally held cross-manager request code takes priority over the framework's
     * targetRequestCode.
     */
    fun resolveRequestCode(): Int {
        return if (crossFmTargetRequestCode != null) crossFmTargetRequestCode!! else targetRequestCode
    }

    /**
     * Looks up the id in the binding fragment's manager, then in each ancestor's manager in turn.
     * Returns null when the chain runs out or a fragment has no manager. A match that is not a
     * ResultForwardingFragment does not stop the search.
     */
    fun findTargetFragment(bindingFragment: Fragment?, @IdRes fragmentId: Int): ResultForwardingFragment? {
        if (bindingFragment == null) return null
        val fragmentManager: FragmentManager? = bindingFragment.fragmentManager
        if (fragmentManager == null) {
            UiLog.debug(
                logTag, "getTargetFragment",
                "Fragment=" + bindingFragment.javaClass.name + " does not have fragment manager!"
            )
            return null
        }
        val fragment: Fragment? = fragmentManager.findFragmentById(fragmentId)
        return if (fragment is ResultForwardingFragment) fragment else findTargetFragment(
            bindingFragment.parentFragment, fragmentId
        )
    }

    @UiThread
    open fun requestSmsPolicy() {
        val activity: FragmentActivity? = getActivity()
        // activity!! throws if the fragment is detached. When the policy cannot be shown, the user
        // gets a "can't be started" snackbar instead.
        val requirementsRequested: Boolean = SMSPolicyHelper.getInstance().canShow(activity!!)
        if (!requirementsRequested) {
            UiLog.warn(logTag, "requestSMSPolicyRequirements", "Not able to request requirements!")
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
        }
    }

    @UiThread
    fun requestCallsPolicy() {
        val activity: FragmentActivity? = getActivity()
        val requirementsRequested: Boolean = CallsPolicyHelper.getInstance().showDialog(activity!!)
        if (!requirementsRequested) {
            UiLog.warn(logTag, "requestCallsPolicyRequirements", "Not able to request requirements!")
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
        }
    }

    /** Has the host activity build its menu again, so menu items follow this fragment's state. */
    fun updateContextMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Posts the runnable as a main-thread task. Its constraint holds this fragment only through a
     * weak reference.
     */
    fun runOnUiThread(runnable: Runnable) {
        SettingAction.submitTask(
            WmcTask.TaskBuilder(logTag + ".runOnUiThread")
                .setOnMainThread(true)
                .setConstraint(
                    WeakFragmentHolder(WeakReference<ResultForwardingFragment?>(this))
                )
                .setRunnable(runnable)
        )
    }

    fun forwardActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        resultFragment: Fragment?
    ) {
        // A result for a fragment that is missing, detached or being removed is dropped with only
        // a warning.
        if (resultFragment != null && !resultFragment.isDetached && !resultFragment.isRemoving) {
            resultFragment.onActivityResult(requestCode, resultCode, intent)
        } else {
            UiLog.warn(
                logTag, "sendActivityResultToFragment",
                "Fragment is not available. The activity result won't be delivered."
            )
        }
    }

    fun handleNewIntent(intent: Intent?) {
        if (intent != null) {
            val action: String? = intent.action
            setIntentArguments(intent.extras, action)
        }
    }

    /**
     * Replaces the arguments with the intent's extras, or with an empty bundle, and adds the
     * action only when it is non-empty.
     */
    fun setIntentArguments(extras: Bundle?, action: String?) {
        var extras: Bundle? = extras
        if (extras == null) {
            extras = Bundle()
        }
        if (!TextUtils.isEmpty(action)) {
            extras.putString("com.lanretix.android.cmail.intent.extra.ACTION", action)
        }
        setArguments(extras)
    }

    /**
     * If the parent is a ResultForwardingFragment that has a target, the parent delivers instead,
     * with -1 (Activity.RESULT_OK) in place of resultCode, and this repeats upward. Otherwise the
     * result goes, in this order, to this fragment's own target, to a parent overlay dialog, or to
     * the host activity, using resolveRequestCode each time.
     */
    fun deliverActivityResult(resultCode: Int, data: Intent) {
        val binder = parentFragment as? ResultForwardingFragment

        if (binder != null
            && ((binder.crossFmTargetFragment ?: binder.targetFragment) != null)) {
            binder.deliverActivityResult(-1, data)
            return
        }

        val crossFragmentTarget = crossFmTargetFragment ?: targetFragment

        if (crossFragmentTarget != null) {
            crossFragmentTarget.onActivityResult(resolveRequestCode(), resultCode, data)
        } else {
            val parent = parentFragment

            if (parent is WmcOverlayDialogFragment<*, *>) {
                parent.onActivityResult(resolveRequestCode(), resultCode, data)
            } else {
                (activity as BaseActivity?)?.onActivityResult(resolveRequestCode(), resultCode, data)
            }
        }
    }

    fun isHostReady(): Boolean {
        return FragmentUtils.isFragmentAlive(this)
    }

    open val isSelectionEnabled: Boolean
        get() = false

    /**
     * Results the subclass or activity did not consume are accepted quietly for CANCEL and
     * DISMISS; any other action is reported as an assertion.
     */
    final override fun handleOverlayResult(overlayId: String, actionId: String, userInput: TypedBundle) {
        if (handleOverlayAction(overlayId, actionId, userInput)) {
            return
        }
        val visibleOverlays = WmcOverlayHelper.visibleOverlayIds
        if ((actionId != "com.lanretix.android.cmail.WMCOverlay.CANCEL") && (actionId != "com.lanretix.android.cmail.WMCOverlay.DISMISS")) {
            UiLog.reportAssertException(
                IllegalStateException(
                    "onOverlayResult. Overlay action was not consumed by the UI. overlayId: $overlayId | actionId: $actionId"
                )
            )
        }
    }

    /**
     * With no live activity it answers true; otherwise the host activity decides.
     */
    override fun canHandle(dialogId: String): Boolean {
        val activity: BaseActivity? = getActivity() as BaseActivity?
        return if (activity != null && FragmentUtils.isActivityAlive(activity)) {
            activity.canHandle(dialogId)
        } else true
    }

    open fun isDialogDismissConsumed(dialogId: String): Boolean {
        val activity: BaseActivity? = getActivity() as BaseActivity?
        return if (activity != null && FragmentUtils.isActivityAlive(activity)) {
            activity.isDialogDismissConsumed(dialogId)
        } else false
    }

    /**
     * An unconsumed action is reported when its id is not a WMC action id, or when it is one but
     * userInput is empty.
     */
    final override fun showMessage(dialogId: String, actionId: String, userInput: TypedBundle) {
        if (handleDialogAction(dialogId, actionId, userInput)) return else {
            val wmcAction: Boolean = WmcDialogHelper.isWmcActionId(actionId)
            if (!wmcAction) {
                UiLog.reportAssertException(
                    IllegalStateException(
                        ("sendResult. Dialog action was not consumed by the UI. dialogId: " + dialogId + " | actionId: " + actionId)
                    )
                )
            } else {
                if (!userInput.isNotEmpty()) {
                    UiLog.reportAssertException(
                        IllegalStateException(
                            ("sendResult. Dialog action was not consumed by the UI. dialogId: " + dialogId + " | actionId: " + actionId)
                        )
                    )
                }
            }
        }
    }

    /**
     * Keys shared by the intent extras and the saved state; the caller-tag key is used for both.
     */
    companion object {
        private val EXTRA_CALLER_FRAGMENT_TAG: String = "caller_fragment_tag"
        private val EXTRA_CROSS_FRAGMENT_TARGET_FRAGMENT_ID: String = "cross_fm_compatible_target_fragment_id"
        private val EXTRA_CROSS_FRAGMENT_TARGET_REQUEST_CODE: String = "cross_fm_compatible_target_request_code"
        private val EXTRA_UNIQUE_FRAGMENT_ID: String = "unique_fragment_id"
    }
}
