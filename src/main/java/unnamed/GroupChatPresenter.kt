/*
 * Connects a group chat session's header UI to the group chat API and the chat manager.
 * resumeSession subscribes to message-added and message-updated events filtered on chatUri and
 * registers for typing, info and photo updates. pauseSession removes those registrations, so the
 * two should be called in pairs. Incoming message events are not handled inline: each is wrapped
 * in a named task and submitted through SettingAction. Outgoing text is checked for emptiness and
 * encoding, then sent once a SIM slot is resolved.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.chats.ChatManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.GroupChatAPI

/**
 * Presenter for a group chat conversation.
 */
class GroupChatPresenter(injectedProvider: ChatHeaderProvider, uri : URI?)
    : BaseChatSession(injectedProvider, uri), GroupChatAPI.EventGroupChatMessageAddedCallback,
    GroupChatAPI.EventGroupChatMessageUpdatedCallback, UriUpdateListener, GroupChatListener,
    GroupPhotoListener {

    /**
     * Shows or hides the typing indicator in the header for the given participant; it does nothing
     * when there is no header provider.
     */
    override fun onUriUpdated(participantUri: URI?, isTyping: Boolean) {
        UiLog.debug(logTag, "onParticipantIsTyping", "onEventParticipantIsTyping chatUri=$chatUri; contact=$participantUri; typing=$isTyping")

        if (isTyping) {
            headerProvider?.showParticipantTyping(participantUri)
        } else {
            headerProvider?.hideParticipantTyping(participantUri)
        }
    }

    /**
     * Accepting calls acceptGroupChat and reports true at once, so callback must be non-null on
     * that path because of the !! operator. Rejecting passes the callback into
     * SettingAndLeaveCallback, and the result arrives through that object.
     */
    fun respondToGroupChatInvite(accept: Boolean, callback: InviteResponseCallback?) {
        if (accept) {
            COMLibApp.comLibInstance().apis().groupChat().acceptGroupChat(chatUri)
            callback!!.onResult(true)
        } else {
            COMLibApp.comLibInstance().apis().groupChat().rejectGroupChat(SettingAndLeaveCallback(this, callback), chatUri)
        }
    }

    override fun getChatType(): Int {
        return 3
    }

    override fun leaveGroupChat(currentURI: URI?) {
        // Overwrites any stored draft for this URI with an empty string before leaving.
        ChatUtils.saveDraftMessage(currentURI, "")
        COMLibApp.comLibInstance().apis().groupChat().leaveGroupChat(ChatActionListener2(null), currentURI)
    }

    override fun refresh() {
        // The info arrives asynchronously through GroupChatPresenterInfoCallback, which holds this
        // presenter.
        GroupChatInfoCache.getInstance().requestGroupChatInfo(chatUri, GroupChatPresenterInfoCallback(this))
    }

    override fun pauseSession() {
        UiLog.debug(logTag, "pause", "pauseGroup. mURI=$chatUri")

        // Mirrors the two subscriptions made in resumeSession.
        COMLibApp.comLibInstance().apis().groupChat().unsubscribeFilteredEventGroupChatMessageAdded(this)
        COMLibApp.comLibInstance().apis().groupChat().unsubscribeFilteredEventGroupChatMessageUpdated(this)

        val chatManager = ChatManager.getInstance() as ChatManagerImpl
        chatManager.typingListenerUris.remove(this)

        GroupChatInfoCache.getInstance().removeListener(this)
        // Removes this presenter from both photo listener collections of the chat manager.
        chatManager.photoListeners.remove(this)
        chatManager.photoListenerUris.remove(this)
    }

    override fun prepareTextMessageAndSend(uri: URI?, message: String?, sendAsGSM7: Boolean,
                                           type: MediaType?, slotId: Int, participantTagged: List<URI>,
                                           callback: MessageSendResultCallback?) {
        // A null or empty message, or a null URI, is logged and dropped without any callback.
        if (message.isNullOrEmpty() || uri == null) {
            UiLog.error(logTag, "prepareTextMessageAndSend", "sendTextMessage. Empty message. Discarding.")
            return
        }

        // Check for chars that are not supported by the chosen encoding
        val converted = ChatUtils.convertToGsmIfNeeded(message, sendAsGSM7)
        UiLog.debug(logTag, "prepareTextMessageAndSend",
            "sendTextMessage. Normalizing the data. convertedString=$converted; message=$message")
        // When conversion changed the text, nothing is sent now. The dialog's action calls this
        // method again with the same original arguments.
        if (converted != message) {
            UiLog.debug(logTag, "prepareTextMessageAndSend", "sendTextMessage. There are some unsupported chars. Asking the user what to do.")

            ChatUtils.showUnsupportedCharsDialog {
                prepareTextMessageAndSend(uri, message, sendAsGSM7, type, slotId, participantTagged, callback)
            }
            return
        }

        // With no slot, the callback gets onSuccess and nothing is sent. Otherwise the message is
        // sent to the URI resolved for that slot.
        ChatUtils.setSlotAndNotify(uri, sendAsGSM7, slotId, object : SlotCallback {
            override fun onNoSlot() {
                callback?.onSuccess()
            }

            override fun onSlotResolved(uriToSend: URI, slotId: Int) {
                UiLog.debug(logTag, "sendMessage",
                    "uri=${uriToSend}; type=${type}; participants tagged = $participantTagged")

                // The message goes out as the UTF-8 bytes given by Kotlin's default toByteArray.
                COMLibApp.comLibInstance().apis().groupChat().sendMessage(null,
                    uriToSend, message.toByteArray(), type, 0, "", false, participantTagged)
                callback?.onError(0, message)
            }
        })
    }

    override fun resumeSession() {
        UiLog.debug(logTag, "resume", "resumeGroup. mURI=$chatUri")

        // Filtering on chatUri limits both event streams to this conversation.
        COMLibApp.comLibInstance().apis().groupChat().subscribeFilteredEventGroupChatMessageAdded(this, chatUri)
        COMLibApp.comLibInstance().apis().groupChat().subscribeFilteredEventGroupChatMessageUpdated(this, chatUri)

        (ChatManager.getInstance() as ChatManagerImpl).typingListenerUris.put(this, chatUri)

        GroupChatInfoCache.getInstance().registerUriListener(chatUri, this)
        val chatManager = ChatManager.getInstance() as ChatManagerImpl
        // The local copy lets the null check smart-cast. A null chatUri is reported as an
        // assertion and skips only the photo registration; the earlier registrations have already
        // run.
        val chatUri = this.chatUri
        if (chatUri == null) {
            UiLog.reportAssertError(AssertionError("URI can not be null"))
        } else {
            chatManager.photoListenerUris.put(this, chatUri)
        }

        lastEventTime = 0L
    }

    override fun onGroupChatInfoChanged(gcInfo: GroupChatData) {
        UiLog.debug(logTag, "onGroupChatInfoChanged", "gcInfo=$gcInfo")
        updateGroupChatInfo(gcInfo)
    }

    override fun onGroupPhotoUpdated(gcUri: URI) {
        UiLog.debug(logTag, "onGroupChatPhotoChanged", "onGroupChatInfoChanged. gcUri=$gcUri")
        headerProvider?.onGroupPhotoUpdated(gcUri)
    }


    /**
     * Annotated to run on a worker thread, so the header provider is called off the main thread
     * here.
     */
    @WorkerThread
    override fun onGroupChatParticipantAliasChanged(groupParticipant: GroupParticipant) {
        UiLog.debug(logTag, "onGroupChatParticipantAliasChanged", "participant=$groupParticipant")
        headerProvider?.onParticipantChanged(groupParticipant)
    }

    override fun setComposing(isTyping: Boolean) {

        // canSendTypingState decides whether this typing state is sent at all; when it returns
        // false, nothing is sent.
        if (!canSendTypingState(isTyping)) {
            return
        }

        // Normalize the group chat URI before sending it
        if (UriUtils.hasPhoneSchema(chatUri)) {
            // Replaces the field itself, so every later use of chatUri sees the converted URI.
            chatUri = UriUtils.convertToUri(chatUri)
        }

        UiLog.debug(logTag, "sendIsTyping", "> sendGroupIsTyping: $isTyping")

        COMLibApp.comLibInstance().apis().groupChat().sendIsTyping(chatUri, isTyping)
    }

    // From GroupChatAPI.EventGroupChatMessageAddedCallback ----------------------------------------

    override fun onEventGroupChatMessageAdded(currentURI: URI?, message: GroupChatMessage) {

        // Built only for the debug log line.
        val chatMessage = "uri=$currentURI | " + DebugStrings.groupChatMessageToString(message)

        UiLog.debug(logTag, "onEventGroupChatMessageAdded", chatMessage)

        // Chat is muted, do not continue
        if (ConversationRegistry.getInstance().isChatMuted(currentURI)) {
            return
        }

        // The task name joins logTag, the method suffix and the message id, so each queued task
        // can be told apart.
        val builder = WmcTask.TaskBuilder(
                SettingsChangeTask.newBuilder(logTag, ".onEventGroupChatMessageAdded.")
                        .append(message.id)
                        .toString())
        builder.setRunnable(SwitchRunnable(4, this, message))
        // The message is processed when the submitted task runs, not inside this callback.
        SettingAction.submitTask(builder)
    }

    // From GroupChatAPI.EventGroupChatMessageUpdatedCallback --------------------------------------

    override fun onEventGroupChatMessageUpdated(currentURI: URI?, message: GroupChatMessage) {

        val chatMessage = "uri=$currentURI | " + DebugStrings.groupChatMessageToString(message)

        UiLog.debug(logTag, "onEventGroupChatMessageUpdated", chatMessage)

        // Unlike added messages, updates are queued without the mute check.
        val builder = WmcTask.TaskBuilder(
                SettingsChangeTask.newBuilder(logTag, ".onEventGroupChatMessageUpdated.")
                        .append(message.id)
                        .toString())
        builder.setRunnable(MessageUpdatedRunnable(3, this, message))
        SettingAction.submitTask(builder)
    }
}
