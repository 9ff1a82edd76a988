/*
 * Runs one of two cleanups chosen by the constructor type: 0 clears chat background files, and any
 * other value prunes voice call actions. Background cleanup reads the pending reconfigure flags to
 * decide between wiping the whole backgrounds directory and deleting every entry except the
 * default background. Voice call cleanup collects the current phone account ids, deletes the
 * stored actions the DAO returns for them, drops the same entries from the in-memory map, and then
 * notifies listeners once.
 */
package unnamed

import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.reconfigure.ReconfigureFlags
import com.dortatra.wcl.COMLibApp
import java.io.File

internal class CleanupTask(private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val pendingReconfigureFlags = ReconfigureFlags.getPendingReconfigureFlags()
                // Only the bit with value 8 decides the branch: flags 12 gives 12 and 8 = 8, so
                // everything is removed, while flags 4 gives 0, so only specific files are
                // removed.
                if (pendingReconfigureFlags.toLong().intersects(8L)) {
                    UiLog.debug("BackgroundUtils", "resetBackground.runnable", "Removing all background files! Flags=$pendingReconfigureFlags")
                    val filesDir = COMLibApp.getContext().filesDir
                    if (!deleteRecursively(File(filesDir, "chat_backgrounds/"))) {
                        UiLog.error("BackgroundUtils", "removeAllBackgroundFiles", "resetBackground. Error occur removing backgrounds.")
                    }
                } else {
                    UiLog.debug("BackgroundUtils", "resetBackground.runnable", "Removing specific background files! Flags=$pendingReconfigureFlags")
                    val filesDir = COMLibApp.getContext().filesDir
                    val backgroundsDir = File(filesDir, "chat_backgrounds/")
                    // listFiles returns null when the directory is missing or cannot be read, and
                    // in that case nothing is deleted.
                    if (backgroundsDir.listFiles() != null) {
                        val files = backgroundsDir.listFiles()
                        for (backgroundFile in files) {
                            // The default background is kept
                            if (backgroundFile.name != "default_background" && !deleteRecursively(backgroundFile)) {
                                UiLog.error("BackgroundUtils", "removeSpecificBackgroundFiles", "resetBackground. Error occur removing background file:" + backgroundFile.name)
                            }
                        }
                    }
                }
            }
            else -> {
                val phoneAccountsData = CallUtils.getPhoneAccountsData(COMLibApp.getContext(), false)
                val arrayList = ArrayList<String>()
                // The first element of each pair is the phone account id that is passed to the DAO
                // query.
                for (account in phoneAccountsData) {
                    val phoneAccountId: String = account.first
                    arrayList.add(phoneAccountId)

                    LogHelper.debug(account.first, StringBuilder("Valid phone account id="), "VoiceCallActionManager", "clearVoiceCallForInvalidPhoneAccounts.Runnable.forEach")
                }
                val invalidVoiceCalls: ArrayList<VoiceCallAction> = WmcDatabase.getInstance().getAccountDao().findByPhoneAccountIds(arrayList)
                // Rows are deleted from the database before the in-memory map is updated, so both
                // end up without the same entries.
                WmcDatabase.getInstance().getAccountDao().deleteMultiple(invalidVoiceCalls)
                for (voiceCall in invalidVoiceCalls) {
                    // The in-memory actions are keyed by peer URI, so each removed row's peer
                    // selects the entry to drop.
                    VoiceCallActionManager.callActionsByUri.remove(voiceCall.peer)
                    LogHelper.debug(voiceCall.phoneAccountId, StringBuilder("Removed voice call for uri=").append(voiceCall.peer).append(" and lineIdentity="), "VoiceCallActionManager", "clearVoiceCallForInvalidPhoneAccounts.Runnable.forEach")
                }
                // This fires once per run, even when the query returned no actions.
                VoiceCallActionManager.notifyGeneralVoiceCallActionChanged()
            }
        }
    }
}
