package unnamed

import android.view.View

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.calmetra.wmc.uicomponents.font.FontCheckBox

internal class ActionClickListener(private val actionType: Int,
                             private val owner: Any, private val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            // Each exit ends the click silently: mode not enabled, or no contact points.
            0 -> return with((owner as ContactProfileFragment)) {
                val actionItem = (item as ActionItem)
                UiLog.debug(logTag, "getActionOnItemClickListener", "Action pressed: $actionItem")
                if (!ConditionalServiceCheck.isEnabledForMode(actionItem.mode)) {
                    return
                }

                if (CollectionChecks.isNullOrEmpty(actionItem.contactPoints)) {
                    return
                }

                val contactPoint: ContactPoint? =  actionItem.defaultContactPoint
                // A default contact point, or a single one, starts the action at once; otherwise
                // the user picks one.
                if (contactPoint != null || actionItem.contactPoints.size == 1) {
                    return startAction(actionItem.type, (contactPoint ?: actionItem.contactPoints[0]), false)
                }

                showContactPointPicker(actionItem, actionItem.contactPoints, false)

            }
            else -> with(((owner) as DialogCheckOption)) {
                // Copies the checkbox state into the option when it is clicked.
                checked = ((item) as FontCheckBox).isChecked
            }
        }
    }
}
