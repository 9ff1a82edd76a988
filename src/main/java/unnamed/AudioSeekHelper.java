/*
 * Connects one audio attachment's play/pause button, time label and seek bar to the shared
 * MediaManagerImpl obtained from ServiceLocator4. The expected order is bind, which stores the
 * views and the file id and path, then attachAudio, which installs the click and seek listeners
 * and registers with the manager, and finally reset, which unregisters and drops the views.
 * Playback and recording callbacks from the manager refresh the button through the fragment's
 * runOnUiThread. The two tracking callbacks pause playback during a drag, then seek and resume
 * when the touch ends. SeekClickListener receives this instance.
 */
package unnamed;

import android.app.RecoverableSecurityException;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class AudioSeekHelper implements PlaybackListener, RecordingEventListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "SeekBehaviorHelper";

    public boolean mIsSeeking = false; // A flag to determine whether audio was playing before the user drag the seek bar

    public boolean mIsUserTrackingTouch = false; // A flag to determine whether the user is touching the seek bar

    /**
     * Wall-clock milliseconds from System.currentTimeMillis, written on each touch start.
     */
    public long mTrackingStartTimeMs = -1; // The time when user tracking touch started on the seek bar

    @NonNull
    public String mCurrentFilePath = "";

    /**
     * -1 means no file is bound: touch callbacks then only update the flags, finish events are
     * ignored and reset does not pause anything.
     */
    public int mCurrentFileId = -1;

    @Nullable
    public ImageView mAudioPlayPauseView;

    @Nullable
    public FontTextView mAudioDurationView;

    @Nullable
    public SeekBar mAudioSeekBar;

    /**
     * Used for liveness checks, UI-thread posting and error snackbars; cleared by reset.
     */
    @Nullable
    public ResultForwardingFragment mFragment;

    @Override
    public final void onPlaybackProgress(int totalSize, int currentSize) {
        updateProgress(totalSize, currentSize);
        updateTime(currentSize);
    }

    @Override
    public final void onAudioPlayStart() {
        UiLog.debug(TAG, "onAudioPlayStart", "");
        // Skipped when the fragment is gone or no button is bound, as after reset.
        if (mFragment != null && FragmentUtils.isFragmentAlive(mFragment) && mAudioPlayPauseView != null) {
            mFragment.runOnUiThread(() -> updatePlayPauseState());
        } else {
            UiLog.debug(TAG, "onAudioPlayStart", "Ui not available. Fragment=" + mFragment + " mAudioPlayPauseView=" + mAudioPlayPauseView);
        }
    }

    @Override
    public final void onAudioPlayPause() {
        UiLog.debug(TAG, "onAudioPlayPause", "");
        if (mFragment != null && FragmentUtils.isFragmentAlive(mFragment) && mAudioPlayPauseView != null) {
            mFragment.runOnUiThread(() -> updatePlayPauseState());
        }
    }

    @Override
    public final void onAudioPlayFinish(int what, int extra) {
        UiLog.debug(TAG, "onAudioPlayFinish", "duration=" + what + " +extra=" + extra);
        // extra carries the finished file's id, and only a finish for this helper's file detaches
        // it and refreshes the button. Example: bound id 7 with extra 7 is handled, while extra 9
        // is ignored.
        if (mCurrentFileId != -1 && mCurrentFileId == extra) {
            ((MediaManagerImpl) ServiceLocator4.get()).removeListener(this);
            if (mFragment != null && FragmentUtils.isFragmentAlive(mFragment)) {
                mFragment.runOnUiThread(() -> updatePlayPauseState());
            }
        }
    }

    @Override
    public final void onAudioPlayErrorOccur(@Nullable Exception exception) {
        UiLog.warn(TAG, "onAudioPlayErrorOccur", "exception=" + exception);
        if (mFragment != null && FragmentUtils.isFragmentAlive(mFragment)) {
            // On Android 10 and later, a RecoverableSecurityException first asks for media access
            // with request code 59, and the snackbar shows only when that call returns false.
            if (FragmentUtils.isAtLeastSdk(android.os.Build.VERSION_CODES.Q) && exception instanceof RecoverableSecurityException) {
                if (!AudioFocusHelper.requestMediaFileAccess((RecoverableSecurityException) exception, mFragment, 59)) {
                    Snackbar.make(mFragment.getActivity().findViewById(android.R.id.content), R.string.audio_play_error_occur, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(mFragment.getActivity().findViewById(android.R.id.content), R.string.audio_play_error_occur, Snackbar.LENGTH_SHORT).show();
            }
        }
        ((MediaManagerImpl) ServiceLocator4.get()).removeListener(this);
        if (mFragment != null) {
            mFragment.runOnUiThread(() -> reset(false));
        }
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags move the time label here; progress set through updateProgress leaves the
        // label alone.
        if (fromUser) {
            updateTime(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        UiLog.debug(TAG, "onStartTrackingTouch", "");
        mIsUserTrackingTouch = true;
        mTrackingStartTimeMs = System.currentTimeMillis();

        // With no file bound, the drag only records the flags.
        if (mCurrentFileId == -1)
            return;

        // Remembers whether this file was playing so that onStopTrackingTouch knows to resume;
        // pausing keeps playback from running on while the thumb moves.
        mIsSeeking = isPlaying();
        if (mIsSeeking) {
            ((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        UiLog.debug(TAG, "onStopTrackingTouch", "");
        mIsUserTrackingTouch = false;

        if (mCurrentFileId == -1)
            return;

        // The released thumb position is the seek target for the bound file.
        int playedPosition = seekBar.getProgress();
        ((MediaManagerImpl) ServiceLocator4.get()).seekToPosition(playedPosition, mCurrentFileId, mCurrentFilePath);
        // Play audio, if is in Media Player. Impossible to check if audio file is playing or paused
        // because Media Player will already be paused
        if (((MediaManagerImpl) ServiceLocator4.get()).isAudioFileInMediaPlayer(mCurrentFileId) && mIsSeeking) {
            MediaManagerImpl audio = (MediaManagerImpl) ServiceLocator4.get();
            String path = mCurrentFilePath;
            int id = mCurrentFileId;
            audio.playAudio(id, path);
        }
        // The label follows the final thumb position, and mIsSeeking is cleared so the next drag
        // starts fresh.
        updateTime(seekBar.getProgress());
        mIsSeeking = false;
    }

    /**
     * Returns the manager's getFileDuration for the bound file, with -1 mapped to 0; bind and
     * attachAudio pass it as the seek bar maximum.
     */
    public final int getPlayedPosition() {
        int playedPosition = ((MediaManagerImpl) ServiceLocator4.get()).
                getFileDuration(mCurrentFileId, mCurrentFilePath);
        if (playedPosition == -1) {
            playedPosition = 0;
        }
        return playedPosition;
    }

    /**
     * Returns the manager's getFileCurrentPosition, with -1 mapped to 0; bind uses it for the
     * label and the bar progress.
     */
    public final int getDuration() {
        int duration = ((MediaManagerImpl) ServiceLocator4.get()).
                getFileCurrentPosition(mCurrentFileId, mCurrentFilePath);
        if (duration == -1) {
            duration = 0;
        }

        return duration;
    }

    /**
     * True only while this file is the one loaded in the player and the player is playing; another
     * file playing gives false.
     */
    public final boolean isPlaying() {
        return ((MediaManagerImpl) ServiceLocator4.get()).isAudioFileInMediaPlayer(mCurrentFileId)
                && ((MediaManagerImpl) ServiceLocator4.get()).isAudioFilePlaying();
    }

    @UiThread
    public final void bindFileTransfer(@NonNull ResultForwardingFragment fragment, @NonNull FileTransferInfo transferInfo,
                                  @NonNull ImageView playPauseView, @NonNull FontTextView durationView,
                                  @NonNull SeekBar seekBar) {
        bind(fragment, transferInfo.getId(), FileStore.fullpath(transferInfo.getFilePath()), playPauseView, durationView, seekBar);
    }

    /**
     * Accepts a null fragment, in which case the fragment-guarded callbacks do nothing. The click
     * listener is removed, so the button does nothing until attachAudio installs a new one.
     */
    @UiThread
    public final void bind(@Nullable ResultForwardingFragment fragment, int id, @NonNull String filePath,
              @NonNull ImageView playPauseView, @NonNull FontTextView durationView,
              @NonNull SeekBar seekBar) {
        mAudioPlayPauseView = playPauseView;
        mAudioDurationView = durationView;
        mAudioSeekBar = seekBar;
        mCurrentFileId = id;
        mCurrentFilePath = filePath;
        mFragment = fragment;
        // Both queries use the file just stored, so the fields must be set first.
        updateTime(getDuration());
        updateProgress(getPlayedPosition(), getDuration());
        mAudioPlayPauseView.setOnClickListener(null);
    }

    @UiThread
    public final void attach(@NonNull FileTransferInfo transferInfo) {
        attachAudio(transferInfo.getId(), FileStore.fullpath(transferInfo.getFilePath()));
    }

    @UiThread
    public final void attachAudio(int id, @NonNull String filePath) {
        // When no views are bound, because bind was not called or reset cleared them, the helper
        // unsubscribes instead of wiring anything.
        if (mAudioPlayPauseView == null || mAudioSeekBar == null) {
            ((MediaManagerImpl) ServiceLocator4.get()).removeListener(this);
            UiLog.error(TAG, "onFileTransferred", "No views to apply audio behavior. Unsubscribing");
            return;
        }

        // Set a listener for play/pause clicks
        updatePlayPauseState();
        // The id and path arguments reach only the click listener; the registration and position
        // queries below use the file stored by bind.
        mAudioPlayPauseView.setOnClickListener(new SeekClickListener(this, filePath, id));

        // Set a listener to know when the user is using the seek bar
        mAudioSeekBar.setOnSeekBarChangeListener(this);

        // Bind to media controller
        ((MediaManagerImpl) ServiceLocator4.get()).
                addListener(this, mCurrentFilePath, mCurrentFileId);

        // Update the seekbar max time value, whether the file is being played or not
        int duration = getDuration();
        updateProgress(getPlayedPosition(), duration);

        // Set the correct time to the audio UI (if audio is being played, get the current time)
        int time = ((MediaManagerImpl) ServiceLocator4.get())
                .getFileCurrentPosition(mCurrentFileId, mCurrentFilePath);
        duration = ((MediaManagerImpl) ServiceLocator4.get()).
                getFileDuration(mCurrentFileId, mCurrentFilePath);

        // A file not in the player reports -1, so the label shows the full length instead, or 0
        // when that is unknown too. Example: position -1 and duration 5000 show 5000 formatted.
        if (time == -1)
            time = duration != -1 ? duration : 0;
        updateTime(time);

        ((MediaManagerImpl) ServiceLocator4.get()).observers.add(this);
    }

    public final void updateProgress(int max, int progress) {
        if (mAudioSeekBar == null) {
            return;
        }

        // The maximum is set before the progress because SeekBar clamps progress to the current
        // maximum; a zero maximum forces progress 0.
        mAudioSeekBar.setMax(max);
        if (max == 0) {
            mAudioSeekBar.setProgress(0);
        } else {
            mAudioSeekBar.setProgress(progress);
        }
    }

    @UiThread
    public final void updateTime(int duration) {
        if (mAudioDurationView == null) {
            return;
        }

        mAudioDurationView.setText(AudioFocusHelper.formatDuration(duration, false));
    }

    public final void updatePlayPauseState() {
        if (mAudioPlayPauseView == null) {
            return;
        }
        // The button is disabled while recording, and its activated state mirrors isPlaying.
        mAudioPlayPauseView.setEnabled(!((MediaManagerImpl) ServiceLocator4.get()).isRecording());
        mAudioPlayPauseView.setActivated(isPlaying());
    }

    @UiThread
    public final void reset(boolean isOutside) {
        mIsUserTrackingTouch = false;

        if (isOutside && mCurrentFileId != -1) {
            // The pause runs before the listeners are removed, while the file id is still set.
            if (((MediaManagerImpl) ServiceLocator4.get()).isAudioFileInMediaPlayer(mCurrentFileId)) {
                ((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
            }
        }

        ((MediaManagerImpl) ServiceLocator4.get()).removeListener(this);
        ((MediaManagerImpl) ServiceLocator4.get()).removeObserver(this);

        mFragment = null;
        mAudioPlayPauseView = null;
        mAudioDurationView = null;
        mAudioSeekBar = null;

        if (isOutside) {
            ((MediaManagerImpl) ServiceLocator4.get()).stopAudio();
            ((MediaManagerImpl) ServiceLocator4.get()).getRecentFiles().clear();
            // Reset the file attributes
            mCurrentFilePath = "";
            mCurrentFileId = -1;
        }
    }


    @Override
    public final void onAudioRecordStart() {
        UiLog.debug(TAG, "onAudioRecordStart", "start recording");
        if (mFragment != null && FragmentUtils.isFragmentAlive(mFragment) && mAudioPlayPauseView != null) {
            // Playback of this file is paused before recording, and the refresh disables the
            // button through isRecording.
            if(isPlaying()) {
                ((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
            }
            mFragment.runOnUiThread(() -> updatePlayPauseState());
        }
    }

    @Override
    public final void onAudioRecordErrorOccur() {
        UiLog.debug(TAG, "onAudioRecordErrorOccur", "error while recording");
        if (mFragment != null && FragmentUtils.isFragmentAlive(mFragment) && mAudioPlayPauseView != null) {
            // The refresh lets the enabled state follow isRecording again.
            mFragment.runOnUiThread(() -> updatePlayPauseState());
        }
    }

    @Override
    public final void onAudioRecordStop() {
        UiLog.debug(TAG, "onAudioRecordStop", "stop recording");
        if (mFragment != null && FragmentUtils.isFragmentAlive(mFragment) && mAudioPlayPauseView != null) {
            // The refresh lets the enabled state follow isRecording again.
            mFragment.runOnUiThread(() -> updatePlayPauseState());
        }
    }
}
