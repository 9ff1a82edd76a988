package com.lanretix.android.cmail.media.ui

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.bottombar.BottomBar
import com.lanretix.android.cmail.components.bottombar.BottomBarItem
import unnamed.AttributeManager
import unnamed.AudioPlayerControlsFragment
import unnamed.CallbackAdapter4
import unnamed.DispatchRunnable30
import unnamed.MediaManagerImpl
import unnamed.MultiTaskRunnable
import unnamed.PlaybackListener
import unnamed.RunnableTask
import unnamed.ServiceLocator4
import unnamed.UiLog

/**
 * Plays one audio file (FILE_PATH extra) outside the chat: the seek bar and timer are the
 * AudioPlayerControlsFragment, the bottom bar holds the play/pause action (ActionClickListener
 * kind 0 through CallbackAdapter4). The shared player plays the file under id -1.
 */
class AudioPlayerActivity : BaseActivity(), PlaybackListener {

    @JvmField
    var mediaPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaPath = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")
        setContentView(R.layout.audio_player_activity)
        // On recreation the fragment manager restores the controls, so they are added only once,
        // and playback starts only on the first creation.
        if (savedInstanceState == null) {
            val controls = AudioPlayerControlsFragment()
            val args = Bundle(2)
            args.putString("com.lanretix.android.cmail.intent.extra.FILE_PATH", mediaPath)
            args.putBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_START_AUDIO_PLAY", true)
            controls.arguments = args
            supportFragmentManager.beginTransaction().replace(R.id.fl_audio_player_controls, controls).commit()
        }
        // The bar builds its item views once it is laid out.
        findViewById<BottomBar>(R.id.bb_audio_player).post(RunnableTask(this, 0))
    }

    override fun onResume() {
        super.onResume()
        (ServiceLocator4.get() as MediaManagerImpl).addListener(this, mediaPath!!, -1)
    }

    override fun onPause() {
        (ServiceLocator4.get() as MediaManagerImpl).removeListener(this)
        super.onPause()
    }

    override fun getThemeOverride(): Int {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme)
    }

    /**
     * Puts the single play/pause action in the bar's center, showing pause while this file plays.
     */
    fun setupBottomBar() {
        val manager = ServiceLocator4.get() as MediaManagerImpl
        val playing = manager.isAudioFileInMediaPlayer(-1) && manager.isAudioFilePlaying()
        val bar = findViewById<BottomBar>(R.id.bb_audio_player)
        val item = BottomBarItem()
        item.id = "audio_player_play_pause"
        item.iconRes = if (playing) R.drawable.ic_audio_player_pause else R.drawable.ic_audio_player_play
        item.labelRes = if (playing) R.string.audio_player_pause else R.string.audio_player_play
        item.listener = CallbackAdapter4(this)
        bar.leftActions.clear()
        bar.leftActions[item] = item
        bar.setDisplayShowActionsCenterEnabled(true)
        DispatchRunnable30(bar, 1).run()
    }

    override fun onAudioPlayStart() {
        runOnUiThread(MultiTaskRunnable(this, 1))
    }

    override fun onAudioPlayPause() {
        runOnUiThread(MultiTaskRunnable(this, 1))
    }

    override fun onAudioPlayFinish(duration: Int, fileId: Int) {
        runOnUiThread(MultiTaskRunnable(this, 1))
    }

    override fun onAudioPlayErrorOccur(exception: Exception?) {
        UiLog.warn(logTag, "onAudioPlayErrorOccur", "Playback failed: $exception")
        runOnUiThread(MultiTaskRunnable(this, 1))
    }

    override fun onPlaybackProgress(totalDuration: Int, position: Int) {
        // Position and timer are drawn by AudioPlayerControlsFragment; the bar only follows the
        // play state.
    }
}
