package unnamed

import android.view.View
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.provisioning.rcspromotion.RcsPromotionActivity

/**
 * Positive button of a terms screen; the int selects the host. 1 is the RCS promotion screen,
 * where accepting turns the service on.
 */
class TermsPositiveClickListener(private val host: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            1 -> {
                val activity = host as RcsPromotionActivity
                UiLog.debug("RcsPromotionManager", "onRcsPromotionAccepted", "")
                // Turning the master switch on makes RcsPromotionManager cancel the scheduled
                // promotion and dismiss its notification.
                (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(true)
                activity.finish()
                // As on reject, a promotion opened alone in its task leads to the home screen
                // instead of leaving nothing behind.
                if (activity.isTaskRoot) {
                    val intent = TypingNotificationHelper.getSharedInstance().createAppHomeIntent(activity)
                    activity.startActivity(intent)
                }
            }
            else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported terms host mode=$mode"))
        }
    }
}
