/*
 * Abstract data-binding holder for the outgoing post-call audio message layout. It exposes the
 * layout's views as non-null final fields, each set once in the constructor, so callers reach
 * views without lookups. The implementation subclass supplies the dirty-flag and rebind logic.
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

public abstract class ChatMessagePostCallAudioOutgoingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView actionImage;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final WMCLottieView lottieView;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final FontTextView titleText;

    /**
     * The parameter order (action, icon, status, balloon, ...) differs from the field declaration
     * order. Arguments are matched to fields only by the assignments below, so callers must pass
     * views in this parameter order.
     */
    public ChatMessagePostCallAudioOutgoingBinding(
            Object _bindingComponent,
            View _root,
            ImageView actionImage,
            ImageView iconImage,
            ImageView statusImage,
            ChatMessageBalloonView balloonView,
            ProgressWheel progressWheel,
            RelativeLayout contentLayout,
            SeekBar seekBar,
            FontTextView titleText,
            ImageView thumbnailImage,
            WMCLottieView lottieView,
            FontTextView subtitleText) {

        // The third argument is the number of observable local fields. With 0, the binding watches
        // no observable objects, so no field change can ever mark it dirty.
        super(_bindingComponent, _root, 0);

        this.actionImage = actionImage;
        this.iconImage = iconImage;
        this.statusImage = statusImage;
        this.balloonView = balloonView;
        this.progressWheel = progressWheel;
        this.contentLayout = contentLayout;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.lottieView = lottieView;
        this.subtitleText = subtitleText;
    }
}
