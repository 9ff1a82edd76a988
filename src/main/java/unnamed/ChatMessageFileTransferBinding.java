/*
 * Data binding for a file-transfer chat message row that looks up its views once and passes them
 * to the base binding. It has no variables or observable fields, so its only state is mDirtyFlags.
 * invalidateAll sets the flags and requests a rebind, executeBindings clears them, and
 * hasPendingBindings reports whether they are still set.
 */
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

public final class ChatMessageFileTransferBinding extends ChatMessageVvmOutgoingBinding
{
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray idToIndex;

    static
    {
        // Maps each child view id to its slot in the bindings array; the root takes slot 0, so 17
        // ids plus the root give the 18 slots requested from mapBindings.
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.ll_message_wrapper, 1);
        idToIndex.put(R.id.tv_vvm_status, 2);
        idToIndex.put(R.id.rl_player_container, 3);
        idToIndex.put(R.id.iv_play_pause_audio, 4);
        idToIndex.put(R.id.sb_audio_player_seekbar, 5);
        idToIndex.put(R.id.tv_audio_player_time, 6);
        idToIndex.put(R.id.bt_file_transfer_cancel, 7);
        idToIndex.put(R.id.pb_ft_progressbar, 8);
        idToIndex.put(R.id.bt_file_transfer_resume, 9);
        idToIndex.put(R.id.tv_vvm_message, 10);
        idToIndex.put(R.id.ll_message_info_container, 11);
        idToIndex.put(R.id.tv_file_transfer_file_size, 12);
        idToIndex.put(R.id.tv_file_transfer_message, 13);
        idToIndex.put(R.id.tv_message_time, 14);
        idToIndex.put(R.id.tv_message_sim_card_info, 15);
        idToIndex.put(R.id.tv_message_status, 16);
        idToIndex.put(R.id.tv_message_read_status, 17);
    }

    public long mDirtyFlags;

    public ChatMessageFileTransferBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
    {
        // mapBindings walks the view tree under root and fills an 18-entry array by the indices in
        // idToIndex; the private constructor then reads the views from that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, idToIndex));
    }

    // Views are mapped once and then handed to the base binding
    private ChatMessageFileTransferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
    {
        // The order of the casts must match the parameter order of the base constructor, and each
        // index must match idToIndex; a wrong index gives a ClassCastException or the wrong view.
        super(bindingComponent, root, (ImageView) bindings[7],
                (ImageView) bindings[9],
                (ImageView) bindings[4],
                (ChatMessageBalloonView) bindings[1],
                (ProgressWheel) bindings[8],
                (RelativeLayout) bindings[0],
                (SeekBar) bindings[5],
                (FontTextView) bindings[6],
                (FontTextView) bindings[12],
                (FontTextView) bindings[13],
                (FontTextView) bindings[17],
                (ImageView) bindings[15],
                (WMCLottieView) bindings[16],
                (FontTextView) bindings[14],
                (FontTextView) bindings[10],
                (FontTextView) bindings[2]);
        // Starts with every flag bit set; invalidateAll below replaces this with 1, which still
        // counts as pending.
        mDirtyFlags = -1L;

        wrapper.setTag(null);
        // setRootTag stores this binding on the root view so the binding can later be looked up
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // With no observable fields bound, no field change ever calls for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Accepts any variable id and ignores its value, since the layout binds no variables.
        return true;
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            // Nothing is bound, so executing only marks the binding clean, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // The flag is set under the same lock that executeBindings and hasPendingBindings use,
            // and requestRebind runs after the lock is released.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
