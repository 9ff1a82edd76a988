/*
 * Camera helpers for the legacy android.hardware.Camera API and for media playback: picking a
 * CamcorderProfile for a video quality, working out preview and capture rotations from camera info
 * and display rotation, choosing a preview size from a list, and playing camera UI sounds. Both
 * sound entry points go through createMediaPlayer. It takes transient audio focus, may change the
 * volume through the prepared listener, and hands the caller's AvailabilityListener to the
 * completion listener. The object's fields are set once in its init block from the app context, so
 * COMLibApp's context must be ready before first use.
 */
package com.lanretix.android.cmail.media.camera

import android.content.Context
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Surface

import androidx.annotation.UiThread

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.device.DeviceSupportManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp

import unnamed.BackupDryRunListener
import unnamed.BitmapUtils
import unnamed.ChatOption
import unnamed.ConversationView
import unnamed.AudioPlaybackCompletionListener
import unnamed.AudioPlaybackPreparedListener
import unnamed.AvailabilityListener
import unnamed.ContentBuilder
import unnamed.DeviceSupportInfoManager
import unnamed.LogHelper
import unnamed.TypedBundle
import unnamed.UiLog
import unnamed.WMCDialog
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper

object CameraUtils {
    /**
     * The platform's short animation duration, in milliseconds, read once in init from
     * config_shortAnimTime.
     */
    @JvmField
    val shortAnimTime: Int
    /**
     * Folders searched in this order for sound files; each ends with a slash so a file name can be
     * appended directly.
     */
    @JvmField
    val uiSoundDirs: Array<String>
    /**
     * Used by position: playSound reads index 2.
     */
    @JvmField
    val soundFileNames: Array<String>

    /**
     * Walks a fallback chain of profile quality ids and returns the first one the camera has, or
     * null. HIGH tries 5 then 1 and then falls into MEDIUM's chain; MEDIUM tries 4, 7, 1004, then
     * 0; LOW tries only 0. For example, a camera that has only id 0 gets that profile for every
     * quality.
     */
    @JvmStatic
    fun getCamcorderProfile(videoQuality: CameraBase.VideoQuality, cameraId: Int): CamcorderProfile? {
        when (videoQuality) {
            CameraBase.VideoQuality.HIGH -> {
                // The device support manager excludes this model from camcorder profiles
                DeviceSupportManager.getInstance() as DeviceSupportInfoManager
                // Returning null here also makes hasDistinctVideoSize(HIGH) return false for this
                // model.
                if ("U9202L-4" == Build.MODEL) {
                    return null
                }
                if (CamcorderProfile.hasProfile(cameraId, 5)) {
                    return CamcorderProfile.get(cameraId, 5)
                }
                if (CamcorderProfile.hasProfile(cameraId, 1)) {
                    return CamcorderProfile.get(cameraId, 1)
                }
            }
            // MEDIUM and LOW continue to the shared chain below; any other quality value gets
            // null.
            CameraBase.VideoQuality.MEDIUM, CameraBase.VideoQuality.LOW -> Unit
            else -> return null
        }

        // HIGH reaches this point only when neither of its own ids exists.
        if (videoQuality != CameraBase.VideoQuality.LOW) {
            when {
                CamcorderProfile.hasProfile(cameraId, 4) -> return CamcorderProfile.get(cameraId, 4)
                CamcorderProfile.hasProfile(cameraId, 7) -> return CamcorderProfile.get(cameraId, 7)
                CamcorderProfile.hasProfile(cameraId, 1004) -> return CamcorderProfile.get(cameraId, 1004)
            }
        }

        // Last resort for all three qualities; null when even id 0 is missing.
        return if (CamcorderProfile.hasProfile(cameraId, 0)) CamcorderProfile.get(cameraId, 0) else null
    }

    /**
     * Snaps displayRotation to a quarter turn and combines it with the sensor orientation: front
     * cameras subtract it, back cameras add it. Example: rotation 100 becomes 90; a back camera at
     * orientation 90 gives (90 + 90) % 360 = 180, and a front camera at 270 gives (270 - 90 + 360)
     * % 360 = 180.
     */
    @JvmStatic
    fun getDisplayOrientation(cameraId: Int, displayRotation: Int): Int {
        val info = android.hardware.Camera.CameraInfo()
        android.hardware.Camera.getCameraInfo(cameraId, info)

        // Integer division rounds to the nearest multiple of 90: 44 gives 0 and 45 gives 90.
        // Inputs from 315 up give 360, and the modulo below folds that back to the sensor
        // orientation.
        val degrees = (displayRotation + 45) / 90 * 90
        val result: Int

        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation - degrees + 360) % 360
        } else {
            result = (info.orientation + degrees) % 360
        }

        return result
    }

    /**
     * Returns a rotation with the signs opposite to getDisplayOrientation: front cameras add the
     * display rotation, back cameras subtract it. Example: a back camera at orientation 90 with
     * ROTATION_90 gives 0; a front camera at 270 with ROTATION_0 gives (360 - 270) % 360 = 90.
     */
    @JvmStatic
    fun getCameraRotationDegrees(context: Context?, cameraId: Int): Int {
        UiLog.debug("CameraUtils", "getCameraRotationDegrees", "camera id: $cameraId")

        val info = android.hardware.Camera.CameraInfo()
        android.hardware.Camera.getCameraInfo(cameraId, info)

        val rotation = DeviceUtils.getDisplayRotation(context)

        var degrees = 0
        // Any rotation value outside the four Surface constants leaves degrees at 0.
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        var orientation = info.orientation
        // A sensor orientation that is not a right angle is replaced by 0 on tablets and 90
        // otherwise, so the result stays a multiple of 90.
        if (orientation != 0 && orientation != 90 && orientation != 180 && orientation != 270) {
            orientation = if (DeviceUtils.isTablet()) 0 else 90
        }

        // The outer % 360 turns 360 into 0 when orientation plus degrees is a full turn.
        return if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (orientation + degrees) % 360) % 360
        } else {
            (orientation - degrees + 360) % 360
        }
    }

    /**
     * Plays the start-of-recording camera sound (soundFileNames[2], the first of the system UI
     * sound folders that has it) through [createMediaPlayer]; [listener] is told once playback
     * ended and the audio focus was given back, null when nobody waits for it.
     */
    @JvmStatic
    fun playSound(listener: AvailabilityListener?) {
        // The folders are checked in order, so the first existing full path wins when more than
        // one folder has the file.
        val path = uiSoundDirs.map { it + soundFileNames[2] }.firstOrNull { java.io.File(it).exists() }
        if (path == null) {
            UiLog.warn("CameraUtils", "playSound", "No camera sound file found")
            // With no file, the listener is still told true at once, so a waiting caller is never
            // left hanging.
            listener?.onAvailabilityChanged(true)
            return
        }
        val audioManager = COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Without a listener nothing waits for the end of the sound.
        createMediaPlayer(path, audioManager, listener ?: AvailabilityListener { }).start()
    }

    /**
     * Returns a prepared player for the file; the caller must call start. Focus is requested on
     * every call with no change listener, and the result is only logged, so a denied request does
     * not stop the player from being built.
     */
    @JvmStatic
    fun createMediaPlayer(
        path: String,
        audioManager: AudioManager,
        listener: AvailabilityListener
    ): MediaPlayer {
        val focusResult = audioManager.requestAudioFocus(
            null,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        LogHelper.debug(focusResult, "requestAudioFocus: result=", "CameraUtils", "getMediaPlayer")

        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The volume ceiling is the stream maximum divided by 1.6, for example 15 / 1.6 gives 9.
        // The prepared listener, run only when the current volume is below that ceiling, gets this
        // ceiling; the completion listener gets both the ceiling and the current volume.
        val maxVolume = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 1.6).toInt()

        // MediaPlayer.create prepares the player before returning, so start can follow directly.
        val result = MediaPlayer.create(COMLibApp.getContext(), Uri.fromFile(java.io.File(path)))

        result.run {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            // onPrepared is called directly on the already prepared player instead of being set as
            // a listener.
            if (maxVolume > streamVolume) {
                AudioPlaybackPreparedListener(
                    audioManager,
                    maxVolume
                ).onPrepared(this)
            }
            // The completion listener receives the player, both volume values, the audio manager
            // and the caller's listener.
            setOnCompletionListener(
                AudioPlaybackCompletionListener(
                    this,
                    maxVolume,
                    streamVolume,
                    audioManager,
                    listener
                )
            )
        }

        return result
    }

    /**
     * Among sizes whose width/height ratio lies within 0.21 of targetRatio (both rounded to two
     * decimals), returns the one whose height is closest to h. Example: with target 1.78, h 720,
     * and sizes 1280x720 (1.78) and 640x480 (1.33), only 1280x720 passes, because |1.33 - 1.78| =
     * 0.45. If no size matches the ratio, a second pass uses height distance alone.
     */
    @JvmStatic
    fun getOptimalPreviewSize(
        sizes: List<android.hardware.Camera.Size>,
        w: Int, h: Int,
        targetRatio: Double,
        trySquare: Boolean
    ): android.hardware.Camera.Size? {
        val ASPECT_TOLERANCE = 0.21
        // Rounds to two decimals; for example, 16/9 = 1.7777 becomes 1.78.
        val targetRatioLocal = (Math.round(targetRatio.toFloat() * 100.0f) / 100.0f).toDouble()
        var optimalSize: android.hardware.Camera.Size?
        var minDiff = Double.MAX_VALUE
        var targetHeight = h
        optimalSize = null

        for (size in sizes) {
            BackupDryRunListener.appendAndLog(
                StringBuilder().append("PreviewSize: ").append(size.width).append(" x "),
                size.height,
                "CameraUtils",
                "getOptimalPreviewSizePortrait"
            )
            val ratio = (Math.round(size.width.toFloat() / size.height * 100.0f) / 100.0f).toDouble()

            // When trySquare is set, square sizes are skipped in both passes.
            if (trySquare && size.width == size.height) continue
            if (Math.abs(ratio - targetRatioLocal) >= ASPECT_TOLERANCE) continue
            // Strict less-than keeps the earliest size when two are equally far from h.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size
                minDiff = Math.abs(size.height - targetHeight).toDouble()
            }
        }

        if (optimalSize == null) {
            UiLog.debug("CameraUtils", "getOptimalPreviewSizePortrait", "Camera does not support the desired resolution.")
            minDiff = Double.MAX_VALUE
            for (size in sizes) {
                if (trySquare && size.width == size.height) continue
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size
                    minDiff = Math.abs(size.height - targetHeight).toDouble()
                }
            }
        }

        // Reached only when trySquare is set and every size is square, or the list is empty. The
        // call retries with trySquare off and a ratio of w/h, which lets square sizes through.
        if (trySquare && optimalSize == null) {
            UiLog.warn("CameraUtils", "getOptimalPreviewSizePortrait", "no preview found, try square ones")
            return getOptimalPreviewSize(sizes, w, h, w.toDouble() / h, false)
        }

        return optimalSize
    }

    /**
     * True when the profile for videoQuality has a frame size that differs from the next lower
     * quality's profile. LOW counts as distinct whenever it exists; HIGH compares with MEDIUM, or
     * with LOW when MEDIUM is null; MEDIUM compares with LOW. Example: if HIGH and MEDIUM both
     * fall back to id 0, their sizes are equal and the result is false.
     */
    @JvmStatic
    fun hasDistinctVideoSize(videoQuality: CameraBase.VideoQuality, cameraId: Int): Boolean {
        // No profile for the quality itself means false.
        val profile = getCamcorderProfile(videoQuality, cameraId) ?: return false

        when (videoQuality) {
            CameraBase.VideoQuality.LOW -> return true
            CameraBase.VideoQuality.HIGH -> {
                var profileToCompare: CamcorderProfile? = getCamcorderProfile(CameraBase.VideoQuality.MEDIUM, cameraId)
                if (profileToCompare == null) {
                    profileToCompare = getCamcorderProfile(CameraBase.VideoQuality.LOW, cameraId)
                }

                if (profileToCompare == null) return false

                return profile.videoFrameWidth != profileToCompare.videoFrameWidth ||
                    profile.videoFrameHeight != profileToCompare.videoFrameHeight
            }
            CameraBase.VideoQuality.MEDIUM -> {
                val profileToCompare: CamcorderProfile =
                    getCamcorderProfile(CameraBase.VideoQuality.LOW, cameraId) ?: return false
                return profile.videoFrameWidth != profileToCompare.videoFrameWidth ||
                    profile.videoFrameHeight != profileToCompare.videoFrameHeight
            }
            else -> return false
        }
    }

    /**
     * Returns AudioManager's grant result for a transient focus request on the music stream;
     * listener may be null.
     */
    @JvmStatic
    fun requestAudioFocus(listener: AudioManager.OnAudioFocusChangeListener?): Int {
        val audioManager = COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.requestAudioFocus(
            listener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }

    @UiThread
    @JvmStatic
    fun showCameraUnavailableDialog(conversationView: ConversationView) {
        val dialogConfig = WMCDialog(
            "com.lanretix.android.cmail.CAMERA_CANNOT_BE_USED",
            true,
            false,
            false,
            R.string.dialog_cant_use_camera_title.toString(),
            R.string.dialog_cant_use_camera_during_call_text.toString(),
            false,
            ArrayList<WmcDialogAction>().apply {
                // The single action carries the dialog's positive-button id.
                add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                    text = R.string.ok.toString()
                }.build())
            },
            ArrayList<ChatOption>(),
            TypedBundle(Bundle()),
            TypedBundle(Bundle()),
            null,
            null
        )
        WmcDialogHelper.showDialog(conversationView, dialogConfig)
    }

    /**
     * Whether the camera [cameraId] lets the app turn the system shutter sound off (takePicture
     * turns it off; the photo screen then plays its own sound).
     */
    @JvmStatic
    fun canDisableShutterSound(cameraId: Int): Boolean {
        val info = android.hardware.Camera.CameraInfo()
        // Any RuntimeException from getCameraInfo is logged and reported as false.
        return try {
            android.hardware.Camera.getCameraInfo(cameraId, info)
            info.canDisableShutterSound
        } catch (e: RuntimeException) {
            UiLog.error("CameraUtils", "canDisableShutterSound", "getCameraInfo exception=" + e.message)
            false
        }
    }

    /**
     * Plays the shutter sound file at [soundPath] through [createMediaPlayer], like [playSound];
     * nobody waits for its end.
     */
    @JvmStatic
    fun playPhotoShutterSound(soundPath: String) {
        val audioManager = COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        createMediaPlayer(soundPath, audioManager, AvailabilityListener { }).start()
    }

    /**
     * The JPEG [data] turned by [rotation] degrees and encoded as JPEG again, for a capture taken
     * without rotation (selfie sticker mode). [cameraFacing] is the camera the bytes come from.
     * Bytes that can't be decoded are returned as they are.
     */
    @JvmStatic
    fun rotateCameraImage(data: ByteArray?, rotation: Int, cameraFacing: Int): ByteArray? {
        // Null and any multiple of 360, including 0 and -360, are returned unchanged without
        // decoding.
        if (data == null || rotation % 360 == 0) {
            return data
        }
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.size)
        if (bitmap == null) {
            UiLog.warn("CameraUtils", "rotateCameraImage", "could not decode image, facing=$cameraFacing")
            return data
        }
        // Mirroring is passed as false, so cameraFacing only appears in the log line above.
        val rotated = BitmapUtils.rotateAndMirror(bitmap, rotation, false)
        val output = java.io.ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting. The rotated bitmap is recycled once its bytes
        // are in output, so it must not be used afterwards.
        rotated.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, output)
        rotated.recycle()
        return output.toByteArray()
    }

    /**
     * Runs on first access to the object; a context lookup failing here makes CameraUtils
     * unusable.
     */
    init {
        shortAnimTime = COMLibApp.getContext().resources.getInteger(
            android.R.integer.config_shortAnimTime
        )
        uiSoundDirs = arrayOf("/system/media/audio/ui/", "/product/media/audio/ui/")
        soundFileNames = arrayOf("camera_click.ogg", "camera_focus.ogg", "VideoRecord.ogg", "VideoStop.ogg")
    }
}
