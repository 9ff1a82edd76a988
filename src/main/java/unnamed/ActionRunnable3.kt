/*
 * Runs one of several unrelated deferred actions, chosen by classId and applied to payload, which
 * each branch casts to the type it needs. Case 0 stores a server backup in the database and traces
 * the elapsed milliseconds. Case 6 recomputes and applies a provisioning state, case 1 refreshes a
 * chat send button, and case 3 shows a map dialog. Cases 8 and 4 call a single method, and any
 * other id builds submenu items. The creator must pair each classId with a payload of the matching
 * type, because a mismatch throws ClassCastException only when run() executes.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.db.WmcDatabase
import java.util.ArrayList

/**
 * A set of general purpose generic [Runnable]s, according to passed [classId].
 *
 * @property [payload] the instance of the class where the Runnable is originally defined.
 * @property [classId] the identifier of the class where the Runnable is originally defined.
 */
class ActionRunnable3(private val payload: Any, private val classId: Int) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {
                // The payload is cast to Backup and then to ServerBackup for the conversion, so a
                // Backup that is not a ServerBackup fails at the insert call.
                val backup = payload as Backup
                // The traced time covers both the toDbBackup conversion and the database insert.
                val startTime = System.currentTimeMillis()

                WmcDatabase.getInstance().backupDao.insert(BackupUtils.toDbBackup(backup as ServerBackup))
                UiLog.trace(
                    "BackupManager",
                    "getSaveBackupAction.onBackupActionSuccess.Runnable",
                    "startBackup. Operation completed. Time spent: ${System.currentTimeMillis() - startTime}"
                )
            }
            6 -> {
                val fragment = payload as ProvisioningManagerImpl
                // The state is calculated from the manager's current data first, and that fresh
                // value is then handed back to processNewState.
                val newState = fragment.calculateState()
                fragment.processNewState(newState, true)
            }
            1 -> {
                val fragment = (payload as ChatActionCallback).chatScreen
                val ivff = fragment.inputFragment
                // The send button is enabled exactly when the input is non-empty. Without an input
                // fragment the button is left as it is.
                if (ivff != null) {
                    ivff.setSendButtonEnabled(!ivff.isInputEmpty())
                }
            }
            3 -> {
                val fragment = payload as GroupChatDetailsFragment
                // The runnable may execute after the fragment has gone, so the dialog is built
                // only while the fragment is still alive.
                if (FragmentUtils.isFragmentAlive(fragment)) {
                    val builder = TypedBundle(Bundle())
                    val bundle = TypedBundle(Bundle())
                    // Only one action, the positive OK button, is added. The buttons list and both
                    // bundles stay empty.
                    val actions = ArrayList<WmcDialogAction>()
                    val buttons = ArrayList<ChatOption>()
                    val title = R.string.group_chat_show_us_on_map.toString()
                    val message = R.string.group_chat_show_us_on_map_no_locations.toString()
                    val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    positive.text = R.string.dialog_ok.toString()
                    actions.add(positive.build())
                    WmcDialogHelper.showDialog(
                        fragment,
                        WMCDialog(
                            "com.lanretix.android.cmail.CHAT_GROUP_SHOW_US_ON_MAP",
                            true,
                            true,
                            false,
                            title,
                            message,
                            false,
                            actions,
                            buttons,
                            builder,
                            bundle,
                            null,
                            null
                        )
                    )
                }
            }
            // Ids 2, 5, 7 and any other unlisted value fall to the else branch, which expects a
            // SubmenuFragment.
            8 -> (payload as SingleRevokeEntriesFragment).finishIfAttached()

            4 -> (payload as MediaExchangePreviewPage).loadContent()
            else -> (payload as SubmenuFragment).buildMenuItems()
        }
    }
}
