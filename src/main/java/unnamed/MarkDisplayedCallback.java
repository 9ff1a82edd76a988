package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;
import com.lanretix.android.cmail.notifications.AppNotificationManager;

/**
 * Callback for marking all entries of a conversation as displayed.
 */
public final class MarkDisplayedCallback implements HistoryAPI.MarkAllDisplayedCallback {
  public final BaseChatListFragment fragment;
  public final URI uri;

  public MarkDisplayedCallback(BaseChatListFragment fragment, URI participantUri) {
    this.fragment = fragment;
    this.uri = participantUri;
  }

  @Override
  public final void onFinished(boolean result) {
    // On failure nothing is dismissed and no UI task runs.
    if (result) {
      // Cancel the conversation notifications
      AppNotificationManager.getController().dismissNotification(5, NotificationUtils.getUriHash(uri));
      AppNotificationManager.getController().dismissNotification(7, uri.toString(1).hashCode());
      AppNotificationManager.getController().dismissNotification(14, uri.toString(1).hashCode());
      // Run additional task on the UI thread
      fragment.runOnUiThread(new TaskRunnable7(0, fragment, uri));
    }
  }
}
