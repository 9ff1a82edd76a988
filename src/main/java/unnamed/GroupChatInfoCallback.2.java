package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.URI;

public final class GroupChatInfoCallback implements ChatInfoListener {

    public final BaseChatListFragment fragment;
    public final URI uri;
    public final int type;
    public final String token;
    public final boolean includeHistory;
    public final String subject;
    public final Bundle extras;
    public final boolean isEnabled;

    public GroupChatInfoCallback(final BaseChatListFragment fragment, final URI uri, final int type, final String token,
        final boolean includeHistory, final String subject, final Bundle extras, final boolean isEnabled) {
        this.fragment = fragment;
        this.uri = uri;
        this.type = type;
        this.token = token;
        this.includeHistory = includeHistory;
        this.subject = subject;
        this.extras = extras;
        this.isEnabled = isEnabled;
    }

    @Override
    public void onResult(final GroupChatData groupChatData) {
        // A null result is logged and dropped, so no group chat task is started.
        if (groupChatData == null) {
            UiLog.error(fragment.logTag, "setChatFragment.getGroupChatInfo", "Invalid gc info!");
            return;
        }
        // All captured launch arguments are passed to the task unchanged, together with the
        // received group data.
        fragment.executeTask(new GroupChatCreateTask(fragment, uri, groupChatData, type, token, includeHistory, subject, extras, isEnabled));
    }
}
