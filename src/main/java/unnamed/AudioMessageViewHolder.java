package unnamed;

import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * MMS audio part: a play/pause icon, a seek bar and the time label, driven by the shared audio
 * controller.
 */
public abstract class AudioMessageViewHolder extends MessageItem<SeekBarBinding> {
    public final AudioSeekHelper audioSeekHelper = new AudioSeekHelper();
    public boolean selected;

    public AudioMessageViewHolder(final boolean outgoing, final MmsPart mmsPart, final FileTransferInfo fileTransferInfo,
                                  final boolean hidden, final boolean forceMask, final BaseChatFragment chat) {
        super(outgoing, mmsPart, fileTransferInfo, hidden, forceMask, chat);
    }

    public abstract int getLayoutResource();

    public abstract void bind(@NonNull ViewDataBinding binding);

    @Override
    public int getItemType() {
        // The view types of the audio part layouts in MmsPartsAdapter.
        return incoming ? 0 : 1;
    }

    public final void bindAudioViews(@NonNull final ChatMessageBalloonView container, @NonNull final SeekBar seekBar,
                                     @NonNull final ImageView playPauseView, @NonNull final FontTextView timeView) {
        final MmsPart part = mmsPart;
        if (part == null) {
            UiLog.debug(tag, "bindAudioViews", "There is no mmsPart for this entry");
            return;
        }
        applyBalloonMask(container, incoming, shouldShowMask(), false);
        // An MMS part has no file transfer id, so the file is played by path alone, as the audio
        // player screen does.
        audioSeekHelper.bind(chat, -1, part.filePath, playPauseView, timeView, seekBar);
        audioSeekHelper.attachAudio(-1, part.filePath);
    }
}
