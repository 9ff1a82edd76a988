/*
 * Drives one voice clip through three states: idle (microphone shown), recording (progress wheel
 * and blinking timer) and recorded (seek bar, play/pause, retake and send). Recorder callbacks
 * (onAudioRecordStart/Stop) and player callbacks (onAudioPlay*) both end in updateViews, which
 * sets each widget from hasNoRecording and the media manager's recording and playing flags. The
 * shared state is recordingPath, seekProgress (with -1 meaning unset), recordStartTime and the
 * timer runnables on handler, and it survives recreation through onSaveInstanceState and
 * restoreState. The view fields are bound in onActivityCreated, so the methods that touch views
 * expect it to have run.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.UiThread

import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.report.ReportGenericData
import com.calmetra.wmc.uicomponents.ProgressWheel

import java.io.File

/**
 * Records into recordingPath, then plays that file back through the media manager under
 * AUDIO_FILE_MARK; an empty path or an active recording both count as having no playable
 * recording.
 */
class AudioRecorderFragment : ResultForwardingFragment(), PlaybackListener, RecordingEventListener, ShareContent, SeekBar.OnSeekBarChangeListener, ActivityHooks, ShareDimensionListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Recording limit in milliseconds that scales the progress wheel; updateAudioLimits fixes it
     * at 180000, and it is saved and restored with instance state.
     */
    internal var maxTime: Long = 0
    /**
     * Playback position in milliseconds, set by dragging, by onSeekUpdated or from saved state;
     * SEEK_PROGRESS_NOT_SET makes the bar show 0 and the timer show the full duration.
     */
    internal var seekProgress = SEEK_PROGRESS_NOT_SET
    private var conversation: ChatHost? = null
    /**
     * Uptime in milliseconds when recording began; the timer and the wheel show now minus this
     * value, and handleFileDeletion resets it to 0.
     */
    internal var recordStartTime: Long = 0
    private var playPauseButton: ImageView? = null
    private var sendButton: ImageView? = null
    private var retakeButton: ImageView? = null
    private var timerText: TextView? = null
    private var recordingAnimator: ObjectAnimator? = null
    private var microphoneIcon: ImageView? = null
    private var progressWheel: ProgressWheel? = null

    /**
     * Size limit passed to updateAudioLimits, saved and restored with instance state.
     */
    internal var maxSize: Long = 0
    private var timerDrawable: Drawable? = null
    private var playbackSeekBar: SeekBar? = null
    @DrawableRes private var playIconRes: Int = 0
    @DrawableRes private var pauseIconRes: Int = 0
    /**
     * Set at the start of a drag if this clip was playing, so onStopTrackingTouch can resume it;
     * cleared once playback resumes.
     */
    private var resumeAfterSeek: Boolean = false

    init {
        logTag = "AudioRecorderFragment"
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it holds
     * every timer runnable, so removeCallbacksAndMessages(null) clears them all at once.
     */
    @JvmField val handler = Handler()
    private var playbackSession: CallsUnavailableMediaController? = null
    /**
     * An empty string means no kept recording; handleFileDeletion resets it to empty, and
     * restoreState brings it back after recreation.
     */
    @JvmField internal var recordingPath: String = ""
    internal var recorderCallback: ShareActivityResultListener? = null

    override fun handleBackPress(): Boolean = false

    /**
     * A recording in progress, or one recorded and not sent yet, is a pending interaction.
     */
    override fun isEditing(): Boolean =
        (ServiceLocator4.get() as MediaManagerImpl).isRecording() || !TextUtils.isEmpty(recordingPath)

    /**
     * Only stops an active recording, and only while the fragment is alive; playback is left
     * alone.
     */
    fun onPauseRequested() {
        stopRecordingIfVisible()
    }

    /**
     * Only the second argument is used, as the new seek position; the first is ignored.
     */
    fun onSeekUpdated(millisInFuture: Int, countDownInterval: Int) {
        seekProgress = countDownInterval
        runOnUiThread(RunnableTask6(this))
    }

    /**
     * The time limit ignores the caller and is always 180000 ms (three minutes), so 90000 ms of
     * recording fills half of the wheel.
     */
    override fun updateAudioLimits(maxSize: Long) {
        UiLog.debug(logTag, "updateAudioLimits", "maxTime = 180000; maxSize = $maxSize")
        this.maxTime = 180000L
        this.maxSize = maxSize
    }

    /**
     * The MMS send icon is chosen only when techInfo.type is 1 and ftTech is 4; otherwise the
     * default icon is used. It needs sendButton, so it must run after onActivityCreated.
     */
    override fun setTech(techInfo: TechInfo, overlayCallbacks: OverlayCallbacks) {
        if (techInfo.type == 1 && overlayCallbacks.ftTech == 4) {
            sendButton!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.audioRecorderSendRecordIconMMS))
        } else {
            sendButton!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.audioRecorderSendRecordIcon))
        }
    }

    override fun setDragHolder(host: ChatHost?) {
        conversation = host
    }

    override fun setShareCallback(callback: ShareActivityResultListener?) {
        recorderCallback = callback
    }

    /**
     * restoreState runs first so that recordingPath and seekProgress are back before the seek and
     * updateViews below; playbackSession learns whether this is a recreation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        UiLog.debug(logTag, "onActivityCreated", "")
        super.onActivityCreated(savedInstanceState)

        restoreState(savedInstanceState)

        playbackSession = CallsUnavailableMediaController(savedInstanceState != null)

        playIconRes = AttributeManager.INSTANCE.getResourceId(R.attr.audioRecorderPlayImageView)
        pauseIconRes = AttributeManager.INSTANCE.getResourceId(R.attr.audioRecorderPauseImageView)

        playbackSeekBar = requireView().findViewById(R.id.sb_playback) as SeekBar
        playPauseButton = requireView().findViewById(R.id.iv_play_pause) as ImageView
        retakeButton = requireView().findViewById(R.id.iv_retake_record) as ImageView
        sendButton = requireView().findViewById(R.id.iv_send_button) as ImageView
        timerText = requireView().findViewById(R.id.tv_timer) as TextView
        // Keeps the timer's left compound drawable before it is cleared below; startTimer puts it
        // back as the blinking recording indicator.
        timerDrawable = timerText!!.compoundDrawables[0]
        microphoneIcon = requireView().findViewById(R.id.iv_microphone) as ImageView
        progressWheel = requireView().findViewById(R.id.pw_rec_progress) as ProgressWheel

        // If a kept clip is still loaded under this fragment's mark, the player is moved back to
        // the saved position, or to 0 if none was saved.
        if (!hasNoRecording() && ServiceLocator4.get().isAudioFileInMediaPlayer(AUDIO_FILE_MARK)) {
            val seekPosition = if (seekProgress != SEEK_PROGRESS_NOT_SET) seekProgress else 0
            ServiceLocator4.get().seekToPosition(seekPosition, AUDIO_FILE_MARK, recordingPath)
        }
        updateViews()

        microphoneIcon!!.setOnClickListener(ClickHandler4(this, 0))
        progressWheel!!.setOnClickListener(MultiClickListener2(this, 0))
        sendButton!!.setOnClickListener(ActionClickListener15(this, 0))
        retakeButton!!.setOnClickListener(ActionClickListener12(this))
        playPauseButton!!.setOnClickListener(ClickHandler6(this, 0))

        // The recording indicator stays hidden until startTimer shows it.
        timerText!!.setCompoundDrawables(null, null, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.audio_recorder_chat_screen, container, false).apply {
        adjustLayoutHeight(this)
    }

    /**
     * Unregisters from the media manager so playback callbacks stop reaching a destroyed view.
     */
    override fun onDestroyView() {
        ServiceLocator4.get().removeListener(this)
        super.onDestroyView()
    }

    override fun onPause() {
        pauseAudioPlaying()
        super.onPause()
    }

    /**
     * Only drags by the user change seekProgress; the progress that updateViews sets in code
     * arrives with fromUser false and is ignored.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            seekProgress = progress
            updateTimerText()
        }
    }

    /**
     * With no call active, playbackSession subscribes to call events; with a call, the sheet is
     * collapsed, which requires conversation to be a BottomSheetController.
     */
    override fun onResume() {
        super.onResume()
        if (!CallActionHelper.hasAnyCall()) {
            CallsManager.getInstance()
            playbackSession!!.subscribeCallEvents()
        } else {
            (conversation as BottomSheetController).collapse(true)
        }
    }

    /**
     * These four values are the ones restoreState reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_RECORDING_PATH, recordingPath)
        outState.putInt(KEY_SEEK_PROGRESS, seekProgress)
        outState.putLong(KEY_MAX_SIZE, maxSize)
        outState.putLong(KEY_MAX_TIME, maxTime)
        super.onSaveInstanceState(outState)
    }

    /**
     * Playback is paused while the user drags, and the flag records whether to resume it
     * afterwards.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        UiLog.debug(logTag, "onStartTrackingTouch", "")
        resumeAfterSeek = ServiceLocator4.get().isAudioFileInMediaPlayer(AUDIO_FILE_MARK) && ServiceLocator4.get().isAudioFilePlaying()

        if (resumeAfterSeek) {
            ServiceLocator4.get().pauseAudio()
        }
        updateViews()
    }

    /**
     * The player seeks to the bar's final position, and playback resumes only if the clip is still
     * loaded and was playing when the drag began.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        UiLog.debug(logTag, "onStopTrackingTouch", "")
        seekProgress = seekBar!!.progress


        ServiceLocator4.get().seekToPosition(seekProgress, AUDIO_FILE_MARK, recordingPath)

        if (ServiceLocator4.get().isAudioFileInMediaPlayer(AUDIO_FILE_MARK) && resumeAfterSeek) {
            ServiceLocator4.get().playAudio(AUDIO_FILE_MARK, recordingPath)
            resumeAfterSeek = false
        }
        updateViews()
    }

    /**
     * By the log text, state 0 is collapsed, 2 is half expanded and 3 is expanded; any other value
     * is ignored. Collapsing pauses playback and stops recording.
     */
    override fun onViewStateChanged(oldViewState: Int, newViewState: Int) {
        when (newViewState) {
            0 -> {
                UiLog.debug(logTag, "onViewStateChanged", "newViewState = COLLAPSED")
                pauseAudioPlaying()
            }
            3 -> UiLog.error(logTag, "onViewStateChanged", "Invalid new view state for fragment. newViewState = EXPANDED")
            2 -> {
                UiLog.debug(logTag, "onViewStateChanged", "newViewState = HALF_EXPANDED")
                if (!CallActionHelper.hasAnyCall()) {
                    CallsManager.getInstance()
                    playbackSession!!.subscribeCallEvents()
                } else {
                    (conversation as BottomSheetController).collapse(true)
                }
                adjustLayoutHeight(requireView())
            }
        }
    }

    /**
     * updateViews touches views, so the refresh goes through runOnUiThread.
     */
    override fun onAudioPlayPause() {
        UiLog.debug(logTag, "onAudioPlayPause", "")
        runOnUiThread {
            updateViews()
        }
    }

    /**
     * Only finish events whose extra equals AUDIO_FILE_MARK belong to this clip. Clearing
     * seekProgress sends the bar back to 0 and makes the timer show the full duration.
     */
    override fun onAudioPlayFinish(id: Int, extra: Int) {
        UiLog.debug(logTag, "onAudioPlayFinish", "duration=" + id + " +extra=" + extra)

        if (extra != AUDIO_FILE_MARK) {
            return
        }
        seekProgress = SEEK_PROGRESS_NOT_SET
        runOnUiThread {
            updateViews()
        }

        ServiceLocator4.get().removeListener(this)
    }

    override fun onAudioPlayStart() {
        UiLog.debug(logTag, "onAudioPlayStart", "")
        runOnUiThread {
            updateViews()
        }
    }

    override fun onPlaybackProgress(totalDuration: Int, position: Int) {
        //empty
    }


    /**
     * stopAudioPlaying also rewinds the clip to 0, and the snackbar appears only when
     * canShowSnackbar allows it.
     */
    override fun onAudioPlayErrorOccur(e: Exception?) {
        UiLog.warn(logTag, "onAudioPlayErrorOccur", "exception=" + e)
        stopAudioPlaying()
        seekProgress = SEEK_PROGRESS_NOT_SET

        if (canShowSnackbar()) {
            Snackbar.make(activity!!.findViewById(android.R.id.content), R.string.audio_play_error_occur, Snackbar.LENGTH_SHORT).show()
        }

        runOnUiThread(UiActionRunnable(this, 0))
    }

    /**
     * Orientation stays locked until onAudioRecordStop unlocks it. recordStartTime is set before
     * updateViews, so the first timer value is 0.
     */
    override fun onAudioRecordStart() {
        UiLog.debug(logTag, "onAudioRecordStart", "Start recording audio")
        AppUtils.lockOrientation(activity)
        recordStartTime = SystemClock.uptimeMillis()
        updateViews()

        startTimer()
    }

    /**
     * Cancels the blinking and every handler timer, stops observing the recorder, reports the
     * duration, then either discards a clip that isShortAudio flags or registers this fragment to
     * hear playback of the kept clip.
     */
    override fun onAudioRecordStop() {
        UiLog.debug(logTag, "onAudioRecordStop", "Stop recording audio")

        if (recordingAnimator == null) {
            UiLog.error(logTag, "stopRecordingAnimation", "Stop recording called before start it!")
        } else {
            recordingAnimator!!.cancel()
            recordingAnimator!!.setTarget(null)
            recordingAnimator = null
            timerText!!.setCompoundDrawables(null, null, null, null)
        }

        handler.removeCallbacksAndMessages(null)

        ServiceLocator4.get().removeObserver(this)

        // Integer division reports whole seconds, so 4500 ms becomes "4".
        val audioDuration = (TextFormatter.getDuration(recordingPath) / 1000).toString()
        val reportGenericData: ReportGenericData = UxReportFactory.makeUxReport("ux-share-audio-start")
        reportGenericData.addPayload("source", "chat-thread-share-area")
        reportGenericData.addPayload("audio-duration", audioDuration)
        AnalyticsManager.getInstance().onReportSubmitted(reportGenericData)

        // A clip that is too short is deleted, recordingPath is cleared, and the user is told why.
        if (AudioFocusHelper.isShortAudio(recordingPath)) {
            handleFileDeletion()
            if (canShowSnackbar()) {
                Snackbar.make(requireView(), R.string.post_call_audio_record_error, Snackbar.LENGTH_SHORT).show()
            }
        } else {
            ServiceLocator4.get().addListener(this, recordingPath, AUDIO_FILE_MARK)
            File(recordingPath).length()
        }
        updateViews()
        AppUtils.unlockOrientation(activity)
    }

    /**
     * Any focus change other than a gain (loss, transient loss, duck) stops an active recording on
     * the UI thread; playback is not touched here.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        UiLog.debug(logTag, "onAudioFocusChange", "On audio focus update to $focusChange")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Nothing to do when the focus is gained
            }

            else -> {
                if (!ServiceLocator4.get().isRecording()) {
                    return
                }

                runOnUiThread {
                    stopAudioRecording()
                }
            }
        }
    }

    override fun onAudioRecordErrorOccur() {
        UiLog.warn(logTag, "onAudioRecordErrorOccur", "")

        if (canShowSnackbar()) {
            Snackbar.make(activity!!.findViewById(android.R.id.content), R.string.audio_record_error_occur, Snackbar.LENGTH_SHORT).show()
        }
    }

    fun stopRecordingIfVisible() {
        if (FragmentUtils.isFragmentAlive(this)) {
            stopAudioRecording()
        }
    }

    /**
     * In portrait the height equals the keyboard size; in landscape the action bar height is
     * subtracted, so a keyboard of 800 px and an action bar of 112 px give 688. The layout params
     * are assigned again only when the height changes.
     */
    @UiThread
    fun adjustLayoutHeight(view: View) {
        val height: Int = if (DeviceUtils.isDevicePortrait(context)) {
            SoftKeyboardUtils.getKeyboardSize()
        } else {
            val actionBarSize = AttributeManager.INSTANCE.getResourceId(com.airbnb.lottie.R.attr.actionBarSize)
            val toolBarSize = COMLibApp.getContext().resources.getDimensionPixelSize(actionBarSize)
            SoftKeyboardUtils.getKeyboardSize() - toolBarSize
        }

        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        if (lp.height != height) {
            lp.height = height
            view.layoutParams = lp
        }
    }


    /**
     * mutate() keeps the tint on this seek bar's own progress drawable instead of on drawable
     * state shared with other views.
     */
    @UiThread
    override fun applyChatTheme(theme: ChatTheme) {
        sendButton!!.background.setColorFilter(theme.colorFilter)
        retakeButton!!.setColorFilter(theme.colorFilter)
        playPauseButton!!.setColorFilter(theme.colorFilter)
        val progressLayer = (playbackSeekBar!!.progressDrawable.mutate() as LayerDrawable).findDrawableByLayerId(android.R.id.progress)
        progressLayer.setColorFilter(theme.colorFilter)
    }

    /**
     * Pausing instead of stopping keeps the playback position. It also stops recording, clears the
     * timers and removes both the listener and the observer, so no media callbacks arrive until
     * they are registered again.
     */
    fun pauseAudioPlaying() {
        if (ServiceLocator4.get().isAudioFileInMediaPlayer(AUDIO_FILE_MARK)) {
            UiLog.debug(logTag, "pauseAudioPlaying", "pausing audio play")
            ServiceLocator4.get().pauseAudio()
        }
        stopAudioRecording()
        handler.removeCallbacksAndMessages(null)
        playbackSession!!.unsubscribeCallEvents()

        CallsManager.getInstance()
        ServiceLocator4.get().removeListener(this)
        ServiceLocator4.get().removeObserver(this)
    }

    /**
     * Does nothing unless this clip is loaded; otherwise it stops playback and rewinds to 0 so the
     * next play starts from the beginning.
     */
    fun stopAudioPlaying() {
        if (!ServiceLocator4.get().isAudioFileInMediaPlayer(AUDIO_FILE_MARK)) {
            return
        }
        UiLog.debug(logTag, "stopAudioPlaying", "stopping audio play")
        ServiceLocator4.get().stopAudio()
        ServiceLocator4.get().seekToPosition(0, AUDIO_FILE_MARK, recordingPath)
    }

    /**
     * Audio focus is given up even when nothing was recording.
     */
    fun stopAudioRecording() {
        if (ServiceLocator4.get().isRecording()) {
            UiLog.debug(logTag, "stopAudioRecording", "stop audio recording")
            ServiceLocator4.get().stopAudioRecord()
        }

        AudioFocusHelper.abandonAudioFocus(this)
    }

    /**
     * path is copied to a local first because the delete runs later on a background task, after
     * recordingPath has been reset to empty.
     */
    fun handleFileDeletion() {
        UiLog.debug(logTag, "handleFileDeletion", "Removing file and stopping player")
        val path = recordingPath
        // The file is removed on a background task
        val builder = WmcTask.TaskBuilder(logTag + ".handleFileDeletion")
        builder.runnable = Runnable { File(path).delete() }
        ExecutorProvider.execute(WmcTask(builder))

        ServiceLocator4.get().removeListener(this)
        if (ServiceLocator4.get().isAudioFileInMediaPlayer(AUDIO_FILE_MARK)) {
            ServiceLocator4.get().stopAudio()
        }
        recordStartTime = 0
        seekProgress = SEEK_PROGRESS_NOT_SET
        recordingPath = ""

        AudioFocusHelper.abandonAudioFocus(this)
    }

    /**
     * Clears earlier callbacks first so repeated starts don't stack. The wheel runnable posts
     * itself again every 250 ms, and the indicator fades its alpha 255 to 0 to 255 over 2000 ms,
     * repeating until onAudioRecordStop cancels it.
     */
    private fun startTimer() {
        UiLog.debug(logTag, "startTimer", "")
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(PeriodicRefresher(this), 1000)
        handler.postDelayed(object : Runnable {
            override fun run() {
                updateProgressWheel()
                handler.postDelayed(this, 250)
            }
        }, 250)
        timerText!!.setCompoundDrawables(timerDrawable, null, null, null)
        recordingAnimator = ObjectAnimator.ofInt(timerDrawable, DrawableAlphaProperty(this), 255, 0, 255)
        recordingAnimator!!.duration = 2000
        recordingAnimator!!.interpolator = LinearInterpolator()
        recordingAnimator!!.repeatCount = ValueAnimator.INFINITE
        recordingAnimator!!.start()
    }

    /**
     * hasNoRecording is also true while recording, so during recording only the timer and wheel
     * show. The icon shows pause only when this clip is loaded and playing.
     */
    fun updateViews() {
        if (hasNoRecording()) {
            playbackSeekBar!!.visibility = View.INVISIBLE
        } else {
            val duration = TextFormatter.getDuration(recordingPath)
            playbackSeekBar!!.setOnSeekBarChangeListener(this)
            playbackSeekBar!!.max = duration
            playbackSeekBar!!.isIndeterminate = false
            playbackSeekBar!!.progress = if (seekProgress != SEEK_PROGRESS_NOT_SET) seekProgress else 0
            playbackSeekBar!!.visibility = View.VISIBLE
        }
        updateTimerText()

        if (hasNoRecording() && !ServiceLocator4.get().isRecording()) {
            microphoneIcon!!.visibility = View.VISIBLE
        } else {
            microphoneIcon!!.visibility = View.INVISIBLE
        }

        updateProgressWheel()

        if (hasNoRecording()) {
            playPauseButton!!.visibility = View.INVISIBLE
        } else {
            val icon = if (ServiceLocator4.get().isAudioFileInMediaPlayer(AUDIO_FILE_MARK)
                    && ServiceLocator4.get().isAudioFilePlaying()) pauseIconRes else playIconRes
            playPauseButton!!.setImageResource(icon)
            playPauseButton!!.visibility = View.VISIBLE
        }

        if (hasNoRecording()) {
            retakeButton!!.visibility = View.INVISIBLE
        } else {
            retakeButton!!.visibility = View.VISIBLE
        }

        if (hasNoRecording()) {
            sendButton!!.visibility = View.GONE
        } else {
            sendButton!!.visibility = View.VISIBLE
        }
    }

    /**
     * Shown only while recording; for example, 45000 ms elapsed against maxTime 180000 fills a
     * quarter of the wheel.
     */
    fun updateProgressWheel() {
        if (hasNoRecording() && ServiceLocator4.get().isRecording()) {
            val duration = SystemClock.uptimeMillis() - recordStartTime

            progressWheel!!.setProgress(duration.toInt(), maxTime.toInt())
            progressWheel!!.visibility = View.VISIBLE
            progressWheel!!.isEnabled = true
        } else {
            progressWheel!!.visibility = View.INVISIBLE
        }
    }

    /**
     * While recording it shows elapsed time, when idle the title string, and with a kept clip the
     * seek position or, when unset, the full duration (for example 12000 ms).
     */
    fun updateTimerText() {
        val duration = if (hasNoRecording()) {
            if (ServiceLocator4.get().isRecording()) {
                (SystemClock.uptimeMillis() - recordStartTime).toInt()
            } else {
                timerText!!.text = getString(R.string.audio_recorder_center_title)
                return
            }
        } else {
            val finalSeekProgress = TextFormatter.getDuration(recordingPath)
            if (seekProgress != SEEK_PROGRESS_NOT_SET) seekProgress else finalSeekProgress
        }
        timerText!!.text = AudioFocusHelper.formatDuration(duration.toLong(), false)
    }

    /**
     * Does nothing on null. A missing path becomes empty, a missing seek becomes
     * SEEK_PROGRESS_NOT_SET, and missing limits become 0.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }

        recordingPath = savedInstanceState.getString(KEY_RECORDING_PATH, "")
        seekProgress = savedInstanceState.getInt(KEY_SEEK_PROGRESS, SEEK_PROGRESS_NOT_SET)
        maxSize = savedInstanceState.getLong(KEY_MAX_SIZE)
        maxTime = savedInstanceState.getLong(KEY_MAX_TIME)
    }

    /**
     * True when no path is kept or when a recording is in progress.
     */
    fun hasNoRecording(): Boolean = TextUtils.isEmpty(recordingPath) || ServiceLocator4.get().isRecording()

    /**
     * Needs the fragment to be visible and either no host or a host whose state is above 1, which
     * by onViewStateChanged's log names means half expanded or expanded.
     */
    fun canShowSnackbar(): Boolean = isVisible && (conversation == null || (conversation as BottomSheetController).state > 1)

    companion object {
        private const val KEY_RECORDING_PATH = "recording_path"
        private const val KEY_SEEK_PROGRESS = "seek_bar_progress"
        private const val KEY_MAX_TIME = "KEY_MAX_TIME"
        private const val KEY_MAX_SIZE = "KEY_MAX_SIZE"
        private const val SEEK_PROGRESS_NOT_SET = -1
        // Identifies this fragment's clip in every media manager call and in finish events.
        private const val AUDIO_FILE_MARK = -2
    }
}
