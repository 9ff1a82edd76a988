package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.HistoryEntry;

public abstract class FragmentHolder<T extends ViewDataBinding> extends ChatbotMessageBaseHolder<T> {
    public FragmentHolder(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry, MessageActionHandler messageActionHandler, String str) {
        super(context, baseChatFragment, historyEntry, messageActionHandler, str);
    }

    @UiThread
    public final void showYoutubePreview(@NonNull OverlayImageView overlayImageView, @Nullable String str) {
        // Clears the old image and any pending request first, so a recycled view does not show a
        // stale thumbnail.
        overlayImageView.setImageDrawable(null);
        ImageRequestManager requestManager = ImageRequests.with(overlayImageView);
        requestManager.clear(new ImageRequestManager.ClearTarget(overlayImageView));
        if (str == null) {
            UiLog.error(this.logTag, "setMessageYoutubeVideoPreview", "Invalid youtube video url!");
            return;
        }
        // An invalid URL or video id leaves the view empty with no click listener set here.
        String videoId = IntentLauncher.extractVideoId(str);
        if (videoId == null) {
            UiLog.error(this.logTag, "setMessageYoutubeVideoPreview", "Invalid youtube video id!");
            return;
        }
        String thumbnailUrl = IntentLauncher.thumbnailUrl(videoId);
        ((TypedRequestManager) GlideProvider.with(overlayImageView.getContext())).loadStringUrl(thumbnailUrl).into(overlayImageView);
        overlayImageView.setOnClickListener(new FragmentClickListener(this, str));
    }
}
