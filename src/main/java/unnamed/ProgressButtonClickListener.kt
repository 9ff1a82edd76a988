/*
 * Handles a button click for one of two fragments, chosen by type. On the chat screen it turns
 * selection mode off when selection is unavailable, and otherwise flips the select button and
 * itemSelected together. On the restore screen it cancels an ongoing restore. Otherwise it builds
 * a restore config from the switch, the radio button and the selections, sends a
 * ux-setting-chat-restore report, and starts the restore.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.utils.BackupHelper
import unnamed.UxReportFactory.makeUxReport

/**
 * Click listener shared by two screens.
 *
 * Type 0 toggles the selection state of a chat screen, any other type starts or cancels a restore.
 */
class ProgressButtonClickListener(
    val fragment: ResultForwardingFragment,
    val type: Int
) : View.OnClickListener {
    /**
     * The type must match the fragment: 0 casts it to EnrichedCallFragment and any other value to
     * BackupRestoreFragment, so a mismatch throws ClassCastException.
     */
    override fun onClick(v: View?) {
        if (type == 0) {
            val fragment1 = fragment as EnrichedCallFragment
            if (!isSelectionAvailable()) {
                fragment1.updateSelectionMode(false)
            } else {
                // Inverts the clicked view's current state; a null view throws from the non-null
                // assertion.
                val selected = !v?.isSelected!!
                fragment1.binding.selectButton.isSelected = selected
                fragment1.itemSelected = selected
            }
        } else {
            val fragment2 = fragment as BackupRestoreFragment
            // While a restore for the source package is running, the click acts as cancel. It
            // clears the stored thread info list when its id is non-empty, then returns before any
            // new restore is set up.
            if (BackupManager.isRestoreOngoingFor(fragment2.getSourcePackageName())) {
                if (fragment2.threadInfoListId.isNotEmpty()) {
                    BackupHelper.clearThreadInfoList(fragment2.threadInfoListId)
                }
                BackupManager.cancelRestore()
                return
            }
            // The names of blocked threads, together with the switch state, decide which
            // conversation ids go into the config.
            val spamThreadIds = fragment2.restoreInfo.threads()
                .filter { it.isBlocked }
                .map { it.name() }
            val threadIds = fragment2.getConversationIds(spamThreadIds, fragment2.binding.switchView.isChecked)

            val restoreConfig = BackupConstants.createDefaultRestoreConfig(
                15,
                fragment2.binding.switchView.isChecked
            )
            restoreConfig.conversationIds = threadIds

            restoreConfig.password = fragment2.restorePasscode.value

            // With radioOn checked, the count is the number of valid thread infos in restoreInfo;
            // otherwise it is the number of selected threads.
            val totalCount = if (fragment2.binding.radioOn.isChecked)
                BackupThreadInfoMapper.createValidThreadInfos(
                    fragment2.restoreInfo
                ).size
            else fragment2.getSelectedThreads().size

            val includeSpam = fragment2.binding.radioOn.isChecked
            AnalyticsManager.getInstance()
                .onReportSubmitted(makeUxReport("ux-setting-chat-restore").apply {
                    addPayload(
                        "spam-inbox-included",
                        if (restoreConfig.includeBlockedThreads) "yes" else "no"
                    )
                    // The all-history payload follows radioOn, while spam-inbox-included follows
                    // the config's includeBlockedThreads.
                    addPayload("all-history", if (includeSpam) "yes" else "no")
                    addPayload("threads-restored", totalCount.toString())
                })

            // The fourth argument is true when the backup's source package differs from this app's
            // package. A detached fragment throws because activity is asserted non-null.
            BackupManager.restoreBackup(
                fragment2.fileUri,
                restoreConfig,
                fragment2.restoreInfo,
                !fragment2.activity!!.packageName.contentEquals(fragment2.getSourcePackageName()),
                fragment2.getSourcePackageName()
            )
        }
    }
}
