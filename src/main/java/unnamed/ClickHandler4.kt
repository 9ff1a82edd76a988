/*
 * Dispatches clicks for four screens by a kind code. Kind 0 starts audio recording in
 * AudioRecorderFragment, 1 navigates back from EditMultiLineFragment, 2 cancels the sticker
 * preview dialog, and any other value finishes WebviewActivity. The recording branch checks, in
 * order, that no recording is running, that RECORD_AUDIO is granted and that audio focus is
 * obtained. It stops at the first check that fails.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WebviewActivity

/**
 * target must have the type that matches kind, because each branch casts it without checking.
 */
class ClickHandler4(val target: Any?, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as AudioRecorderFragment
                val isRecordingAudio: Boolean =
                    (ServiceLocator4.get() as MediaManagerImpl).isRecording()
                LogHelper.debug(
                    isRecordingAudio,
                    "isRecordingAudio=",
                    fragment.logTag,
                    "startRecorder"
                )
                // A click while a recording is running is ignored.
                if (isRecordingAudio) {
                    return
                }
                if (!PermissionUtils.areAllPermissionsGranted("android.permission.RECORD_AUDIO")) {
                    // Permission is only requested here, with code 56; recording does not start on
                    // this click.
                    PermissionUtils.requestPermissionsFromList(
                        fragment.activity,
                        arrayOf("android.permission.RECORD_AUDIO"),
                        56
                    )
                    return
                }
                if (!AudioFocusHelper.requestAudioFocus(fragment)) {
                    UiLog.debug(
                        fragment.logTag,
                        "startRecorder", "Unable to request audio focus"
                    )
                    Toast.makeText(
                        fragment.activity,
                        R.string.share_audio_not_available_cscall,
                        Toast.LENGTH_LONG
                    ).show()
                    // Focus is abandoned even though the request was refused, and then the click
                    // ends.
                    AudioFocusHelper.abandonAudioFocus(fragment)
                    return
                }
                fragment.recordingPath = AudioFocusHelper.createNewAudioFilePath()
                // The fragment becomes an observer and recording starts only when the created path
                // is non-empty. An empty path ends the click with no message.
                if (!TextUtils.isEmpty(fragment.recordingPath)) {
                    (ServiceLocator4.get() as MediaManagerImpl).observers.add(fragment)
                    (ServiceLocator4.get() as MediaManagerImpl)
                        .startAudioRecord(
                            fragment.recordingPath,
                            fragment.maxTime,
                            fragment.maxSize
                        )
                }
            }
            1 -> (target as EditMultiLineFragment?)!!.navigateBack(
                false,
                false
            )
            // When dialog is null, the safe call makes this do nothing.
            2 -> (target as StickerPreviewOverlayFragment).dialog?.cancel()
            else -> {
                (target as WebviewActivity?)!!.finish()
            }
        }
    }
}
