/*
 * Data binding for the outgoing audio message layout. It maps the layout's view ids to slots in
 * the bindings array, passes the typed views to the base binding, and tracks pending work in one
 * dirty flag. executeBindings has no views to update and only clears that flag. The public
 * constructor sets the root tag and then calls invalidateAll, which marks the binding dirty and
 * requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ChatMessageAudioOutgoingBindingImpl extends ChatMessageAudioOutgoingBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), so the binding counts as pending before the first execute.
     * invalidateAll later sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        // These numbers are slots in the array returned by mapBindings. Slot 0 holds the root
        // layout, and the private constructor casts each slot to its view type; for example, slot
        // 4 becomes the SeekBar.
        viewIdMap.put(R.id.ll_message_wrapper, 1);
        viewIdMap.put(R.id.iv_play_pause_audio, 2);
        viewIdMap.put(R.id.tv_file_transfer_file_size, 3);
        viewIdMap.put(R.id.sb_audio_player_seekbar, 4);
        viewIdMap.put(R.id.tv_audio_player_time, 5);
        viewIdMap.put(R.id.bt_file_transfer_accept, 6);
        viewIdMap.put(R.id.bt_file_transfer_cancel, 7);
        viewIdMap.put(R.id.pb_ft_progressbar, 8);
        viewIdMap.put(R.id.bt_file_transfer_resume, 9);
        viewIdMap.put(R.id.ll_message_info_container, 10);
        viewIdMap.put(R.id.tv_file_transfer_message, 11);
        viewIdMap.put(R.id.tv_message_time, 12);
        viewIdMap.put(R.id.tv_message_sim_card_info, 13);
        viewIdMap.put(R.id.tv_message_status, 14);
        viewIdMap.put(R.id.iv_broadcast_info, 15);
        viewIdMap.put(R.id.tv_message_read_status, 16);
    }

    public ChatMessageAudioOutgoingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 17 is the array length: the root plus the 16 mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIdMap));
        this.h.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private ChatMessageAudioOutgoingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[9],
                (ImageView) bindings[15], (ImageView) bindings[2], (ChatMessageBalloonView) bindings[1],
                (ProgressWheel) bindings[8], (RelativeLayout) bindings[0], (SeekBar) bindings[4],
                (FontTextView) bindings[5], (FontTextView) bindings[3], (FontTextView) bindings[11],
                (FontTextView) bindings[16], (ImageView) bindings[13], (WMCLottieView) bindings[14],
                (FontTextView) bindings[12]);
        LinearLayout infoContainer = (LinearLayout) bindings[10];
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same monitor that invalidateAll and hasPendingBindings
            // use to read and write it.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.dirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // The flag is set before the rebind is requested, so the scheduled pass sees pending work.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so field notifications never mark the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts every variable id without storing the value.
        return true;
    }
}
