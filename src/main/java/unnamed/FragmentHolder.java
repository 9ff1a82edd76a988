/*
 * Base chat message holder that adds YouTube thumbnail previews. It clears the image view, derives
 * a video id from the URL, loads that video's thumbnail with Glide and attaches a click listener
 * carrying the URL.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.HistoryEntry;

public abstract class FragmentHolder<T extends ViewDataBinding> extends ChatbotMessageBaseHolder<T> {
    public FragmentHolder(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry, LayoutSpec layoutSpec, String str) {
        super(context, baseChatFragment, historyEntry, layoutSpec, str);
    }

    @UiThread
    public final void showYoutubePreview(@NonNull OverlayImageView overlayImageView, @Nullable String str) {
        // The old image and any pending Glide request are cleared first, so a recycled view never
        // shows an earlier thumbnail, even when the URL below is rejected.
        overlayImageView.setImageDrawable(null);
        RequestManager requestManager = Glide.with(overlayImageView);
        requestManager.clear(overlayImageView);
        if (str == null) {
            UiLog.error(this.logTag, "setMessageYoutubeVideoPreview", "Invalid youtube video url!");
            return;
        }
        String videoId = IntentLauncher.extractVideoId(str);
        // A URL that yields no video id leaves the view empty and gets no new click listener.
        if (videoId == null) {
            UiLog.error(this.logTag, "setMessageYoutubeVideoPreview", "Invalid youtube video id!");
            return;
        }
        String thumbnailUrl = IntentLauncher.thumbnailUrl(videoId);
        Glide.with(overlayImageView.getContext()).load(thumbnailUrl).into(overlayImageView);
        overlayImageView.setOnClickListener(new OverlayUrlClickListener(this, str));
    }
}
