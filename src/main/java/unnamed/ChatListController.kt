package unnamed

import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI

/**
 * Source of the entries a chat list screen shows: a chat list, possibly filtered. The screen
 * resumes it with itself as listener and pauses it when it goes away.
 */
interface ChatListController {

    fun setParams(params: ChatListControllerParams)

    /**
     * Starts listening to the chat list; changes reach the listener until pause.
     */
    fun resume(listener: ChatListListener)

    fun pause()

    /**
     * Reloads the whole list; the listener, if any, gets the loaded entries.
     */
    fun clear(listener: ChatListEntriesLoadedListener?)

    fun getCount(): Int

    fun getUris(): List<URI>

    fun containsConversation(id: ConversationId): Boolean

    /**
     * Loads count entries from offset (all the rest for a count of -1) into the listener.
     */
    fun loadChatList(count: Int, offset: Int, listener: ChatListEntriesLoadedListener)
}
