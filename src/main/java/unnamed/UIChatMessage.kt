/*
 * Pairs a chat message with its already processed display text.
 */
package unnamed

import com.dortatra.wcl.ChatMessage

data class UIChatMessage (
    val chatMessage: ChatMessage,
    val processedText: CharSequence
)
