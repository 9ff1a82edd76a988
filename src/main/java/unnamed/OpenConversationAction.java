/*
 * Menu action that opens a report-contact screen for the stored URI from the given fragment.
 */
package unnamed;

import android.content.Context;

import com.dortatra.wcl.URI;

public final class OpenConversationAction extends CustomRequest.MenuAction {
    public final URI uri;

    public OpenConversationAction(URI uri) {
        this.uri = uri;
    }

    @Override
    public final void handle(ResultForwardingFragment fragment) {
        IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
        Context context = fragment.getContext();
        sharedInstance.getClass();
        // The intent is started from the fragment and built with the fragment's context and a time
        // value of 0.
        fragment.startActivity(IntentCreator.createReportContactIntent(context, this.uri, 0L));
    }
}
