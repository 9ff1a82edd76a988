/*
 * Reacts to a URI change by flagging the "action_buttons" chat setting as changed on the fragment,
 * then posting an ActionRunnable17 for that URI through the fragment's runOnUiThread.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class ActionButtonsListener implements UriChangeListener {
    public final ResultForwardingFragment activity;

    public ActionButtonsListener(ResultForwardingFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onUriChanged(URI uri) {
        ResultForwardingFragment activity = this.activity;
        // The change is announced before the runnable is queued, so the notification never waits
        // on the UI-thread work.
        ChatSettingsItems.notifyChange(activity, "action_buttons");
        activity.runOnUiThread(new ActionRunnable17(1, activity, uri));
    }
}
