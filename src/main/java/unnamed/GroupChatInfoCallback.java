/*
 * Delivers a group chat info result to one of three receivers, chosen by the constructor used: a
 * profile-image preview fragment, a chat list fragment creating a chat, or a chat session. Each
 * constructor sets only its receiver and leaves the others null or zero. onResult dispatches on
 * those nulls, checking the list fragment first and the session second. A null result is logged as
 * an error and dropped on every path.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.URI;

/**
 * Provides feedback when getting group chat information.
 */
public final class GroupChatInfoCallback implements ChatInfoListener {
  public final ProfileImagePreviewFragment fragment;

    /**
     * Only the list-fragment constructor sets these fields. They are passed unchanged into the
     * GroupChatCreateTask run on the UI thread.
     */
    public final BaseChatListFragment listFragment;
    public final URI uri;
    public final int type;
    public final String token;
    public final boolean includeHistory;
    public final String subject;
    public final Bundle extras;
    public final boolean isEnabled;

    public final BaseChatSession owner;

  public GroupChatInfoCallback(ProfileImagePreviewFragment fragment) {
    this.fragment = fragment;
    this.listFragment = null;
    this.uri = null;
    this.type = 0;
    this.token = null;
    this.includeHistory = false;
    this.subject = null;
    this.extras = null;
    this.isEnabled = false;
    this.owner = null;
  }

    public GroupChatInfoCallback(final BaseChatListFragment fragment, final URI uri, final int type, final String token,
        final boolean includeHistory, final String subject, final Bundle extras, final boolean isEnabled) {
        this.listFragment = fragment;
        this.uri = uri;
        this.type = type;
        this.token = token;
        this.includeHistory = includeHistory;
        this.subject = subject;
        this.extras = extras;
        this.isEnabled = isEnabled;
        this.fragment = null;
        this.owner = null;
    }

    public GroupChatInfoCallback(BaseChatSession owner) {
        this.owner = owner;
        this.fragment = null;
        this.listFragment = null;
        this.uri = null;
        this.type = 0;
        this.token = null;
        this.includeHistory = false;
        this.subject = null;
        this.extras = null;
        this.isEnabled = false;
    }

  public final void onGroupChatInfo(GroupChatData chatData) {
    // Built for a chat session, the info goes to that session instead.
    if (owner != null) {
      onSessionGroupChatInfo(chatData);
      return;
    }
    // Here fragment is the receiver. For an instance built with a list fragment, fragment is null,
    // so a direct caller of this public method must hold a preview-fragment instance.
    if (chatData == null) {
      UiLog.error(fragment.logTag, "subscribeEvents.getGroupChatInfo", "Invalid group chat info!");
    } else {
      // Run additional tasks on the UI thread
      fragment.runOnUiThread(new TaskRunnable9(6, fragment, chatData));
    }
  }

    public final void onSessionGroupChatInfo(GroupChatData info) {
        String logTag = owner.logTag;
        if (info == null) {
            UiLog.error(logTag, "loadGroupChatInfo.getGroupChatInfo", "Invalid group chat info!");
        } else {
            UiLog.debug(logTag, "loadGroupChatInfo.getGroupChatInfo", "gcInfo=" + info);
            owner.updateGroupChatInfo(info);
        }
    }

    @Override
    public void onResult(final GroupChatData groupChatData) {
        // Built for a preview fragment or a chat session, the info takes that form's own path.
        if (listFragment == null) {
            onGroupChatInfo(groupChatData);
            return;
        }
        final BaseChatListFragment fragment = this.listFragment;
        if (groupChatData == null) {
            UiLog.error(fragment.logTag, "setChatFragment.getGroupChatInfo", "Invalid gc info!");
            return;
        }
        // The creation task runs on the list fragment's UI thread with the URI, the received info
        // and every value captured at construction.
        fragment.runOnUiThread(new GroupChatCreateTask(fragment, uri, groupChatData, type, token, includeHistory, subject, extras, isEnabled));
    }
}
