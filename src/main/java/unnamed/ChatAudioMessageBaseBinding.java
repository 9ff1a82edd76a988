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

/**
 * Holds the views of an incoming audio message balloon: the player controls, the file transfer
 * buttons and progress, and the message status and time. The constructor passes 0, so no field is
 * observed for changes.
 */
public abstract class ChatAudioMessageBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView audioMessageTransferAccept;

    @NonNull
    public final ImageView audioMessageTransferCancel;

    @NonNull
    public final ImageView audioMessageTransferResume;

    @NonNull
    public final ImageView ivPlayPauseAudio;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ChatMessageBalloonView audioMessageBalloonView;

    @NonNull
    public final ProgressWheel pbFtProgressbar;

    @NonNull
    public final SeekBar playerSeekBar;

    @NonNull
    public final FontTextView tvAudioPlayerTime;

    @NonNull
    public final ImageView transferBar;

    @NonNull
    public final WMCLottieView messageStatus;

    @NonNull
    public final FontTextView messageTime;

    public ChatAudioMessageBaseBinding(Object bindingComponent, View root, ImageView audioMessageTransferAccept,
            ImageView audioMessageTransferCancel, ImageView audioMessageTransferResume, ImageView ivPlayPauseAudio,
            RelativeLayout rootLayout, ChatMessageBalloonView audioMessageBalloonView, ProgressWheel pbFtProgressbar,
            SeekBar playerSeekBar, FontTextView tvAudioPlayerTime, ImageView transferBar, WMCLottieView messageStatus,
            FontTextView messageTime) {
        super(bindingComponent, root, 0);
        this.audioMessageTransferAccept = audioMessageTransferAccept;
        this.audioMessageTransferCancel = audioMessageTransferCancel;
        this.audioMessageTransferResume = audioMessageTransferResume;
        this.ivPlayPauseAudio = ivPlayPauseAudio;
        this.rootLayout = rootLayout;
        this.audioMessageBalloonView = audioMessageBalloonView;
        this.pbFtProgressbar = pbFtProgressbar;
        this.playerSeekBar = playerSeekBar;
        this.tvAudioPlayerTime = tvAudioPlayerTime;
        this.transferBar = transferBar;
        this.messageStatus = messageStatus;
        this.messageTime = messageTime;
    }
}
