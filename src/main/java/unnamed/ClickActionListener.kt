/*
 * One click listener serves many fragments: actionId picks what a click does, and target is cast
 * to the fragment type that action expects, so a mismatched pair fails with a ClassCastException
 * only when clicked. Several actions finish the host activity or cancel a dialog; others open the
 * backup list or a profile image preview, queue a background task, or change the sketch toolboxes.
 * Any actionId without its own branch is treated as a SketchFragment.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.contacts.profile.ui.ProfileImagePreviewActivity

class ClickActionListener(@JvmField val target: Fragment, @JvmField val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as BackupFoundFragment
                TypingNotificationHelper.getSharedInstance()
                fragment.startActivity(IntentCreator.createBackupListIntent(fragment.context))
                // Clears the backup-found info only after the backup list activity has been
                // started.
                BackupFoundFragment.resetBackupFoundInfo(false)
            }
            1 -> {
                (target as ChatbotMyBotsFragment).requireActivity().finish()
            }
            2 -> {
                val fragment = target as ConferenceParticipantsFragment
                // Does nothing when the fragment has no dialog.
                fragment.dialog?.cancel()
            }
            3 -> {
                (target as StickerPickerFragment).activity!!.finish()
            }
            4 -> {
                (target as Fragment).activity!!.finish()
            }
            5 -> {
                val fragment = target as SingleChatDetailsFragment
                // Skips the click when the fragment is no longer alive, so no activity is started
                // from it.
                if (FragmentUtils.isFragmentAlive(fragment)) {
                    TypingNotificationHelper.getSharedInstance()
                    val ctx = fragment.context
                    val uri = fragment.chatUri
                    val intent = Intent(ctx, ProfileImagePreviewActivity::class.java)
                    // The chat URI is passed to the preview activity under this extra key.
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PROFILE_IMAGE_PREVIEW_URI", uri)
                    fragment.startActivity(intent)
                }
            }
            7 -> {
                val builder = WmcTask.TaskBuilder(
                    (target as ResultForwardingFragment).logTag
                            + ".switchCamera"
                )
                // Queued as a background task with priority 10 instead of running on the click
                // thread.
                builder.priority = 10
                builder.setRunnable(ActiveCallCleanupTask())
                SettingAction.submitTask(builder)
            }
            // Actions 4, 8 and 9 behave alike: they finish the host activity of whatever fragment
            // is given.
            8 -> (target as Fragment).activity!!.finish()
            9 -> (target as Fragment).activity!!.finish()
            else -> {
                val fragment = target as SketchFragment
                fragment.toolboxManager.setToolboxVisibility(8, fragment.binding.sketchPicker.root)
                fragment.toolboxManager.setToolboxVisibility(0, fragment.binding.colorPickerSecondary)
            }
        }
    }
}
