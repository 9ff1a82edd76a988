/*
 * Audio message holder for a seek-bar layout. bind hands the balloon, seek bar, icon and label to
 * the shared audio binding, then colours the time label by selection state, looking the colour up
 * through a theme attribute so each theme can give its own value.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class AudioTimeViewHolder extends AudioMessageViewHolder {
    public AudioTimeViewHolder(boolean deleteMode, MmsPart message, FileTransferInfo fileInfo,
                               boolean incoming, boolean accessRegistry, BaseChatFragment attachmentView) {
        super(deleteMode, message, fileInfo, incoming, accessRegistry, attachmentView);
    }

    @Override
    public final int getLayoutResource() {
        return 0;
    }

    @Override
    public final void bind(@NonNull ViewDataBinding binding) {
        // The binding must be a SeekBarBinding; any other binding type fails this cast.
        final SeekBarBinding seekbarBinding = (SeekBarBinding) binding;
        // Stored in the inherited field so other members of the holder can reach the same views
        // after binding.
        this.binding = seekbarBinding;
        final ChatMessageBalloonView root = (ChatMessageBalloonView) seekbarBinding.getRoot();
        final SeekBar seekBar = seekbarBinding.seekBar;
        final ImageView icon = seekbarBinding.icon;
        final FontTextView label = seekbarBinding.label;
        bindAudioViews(root, seekBar, icon, label);
        final int textViewAudioTimeAudioPlayerTextColor;
        // The theme attribute resolves to a colour resource id, which ContextCompat turns into a
        // colour using the label's context; selected rows use the Selected variant.
        if (!this.selected) {
            textViewAudioTimeAudioPlayerTextColor = AttributeManager.INSTANCE.getResourceId(R.attr.textViewAudioTimeAudioPlayerTextColor);
        } else {
            textViewAudioTimeAudioPlayerTextColor = AttributeManager.INSTANCE.getResourceId(R.attr.textViewAudioTimeAudioPlayerTextColorSelected);
        }
        label.setTextColor(ContextCompat.getColor(label.getContext(), textViewAudioTimeAudioPlayerTextColor));
    }
}
