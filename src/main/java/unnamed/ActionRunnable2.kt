/*
 * Bundles a deferred UI step as a Runnable: kind picks the step, target is the object it acts on,
 * and argument is its payload, each cast to the type that kind expects. Kind 0 prunes the calls
 * log, kind 1 reports a failed chatbot subscription in a dialog, kind 2 starts a full chat list
 * load, and every other kind delivers YouTube results to the picker. No state is kept between
 * runs.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.social.youtube.YouTubeVideo
import com.dortatra.wcl.URI

class ActionRunnable2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as CallsLogFragment
                // Only the map's keys are used; its values are ignored.
                fragment.removeUris((argument as Map<URI, *>).keys)
            }
            1 -> {
                val fragment = target as ChatbotChatFragment
                val extras = TypedBundle(Bundle())
                val resultExtras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val items = ArrayList<ChatOption>()
                val chatbotUri = argument as String?
                var uri: URI? = null
                // A null id skips the lookup, which leaves chatbot null and the title empty.
                val chatbot = if (chatbotUri != null) {
                    ChatbotsUtils.getChatbotById(chatbotUri, false)
                } else {
                    null
                }
                var title: String
                // The title falls back in order: the chatbot's non-empty name, then a handle
                // derived from the id when the id converts to a URI, and otherwise an empty
                // string. For example, an id with no stored chatbot but a valid URI form gets the
                // handle.
                if (chatbot != null && !TextUtils.isEmpty(chatbot.getName())) {
                    title = chatbot.getName()
                } else {
                    if (chatbotUri != null) {
                        uri = ChatbotUriConverter.serviceIdToUri(chatbotUri)
                    }
                    title = ""
                    if (uri != null) {
                        if ("".isEmpty()) {
                            title = ChatbotsUtils.getUsernameHandle(chatbotUri!!)
                        }
                    }
                }
                val message = R.string.bot_subscription_failed.toString()
                val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                dismissButton.text = R.string.dialog_dismiss.toString()
                // This dismiss action is the dialog's only button, and the extras and items passed
                // along stay empty.
                buttons.add(dismissButton.build())
                WmcDialogHelper.showDialog(fragment, WMCDialog("com.lanretix.android.cmail.CHATBOT_SUBSCRIBE_FAIL",
                        true, true, false, title, message, false, buttons, items, extras, resultExtras, null, null))
            }
            2 -> {
                val entry = argument as ChatListEntriesLoadedListener?
                val controller = target as ContactsChatListController
                // The forwarder pairs the controller with the listener, which may be null, and
                // serves as the dispatch callback.
                val callback = ChatListLoadedForwarder(controller, entry)
                // Offset 0 and count -1 load the whole list.
                controller.host.dispatch(0, -1, callback)
            }
            else -> {
                val fragment = target as YouTubePickerFragment
                // The spinner is hidden on both branches, whether or not the list is empty.
                fragment.loadingView.visibility = View.GONE
                @Suppress("UNCHECKED_CAST")
                val list = argument as List<YouTubeVideo>
                if (list.isEmpty()) {
                    UiLog.warn(fragment.logTag, "onYouTubeVideosRequestResult.runOnUiThread", "Empty videos list!")
                    fragment.setResultsVisible(true)
                } else {
                    val adapter = fragment.adapter
                    // The adapter gets a fresh list, so later changes to the caller's list do not
                    // reach it. Assigning the list before filling it still works because both
                    // names refer to the same list.
                    val videos = ArrayList<YouTubeVideo>()
                    adapter.videos = videos
                    videos.addAll(list)
                    adapter.notifyDataSetChangedSafely()
                    fragment.setResultsVisible(false)
                }
            }
        }
    }
}
