package unnamed

import android.view.MotionEvent

import com.lanretix.android.cmail.components.InterceptTouchFrameLayout
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.api.BroadcastAPI
import com.dortatra.wcl.api.HistoryAPI

import java.util.concurrent.CountDownLatch

/**
 * Shared callback whose two values are read as different types depending on which callback is used
 */
class TouchInterceptor(
    @JvmField val first: Any,
    @JvmField val second: Any
) : BroadcastAPI.MessageCallback, HistoryAPI.ChatLoadedCallback, OnInterceptTouchListener {

    /**
     * Returns true only while the bottom sheet animation is running, so touches are swallowed
     * until it settles. Action 0 is a press: it starts a drag and cancels any animation. Actions 1
     * and 3 are release and cancel: they end the drag and stop the nested scroll.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val a = this.first as ShareContainerFragment
        val r = a.dragHolder
        var z = false
        if (r != null) {
            val c = (r as BottomSheetController).animator
            if (c != null && c.isRunning) {
                z = true
            } else {
                val action = event.action
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        val r1 = a.dragHolder as BottomSheetController
                        r1.isDragging = false
                        r1.host.coordinatorLayout.onStopNestedScroll(second as InterceptTouchFrameLayout)
                    }
                } else {
                    val r1 = a.dragHolder as BottomSheetController
                    r1.isDragging = true
                    val c1 = r1.animator
                    if (c1 != null) {
                        c1.cancel()
                    }
                }
            }
        }
        return z
    }

    /**
     * The latch is counted down on both the empty and the loaded path, so a waiting caller is
     * always released. On success only the first entry is stored.
     */
    override fun onChatLoaded(list: List<HistoryEntry>?) {
        val invalid = ListUtils2.isNullOrEmpty(list)
        val a = this.first as CountDownLatch
        if (invalid) {
            UiLog.trace(
                "HistoryEntryUtils",
                "loadChatbotEntryFromContentId.loadChatbotMessage",
                "Invalid retrieved history entry"
            )
            a.countDown()
        } else {
            val entry = list!![0] as HistoryEntry
            (second as ApduResponse<Any?>).value = entry
            UiLog.trace(
                "HistoryEntryUtils",
                "loadChatbotEntryFromContentId.loadChatbotMessage",
                "Unlocking the execution"
            )
            a.countDown()
        }
    }

    /**
     * The participant states are handed to a background task, so the callback thread does no cache
     * work.
     */
    override fun onMessage(groupChatMessage: GroupChatMessage) {
        val provider = this.first as ParticipantStateProvider
        val participantsStates = groupChatMessage.participantsStates
        val builder = WmcTask.TaskBuilder("BroadcastParticipantsStatesCache" + ".loadMessage")
        builder.runnable = MmsContentLoadTask(provider, this.second as HistoryID, 0, participantsStates)
        SettingAction.submitTask(builder)
    }
}
