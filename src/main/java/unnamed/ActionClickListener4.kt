/*
 * Routes a click to one of five actions chosen by which, casting target to the type that case
 * expects, so a mismatched pair throws ClassCastException. Case 0 opens the settings list for the
 * parent of setting_allow_sending_mms. Cases 1 to 3 close the hosting activity, and any other
 * value starts SettingsListActivity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanretix.android.cmail.calls.conference.ConferenceParticipantsActivity
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.settings.ui.SettingsListActivity
import com.lanretix.android.cmail.utils.DeviceUtils

public class ActionClickListener4(val target : Any, val which : Int) : View.OnClickListener
{
    override fun onClick(view : View?)
    {
        when (which) {
            0 -> {
                val listener = (target as ChatInputFormFragment).sendMessageListener
                // With no sendMessageListener, case 0 does nothing.
                if (listener != null) {
                    val fragment = listener as GroupMmsChatFragment
                    val context = fragment.activity
                    // The intent is built from this context, so nothing is started once the
                    // activity is no longer alive.
                    if (FragmentUtils.isActivityAlive(context)) {
                        val flagValue = (SettingsManager.getInstance() as AppSettingsManager).getParentSettingId("setting_allow_sending_mms")
                        // Throws NullPointerException if the setting has no parent id.
                        val intent = TypingNotificationHelper.getSharedInstance().createSettingsListIntent(context!!, flagValue!!)
                        // Tablets get the settings list shown as a dialog.
                        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                        fragment.startActivity(intent)
                    }
                }
            }
            1 -> {
                val instance = ConferenceParticipantsActivity.defaultFlag
                (target as ConferenceParticipantsActivity).finish()
            }
            2 -> {
                (target as ProfileImagePreviewFragment).activity!!.finish()
            }
            3 -> {
                val supportActivity : Activity = (target as SearchLanguageFragment).activity!!
                supportActivity.finish()
            }
            else -> {
                TypingNotificationHelper.getSharedInstance()
                val activity = target as Activity
                activity.startActivity(Intent(activity, SettingsListActivity::class.java))
            }
        }
    }
}
