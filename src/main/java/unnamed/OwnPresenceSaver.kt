/*
 * Acts as the result callback of an earlier step before saving the user's additional presence
 * data. A false result is forwarded to callback as false. A true result submits a task on the
 * strand obtained for presenceManager's tag, running DeferredAction5 with the data, the callback
 * and 2.
 */
package unnamed

class OwnPresenceSaver(
    val presenceManager: PresenceManagerImpl,
    callback: FragmentCallbackHolder?,
    val presenceData: AdditionalPresenceData?
) : BooleanCallback {

    val callback: BooleanCallback?

    init {
        this.callback = callback
    }

    override fun onResult(value: Boolean) {
        if (!value) {
            this.callback?.onResult(false)
            return
        }

        UiLog.debug(
            presenceManager.tag,
            "saveOwnAdditionalPresenceData",
            "Saving the user additional presence data. data=$presenceData"
        )

        val taskBuilder = WmcTask.TaskBuilder(presenceManager.tag + ".saveOwnAdditionalPresenceData")
        taskBuilder.setStrand(Strand.StrandFactory.getOrCreate(presenceManager.tag))
        taskBuilder.setRunnable(DeferredAction5(presenceManager, presenceData, this.callback, 2))
        SettingAction.submitTask(taskBuilder)
    }
}
