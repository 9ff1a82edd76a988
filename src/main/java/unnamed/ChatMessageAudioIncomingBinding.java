package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Data binding of the incoming audio message row (chat_message_audio_incoming). The layout has no
 * variables, so executing the bindings only clears the dirty flag; the fields follow the
 * alphabetical order of their view ids.
 */
public final class ChatMessageAudioIncomingBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_contact_avatar, 1);
        sViewsWithIds.put(R.id.tv_gc_contact_name, 2);
        sViewsWithIds.put(R.id.ll_message_wrapper, 3);
        sViewsWithIds.put(R.id.iv_play_pause_audio, 4);
        sViewsWithIds.put(R.id.sb_audio_player_seekbar, 5);
        sViewsWithIds.put(R.id.tv_audio_player_time, 6);
        sViewsWithIds.put(R.id.bt_file_transfer_accept, 7);
        sViewsWithIds.put(R.id.bt_file_transfer_cancel, 8);
        sViewsWithIds.put(R.id.pb_ft_progressbar, 9);
        sViewsWithIds.put(R.id.bt_file_transfer_resume, 10);
        sViewsWithIds.put(R.id.tv_file_transfer_file_size, 11);
        sViewsWithIds.put(R.id.tv_file_transfer_message, 12);
        sViewsWithIds.put(R.id.tv_message_status, 13);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 14);
        sViewsWithIds.put(R.id.tv_message_time, 15);
        sViewsWithIds.put(R.id.tv_message_sent_status, 16);
    }

    /** Accept button (bt_file_transfer_accept). */
    @NonNull
    public final ImageView a;
    /** Cancel button (bt_file_transfer_cancel). */
    @NonNull
    public final ImageView b;
    /** Resume button (bt_file_transfer_resume). */
    @NonNull
    public final ImageView c;
    /** Sender avatar (iv_contact_avatar). */
    @NonNull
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
    /** Group chat sender name (tv_gc_contact_name). */
    @NonNull
    public final FontTextView m;
    /** Sent status text (tv_message_sent_status). */
    @NonNull
    public final FontTextView n;
    /** SIM icon (tv_message_sim_card_info). */
    @NonNull
    public final ImageView o;
    /** Delivery status animation (tv_message_status). */
    @NonNull
    public final WMCLottieView p;
    /** Message time (tv_message_time). */
    @NonNull
    public final FontTextView q;

    public long dirtyFlags = -1L;

    public ChatMessageAudioIncomingBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ChatMessageAudioIncomingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        a = (ImageView) bindings[7];
        b = (ImageView) bindings[8];
        c = (ImageView) bindings[10];
        d = (ImageView) bindings[1];
        e = (ImageView) bindings[4];
        f = (ChatMessageBalloonView) bindings[3];
        g = (ProgressWheel) bindings[9];
        h = (RelativeLayout) bindings[0];
        i = (SeekBar) bindings[5];
        j = (FontTextView) bindings[6];
        k = (FontTextView) bindings[11];
        l = (FontTextView) bindings[12];
        m = (FontTextView) bindings[2];
        n = (FontTextView) bindings[16];
        o = (ImageView) bindings[14];
        p = (WMCLottieView) bindings[13];
        q = (FontTextView) bindings[15];
        // The root tag is cleared so the root is not taken for an unprocessed bound view.
        h.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }
}
