/*
 * Shows one audio file as a page of the Media Exchange fullscreen preview, with a play/pause
 * image, a seek bar and elapsed and total time labels. Playback runs in the shared
 * MediaManagerImpl from ServiceLocator4. The fragment registers as its listener when the page is
 * selected or resumed, and removes itself on pause and when the view is destroyed.
 * audioTimeProgress holds the position on the same scale as durationMs, with -1 meaning not
 * started, and it is saved across recreation. UI updates triggered by player callbacks are posted
 * through runOnUiThread.
 */
package unnamed;

import android.app.RecoverableSecurityException;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * This class is responsible for displaying audio files in Media Exchange fullscreen preview
 */
public final class MediaExchangeAudioPreviewFragment extends MediaExchangePreviewPage implements
        PlaybackListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Request code passed to requestMediaFileAccess when a RecoverableSecurityException asks the
     * user to grant access to the audio file.
     */
    private static final int REQUEST_CODE_CONFIRM_AUDIO_ACCESS = 59;

    /**
     * Builds a new instance of Media Exchange Fullscreen Audio Preview fragment
     *
     * @param itemId      id of the item to display
     * @param position    position of the item
     * @param fromChatbot whether the item comes from a chatbot
     * @return Ready to use audio fullscreen preview fragment
     */
    public static MediaExchangeAudioPreviewFragment newInstance(int itemId, int position,
            boolean fromChatbot) {

        MediaExchangeAudioPreviewFragment fragment = new MediaExchangeAudioPreviewFragment();

        Bundle args = new Bundle(2);

        // The item id and the chatbot flag are read back under these same keys in
        // onActivityCreated.
        args.putInt("media_exchanged_preview_current_item_id", itemId);
        args.putBoolean("media_exchanged_preview_is_from_chatbot", fromChatbot);
        args.putInt("media_exchanged_preview_position", position);

        fragment.setArguments(args);

        return fragment;
    }

    public ImageView previewImage;

    public SeekBar playbackSeekBar;

    public FontTextView fileNameView;

    public TextView progressTimeView, totalTimeView;

    @ColorInt
    public int activeTextColor, inactiveTextColor;

    /**
     * -1 marks playback as not started; updateProgressUi then shows zero elapsed time and puts the
     * total duration in the name view.
     */
    public int audioTimeProgress = -1;

    public int durationMs;

    /**
     * Set when a seek drag starts on a playing track, so that onStopTrackingTouch knows to resume
     * playback afterwards.
     */
    public boolean wasPlayingBeforeSeek = false;

    public MediaExchangeAudioPreviewFragment() {
        logTag = "MediaExchangePreviewAudioPageFragment";
    }

    @Override
    public void onAudioPlayPause() {
        UiLog.debug(logTag, "onAudioPlayPause", "");
        // The null check on previewImage skips callbacks that arrive before loadContent has bound
        // the views.
        if (previewImage != null && FragmentUtils.isFragmentAlive(this)) {
            runOnUiThread(this::updatePlayState);
        }
    }

    @Override
    public void onAudioPlayFinish(int duration, int extra) {
        UiLog.debug(logTag, "onAudioPlayFinish", StringHelper.concat(
                duration, extra, "duration=", " extra="));
        if (previewImage != null && FragmentUtils.isFragmentAlive(this)) {
            // Reset to the not-started marker when the track ends.
            audioTimeProgress = -1;
            runOnUiThread(new DispatchRunnable23(this, 3));
        }
    }

    @Override
    public void onAudioPlayErrorOccur(@Nullable Exception exception) {
        UiLog.warn(logTag, "onAudioPlayErrorOccur", "exception=" + exception);

        if (isPlayingCurrent()) {
            ((MediaManagerImpl) ServiceLocator4.get()).stopAudio();
        }

        // Nothing to rewind when the position is already -1; otherwise updatePlayback(-1) seeks
        // the player to 0 and marks the track as not started.
        if (audioTimeProgress == -1) {
            UiLog.debug(logTag, "resetAudioPlayer", "Ignore reset!");
        } else {
            updatePlayback(-1);
        }

        // Feedback is shown only while the host is ready. On Android Q and later, a
        // RecoverableSecurityException first tries to obtain file access from the user, and the
        // snackbar appears only if that request could not be made.
        if (isHostReady()) {
            if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)
                    && exception instanceof RecoverableSecurityException) {
                RecoverableSecurityException rse = (RecoverableSecurityException) exception;
                if (!AudioFocusHelper.requestMediaFileAccess(rse, this, REQUEST_CODE_CONFIRM_AUDIO_ACCESS)) {
                    Snackbar.make(getView(), R.string.audio_play_error_occur, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(getView(), R.string.audio_play_error_occur, Snackbar.LENGTH_SHORT).show();
            }
        }

        runOnUiThread(new DispatchRunnable23(this, 3));
    }

    @Override
    public void onAudioPlayStart() {
        UiLog.debug(logTag, "onAudioPlayStart", "");
        runOnUiThread(new DispatchRunnable23(this, 3));
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        // Selecting the page rewinds a partly played track to its start.
        if (audioTimeProgress == -1) {
            UiLog.debug(logTag, "resetAudioPlayer", "Ignore reset!");
        } else {
            updatePlayback(-1);
        }
    }

    @Override
    public void markSelected() {
        // Registering with the file path and conversation id ties the manager's callbacks to this
        // item; onResume registers again only when selected is set.
        selected = true;
        ((MediaManagerImpl) ServiceLocator4.get()).addListener(this, getFilePath(),
                conversationId);
    }

    @Override
    public void onPageUnselected() {
        super.onPageUnselected();
        if (isPlayingCurrent()) {
            ((MediaManagerImpl) ServiceLocator4.get()).stopAudio();
        }
    }

    @Override
    public void loadContent() {
        // Without an inflated view there is nothing to bind, so the call returns early.
        if(null == getView()) return;
        getView().findViewById(R.id.fl_media_preview_container).setOnClickListener(
                new ContainerClickListener(this, 1));
        final String pathToFile = getFilePath();
        // The seek bar's maximum is the file's duration, so seek bar progress and
        // audioTimeProgress share one scale.
        durationMs = TextFormatter.getDuration(pathToFile);
        playbackSeekBar = (SeekBar) getView().findViewById(R.id.sb_playback);
        playbackSeekBar.setOnSeekBarChangeListener(this);
        playbackSeekBar.setMax(durationMs);
        fileNameView = (FontTextView) getView().findViewById(R.id.tv_file_name);
        progressTimeView = (TextView) getView().findViewById(R.id.tv_time_progressed);
        totalTimeView = (TextView) getView().findViewById(R.id.tv_time_total);
        totalTimeView.setText(AudioFocusHelper.formatDuration(durationMs, false));
        // Applies any restored position by seeking the player there, with -1 seeking to 0.
        updatePlayback(audioTimeProgress);
        // previewImage is bound last, so callbacks guarded by its null check run only after every
        // other view here has been set.
        previewImage = (ImageView) getView().findViewById(R.id.iv_media_place_holder);
        previewImage.setImageResource(
                AttributeManager.INSTANCE.getResourceId(R.attr.iconPlayPauseMediaPreview));
        previewImage.setOnClickListener(new PlayClickListener(this, 0));
    }

    public String getFilePath() {
        // An absent media id yields an empty path instead of null.
        return mediaId == null ? "" : mediaId;
    }

    public boolean isPlayingCurrent() {
        // True only when the manager holds this conversation's file and is currently playing it.
        return ((MediaManagerImpl) ServiceLocator4.get())
                .isAudioFileInMediaPlayer(conversationId)
                && ((MediaManagerImpl) ServiceLocator4.get()).isAudioFilePlaying();
    }

    public void updatePlayback(int progressPosition) {
        // the player never seeks to a negative position, but -1 is kept as "not started"
        int seekPosition = progressPosition > -1 ? progressPosition : 0;
        // The raw value, including -1, is stored so the UI can tell "not started" apart from
        // position 0.
        audioTimeProgress = progressPosition;
        if (isHostReady()) {
            ((MediaManagerImpl) ServiceLocator4.get()).seekToPosition(seekPosition,
                    conversationId, getFilePath());
        }
        runOnUiThread(new DeferredTaskRunnable2(this, 10));
    }

    @UiThread
    public void updateProgressUi() {
        // Example: with audioTimeProgress -1 and durationMs 90000, the bar and elapsed label show
        // 0 while the name view shows the formatted 90000. Once progress reaches 5000, both labels
        // show the formatted 5000.
        int progress = audioTimeProgress == -1 ? 0 : audioTimeProgress;
        playbackSeekBar.setProgress(progress);
        progressTimeView.setText(AudioFocusHelper.formatDuration(progress, false));
        fileNameView.setText(
                AudioFocusHelper.formatDuration(audioTimeProgress == -1 ? durationMs : progress,
                        false));
    }

    @UiThread
    public void updatePlayState() {
        boolean isPlaying = isPlayingCurrent();
        // The play/pause image is activated only while this file plays, and the time labels switch
        // to the active colour at the same time.
        previewImage.setActivated(isPlaying);
        @ColorInt final int color = isPlaying ? activeTextColor : inactiveTextColor;
        progressTimeView.setTextColor(color);
        totalTimeView.setTextColor(color);
    }

    @Override
    public void onPlaybackProgress(int totalDuration, int progress) {
        // The position is stored before posting, so the UI update reads the latest value.
        audioTimeProgress = progress;
        runOnUiThread(this::updateProgressUi);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getArguments() && !getArguments().isEmpty()) {
            if (getArguments().containsKey("media_exchanged_preview_current_item_id")) {
                conversationId = getArguments().getInt(
                        "media_exchanged_preview_current_item_id");
            }
            if (getArguments().containsKey("media_exchanged_preview_current_item_file_id")) {
                // Read after the item id key, so when both keys are present the file id wins as
                // conversationId.
                conversationId = getArguments().getInt(
                        "media_exchanged_preview_current_item_file_id");
            }
            if (getArguments().containsKey("media_exchanged_preview_current_item_file_path")) {
                mediaId = getArguments().getString("media_exchanged_preview_current_item_file_path");
            }
            if (getArguments().containsKey("media_exchanged_preview_current_item_media_type")) {
                mediaItem = getArguments().getParcelable(
                        "media_exchanged_preview_current_item_media_type");
            }
            if (getArguments().containsKey("media_exchanged_preview_is_from_chatbot")) {
                chatbot = getArguments().getBoolean("media_exchanged_preview_is_from_chatbot");
            }
        }
        // read the parameters from the saved state
        if (savedInstanceState != null) {
            // A saved position replaces the default -1, so the page can seek back to where it was.
            audioTimeProgress = savedInstanceState.getInt("audio_time_progress", -1);
        }
        // Both colours are resolved from theme attributes here, before updatePlayState can use
        // them.
        activeTextColor = ContextCompat.getColor(getContext(), AttributeManager.INSTANCE
                .getResourceId(R.attr.textViewMediaExchangeFilePreviewNameTextColor));
        inactiveTextColor = ContextCompat.getColor(getContext(), AttributeManager.INSTANCE
                .getResourceId(R.attr.textViewMediaExchangeEmptyViewTextColor));
        loadPage(2);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_exchange_audio_preview, container,
                false);
    }

    /**
     * Playback stops and the listener is removed before the view is torn down, so no later
     * callback reaches these views.
     */
    @Override
    public void onDestroyView() {
        ((MediaManagerImpl) ServiceLocator4.get()).stopAudio();
        ((MediaManagerImpl) ServiceLocator4.get()).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pauses rather than stops; the listener is removed here and added back in onResume only
        // if the page is selected.
        super.onPause();
        ((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
        ((MediaManagerImpl) ServiceLocator4.get()).removeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as setProgress in updateProgressUi, are ignored. Only user
        // drags update the stored position and labels, and no seek happens until the drag ends.
        if (!fromUser) {
            return;
        }
        audioTimeProgress = progress;
        updateProgressUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selected) {
            ((MediaManagerImpl) ServiceLocator4.get()).addListener(this,
                    getFilePath(), conversationId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // -1 is saved as is, so a track that never started restores to the not-started state.
        outState.putInt("audio_time_progress", audioTimeProgress);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        UiLog.debug(logTag, "onStartTrackingTouch", "");
        // Remembers whether the track was playing and pauses it for the length of the drag.
        wasPlayingBeforeSeek = isPlayingCurrent();
        if (wasPlayingBeforeSeek) {
            ((MediaManagerImpl) ServiceLocator4.get()).pauseAudio();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        UiLog.debug(logTag, "onStopTrackingTouch", "");

        // Seeks to the released thumb position before resuming, so playback continues from there.
        updatePlayback(seekBar.getProgress());

        if (wasPlayingBeforeSeek) {
            ((MediaManagerImpl) ServiceLocator4.get()).playAudio(conversationId,
                    getFilePath());
            wasPlayingBeforeSeek = false;
        }
    }
}
