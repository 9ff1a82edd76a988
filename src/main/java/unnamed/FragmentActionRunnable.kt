/*
 * Runs a fragment action chosen by kind, casting target to the fragment type that kind expects.
 * The actions are update, refresh, leaving a chatbot chat for the recent tab, or, for any other
 * kind including 2, a save-error toast.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.R

class FragmentActionRunnable(@JvmField val target: ResultForwardingFragment, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> (this.target as UpdatableFragment).update()
            1 -> {
                val chatbotFragment = this.target as ChatbotChatFragment
                val activity: FragmentActivity? = chatbotFragment.activity
                // A detached fragment has no activity, so the error is only logged and nothing is
                // started or finished.
                if (activity == null) {
                    UiLog.error(chatbotFragment.logTag, "onChatbotDownloadFailed.runOnUiThread", "Invalid activity, unable to delete chatbot thread.")
                } else {
                    TypingNotificationHelper.getSharedInstance()
                    activity.startActivity(IntentCreator.createRecentTabIntent(activity))
                    activity.finish()
                }
            }
            3 -> (this.target as RefreshableFragment).refresh()
            else -> {
                val vCardFragment = this.target as VCardListFragment
                AppUtils.showToast(R.string.save_file_action_error_message, 1, vCardFragment.activity)
            }
        }
    }
}
