/*
 * Deferred task that opens a group chat in the given fragment. It passes along the captured URI,
 * chat type, subject, flags, description, extras and chat data. Before the call, it converts the
 * chat data's group type enum into a numeric group type.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.URI;

public final class GroupChatCreateTask implements Runnable {
	public final BaseChatListFragment service;
	public final URI uri;
	public final GroupChatData chatInfo;
	public final int chatType;
	public final String subject;
	public final boolean notify;
	public final String description;
	public final Bundle extras;
	public final boolean encrypted;

	public GroupChatCreateTask(BaseChatListFragment service, URI uri, GroupChatData chatInfo, int chatType, String subject, boolean notify, String description, Bundle extras, boolean encrypted) {
		this.service = service;
		this.uri = uri;
		this.chatInfo = chatInfo;
		this.chatType = chatType;
		this.subject = subject;
		this.notify = notify;
		this.description = description;
		this.extras = extras;
		this.encrypted = encrypted;
	}

	@Override
	public final void run() {
		BaseChatListFragment fragment = this.service;
		// getClass() throws NullPointerException early if the fragment is null.
		fragment.getClass();
		int[] switchMap = GroupChatSwitchMap.$SwitchMap$com$wit$wcl$GroupChatInfo$GroupChatType;
		GroupChatData info = this.chatInfo;
		int groupType;
		// The switch map turns the enum ordinal into a case number. For example, a type whose slot
		// holds 2 maps to group type 4, and any slot value other than 1 to 3 maps to 0.
		switch (switchMap[info.type.ordinal()]) {
			case 1:
				groupType = 3;
				break;
			case 2:
				groupType = 4;
				break;
			case 3:
				groupType = 6;
				break;
			default:
				groupType = 0;
		}
		fragment.openChat(this.uri, groupType, this.chatType, this.subject, this.notify, this.description, this.extras, this.encrypted, info);
	}
}
