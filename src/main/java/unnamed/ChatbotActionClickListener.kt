/*
 * Handles a tap on a chatbot action chip. It clears the fragment's pending bot suggestions, then
 * runs the action through ChatbotMessageHelper. When the adapter allows interaction, it also sends
 * an action response to the bot.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatUtils

class ChatbotActionClickListener : View.OnClickListener
{
	val host : ChatbotChatChipList.ChatbotChatChipListAdapter
	val action : ChatbotAction
	constructor(host : ChatbotChatChipList.ChatbotChatChipListAdapter, action : ChatbotAction)
	{
		this.host = host
		this.action = action
	}

	override fun onClick(v : View)
	{
		val adapter = host
		val action = action

		adapter.chatFragment.botSuggestions = null
		// The action counts as a suggestion only when the anonymization mode for the adapter's uri
		// equals 1.
		val isSuggestion = 1 == (ChatbotsManager.getInstance() as ChatbotsManagerImpl).getAnonymizationMode(adapter.uri)

		ChatbotMessageHelper.performChatbotAction(adapter.chatFragment, ChatbotUriConverter.uriToServiceId(adapter.uri), action, isSuggestion)

		if(adapter.interactionEnabled)
		{
			// no response is sent to a closed group chat
			if(GroupChatUtils.isGroupChatURI(adapter.chatFragment.chatUri) && (((adapter.chatFragment as GroupChatFragment).groupChatInfo ?: return).state === GroupChatInfo.GroupChatState.GC_STATE_CLOSED))
			{
				return
			}
			// Reached for one-to-one chats and for open group chats; a group chat whose info is
			// null returned on the line above.
			ChatbotsUtils.sendActionResponseMessage(action, adapter.uri, adapter.botUri, adapter.historyId)
		}
	}
}
