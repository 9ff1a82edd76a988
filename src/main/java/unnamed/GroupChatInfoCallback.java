package unnamed;

/**
 * Provides feedback when getting group chat information.
 */
public final class GroupChatInfoCallback implements ChatInfoListener {
  public final ProfileImagePreviewFragment fragment;

  public GroupChatInfoCallback(ProfileImagePreviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGroupChatInfo(GroupChatData chatData) {
    // A null result is only logged; no UI work is scheduled.
    if (chatData == null) {
      UiLog.error(fragment.logTag, "subscribeEvents.getGroupChatInfo", "Invalid group chat info!");
    } else {
      // Run additional tasks on the UI thread
      fragment.runOnUiThread(new LoadGroupChatImages(6, fragment, chatData));
    }
  }
}
