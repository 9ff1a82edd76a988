/*
 * Turns a click into one of four actions, chosen by mode; target and extra are cast to the types
 * that branch expects. Mode 0 opens the contact card for a call participant's URI, or starts a
 * contact intent when no contact is found. Mode 1 opens the MMS text viewer for a chat's MMS part.
 * Mode 2 opens a store package's details, and any other mode passes a dialog action back to its
 * dialog fragment.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.mms.ui.MmsTextViewerActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.URI

/**
 * mode must match the types of target and extra, because each branch casts them without a check
 * and a mismatch throws ClassCastException on click.
 */
class ActionClickListener9(val mode: Int, val target: Any, val extra: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val b = target as CallParticipantAdapter
                val uri = extra as URI
                val contact = ContactUtils2.findContactByUri(uri)
                val context: Context = b.context
                if (contact != null) {
                    ContactUtils2.openContactCard(context, contact)
                } else {
                    ContactUtils2.handleModeSwitch()
                    // This fallback runs only when no stored contact matches the URI, and it
                    // builds the intent from the URI's username alone.
                    val intent = TypingNotificationHelper.getSharedInstance().createContactIntent(context, uri.getUsername(), null)
                    // safeStartActivity returns false when nothing can handle the intent; the user
                    // then gets a short toast instead of a crash, and the intent is logged.
                    if (!AppUtils.safeStartActivity(context, intent!!)) {
                        LogHelper.warn(intent, "No application to handle intent. ", "ConferenceParticipantsAdapter", "setParticipantView.setOnClickListener")
                        Toast.makeText(context, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                val c = (target as ChatContextHolder).holder
                val chatUri = c.uri
                val chatTitle = (extra as BaseChatFragment).chatTitle
                val h: Fragment = c.chatFragment
                // If the chat fragment is no longer alive, the click does nothing, so no activity
                // is started from a detached fragment.
                if (FragmentUtils.isFragmentAlive(h)) {
                    TypingNotificationHelper.getSharedInstance()
                    val activity = h.getActivity()
                    val mmsPart = c.mmsPart
                    val filePath = mmsPart.filePath
                    val intent = Intent(activity, MmsTextViewerActivity::class.java)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI", chatUri)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", chatTitle)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.MMS_SUBJECT", c.subject)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH", filePath)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_CHARSET", mmsPart.charset)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_ENCODING", mmsPart.encoding)
                    // The viewer is asked to show itself as a dialog only on tablets.
                    intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    h.startActivity(intent)
                }
            }
            2 -> {
                val b = target as StorePackagesAdapter
                val item = (extra as ActionHolder).data
                val identifier = item.id
                val version = item.version
                val intentCreator = TypingNotificationHelper.getSharedInstance()
                val fragment = b.fragment
                val activity = fragment.getActivity()
                // activity!! requires the adapter's fragment to be attached when the click
                // arrives.
                fragment.startActivity(intentCreator.createStorePackageDetailsIntent(activity!!, identifier, version))
            }
            else -> {
                val b = target as WMCDialogFragment
                val action = extra as WmcDialogAction
                val id = action.id
                val data = action.data
                // The action is handled before the result is sent, and both calls get the same id
                // and data.
                b.handleAction(id, data)
                b.sendResult(data, id, true)
            }
        }
    }
}
