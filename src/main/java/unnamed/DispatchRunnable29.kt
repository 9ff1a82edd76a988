/*
 * Runs one of several UI or send actions, chosen by kind, and casts target to the type that action
 * expects. Kinds 0, 1, 2 and 4 refresh a chat list, click a call button after a headset press,
 * refresh chip items or update a group header. Every other kind treats target as ProcessorParams
 * and passes each item through a thumbnail handler, a resize handler and a sender handler. A
 * target of the wrong type for its kind makes the cast throw ClassCastException.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.R
import java.io.IOException

public class DispatchRunnable29(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
                0 -> {
                (target as BaseChatListFragment).updateToolbarMenu()
                target.refreshVisibleRange()
            }
                1 -> {
                (target as IngoingCallControlFragment).activityCreated = false
                // With no unanswered call the reject button is chosen. Otherwise a video call
                // chooses the video answer button, and any other call chooses the voice answer
                // button. view!! throws if the fragment has no view.
                val last: View? = (if (!CallActionHelper.hasUnansweredCall())
                    target.view!!.findViewById<View>(R.id.iv_reject_call)
                else if (CallActionHelper.hasVideoCall()) target.view!!.findViewById<View>(
                    R.id.iv_answer_call_video
                ) else target.view!!.findViewById<View>(
                    R.id.iv_answer_call_voice
                ))
                // If the button is missing, nothing is clicked and nothing is logged.
                if (last != null) {
                    UiLog.debug(
                        target.logTag,
                        "headsetMediaButtonPressed.runOnUiThread",
                        "request answer call from headset button"
                    )
                    last.performClick()
                }
            }
                2 -> {
                (target as ChatbotChatChipList).adapter?.refreshItems()
            }
                4 -> {
                (target as GroupChatFragment).updateHeader()
            }
            else -> {
                // Kind 3, and any other kind not listed, lands here.
                val params = target as ProcessorParams
                // Start resizing to final formats
                UiLog.debug("Processor", "doStart", "start. params=$params")
                // Each item is handled on its own. A missing handler reports an error result for
                // the request and moves on to the next item rather than stopping.
                for (s in params.items) {
                    val aiBot = s
                    // Try to get a thumbnail
                    val firstOrNull = ChatHandlerRegistry.primaryHandlers.firstOrNull { it.canHandle(aiBot) }
                    if (firstOrNull == null) {
                        UiLog.warn(
                            "Processor", "doStart",
                            "no handlerThumbnail available for resourceData=" + aiBot.source +
                                    " for recipient=" + aiBot.recipient
                        )
                        val resultHolder = params.resultHolder
                        resultHolder.listener.onResult(
                            ErrorResult2.create(resultHolder.request, RuntimeException("No thumbnail handler"))
                        )
                        continue
                    }
                    UiLog.debug("Processor", "doStart", "start. handlerThumbnail=$firstOrNull")
                    // An IOException only loses the thumbnail. The item is still resized and sent,
                    // with a null thumbnail.
                    val chatThumbnail = try {
                        firstOrNull.getThumbnail(aiBot)
                    } catch (ioe: IOException) {
                        UiLog.error("Processor", "doStart", "start. getThumbnail error=$ioe")
                        null
                    }

                    UiLog.debug("Processor", "doStart", "start. thumbnailResource=$chatThumbnail")

                    // Resize to new size
                    val firstOrNull2 =
                        ChatHandlerRegistry.secondaryHandlers.firstOrNull { it.canHandle(aiBot) }
                    if (firstOrNull2 == null) {
                        UiLog.warn(
                            "Processor", "doStart",
                            "no handlerResize available for resourceData=" + aiBot.source +
                                    " for recipient=" + aiBot.recipient
                        )
                        val resultHolder = params.resultHolder
                        resultHolder.listener.onResult(
                            ErrorResult2.create(resultHolder.request, RuntimeException("No resize handler"))
                        )
                        continue
                    }
                    UiLog.debug("Processor", "doStart", "start. handlerResize=$firstOrNull2")
                    val width = params.resizeOption
                    // The result gets extraInfo attached before it is handed to the sender
                    // handler.
                    val firstOrNull3 = firstOrNull2.getPath(aiBot, width, params.forceSelectedSize)
                    firstOrNull3.mExtraInfo = params.extraInfo
                    UiLog.debug("Processor", "doStart", "start. processedResource=$firstOrNull3")

                    val probabilities = aiBot.recipient
                    // Sender handlers are matched on the recipient alone, not on the whole item.
                    val c = ChatHandlerRegistry.senderHandlers.firstOrNull { it.matches(probabilities) }
                    if (c == null) {
                        UiLog.warn(
                            "Processor", "doStart",
                            "no handlerSender available for recipient=" + aiBot.recipient
                        )
                        val resultHolder = params.resultHolder
                        resultHolder.listener.onResult(
                            ErrorResult2.create(resultHolder.request, RuntimeException("No sender handler"))
                        )
                        continue
                    }
                    UiLog.debug("Processor", "doStart", "start. handlerSender=$c")
                    val operation = c.createOperation(
                        aiBot.source,
                        aiBot.recipient, firstOrNull3, chatThumbnail
                    )
                    UiLog.debug("Processor", "doStart", "start. sendResult=$operation")

                    // Callback to notify chat clients
                    val callback = params.callback
                    if (callback != null) {
                        callback.onSingleSendComplete(operation, params.extraInfo)
                    }
                }

                // Build send result
                val resultHolder = params.resultHolder
                // This success result is sent after the loop whatever errors were reported, so the
                // listener can receive several error results followed by one success. With no
                // items it receives only this one.
                val sendList = resultHolder.request
                val finalResultHolder = SendResultImpl(
                    sendList.id,
                    sendList.name,
                    sendList.description
                )
                // data is set from the request after construction, since the constructor takes
                // only id, name and description.
                finalResultHolder.data = sendList.data
                resultHolder.listener.onResult(finalResultHolder)
            }
        }
    }
}
