/*
 * A singleton that holds six resource providers in a fixed order. Its start method submits a
 * priority-1 task that runs TaskRunnable28 with mode 3 and the given context and request.
 */
package unnamed

import android.content.Context

object ResourceAgentManager {
    private const val TAG: String = "ResourceAgent"

    @JvmField
    val providers = ArrayList<Any>()

    init {
        providers.add(LocalImageProvider())
        providers.add(StickerResourceHandler())
        providers.add(SimpleResourceProvider())
        providers.add(ImageResultResourceHandler())
        providers.add(FileUriResourceHandler())
        providers.add(WebResourceFetcherImpl())
    }

    @JvmStatic
    fun start(context: Context, request: ResourceAgentParams) {
        val builder = WmcTask.TaskBuilder("$TAG.start")
        builder.priority = 1
        builder.runnable = TaskRunnable28(3, context, request)
        SettingAction.submitTask(builder)
    }
}
