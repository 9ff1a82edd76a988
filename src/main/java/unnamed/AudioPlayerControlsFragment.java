/*
 * Shows a seek bar and a timer for one audio file and drives its playback through the media
 * manager from ServiceLocator4. onActivityCreated checks the file, restores any saved position and
 * may start playing. onResume registers this fragment as the file's playback listener, onPause
 * pauses and unregisters it, and onDestroyView stops playback. savedProgress carries a pending
 * position from saved state or a finished drag to the next start of playback, where it is sought
 * and cleared.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.io.File;

public final class AudioPlayerControlsFragment extends ResultForwardingFragment implements SeekBar.OnSeekBarChangeListener, PlaybackListener {

    public SeekBar seekBar;
    public FontTextView timerText;
    public String filePath;
    /**
     * -1 means no pending position; any other value is a seek-bar position still to be applied
     * when playback starts.
     */
    public int savedProgress;
    public CallsUnavailableMediaController playbackHelper;

    public AudioPlayerControlsFragment() {
        super();
        logTag = "AudioPlayerControlsFragment";
        filePath = null;
        savedProgress = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_player_controls, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!DeviceUtils.isTablet()) {
            AppUtils.lockPortrait(getActivity());
        }

        this.filePath = this.getArguments().getString("com.lanretix.android.cmail.intent.extra.FILE_PATH");
        // Built before the file check, so onResume and onPause find it set even when the activity
        // is being finished.
        this.playbackHelper = new CallsUnavailableMediaController(savedInstanceState != null);

        File f = new File(this.filePath);
        // An unreadable path finishes the activity and skips all view setup, which leaves seekBar
        // and timerText null.
        if (!f.exists() || !f.isFile() || !f.canRead()) {
            UiLog.warn(logTag, "onActivityCreated", "File cannot be read: " + this.filePath);
            this.getActivity().finish();
        } else {
            @Nullable AudioManager am = (AudioManager) this.getActivity().getSystemService(Context.AUDIO_SERVICE);
            UiLog.debug(this.logTag, "onActivityCreated", "Max Media Volume Level: " + am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            if (savedInstanceState != null) {
                this.savedProgress = savedInstanceState.getInt("save_progress");
            }

            if (this.getView() != null) {
                this.seekBar = this.getView().findViewById(R.id.sb_playback);
                this.timerText = this.getView().findViewById(R.id.tv_timer);
                // The duration becomes the seek-bar maximum, so progress values and the timer use
                // its unit.
                int audioDuration = TextFormatter.getDuration(this.filePath);
                this.seekBar.setOnSeekBarChangeListener(this);
                this.seekBar.setMax(audioDuration);
                this.seekBar.setIndeterminate(false);
                // With no saved position the timer shows the full length; otherwise the timer and
                // the bar both show the restored position.
                if (this.savedProgress == -1) {
                    this.timerText.setText(AudioFocusHelper.formatTime(audioDuration, false));
                } else {
                    this.timerText.setText(AudioFocusHelper.formatTime(this.savedProgress, false));
                    this.seekBar.setProgress(this.savedProgress);
                }
            }

            // -1 is the id this class passes alongside the file path on every media-manager call.
            if (this.getArguments().getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_START_AUDIO_PLAY", false)) {
                ((MediaManagerImpl) ServiceLocator4.get()).playAudio(-1, this.filePath);
            }

        }
    }

    @Override
    public void onDestroyView() {
        ((MediaManagerImpl) ServiceLocator4.get()).stopAudio();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        ((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
        ((MediaManagerImpl) ServiceLocator4.get()).removeListener(this);
        this.playbackHelper.unsubscribeCallEvents();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // seekBar is null when the file check failed or there was no view, and then no position is
        // saved.
        if (this.seekBar != null) {
            outState.putInt("save_progress", this.seekBar.getProgress());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags during playback update the timer here; onPlaybackProgress sets the timer
        // itself.
        if (fromUser && ((MediaManagerImpl) ServiceLocator4.get()).isAudioFilePlaying()) {
            this.timerText.setText(AudioFocusHelper.formatTime(progress, false));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
        this.timerText.setText(AudioFocusHelper.formatTime(seekBar.getProgress(), false));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The drop position is sought now and also kept in savedProgress, so onAudioPlayStart
        // seeks to it once more and resets it: dropping at 30000 seeks to 30000 twice and leaves
        // -1.
        this.savedProgress = seekBar.getProgress();
        ((MediaManagerImpl) ServiceLocator4.get()).seekToPosition(this.savedProgress, -1, this.filePath);
        ((MediaManagerImpl) ServiceLocator4.get()).playAudio(-1, this.filePath);
        this.timerText.setText(AudioFocusHelper.formatTime(this.savedProgress, false));
    }

    @Override
    public void onAudioPlayFinish(int messageId, int percentage) {
        // Skipped once the fragment is no longer alive; otherwise the reset is posted to the UI
        // thread with the finished id.
        if (FragmentUtils.isFragmentAlive(this)) {
            this.runOnUiThread(new AudioPlayerProgressResetRunnable(this, messageId));
        }

    }

    @Override
    public void onAudioPlayErrorOccur(@Nullable Exception e) {
        // Duration -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(this.getView(), R.string.audio_play_error_occur, -1).show();
    }

    @Override
    public void onPlaybackProgress(int messageId, int percentage) {
        // The reported value is used both as the timer value and as the seek-bar position.
        this.timerText.setText(AudioFocusHelper.formatTime(percentage, false));
        this.seekBar.setProgress(percentage);
    }

    @Override
    public void onAudioPlayStart() {
        if (this.savedProgress != -1) {
            ((MediaManagerImpl) ServiceLocator4.get()).seekToPosition(this.savedProgress, -1, this.filePath);
            this.savedProgress = -1;
        }

    }

    @Override
    public void onAudioPlayPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MediaManagerImpl) ServiceLocator4.get()).addListener(this, this.filePath, -1);
        this.playbackHelper.subscribeCallEvents();
    }
}
