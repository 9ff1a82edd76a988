package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;

/**
 * Opens the YouTube video a chat message links to when its preview is clicked.
 */
public final class YoutubeClickListener implements View.OnClickListener {
    public final BaseChatMessage<?> message;
    public final String videoUrl;

    public YoutubeClickListener(@NonNull BaseChatMessage<?> message, @NonNull String videoUrl) {
        this.message = message;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = message.chatContext.getActivity();
        if (activity == null) {
            UiLog.warn("YouTubeHelper", "openYoutubeVideo", "Discarded. Activity not available");
            return;
        }
        IntentLauncher.openVideo(activity, videoUrl);
    }
}
