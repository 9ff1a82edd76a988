package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.utils.DeviceUtils
import java.util.ArrayList

/**
 * A set of general purpose generic [Runnable]s, according to passed [classId].
 *
 * @property [payload] the instance of the class where the Runnable is originally defined.
 * @property [classId] the identifier of the class where the Runnable is originally defined.
 */
class ActionRunnable3(private val payload: Any, private val classId: Int) : Runnable {

    /**
     * The no-argument form runs case 5, the own-presence subscription, which needs no payload.
     */
    constructor() : this(Unit, 5)

    override fun run() {
        // Each classId expects a specific payload type. A mismatched pair throws
        // ClassCastException when the cast runs.
        when (classId) {
            5 -> {
                val manager = PresenceManager.getInstance() as PresenceManagerImpl
                val uri = AppUtils.getMyUri()
                val listener = OwnPresenceHelper()
                manager.subscribeOwnPresence(uri, listener)
                (PresenceManager.getInstance() as PresenceManagerImpl).subscribeOwnPresenceDataUpdateResult(
                    OwnPresenceUpdateListener()
                )
            }
            0 -> {
                val backup = payload as Backup
                val startTime = System.currentTimeMillis()

                // This assumes the Backup is a ServerBackup. The insert runs on the calling
                // thread, and the log records how long it took.
                WmcDatabase.getInstance().backupDao.insert(BackupUtils.toDbBackup(backup as ServerBackup))
                UiLog.trace(
                    "BackupManager",
                    "getSaveBackupAction.onBackupActionSuccess.Runnable",
                    "startBackup. Operation completed. Time spent: ${System.currentTimeMillis() - startTime}"
                )
            }
            6 -> {
                val fragment = payload as ProvisioningManagerImpl
                val newState = fragment.calculateState()
                fragment.processNewState(newState, true)
            }
            7 -> {
                val fragment = payload as SingleChatComposerFragment
                // In portrait or on tablets the quick-share closing goes to the input form, but
                // only if that fragment is ready. Otherwise the input panel is expanded.
                if (DisplayUtils.isDevicePortrait(fragment.context) || DeviceUtils.isTablet()) {
                    val ivff = fragment.getInputFormFragment()
                    if (ivff != null && FragmentUtils.isFragmentAlive(ivff)) {
                        ivff.onQuickShareClosed()
                    }
                } else {
                    fragment.inputPanel?.show(true)
                }
            }
            1 -> {
                val fragment = (payload as ChatActionCallback).chatScreen
                val ivff = fragment.inputFragment
                if (ivff != null) {
                    // Send is enabled only while the active input holds text. Nothing happens when
                    // no input fragment is active.
                    ivff.setSendButtonEnabled(!ivff.isInputEmpty())
                }
            }
            3 -> {
                val fragment = payload as GroupChatDetailsFragment
                // The dialog is skipped if the fragment is no longer ready, for example when it
                // has been detached.
                if (FragmentUtils.isFragmentAlive(fragment)) {
                    val builder = TypedBundle(Bundle())
                    val bundle = TypedBundle(Bundle())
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
            2 -> {
                val item = payload as GroupInvitationNotification
                val position = item.position
                // -1 means the item has no position, so it is not animated.
                if (position != -1) {
                    item.animationHelper.startAnimation(position)
                }
            }
            // Any classId not listed, including negative values, falls to the else branch and is
            // treated as a SubmenuFragment.
            8 -> (payload as SingleRevokeEntriesFragment).finishIfAttached()

            4 -> (payload as MediaPreviewPage2).loadContent()
            else -> (payload as SubmenuFragment).buildMenuItems()
        }
    }
}
