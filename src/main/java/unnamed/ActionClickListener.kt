package unnamed

import android.content.Intent
import android.view.View

class ActionClickListener(val owner: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(paramView: View) {
        when(kind) {
            0 -> {
                // Kind 0 opens the backup list. Any other kind opens a media preview for the
                // overlay item.
                val backupSettingsFragment: BackupSettingsFragment = owner as BackupSettingsFragment
                val intentFactory: IntentFactory = TypingNotificationHelper.getSharedInstance()
                val intent: Intent = IntentFactory.createBackupListIntent(backupSettingsFragment.context)
                backupSettingsFragment.startActivity(intent)
            }
            else -> {
                val conversationPropsOverlay: ConversationPropsOverlay = owner as ConversationPropsOverlay
                // The preview is abandoned when no context can be resolved from the host or view.
                if (ChatUtils.getContext(conversationPropsOverlay.host, paramView) == null) {
                    UiLog.error(conversationPropsOverlay.tag, "openMmsImageVideoPreview", "Invalid context!")
                    return
                }

                val fragment: BaseFragment? = ChatUtils.getFragment(conversationPropsOverlay.host, paramView)
                if (FragmentUtils.isFragmentValid(fragment)) {
                    // The selected count from the fragment is passed to the preview along with the
                    // item.
                    FileActions.openPreview(fragment!!, conversationPropsOverlay.item, fragment.getSelectedCount())
                }
            }
        }
    }
}
