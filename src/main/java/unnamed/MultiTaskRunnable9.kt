/*
 * Deferred work for three owners. It either sends or queues an analytics report, notifies the user
 * through a DeferredDialogNotifier, or folds a group chat participants update into a cached
 * GroupChatData. The analytics branch caches the report in the owner's pendingReports when
 * reporting is off or the endpoint call returns false. The group chat branch replaces the cached
 * record in both infoByUri and infoById with a new copy. It then calls notifyListeners, so
 * listeners are told only after both maps hold the update.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import androidx.core.util.Pair
import com.lanretix.android.cmail.BaseActivity
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.GroupChatParticipant
import com.dortatra.wcl.GroupChatParticipantsBundle
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.report.ReportGenericData

/**
 * Runs one of three deferred tasks picked by taskType (0, 1, else 3); owner, firstArg and secondArg are cast to
 * the types that branch expects, so a mismatched type throws ClassCastException.
 */
class MultiTaskRunnable9(val owner: Any?, val firstArg: Any?, val taskType: Int, val secondArg: Any?) : Runnable {
    override fun run() {
        when(taskType) {
            0 -> with(owner as AnalyticsReportManager) {
                val reportApi = COMLibApp.comLibInstance().apis().report()
                val enabled = reportApi.isEnabled
                val params = firstArg as AnalyticsApiParams?
                val reportData = secondArg as ReportGenericData?
                val shouldReport = enabled && AnalyticsReportManager.reportToEndpoint(reportApi, params!!, reportData!!)
                if (!shouldReport) {
                    val eventDescription = reportData!!.description
                    val urlKey = params!!.urlKey
                    val cache = pendingReports
                    UiLog.debug("AnalyticsManagerImpl","report.runnable","Scheduling report! Description = $eventDescription, url=$urlKey, cache size = ${cache.size()}")
                    // Keyed by the report's string form, so a later report with an equal toString
                    // replaces the earlier pending entry.
                    cache.put(reportData.toString(), Pair(params, reportData))
                }
            }
            1 -> with(owner as DeferredDialogNotifier) {
                // firstArg must be a non-null String here, while secondArg may be null.
                notifyUser(FragmentUtils.isActivityAlive(BaseActivity.currentActivity), firstArg as String, secondArg as Bundle?)
            }
            else -> with(owner as GroupChatInfoCache) {
                val chatUri = firstArg as URI?
                val cachedInfo = infoByUri.get(chatUri)
                val bundle = secondArg as GroupChatParticipantsBundle?
                if (cachedInfo == null) {
                    LogHelper.debug(describeBundle(bundle), StringBuilder("No cache value! Uri: ").append(chatUri).append(" | "), "GroupChatInfoCache", "onEventGroupChatParticipantsUpdated.runnable")
                } else {
                    val state = bundle!!.state
                    // States other than ADDED and LEFT are treated as alias changes for existing
                    // peers. Only ADDED and LEFT rebuild the participant sets.
                    if (state != GroupChatParticipant.GroupChatParticipantState.GCP_STATE_ADDED && state != GroupChatParticipant.GroupChatParticipantState.GCP_STATE_LEFT) {
                        updateParticipantAliases(cachedInfo, bundle.peers)
                    } else {
                        val oldParticipants = cachedInfo.participants
                        // Both sets are copied, so the cached record's own sets are not mutated
                        // and the new record is built from the copies.
                        val newParticipants = HashSet(oldParticipants)
                        val oldLeftParticipants = cachedInfo.leftParticipants
                        val newLeftParticipants = HashSet(oldLeftParticipants)
                        val newState = bundle.state
                        val isAdded = newState == GroupChatParticipant.GroupChatParticipantState.GCP_STATE_ADDED
                        for (peer in bundle.peers) {
                            // For ADDED with peers A and B, both join newParticipants and are
                            // removed from newLeftParticipants. For LEFT the moves reverse.
                            // Matching uses GroupParticipant equality.
                            val participant = GroupParticipant(peer, false, newState)
                            if (isAdded) {
                                newParticipants.add(participant)
                                newLeftParticipants.remove(participant)
                                continue
                            }
                            newParticipants.remove(participant)
                            newLeftParticipants.add(participant)
                        }
                        UiLog.info("GroupChatInfoCache", "processAddRemoveParticipantsUpdate",
                            "oldParticipantsSize=${oldParticipants.size}, newParticipantsSize=${newParticipants.size}, oldLeftParticipantsSize=${oldLeftParticipants.size}, newLeftParticipantsSize=${newLeftParticipants.size}")
                        // Every field except the two participant sets is copied unchanged from the
                        // cached record.
                        val updatedInfo = GroupChatData(cachedInfo.id, cachedInfo.uri, cachedInfo.type, cachedInfo.subject,
                            cachedInfo.picture, cachedInfo.pictureTimestamp, cachedInfo.state, cachedInfo.historyTimestamp, cachedInfo.supportedFeatures,
                            cachedInfo.opaqueTag, newParticipants, newLeftParticipants, cachedInfo.properties, cachedInfo.owner)
                        // Stored under cachedInfo.uri and, as the same object, under its id, so
                        // lookups by either key return the updated record.
                        infoByUri.put(cachedInfo.uri, updatedInfo)
                        infoById.put(cachedInfo.id, updatedInfo)
                        notifyListeners(chatUri!!, updatedInfo)
                    }
                }
            }
        }
    }

    /**
     * Formats the bundle's peers, state and historyTimestamp for the no-cache log line. A null
     * bundle prints an empty list.
     */
    private fun describeBundle(participantsBundle: GroupChatParticipantsBundle?): String = if (participantsBundle == null) {
        "GroupChatParticipantsBundle: []"
    } else {
        "GroupChatParticipantsBundle [ getPeer=${participantsBundle.peers}, getState=${participantsBundle.state}, isIncoming=${participantsBundle.historyTimestamp}]"
    }
}
