/*
 * Data binding holder for a file transfer balloon row. It keeps final references to the thumbnail,
 * status, action and error icons, the title, subtitle and time texts, a progress wheel, a Lottie
 * view, and the enclosing balloon and container. The constructor stores each view once; callers
 * read the fields directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class FileTransferItemBinding3 extends ViewDataBinding {

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final ImageView errorIcon;

    @NonNull
    public final WMCLottieView lottieView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final FontTextView timeText;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Arguments are positional and come in a different order from the field declarations, and
     * several share a type (four ImageViews, three FontTextViews), so swapped arguments still
     * compile and bind the wrong views.
     */
    public FileTransferItemBinding3(Object bindingComponent, View view, ImageView thumbnail, ImageView statusIcon,
                                    ImageView actionIcon, ChatMessageBalloonView balloonView, ProgressWheel progressWheel,
                                    RelativeLayout container, FontTextView titleText, FontTextView subtitleText, ImageView errorIcon,
                                    WMCLottieView lottieView, FontTextView timeText) {
        // The 0 is the count of observable local fields, so none are registered.
        super(bindingComponent, view, 0);
        this.thumbnail = thumbnail;
        this.statusIcon = statusIcon;
        this.actionIcon = actionIcon;
        this.balloonView = balloonView;
        this.progressWheel = progressWheel;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.errorIcon = errorIcon;
        this.lottieView = lottieView;
        this.timeText = timeText;
    }
}
