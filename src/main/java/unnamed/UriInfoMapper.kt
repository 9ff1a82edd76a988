/*
 * A one-argument function whose behavior depends on kind. Kind 0 maps a URI to a
 * ParticipantMentionItem using the target's mentionsDetailFinder. Any other kind treats the
 * argument as a WmcTask and returns the result of the Boolean function held in target.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import kotlin.jvm.internal.Lambda

class UriInfoMapper(@JvmField val target: Any, @JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val uri = p1 as URI
            val chatbotInfo = (target as MentionsSearcher).mentionsDetailFinder
            val cbImageInfo = chatbotInfo.getIcon(uri)
            val chatbotInfoManager = chatbotInfo
            val context = COMLibApp.getContext()
            val fullName = chatbotInfoManager.getDisplayName(context, uri)
            // With no icon info, the item gets image id -1.
            return ParticipantMentionItem(fullName, uri, cbImageInfo?.id ?: -1L)
        }
        val runnable = p1 as Runnable
        val task = runnable as WmcTask
        @Suppress("UNCHECKED_CAST")
        val handler = target as Function1<WmcTask, Boolean>
        return handler.invoke(task)
    }
}
