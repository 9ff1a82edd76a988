package unnamed

import android.view.View
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity

/**
 * Click listener shared by two screens; kind picks the action and the type target is cast to.
 */
class ActionClickListener6(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Retry button of the store error state.
            0 -> (target as BaseStoreFragment<*>).reload()
            // Toolbar back of the provisioning screen, handled as the Back key.
            else -> (target as ProvisioningActivity).onBackPressed()
        }
    }
}
