package unnamed

import android.animation.ValueAnimator
import android.content.Intent
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem
import com.dortatra.wcl.sdk.filestore.FileStorePath

/**
 * Fragment for hold-to-record audio quick share: it records while the finger is down, sends the
 * file on release, and discards it when the finger is released over trashItem.
 */
class QuickShareTimeFragment : BaseQuickShareFragment(), RecordingEventListener,
    OnAudioFocusChangeListener {
    /**
     * Set by startQuickShare from AudioFocusHelper.createNewAudioFilePath; onAudioRecordStop
     * either passes this path on for sending or deletes the file at it.
     */
    var recordingPath: String? = null
    /**
     * Set in onTouch on ACTION_MOVE: true while the pointer is inside trashItem and false once it
     * leaves.
     */
    @JvmField var isCancelled = false
    /**
     * Built in onActivityCreated; cancelQuickShare, onTouch and onAudioRecordStart dereference it
     * with !!, so they must not run before onActivityCreated.
     */
    var pulseAnimator: ValueAnimator? = null
    /**
     * Read from the fragment arguments in onActivityCreated and passed to startAudioRecord with
     * sizeLimit; both stay 0 when there are no arguments.
     */
    var timeLimit: Long = 0
    var sizeLimit: Long = 0
    /**
     * SystemClock.uptimeMillis() captured in onAudioRecordStart; onTouch subtracts it to show
     * elapsed time, e.g. a move 3500 ms after start formats 3500.
     */
    @JvmField var recordStartTime: Long = 0L
    /**
     * Holds the pending RecordingTimeUpdater; every stop, reset and pause path calls
     * removeCallbacksAndMessages(null) so no timer update outlives the recording.
     */
    @JvmField val handler: Handler = Handler()
    /**
     * Recorder failure: shows a short Snackbar on the activity content root, releases the
     * orientation lock, then resets the recording state.
     */
    override fun onAudioRecordErrorOccur() {
        val findViewById: View =
            requireActivity().findViewById(android.R.id.content)
        Snackbar.make(
            findViewById,
            R.string.audio_record_error_occur,
            BaseTransientBottomBar.LENGTH_SHORT
        ).show()
        AppUtils.unlockOrientation(requireActivity())
        resetRecording()
    }

    /**
     * Unregisters this observer and clears the timer first. A non-empty file that isHelper does
     * not flag as short is handed to startQuickShareAction(6) under the FILE_URI extra. Otherwise
     * the file is deleted and the share is cancelled.
     */
    override fun onAudioRecordStop() {
        val audioController: MediaManagerImpl =
            ServiceLocator4.get() as MediaManagerImpl
        audioController.removeObserver(this)
        handler.removeCallbacksAndMessages(null)
        if (FileStoreUtils.getSize(FileStorePath(recordingPath)) > 0 && !AudioFocusHelper.isShortAudio(
                recordingPath
            )
        ) {
            val intent: Intent = Intent()
            intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_URI", recordingPath)
            startQuickShareAction(
                6,
                intent
            )
            return
        }
        val builder = WmcTask.TaskBuilder("QuickShareRecordAudioFragment" + ".onAudioRecordStop")
        // The delete runs as a WmcTask on ExecutorProvider rather than on the calling thread; the
        // FileStorePath is built once and captured by the Runnable.
        builder.runnable = FileStorePath(recordingPath).let { Runnable { FileStoreUtils.deleteFile(it) } }
        ExecutorProvider.execute(WmcTask(builder))
        cancelQuickShare()
    }

    override fun cancelQuickShare() {
        super.cancelQuickShare()
        // Throws if pulseAnimator was never created, i.e. when called before onActivityCreated.
        pulseAnimator!!.cancel()
    }

    /**
     * Steps run in this order: check that the view exists, take audio focus, show the views,
     * create the file path, register as observer, start the recorder. Each early return stops
     * before the recorder is started.
     */
    override fun startQuickShare() {
        super.startQuickShare()
        if (view == null) {
            UiLog.error("QuickShareRecordAudioFragment", "startQuickShare", "Invalid view!")
            return
        }
        val focusChangeListener: OnAudioFocusChangeListener = this
        // When focus is refused, the user sees a long Toast and resetRecording restores the idle
        // state.
        if (!AudioFocusHelper.requestAudioFocus(focusChangeListener)) {
            UiLog.debug(
                "QuickShareRecordAudioFragment",
                "startQuickShare",
                "Unable to request audio focus"
            )
            Toast.makeText(
                requireActivity(),
                R.string.share_audio_not_available_cscall,
                Toast.LENGTH_LONG
            ).show()
            resetRecording()
            return
        }
        revealViews()
        restoreVisibility()
        recordingPath = AudioFocusHelper.createNewAudioFilePath()
        // A null or empty path returns before the observer is added, so no recording starts.
        if (TextUtils.isEmpty(recordingPath)) {
            return
        }
        UiLog.debug(
            "QuickShareRecordAudioFragment", "startQuickShare", "start recording, path: "
                    + recordingPath + " time limit: " + timeLimit + " size limit: " + sizeLimit
        )
        (ServiceLocator4.get() as MediaManagerImpl).observers.add(this)
        val audioController: MediaManagerImpl =
            ServiceLocator4.get() as MediaManagerImpl
        audioController.startAudioRecord(
            recordingPath!!,
            timeLimit, sizeLimit
        )
    }

    /**
     * Puts trashItem back to NORMAL, drops the pending timer, cancels the share and the pulse,
     * stops the recorder and gives up audio focus.
     */
    fun resetRecording() {
        trashItem!!.state = QuickShareItem.State.NORMAL
        handler.removeCallbacksAndMessages(null)
        cancelQuickShare()
        val audioController: MediaManagerImpl =
            ServiceLocator4.get() as MediaManagerImpl
        audioController.stopAudioRecord()
        AudioFocusHelper.abandonAudioFocus(this)
    }

    /**
     * Builds "<str> <separator> <release-to-send label>" from string resources and shows it with
     * showMessage.
     */
    fun showRecordingTime(str: String?) {
        showMessage(
            StringBuilderUtils.newBuilder(
                str, " "
            ).append(getString(R.string.quick_share_audio_time_separator)).append(" ")
                .append(getString(R.string.quick_share_alert_label_release_to_send_audio))
                .toString()
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val quickShareRecordAudioFragment: QuickShareTimeFragment =
            this
        quickShareRecordAudioFragment.isCancelled = false
        // Alpha runs 255 to 0 to 255 over 2000 ms, linearly, repeating without end (-1). At 500 ms
        // the value is 127, halfway between the first two keyframes.
        quickShareRecordAudioFragment.pulseAnimator =
            ValueAnimator.ofInt(255, 0, 255)
        pulseAnimator!!.addUpdateListener { animation ->
            val value: Int = animation.animatedValue as Int
            quickShareRecordAudioFragment.icon!!.drawable.alpha = value
        }
        pulseAnimator!!.duration = 2000L
        pulseAnimator!!.interpolator = LinearInterpolator()
        pulseAnimator!!.repeatCount = -1
        val args: Bundle? = arguments
        if (args != null) {
            quickShareRecordAudioFragment.timeLimit =
                args.getLong("com.lanretix.android.cmail.intent.extra.EXTRA_TIME_LIMIT")
            quickShareRecordAudioFragment.sizeLimit =
                args.getLong("com.lanretix.android.cmail.intent.extra.SIZE_LIMIT")
        }
    }

    /**
     * Any focus change other than AUDIOFOCUS_GAIN, made while the recorder reports isRecording,
     * posts AudioFocusRunnable(this, 4) to the UI thread.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        UiLog.info("QuickShareRecordAudioFragment", "onAudioFocusChange", "On audio focus update to $focusChange")
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
            // The if expression returns from onAudioFocusChange when nothing is recording, so
            // nothing is posted.
            val runnableObject = if (!(ServiceLocator4.get() as MediaManagerImpl).isRecording) {
                return
            } else {
              AudioFocusRunnable(this, 4)
            }
            runOnUiThread(runnableObject)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // attaches the returned view.
        return inflater.inflate(R.layout.quick_share_record_audio_fragment, container, false)
    }

    /**
     * Leaving the screen clears the timer, stops the recorder and releases audio focus, all before
     * super.onPause().
     */
    override fun onPause() {
        handler.removeCallbacksAndMessages(null)
        UiLog.debug("QuickShareRecordAudioFragment", "stopAudioRecorder", "")
        (ServiceLocator4.get() as MediaManagerImpl).stopAudioRecord()
        AudioFocusHelper.abandonAudioFocus(this)
        super.onPause()
    }

    /**
     * Always returns true, so this fragment consumes every event it receives.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        super.onTouch(view, event)
        val action = event.action
        when (action) {
            // A cancel from an unknown tool type drops the recording; any other cancel is handled like a release
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (action == MotionEvent.ACTION_CANCEL && event.getToolType(0) == 0) {
                resetRecording()
            } else if (trashItem!!.containsPoint(event.rawX, event.rawY)) {
                resetRecording()
            } else {
                UiLog.debug("QuickShareRecordAudioFragment", "stopAudioRecorder", "")
                (ServiceLocator4.get() as MediaManagerImpl).stopAudioRecord()
                AudioFocusHelper.abandonAudioFocus(this)
            }
            // The pulse is not cancelled here, so its updates keep setting the alpha of whatever
            // drawable the icon currently holds, now the trash icon.
            MotionEvent.ACTION_MOVE -> if (trashItem!!.containsPoint(event.rawX, event.rawY)) {
                isCancelled = true
                trashItem!!.state = QuickShareItem.State.HOVER
                showMessage(getString(R.string.quick_share_alert_label_release_to_cancel_audio))
                val toastTrashIconResId: Int =
                    AttributeManager.INSTANCE.getResourceId(R.attr.quickShareInfoToastIconTrash)
                spinner!!.visibility = View.GONE
                icon!!.visibility = View.VISIBLE
                icon!!.setImageResource(toastTrashIconResId)
            } else {
                isCancelled = false
                showRecordingTime(
                    AudioFocusHelper.formatDuration(
                        SystemClock.uptimeMillis() - recordStartTime, false
                    )
                )
                val toastRecordingIconResId: Int =
                    AttributeManager.INSTANCE.getResourceId(R.attr.recordingCompoundDrawable)
                spinner!!.visibility = View.GONE
                icon!!.visibility = View.VISIBLE
                icon!!.setImageResource(toastRecordingIconResId)
                // The isStarted check keeps a running pulse from restarting mid-cycle on each move
                // event.
                if (!pulseAnimator!!.isStarted) {
                    pulseAnimator!!.start()
                }
                trashItem!!.state = QuickShareItem.State.NORMAL
            }
        }
        return true
    }

    /**
     * The touch listener is installed only once recording has started, so touches before that are
     * not routed to onTouch.
     */
    override fun onAudioRecordStart() {
        setTouchListener(this)
        recordStartTime = SystemClock.uptimeMillis()
        showRecordingTime(AudioFocusHelper.formatDuration(0, false))
        val toastRecordingIconResId: Int = AttributeManager.INSTANCE.getResourceId(R.attr.recordingCompoundDrawable)
        spinner!!.visibility = View.GONE
        icon!!.visibility = View.VISIBLE
        icon!!.setImageResource(toastRecordingIconResId)
        if (!pulseAnimator!!.isStarted) {
            pulseAnimator!!.start()
        }
        // Clearing the handler first leaves exactly one RecordingTimeUpdater pending, due 1000 ms
        // after start.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(RecordingTimeUpdater(this), 1000L)
    }

    companion object {
        const val STATE_IDLE: Int = 0
    }
}
