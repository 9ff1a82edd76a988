/*
 * Logs each presence result, then hands the result and its data to an OwnPresenceUpdateTask. The
 * task runs with priority 1 and is submitted through SettingAction, so the handling is done by the
 * task and not in this callback.
 */
package unnamed

import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.PresenceDefinitions

class OwnPresenceUpdateListener : MediaCaptureListener {
    /**
     * One helper per listener, shared by every task it submits.
     */
    val helper: OwnPresenceHelper = OwnPresenceHelper()

    override fun onPresenceResult(
        presenceData: PresenceData,
        result: PresenceDefinitions.PresenceDataResult,
        isFinal: Boolean
    ) {
        UiLog.debug(
            "OwnPresenceHelper",
            "handleUpdateResult",
            "Result=$result"
        )
        val taskBuilder: WmcTask.TaskBuilder = WmcTask.TaskBuilder("OwnPresenceHelper.handleUpdateResult")
            .setPriority(1)
        taskBuilder.setRunnable(OwnPresenceUpdateTask(helper, result, presenceData))
        SettingAction.submitTask(taskBuilder)
    }
}
