/*
 * Click handler bound to one URL that opens the URL as a video from the host's chat fragment
 * activity. Clicks do nothing while the host has no chatContext.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageYoutubeIncoming;

import java.util.regex.Matcher;

public final class UrlClickListener implements View.OnClickListener {
    public final ChatMessageYoutubeIncoming host;
    public final String url;

    public UrlClickListener(ChatMessageYoutubeIncoming host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Fragment chatContext = this.host.chatContext;
        if (chatContext != null) {
            Matcher matcher = IntentLauncher.INSTANCE.getQueryParamMatcher();
            // getActivity returns null while the fragment is not attached, and openVideo receives
            // whatever it returns.
            IntentLauncher.openVideo(chatContext.getActivity(), this.url);
        }
    }
}
