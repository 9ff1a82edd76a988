/*
 * An abstract binding base that holds non-null references to the views of an outgoing message
 * layout: three icons, a balloon view, a progress wheel, a wrapper layout, a seek bar, a
 * thumbnail, an animation view and seven text views. Subclasses supply all the binding logic, and
 * this class only stores the views passed to its constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatMessageVvmOutgoingBinding extends ViewDataBinding {
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final FontTextView captionText;
    @NonNull
    public final FontTextView detailText;
    @NonNull
    public final FontTextView errorText;
    @NonNull
    public final FontTextView footerText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final FontTextView subtitleText;
    @NonNull
    public final FontTextView timeText;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final ImageView topIcon;
    @NonNull
    public final WMCLottieView lottieView;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final RelativeLayout wrapper;

    public ChatMessageVvmOutgoingBinding(final Object bindingComponent, final View root, final ImageView topIcon, final ImageView bottomIcon, final ImageView statusIcon, final ChatMessageBalloonView balloonView, final ProgressWheel progressWheel, final RelativeLayout wrapper, final SeekBar seekBar, final FontTextView titleText, final FontTextView subtitleText, final FontTextView timeText, final FontTextView footerText, final ImageView thumbnail, final WMCLottieView lottieView, final FontTextView captionText, final FontTextView detailText, final FontTextView errorText) {
        // The final argument 0 tells ViewDataBinding that this layout observes no local fields, so
        // no field listeners are set up.
        super(bindingComponent, root, 0);
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.statusIcon = statusIcon;
        this.balloonView = balloonView;
        this.progressWheel = progressWheel;
        this.wrapper = wrapper;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.footerText = footerText;
        this.thumbnail = thumbnail;
        this.lottieView = lottieView;
        this.captionText = captionText;
        this.detailText = detailText;
        this.errorText = errorText;
    }
}
