/*
 * Handles clicks for several screens by switching on kind and casting target to the type that kind
 * needs. Kinds 0 to 3 have their own branch, and any other value finishes the activity of a
 * StoreShareTabFragment.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.lanretix.android.cmail.store.ui.chatbots.catalog.ChatbotsCatalogLabelActivity

/**
 * Click listener whose action is picked by [kind].
 */
class ClickActionListener2(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> run {
                (target as ChatbotsCatalogLabelActivity).finish()
            }
            1 -> run {
                val profileFragment = target as MyProfileFragment
                @Suppress("UNUSED_VARIABLE") val started = (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized
                // A profile with unsaved edits gets a discard confirmation instead of closing;
                // otherwise the hosting activity is finished directly.
                if (profileFragment.hasUnsavedChanges()) {
                    profileFragment.showDiscardChangesDialog()
                } else {
                    profileFragment.activity!!.finish()
                }
            }
            2 -> run {
                val activity: Activity = target as ProvisioningActivity
                @Suppress("UNUSED_VARIABLE") val pendingTerms = UserInputImpl.pendingTerms
                UiLog.debug("UserInput", "skipOtpProvisioning", "")
                // Records the choice to skip OTP provisioning and counts the skip before anything
                // else runs; the restore task is posted to the UI thread only while the activity
                // is still alive.
                UserInputImpl.userSelectNotNow = true
                UserInputImpl.incrementMsisdnSkipTimes()
                if (FragmentUtils.isActivityAlive(activity)) {
                    activity.runOnUiThread(RestoreTask(activity, 5))
                }
            }
            3 -> run {
                val listener = target as kotlin.jvm.functions.Function0<*>
                listener()
            }
            else -> (target as StoreShareTabFragment).activity!!.finish()
        }
    }
}
