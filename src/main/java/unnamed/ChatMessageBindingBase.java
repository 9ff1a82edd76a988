package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Views of the incoming voicemail row (chat_message_vvm_incoming) in the order of their view ids:
 * the accept, cancel and resume buttons, sender avatar, play button, balloon, progress wheel, the
 * root, seek bar, playback time, file size and transfer texts, sender name, sent status, SIM icon,
 * delivery status, time, transcription and voicemail status.
 */
public abstract class ChatMessageBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView acceptButton;

    @NonNull
    public final ImageView downloadButton;

    @NonNull
    public final ImageView optionsButton;

    @NonNull
    public final ImageView contactAvatarView;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final FontTextView durationView;

    @NonNull
    public final FontTextView fileStatusView;

    @NonNull
    public final FontTextView fileStateView;

    @NonNull
    public final FontTextView contactNameView;

    @NonNull
    public final FontTextView fileNameView;

    @NonNull
    public final ImageView statusView;

    @NonNull
    public final WMCLottieView iconView;

    @NonNull
    public final FontTextView subtitleView;

    @NonNull
    public final FontTextView transcriptionView;

    @NonNull
    public final FontTextView titleView;

    public ChatMessageBindingBase(Object bindingComponent, View root, ImageView acceptButton, ImageView downloadButton, ImageView optionsButton, ImageView contactAvatarView, ImageView playButton, ChatMessageBalloonView balloonView, ProgressWheel progressWheel, RelativeLayout rootLayout, SeekBar seekBar, FontTextView durationView, FontTextView fileStatusView, FontTextView fileStateView, FontTextView contactNameView, FontTextView fileNameView, ImageView statusView, WMCLottieView iconView, FontTextView subtitleView, FontTextView transcriptionView, FontTextView titleView) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.acceptButton = acceptButton;
        this.downloadButton = downloadButton;
        this.optionsButton = optionsButton;
        this.contactAvatarView = contactAvatarView;
        this.playButton = playButton;
        this.balloonView = balloonView;
        this.progressWheel = progressWheel;
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.durationView = durationView;
        this.fileStatusView = fileStatusView;
        this.fileStateView = fileStateView;
        this.contactNameView = contactNameView;
        this.fileNameView = fileNameView;
        this.statusView = statusView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.transcriptionView = transcriptionView;
        this.titleView = titleView;
    }
}
