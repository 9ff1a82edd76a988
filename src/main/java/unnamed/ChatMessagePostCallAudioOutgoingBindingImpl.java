/*
 * Concrete binding for the outgoing post-call audio layout with no bindable variables, so its
 * dirty-flag cycle only records whether a rebind was requested. invalidateAll sets the flag and
 * requests a rebind, and hasPendingBindings reports it. executeBindings clears the flag without
 * touching any view.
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

public final class ChatMessagePostCallAudioOutgoingBindingImpl extends ChatMessagePostCallAudioOutgoingBinding  {

    /**
     * Maps each listed layout view id to a slot number from 1 to 10 and is filled once when the
     * class loads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_message_wrapper, 1);
        sViewsWithIds.put(R.id.iv_play_pause_audio, 2);
        sViewsWithIds.put(R.id.sb_audio_player_seekbar, 3);
        sViewsWithIds.put(R.id.tv_audio_player_time, 4);
        sViewsWithIds.put(R.id.bt_file_transfer_cancel, 5);
        sViewsWithIds.put(R.id.pb_ft_progressbar, 6);
        sViewsWithIds.put(R.id.bt_file_transfer_resume, 7);
        sViewsWithIds.put(R.id.tv_message_time, 8);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 9);
        sViewsWithIds.put(R.id.tv_message_status, 10);
    }

    /**
     * Passes its arguments to the parent in the same positions, so the parent's parameter list
     * decides which field each view lands in. For example, badgeIcon becomes actionImage, checkbox
     * becomes iconImage and button becomes thumbnailImage.
     */
    public ChatMessagePostCallAudioOutgoingBindingImpl(Object bindingComponent, View root, ImageView badgeIcon, ImageView checkbox, ImageView forwardIcon, ChatMessageBalloonView messageBalloon, ProgressWheel progressBar, RelativeLayout wrapperLayout, SeekBar mediaSeekBar, FontTextView titleText, ImageView button, WMCLottieView lotieId, FontTextView longTextId) {
        super(bindingComponent, root, badgeIcon, checkbox, forwardIcon, messageBalloon, progressBar, wrapperLayout, mediaSeekBar, titleText, button, lotieId, longTextId);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so a pass only clears the flags. hasPendingBindings then
            // reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /**
     * Dirty bits, where only 0x1 is ever set (by invalidateAll). They are read and written only
     * inside synchronized(this) so that concurrent callers see a consistent value.
     */
    public long mDirtyFlags;
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, and the value is not stored anywhere.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set before requestRebind, so the scheduled pass and
                // hasPendingBindings both see pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was built with zero observable local fields, so no change is tracked and
        // false is always returned.
        return false;
    }
}
