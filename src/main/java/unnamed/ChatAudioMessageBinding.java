/*
 * Binds the audio chat message row layout. A static table pairs layout view ids with slot numbers,
 * and the constructor hands the views it is given straight to the base binding. A single
 * dirty-flag word records whether a rebind is pending: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it, all under the instance
 * lock. No variables or observable fields are bound, so setVariable and onFieldChange do no work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatAudioMessageBinding extends ChatAudioMessageBaseBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; it is read and written only inside synchronized blocks on
     * this instance.
     */
    public long mDirtyFlags;

    static {
        // Pairs each view id in the layout with a slot number from 1 to 12; slot 0 is not assigned
        // in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_message_wrapper, 1);
        sViewsWithIds.put(R.id.iv_play_pause_audio, 2);
        sViewsWithIds.put(R.id.sb_audio_player_seekbar, 3);
        sViewsWithIds.put(R.id.tv_audio_player_time, 4);
        sViewsWithIds.put(R.id.bt_file_transfer_accept, 5);
        sViewsWithIds.put(R.id.bt_file_transfer_cancel, 6);
        sViewsWithIds.put(R.id.pb_ft_progressbar, 7);
        sViewsWithIds.put(R.id.bt_file_transfer_resume, 8);
        sViewsWithIds.put(R.id.ll_message_info_container, 9);
        sViewsWithIds.put(R.id.tv_message_status, 10);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 11);
        sViewsWithIds.put(R.id.tv_message_time, 12);
    }

    public ChatAudioMessageBinding(final Object bindingComponent, final View root, final ImageView audioMessageTransferAccept, final ImageView audioMessageTransferCancel, final ImageView audioMessageTransferResume, final ImageView ivPlayPauseAudio, final RelativeLayout llMessageWrapper, final ChatMessageBalloonView audioMessageBalloonView, final ProgressWheel pbFtProgressbar, final SeekBar playerSeekBar, final FontTextView tvAudioPlayerTime, final ImageView transferBar, final WMCLottieView messageStatus, final FontTextView messageTime) {
        super(bindingComponent, root, audioMessageTransferAccept, audioMessageTransferCancel, audioMessageTransferResume, ivPlayPauseAudio, llMessageWrapper, audioMessageBalloonView, pbFtProgressbar, playerSeekBar, tvAudioPlayerTime, transferBar, messageStatus, messageTime);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, since no expressions or variables are
            // bound.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requesting the rebind, so hasPendingBindings reports
            // true until executeBindings clears the flag.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false for every field, so observable changes never mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts every variable id but never stores the value.
        return true;
    }
}
