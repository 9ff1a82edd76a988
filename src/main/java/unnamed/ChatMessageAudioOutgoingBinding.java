package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Views of the outgoing audio message row (chat_message_audio_outgoing); the fields follow the
 * alphabetical order of their view ids.
 */
public abstract class ChatMessageAudioOutgoingBinding extends ViewDataBinding {
    /** Accept button (bt_file_transfer_accept). */
    @NonNull
    public final ImageView a;
    /** Cancel button (bt_file_transfer_cancel). */
    @NonNull
    public final ImageView b;
    /** Resume button (bt_file_transfer_resume). */
    @NonNull
    public final ImageView c;
    /** Broadcast icon (iv_broadcast_info). */
    @Nullable
    public final ImageView d;
    /** Play/pause button (iv_play_pause_audio). */
    @NonNull
    public final ImageView e;
    /** Message balloon (ll_message_wrapper). */
    @NonNull
    public final ChatMessageBalloonView f;
    /** Transfer progress (pb_ft_progressbar). */
    @NonNull
    public final ProgressWheel g;
    /** Root layout of the row. */
    @NonNull
    public final RelativeLayout h;
    /** Playback position (sb_audio_player_seekbar). */
    @NonNull
    public final SeekBar i;
    /** Playback time (tv_audio_player_time). */
    @NonNull
    public final FontTextView j;
    /** File size (tv_file_transfer_file_size). */
    @NonNull
    public final FontTextView k;
    /** Transfer state text (tv_file_transfer_message). */
    @NonNull
    public final FontTextView l;
    /** Read status (tv_message_read_status). */
    @Nullable
    public final FontTextView m;
    /** SIM icon (tv_message_sim_card_info). */
    @NonNull
    public final ImageView n;
    /** Delivery status animation (tv_message_status). */
    @NonNull
    public final WMCLottieView o;
    /** Message time (tv_message_time). */
    @NonNull
    public final FontTextView p;

    public ChatMessageAudioOutgoingBinding(Object bindingComponent, View root, ImageView a, ImageView b,
            ImageView c, ImageView d, ImageView e, ChatMessageBalloonView f, ProgressWheel g, RelativeLayout h,
            SeekBar i, FontTextView j, FontTextView k, FontTextView l, FontTextView m, ImageView n,
            WMCLottieView o, FontTextView p) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }
}
