/*
 * Handles a tap on a chatbot suggestion balloon: it runs the suggestion's ChatbotAction through
 * ChatbotMessageHelper and, when the adapter allows replies, also sends the action response
 * message. The chat URIs, history id and fragment are read from the suggestions adapter at click
 * time.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

public final class BalloonClickListener implements View.OnClickListener {

    public final ChatbotSuggestionsAdapter model;
    public final ChatbotAction handler;

    public BalloonClickListener(ChatbotSuggestionsAdapter model, ChatbotAction handler) {
        this.model = model;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        ChatbotSuggestionsAdapter model = this.model;
        URI uri = model.chatUri;
        int status = ChatbotsManager.getInstance().getAnonymizationMode(uri);
        // Only anonymization mode 1 turns developer mode on; any other mode, such as 0, passes
        // false.
        boolean developerMode = 1 == status;
        String serviceId = ChatbotUriConverter.uriToServiceId(model.chatUri);
        BaseChatFragment fragment = model.fragment;
        ChatbotAction handler = this.handler;
        ChatbotMessageHelper.performChatbotAction(fragment, serviceId, handler, developerMode);
        if (model.canReply) {
            // In a group chat the fragment is cast to GroupChatFragment, and no response is sent
            // while its info is missing or the chat is closed; the action itself has already run
            // by then.
            if (GroupChatUtils.isGroupChatURI(fragment.chatUri)) {
                GroupChatData groupChatInfo = ((GroupChatFragment) fragment).groupChatInfo;
                if (groupChatInfo == null || groupChatInfo.state == GroupChatInfo.GroupChatState.GC_STATE_CLOSED)
                    return;
            }
            ChatbotsUtils.sendActionResponseMessage(handler, model.chatUri, model.groupChatUri, model.historyId);
        }
    }
}
