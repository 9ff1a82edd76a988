/*
 * Handles a URI update from the calls log. When the flag is true it starts a smart-chat activity
 * for that URI from the fragment's activity; when it is false it does nothing.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.dortatra.wcl.URI;

public final class CallsLogUriListener implements BlackListListener {
    public final CallsLogFragment fragment;

    public CallsLogUriListener(CallsLogFragment callsLogFragment) {
        this.fragment = callsLogFragment;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean z) {
        CallsLogFragment callsLogFragment = this.fragment;
        if (z) {
            Context activity = callsLogFragment.getActivity();
            IntentCreator helper = TypingNotificationHelper.getSharedInstance();
            FragmentActivity fragmentActivity = callsLogFragment.getActivity();
            // getClass() here only throws NullPointerException if the shared instance is null; the
            // intent itself comes from the static createSmartChatIntent.
            helper.getClass();
            activity.startActivity(IntentCreator.createSmartChatIntent(fragmentActivity, uri));
            return;
        }
        // With a false flag, the only work is this null check of the fragment.
        callsLogFragment.getClass();
    }
}
