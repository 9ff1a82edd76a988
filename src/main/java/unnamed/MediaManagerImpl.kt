/*
 * Manages a single audio playback session and a single microphone recording session, and passes
 * their events to registered listeners and observers. The player and handler are guarded by the
 * companion lock. currentFile is the descriptor being played, and listeners maps each
 * PlaybackListener to the descriptor it watches, so callbacks reach only the listeners whose
 * descriptor equals currentFile. playAudio either resumes the current file, or pauses the old one
 * and calls initializePlayer, which creates the player and submits prepareDataSource as a
 * background task. Audio focus changes arrive through onAudioFocusChange and can pause, duck,
 * restore or resume playback.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.ParcelFileDescriptor
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class MediaManagerImpl : AudioController, AudioManager.OnAudioFocusChangeListener {
    var recorder: MediaRecorder? = null
    var player: MediaPlayer? = null
    @JvmField var handler: Handler? = null
    /**
     * Last value passed to onAudioFocusChange; it starts at 0, which resumeAudio treats the same
     * as any value other than AUDIOFOCUS_GAIN.
     */
    var audioFocus = 0

    /**
     * Music stream volume captured when focus is lost with ducking allowed; it is restored on the
     * next gain that follows that loss.
     */
    var savedVolume = 0

    /**
     * Each listener watches exactly one descriptor; registering the same listener again replaces
     * its entry.
     */
    lateinit var listeners: ConcurrentHashMap<PlaybackListener, AudioListenerDescriptor>
    lateinit var currentFile: AudioListenerDescriptor
    /**
     * Descriptors registered through addListener stay here after removeListener, so getFile keeps
     * returning the same object and its saved position.
     */
    lateinit var recentFiles: MutableSet<AudioListenerDescriptor>
    lateinit var observers: MutableSet<RecordingEventListener>

    init {
        listeners = ConcurrentHashMap()
        currentFile = idleFile
        recentFiles = ConcurrentHashMap.newKeySet()
        observers = ConcurrentHashMap.newKeySet()
    }
    /**
     * Shared by playback and recording; releasePlayer leaves it open while a recorder exists, but
     * releaseRecorder always closes it.
     */
    var fileDescriptor: ParcelFileDescriptor? = null
    /**
     * Set when the focus request fails while audioFocus is already AUDIOFOCUS_GAIN; it is consumed
     * on the next gain that does not follow ducking, and stopAudio clears it.
     */
    var pendingResume: CallbackAdapter2? = null

    /**
     * Lookup order is currentFile, then listener descriptors, then recentFiles; a match needs both
     * path and id equal. If nothing matches, a fresh descriptor is built with its duration from
     * TextFormatter but is not stored, so a position written to it is lost.
     */
    fun getFile(fileId: Int, filePath: String): AudioListenerDescriptor {
        if (isCurrentFile(fileId, filePath)) {
            return currentFile
        }
        for (file in listeners.values) {
            if (file.filePath == filePath && file.ftId == fileId) {
                return file
            }
        }
        for (file in recentFiles) {
            if (file.filePath == filePath && file.ftId == fileId) {
                return file
            }
        }
        return AudioListenerDescriptor(
            filePath, fileId, TextFormatter.getDuration(filePath)
        )
    }

    override fun getFileCurrentPosition(fileId: Int, filePath: String): Int {
        val position = getFile(fileId, filePath).position
        UiLog.debug(
            TAG,
            "getFileCurrentPosition",
            "filePath= " + filePath + "| getFileCurrentPosition=" + position
        )
        return position
    }

    override fun getFileDuration(fileId: Int, filePath: String): Int {
        val duration = getFile(fileId, filePath).duration
        UiLog.debug(
            TAG, "getFileDuration", "filePath= " + filePath + "| fileDuration= " + duration
        )
        return duration
    }

    /**
     * currentFile is switched before the player exists. Handler() binds to the calling thread's
     * looper, which is why this must run on the UI thread.
     */
    @UiThread
    fun initializePlayer(filePath: String, ftId: Int, listener: MediaPlayer.OnPreparedListener) {
        currentFile = getFile(ftId, filePath)
        synchronized(lock) {
            handler = Handler()
            player = MediaPlayer()
        }
        val builder = WmcTask.TaskBuilder("$TAG.initializePlayer")
        builder.priority = 6
        builder.runnable = Runnable { prepareDataSource(filePath, listener) }
        SettingAction.submitTask(builder)
    }

    /**
     * The player is read under the lock, and the method returns without doing anything if the
     * player was released after initializePlayer queued this task.
     */
    @WorkerThread
    fun prepareDataSource(filePath: String, listener: MediaPlayer.OnPreparedListener) {
        val pl = synchronized(lock) { player } ?: return

        pl.run {
            setOnErrorListener(MediaErrorListener(this@MediaManagerImpl))
            setOnCompletionListener(PlaybackCompletionListener(this@MediaManagerImpl))
            setOnPreparedListener(listener)

            val fileLocator = FileLocatorHolder.getInstance()
            val fileId = (fileLocator as FileManagerImpl).getFileId(filePath)
            // An empty id means the file cannot be opened; only listeners of currentFile receive
            // the error.
            if (fileId.isEmpty()) {
                LogHelper.error(filePath, "Failed to obtain file ID. filePath=", TAG, "initializePlayer")
                notifyError(null)
            } else {
                try {
                    fileDescriptor = FileAccess.instance.openFileDescriptor(ParcelFileDescriptor.MODE_READ_WRITE, fileId)
                    fileDescriptor?.let {
                        setAudioStreamType(AudioManager.STREAM_MUSIC)
                        // reset puts the player back into its idle state, where setDataSource is
                        // allowed; the given OnPreparedListener fires when prepareAsync finishes.
                        reset()
                        setDataSource(it.fileDescriptor)
                        prepareAsync()
                    } ?: run {
                        UiLog.error(TAG, "initializePlayer", "Error creating file descriptor! filePath=$filePath; fileId=$fileId")
                        notifyError(null)
                    }
                } catch (e: Exception) {
                    UiLog.error(TAG, "initializePlayer", "playAudio. ${e.message}")
                    notifyError(e)
                } finally {
                    fileDescriptor.closeQuietly()
                }
            }
        }
    }


    /**
     * Only the id is compared; the path of currentFile is ignored.
     */
    override fun isAudioFileInMediaPlayer(extra: Int): Boolean {
        UiLog.debug(TAG, "isAudioFileInMediaPlayer", "fileId=" + currentFile.ftId + " | extra=" + extra)
        return extra == currentFile.ftId
    }

    /**
     * MediaPlayer.isPlaying can throw IllegalStateException in some player states; in that case
     * this returns false.
     */
    override fun isAudioFilePlaying(): Boolean {
        var isPlaying = false
        try {
            synchronized(lock) {
                player?.run {
                    if (this.isPlaying == true) {
                        isPlaying = true
                    }
                }
                UiLog.debug(TAG, "isAudioFilePlaying", "isPlaying=$isPlaying")
            }
        } catch (e: IllegalStateException) {
            UiLog.error(TAG, "isAudioFilePlaying", "Failed to check if audio is playing. message: " + e.message)
        }
        return isPlaying
    }

    override fun isRecording(): Boolean {
        return recorder != null
    }


    override fun isCurrentFile(fileId: Int, filePath: String): Boolean {
        return (filePath == currentFile.filePath) && (fileId == currentFile.ftId)
    }

    /**
     * Receives null when the failure has no exception; listeners watching other descriptors are
     * skipped.
     */
    fun notifyError(e: Exception?) {
        for (listener in listeners.keys) {
            val file = listeners[listener]
            if ((file != null) && (file == currentFile)) {
                listener.onAudioPlayErrorOccur(e)
            }
        }
    }

    fun notifyObservers() {
        for (observer in observers) {
            observer.onAudioRecordErrorOccur()
        }
    }

    /**
     * The player is released instead of being left paused, with its position saved in currentFile,
     * so a later resumeAudio finds no player and rebuilds it through initializePlayer. Listeners
     * are notified even when no player existed.
     */
    override fun pauseAudio() {
        UiLog.debug(TAG, "pauseAudio", "")
        synchronized(lock) {
            player?.apply {
                pause()
                currentFile.position = this.getCurrentPosition()
                release()
                player = null
            }
            handler?.removeCallbacksAndMessages(null)
        }
        for (listener in listeners.keys) {
            val file = listeners[listener]
            if ((file != null) && (file == currentFile)) {
                listener.onAudioPlayPause()
            }
        }
    }

    /**
     * During any call, playback is torn down and reported as an error. If the player already holds
     * this file it is resumed; if it holds another file, that file is paused (saving its position)
     * before the new one is initialized.
     */
    @UiThread
    override fun playAudio(ftId: Int, filePath: String) {
        UiLog.debug(TAG, "playAudio", "filePath=$filePath")
        if (CallActionHelper.hasAnyCall()) {
            releasePlayer()
            notifyError(null)
            return
        }
        val hasPlayer: Boolean = synchronized(lock) {
            player != null
        }
        if (hasPlayer) {
            if (isCurrentFile(ftId, filePath)) {
                resumeAudio()
                return
            }
            pauseAudio()
        }
        initializePlayer(filePath, ftId, PlayerPreparedListener(this))
    }

    /**
     * Resetting currentFile to idleFile means no listener matches it afterwards, so later
     * notifications reach nobody until a file is played again.
     */
    fun releasePlayer() {
        synchronized(lock) {
            player?.apply {
                stop()
                release()
                player = null
            }
            handler?.apply {
                removeCallbacksAndMessages(null)
                handler = null
            }
        }
        AudioFocusHelper.abandonAudioFocus(this)
        if (recorder == null) {
            fileDescriptor.closeQuietly()
        }
        currentFile = idleFile
    }

    override fun onAudioFocusChange(focusChange: Int) {
        LogHelper.debug(focusChange, "focusChange=", TAG, "onAudioFocusChange")
        val debuggable: Boolean = WmcApplication.debuggable
        val am: AudioManager? = COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val previousFocus = audioFocus
        audioFocus = focusChange
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> am?.let {
                savedVolume = it.getStreamVolume(AudioManager.STREAM_MUSIC)
                it.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> pauseAudio()
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (previousFocus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    am?.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0)
                } else {
                    pendingResume?.let {
                        (it.target as MediaManagerImpl).resumeAudio()
                        pendingResume = null
                    }
                }
            }

            else -> UiLog.warn(TAG, "onAudioFocusChange", "Unknown Audio focus")
        }
    }


    /**
     * Synchronized on this instance rather than on the companion lock; it closes fileDescriptor
     * even when no recorder exists.
     */
    @Synchronized
    fun releaseRecorder() {
        recorder?.let {
            it.release()
            recorder = null
        }
        fileDescriptor.closeQuietly()
    }

    /**
     * Focus denied and audioFocus not AUDIOFOCUS_GAIN: release and report an error. Denied but
     * audioFocus is AUDIOFOCUS_GAIN: defer via pendingResume. Granted: start the player. For
     * example, after a transient loss audioFocus holds AUDIOFOCUS_LOSS_TRANSIENT, so a refused
     * request ends playback.
     */
    override fun resumeAudio() {
        val focused = AudioFocusHelper.requestAudioFocus(this)
        if ((audioFocus != AudioManager.AUDIOFOCUS_GAIN) && !focused) {
            releasePlayer()
            notifyError(null)
            return
        }
        if (!focused) {
            pendingResume = CallbackAdapter2(this)
            return
        }
        synchronized(lock) {
            player?.apply {
                start()
                // The poller first runs 50 ms later; pause, release and stop all cancel it by
                // clearing the handler's callbacks.
                handler?.postDelayed(PeriodicPoller(this@MediaManagerImpl), 50)
            } ?: run {
                initializePlayer(currentFile.filePath, currentFile.ftId, AudioPlayerPreparedListener(this@MediaManagerImpl))
                return
            }
        }
        for (listener in listeners.keys) {
            val file = listeners[listener]
            if ((file != null) && (file == currentFile)) {
                listener.onAudioPlayStart()
            }
        }
    }

    /**
     * The position is stored on whatever getFile returns, which for an unregistered file is a
     * throwaway descriptor; the player seeks only when it exists and the target is currentFile.
     */
    override fun seekToPosition(milliseconds: Int, fileId: Int, filePath: String) {
        LogHelper.debug(milliseconds, "milliseconds=", TAG, "seekToPosition")
        (getFile(fileId, filePath)).position = milliseconds
        synchronized(lock) {
            player?.apply {
                if (isCurrentFile(fileId, filePath)) {
                    currentFile.position = milliseconds
                    seekTo(milliseconds)
                }
            }
        }
    }

    override fun startAudioRecord(filePath: String, maxDuration: Long, maxFileSize: Long) {
        LogHelper.debug(filePath, "filePath=", TAG, "startAudioRecord")
        // When a recorder already exists, playback is paused here, and the old recorder is
        // released before a new one is created below.
        if (recorder != null) {
            pauseAudio()
            releaseRecorder()
        }

        recorder = MediaRecorder()
        // Opened before configuration because setOutputFile below needs the descriptor.
        fileDescriptor = FileAccess.instance.openFileDescriptor(File(filePath), ParcelFileDescriptor.MODE_READ_WRITE)
        if (fileDescriptor == null) {
            UiLog.error(TAG, "startAudioRecord", "Error creating file descriptor")
            releaseRecorder()
            notifyObservers()
            return
        }

        try {
            // Calls follow the MediaRecorder state order: source, then format, then output and
            // encoder, and only then prepare. toInt keeps only the low 32 bits of maxDuration.
            recorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(fileDescriptor?.fileDescriptor)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setMaxDuration(maxDuration.toInt())
                setMaxFileSize(maxFileSize)
            }
        } catch (e: Exception) {
            UiLog.error(TAG, "startAudioRecord", "error setting recorder params, $e")
            releaseRecorder()
            notifyObservers()
            return
        }

        recorder?.apply {
            setOnErrorListener(RecorderErrorListener(this@MediaManagerImpl))
            setOnInfoListener(RecorderInfoListener(this@MediaManagerImpl))
        }

        // Observers hear about a start only after both prepare and start succeed; any failure
        // releases the recorder and reports a recording error instead.
        try {
            recorder?.apply {
                prepare()
                start()
                for (observer in observers) {
                    observer.onAudioRecordStart()
                }
            }
        } catch (e: Exception) {
            UiLog.error(TAG, "startAudioRecord", "Error starting media recorder, $e")
            releaseRecorder()
            notifyObservers()
        }
    }


    /**
     * Finish callbacks are sent before the player is torn down, and only when currentFile has a
     * non-empty path. pendingResume is cleared so a later focus gain does not restart playback.
     */
    override fun stopAudio() {
        UiLog.debug(TAG, "stopAudio", "")
        pendingResume = null
        if (currentFile.filePath != "") {
            for (listener in listeners.keys) {
                val file = listeners[listener]
                if (file != null) {
                    if (file == currentFile) {
                        listener.onAudioPlayFinish(currentFile.duration, currentFile.ftId)
                    }
                }
            }
        }
        synchronized(lock) {
            player?.apply {
                stop()
                release()
                player = null
            }
            handler?.apply {
                removeCallbacksAndMessages(null)
                handler = null
            }
        }
        AudioFocusHelper.abandonAudioFocus(this)
        currentFile = idleFile
    }

    /**
     * MediaRecorder.stop can throw, for example when the recording captured no data; the recorder
     * is released either way, and observers get the stop callback even if no recorder existed.
     */
    override fun stopAudioRecord() {
        UiLog.debug(TAG, "stopAudioRecord", "")
        recorder?.apply {
            try {
                stop()
            } catch (e: Exception) {
                UiLog.error(TAG, "stopAudioRecord", e.toString())
            } finally {
                releaseRecorder()
            }
        }
        for (observer in observers) {
            observer.onAudioRecordStop()
        }
    }

    /**
     * Adding the descriptor to recentFiles makes later getFile calls return this same object, so
     * position updates are shared.
     */
    override fun addListener(listener: PlaybackListener, filePath: String, fileId: Int) {
        val file = getFile(fileId, filePath)
        listeners[listener] = file
        recentFiles.add(file)
    }

    override fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    override fun removeObserver(observer: RecordingEventListener) {
        observers.remove(observer)
    }

    companion object {
        private const val TAG = "MediaManagerImpl"

        /**
         * Held in the companion object, so every instance synchronizes on this same object.
         */
        @JvmField
        val lock = Any()

        /**
         * Holds currentFile whenever nothing is loaded.
         */
        @JvmField
        val idleFile = AudioListenerDescriptor()

        /**
         * Copies the player position into currentFile under the lock, then reports progress
         * outside it; it returns without notifying anyone when there is no player.
         */
        @JvmStatic
        fun syncPosition(manager: MediaManagerImpl) {
            synchronized(lock) {
                val current = manager.player ?: return
                manager.currentFile.position = current.currentPosition
            }
            for (listener in manager.listeners.keys) {
                val file = manager.listeners[listener]
                if ((file != null) && (file == manager.currentFile)) {
                    listener.onPlaybackProgress(manager.currentFile.duration, manager.currentFile.position)
                }
            }
        }
    }
}
