/*
 * A runnable whose kind picks one of three jobs, with target, second and third cast to the types
 * that job needs. Kind 0 pairs each contact with the native contact at the same index, replaces
 * every row of the contact pair table in one transaction and then tells the owning task it
 * finished. Kind 1 tints an action mode layout's title, subtitle, close button and menu from the
 * toolbar's chat theme. Any other kind refreshes a group chat delivery info fragment for one
 * participant.
 */
package unnamed

import android.view.Menu
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import com.airbnb.lottie.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.URI

class ContactPairsInsertRunnable(val target: Any?, val second: Any?, val kind: Int, val third : Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val wmcContacts = target as ArrayList<Contact>
                val runnable = second as ReplaceAllContactsTask
                val nabContacts = third as List<NABContact>
                val mCurrentContacts: MutableList<ContactPair> = ArrayList()
                var index = 0
                // Lists are matched by position, so nabContacts needs at least as many entries as
                // wmcContacts, or indexing throws; the first contact pairs with the first native
                // contact, the second with the second, and so on.
                for (contact in wmcContacts) {
                    mCurrentContacts.add(
                        ContactPair(
                            contact.id,
                            nabContacts[index].id.toLong(),
                            false
                        )
                    )
                    index++
                }

                // Store the contact pairs in a single transaction
                val dao: ContactPairDao =
                    WmcDatabase.getInstance().backupStateDao
                // The outer transaction covers both the delete and the insert; if the insert
                // throws, the outer one ends without success and the delete is rolled back too, so
                // the table is not left empty.
                dao.database.beginTransaction()
                try {
                    dao.deleteAll()
                    dao.database.assertNotSuspendingTransaction()
                    // The nested transaction commits nothing on its own; the changes become
                    // permanent only when the outer transaction ends successfully.
                    dao.database.beginTransaction()
                    try {
                        dao.insertAdapter.insert(mCurrentContacts)
                        dao.database.setTransactionSuccessful()
                    } finally {
                        dao.database.endTransaction()
                    }
                    dao.database.setTransactionSuccessful()
                } finally {
                    dao.database.endTransaction()
                }
                // Logs the count of wmcContacts, which equals the number of pairs inserted.
                UiLog.trace(
                    runnable.taskName,
                    "handleContactListChanged.Runnable",
                    "Inserted " + wmcContacts.size + " records on contact pair table"
                )
                // Reached only after both transactions end; an exception from the database skips
                // the notification.
                runnable.notifyFinished()
            }
            1 -> {
                val toolbar = target as CustomToolbar
                val actionModeLayout = second as ViewGroup
                // Each view is looked up as nullable and tinted only if the layout contains it.
                val closeButton: ImageView? =
                    actionModeLayout.findViewById<ImageView>(R.id.action_mode_close_button)
                val title: TextView? =
                    actionModeLayout.findViewById<TextView>(R.id.action_bar_title)
                val subtitle: TextView? =
                    actionModeLayout.findViewById<TextView>(R.id.action_bar_subtitle)
                if (title != null) {
                    title.setTextColor(
                        toolbar.chatTheme!!.resolveColor(
                            title.getContext(),
                            com.lanretix.android.cmail.R.attr.actionModeTextColor
                        )
                    )
                }
                if (subtitle != null) {
                    subtitle.setTextColor(
                        toolbar.chatTheme!!.resolveColor(
                            subtitle.getContext(),
                            com.lanretix.android.cmail.R.attr.actionModeTextColor
                        )
                    )
                }
                if (closeButton != null) {
                    ImageViewCompat.setImageTintList(
                        closeButton,
                        toolbar.chatTheme!!.customColorStateList
                    )
                }
                // third must be the action mode's Menu; its items get the theme's color filter.
                toolbar.applyMenuColorFilter(third as Menu, toolbar.chatTheme!!.colorFilter)
                toolbar.updateOverflowState(actionModeLayout)
            }
            else -> {
                val fragment = target as GroupChatDeliveryInfoFragment
                val type = fragment.getGroupChatType()
                // second is the participant's URI and third that participant's state, applied with
                // the fragment's group chat type.
                fragment.updateChatMessageDeliveryInfo(second as URI,
                    type,
                    third as GroupChatMessage.ParticipantState)
                // Hides the empty view once delivery info for a participant is shown.
                fragment.setEmptyVisible(false)
            }
        }
    }

}
