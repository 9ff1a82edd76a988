/*
 * Implements Refreshable by queuing a priority-1 task tagged
 * "FileProcessor.verifyMediaTypeIsWhitelisted" through SettingAction. refresh() runs
 * DispatchRunnable5 with 2, the dispatcher and the media list, while onDismiss() runs
 * ActionRunnable4 with the dispatcher and 4.
 */
package unnamed

class FileMediaVerifier(
        private val dispatcher: FileProcessorParams,
        private val mediaList: ArrayList<*>) : Refreshable {

    override fun refresh() {
        val builder = WmcTask.TaskBuilder("FileProcessor" + ".verifyMediaTypeIsWhitelisted")
        builder.priority = 1
        builder.runnable = DispatchRunnable5(2, dispatcher, mediaList)
        SettingAction.submitTask(builder)
    }

    override fun onDismiss() {
        val builder = WmcTask.TaskBuilder("FileProcessor" + ".verifyMediaTypeIsWhitelisted")
        builder.priority = 1
        builder.runnable = ActionRunnable4(dispatcher, 4)
        SettingAction.submitTask(builder)
    }
}
