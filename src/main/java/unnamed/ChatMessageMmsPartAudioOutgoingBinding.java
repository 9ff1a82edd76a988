package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.R;

/**
 * Data binding of the outgoing MMS audio part (chat_message_mms_part_audio_outgoing): play button,
 * seek bar and time, as in the incoming part.
 */
public final class ChatMessageMmsPartAudioOutgoingBinding extends SeekBarBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_play_pause_audio, 1);
        sViewsWithIds.put(R.id.sb_audio_player_seekbar, 2);
        sViewsWithIds.put(R.id.tv_audio_player_time, 3);
    }

    public long dirtyFlags;

    public ChatMessageMmsPartAudioOutgoingBinding(Object bindingComponent, View root, ImageView icon, SeekBar seekBar, FontTextView label) {
        super(bindingComponent, root, icon, seekBar, label);
    }

    @Override
    public void executeBindings() {
        // The layout has no variables, so executing only clears the dirty flag.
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
        return false;
    }
}
