/*
 * Data binding for an image message row that holds direct references to the views of its layout:
 * avatar, message balloon, content area, thumbnail with its overlay, progress wheel, animation,
 * caption, time text and status icon. Callers reach these views through the fields instead of
 * looking them up.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FontTextView captionText;
    @NonNull
    public final OverlayImageView overlayImage;
    @NonNull
    public final WMCLottieView lottieAnimation;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final FontTextView timeText;
    @NonNull
    public final ChatMessageBalloonView messageBalloon;

    /**
     * The parameter order differs from the field order, so callers must pass views following this
     * signature; the 0 given to ViewDataBinding is its count of observed local fields, meaning
     * this binding observes none.
     */
    public ImageBinding(Object bindingComponent, View root, ImageView avatarView, ImageView statusIcon, OverlayImageView overlayImage, ChatMessageBalloonView messageBalloon, ProgressWheel progressWheel, RelativeLayout contentLayout, FontTextView timeText, ImageView thumbnailView, WMCLottieView lottieAnimation, FontTextView captionText) {
        super(bindingComponent, root, 0);

        this.avatarView = avatarView;
        this.overlayImage = overlayImage;
        this.messageBalloon = messageBalloon;
        this.progressWheel = progressWheel;
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.thumbnailView = thumbnailView;
        this.lottieAnimation = lottieAnimation;
        this.captionText = captionText;
        this.statusIcon = statusIcon;
    }
}
