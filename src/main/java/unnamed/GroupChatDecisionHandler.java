/*
 * Handles a notification policy decision for an incoming group chat message. Unless the decision
 * is DONT_SHOW, it asks the group chat info cache for info about the message's group chat. It
 * passes along a GroupChatNotifier carrying the message, the presenter and the decision.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ChatManager;
import com.dortatra.wcl.GroupChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupChatDecisionHandler implements Function1<NotificationPolicy.Decision, Unit> {

	public final GroupChatMessage message;
	public final NotificationHandler presenter;

	public GroupChatDecisionHandler(GroupChatMessage message, NotificationHandler presenter) {
		this.message = message;
		this.presenter = presenter;
	}

	@Override
	public Unit invoke(NotificationPolicy.Decision decision) {
		ChatManagerImpl instance = ChatManager.instance;
		// Every decision other than DONT_SHOW triggers the info request; DONT_SHOW returns without
		// doing anything.
		if(decision != NotificationPolicy.Decision.DONT_SHOW){
			GroupChatInfoCache.getInstance().requestGroupChatInfo(
					this.message.getGroupChatURI(),
					new GroupChatNotifier(this.message, this.presenter, decision));
		}
		return Unit.INSTANCE;
	}
}
