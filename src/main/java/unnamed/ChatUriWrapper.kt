package unnamed

import com.dortatra.wcl.URI

/**
 * The chat a serialized setting entry belongs to, as GroupChatUriDeserializer reads it: the chat
 * URI stored under "uriChat", or the group URI rebuilt from the conversation id.
 */
data class ChatUriWrapper(val uri: URI)
