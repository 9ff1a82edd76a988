/*
 * Opens a filtered history view for a group chat details fragment. It picks the history types from
 * the chat type, with broadcast, group MMS and all other types each getting their own set, and
 * then picks a title before opening the history.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.HistoryFilter;

public final class HistoryFilterTask implements HistoryFilterAction {
	
	public final Object target;
	
	public HistoryFilterTask(Object target) {
		this.target = target;
	}
	
	@Override
	public void applyHistoryFilter() {
		// The target must be a GroupChatDetailsFragment, or this cast throws ClassCastException.
		GroupChatDetailsFragment fragment = (GroupChatDetailsFragment) this.target;
		int types;
		switch (fragment.groupChatType) {
			case GC_TYPE_BROADCAST:
				types = HistoryTypes.broadcastTypes();
				break;
			case GC_TYPE_GROUPMMS:
				types = HistoryTypes.groupMmsTypes();
				break;
			default:
				types = HistoryTypes.groupChatTypes();
				break;
		}
		HistoryFilter filter = new HistoryFilter();
		filter.setTypes(types);
		String title;
		if (fragment.groupChatType == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
			// The \s pattern removes every whitespace character from the resource string.
			title = fragment.getContext().getResources().getString(R.string.recent_start_sms_broadcast).replaceAll("\\s", "");
		} else {
			title = fragment.chatInfo.subject;
			// Catches both a null and an empty subject; RCS chats then get the group chat popup
			// title, and every other non-broadcast type gets the group MMS title.
			if (TextUtils.isEmpty(title)) {
				title = fragment.getString(fragment.groupChatType == GroupChatInfo.GroupChatType.GC_TYPE_RCS ? R.string.group_chat_popup_title
						: R.string.group_mms_chat_info_entry_title);
			}
		}
		fragment.openFilteredHistory(filter, title);
	}
}
