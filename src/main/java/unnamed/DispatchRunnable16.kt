/*
 * Runs one UI action chosen by the type code on a target cast to the type that code expects: a
 * badge refresh, a full scroll, saving a call head position, tab setup, a snackbar, or a
 * play/pause update. A code with no branch, such as 4, does nothing, and a target of the wrong
 * type throws ClassCastException at the cast.
 */
package unnamed

import android.widget.ScrollView

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment

import org.json.JSONException
import org.json.JSONObject

class DispatchRunnable16(val target: Any, val type: Int) : Runnable {
    override fun run() {
        val obj = target
        when (type) {
            0 -> (obj as ContentPromotionBadgeListener).refresh()
            1 -> (obj as ScrollView).fullScroll(130)
            2 -> {
                val ef = obj as HeartbeatScheduler
                val json = JSONObject()
                // The position is stored as a JSON string with keys x and y under
                // call_head_position. If building the JSON throws JSONException, the exception is
                // swallowed and nothing is saved.
                try {
                    UiLog.debug(
                        ef.logTag,
                        "savePosition",
                        "Saving last call head position - X:" + ef.posX + " Y:" + ef.posY
                    )
                    json.put("x", ef.posX)
                    json.put("y", ef.posY)
                    val position = json.toString()
                    PreferencesManager.getInstance(true).putString("call_head_position", position)
                }
                catch (e: JSONException) {

                }
            }

            3 -> {
                (obj as ChatListTabNavFragment).setupTabs()
            }
            5 -> AppUtils.showSnackbar(
                R.string.action_cant_be_started,
                0,
                (obj as ProfileImagePreviewFragment).activity
            )
            6 -> {
                (obj as AudioSeekHelper).updatePlayPauseState()
            }
        }
    }
}
