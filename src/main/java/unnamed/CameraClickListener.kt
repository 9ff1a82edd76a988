/*
 * Handles clicks for several screens in one listener, with clickType choosing the owner's type and
 * the action. Type 0 starts or stops video recording: it configures a MediaRecorder on the open
 * hardware camera, creates a media-store entry and a writable descriptor for the output, then
 * starts recording, and any failure along the way reports false through VideoRecordStarter. Types
 * 1 and 2 finish the owner's activity and type 3 hands the click to a location fragment. Any other
 * type switches tabs on a sketch fragment, starting or finishing a crop and fitting the image
 * above the bottom bar first.
 */
package unnamed

import androidx.fragment.app.Fragment
import android.graphics.RectF
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.datetime.DateTimeFormatter
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraUtils
import com.lanretix.android.cmail.media.camera.CameraVideoFragment
import com.lanretix.android.cmail.media.camera.VideoCamera
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.sdk.platform.DeviceInfo

import java.io.FileNotFoundException
import java.util.Date

import kotlin.math.abs

/**
 * Each branch casts owner to the type that matches clickType, so a listener built with a
 * mismatched pair throws ClassCastException when clicked.
 */
class CameraClickListener(@JvmField val owner: ResultForwardingFragment, @JvmField val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            // Starts or stops the video recording
            0 -> (owner as CameraVideoFragment).run {
                // Without an opened VideoCamera nothing is recorded, and return@run leaves the
                // whole block, so the previewMode check at the end is skipped as well.
                if (camera == null || !(camera as VideoCamera).isOpened()) {
                    UiLog.error(
                        logTag,
                        "initCamera.post.setOnClickListener",
                        "Unable to get a compatible camera profile"
                    )
                    return@run
                }
                // The labelled inner run lets each failed start leave with return@recording while
                // the previewMode check below still runs.
                run recording@{
                    if (!recording) {
                        // Give the correct orientation to the video
                        AppUtils.lockOrientation(activity)
                        // Rotation starts from the absolute last orientation, and a front camera
                        // on a tablet in landscape adds 90; for example, lastOrientation -90 gives
                        // 90, then 180.
                        var rotation = abs(lastOrientation)
                        if (isFrontCamera && DeviceUtils.isTablet() && isLandscape()) {
                            rotation += 90
                        }
                        val videoCamera = camera as VideoCamera
                        // sizeLimit is read once here; it is applied as the recorder's maximum
                        // file size only when above 0, so 0 or less sets no limit.
                        val maxFileSize = sizeLimit
                        // Every failure below calls onAvailabilityChanged(false) on this callback
                        // before leaving; on success the same callback is handed to startRecord.
                        val callback = VideoRecordStarter(this)
                        UiLog.info(videoCamera.logTag, "startVideoRecorder", "Starting video recorder")
                        val facing = videoCamera.cameraFacing
                        // The report is sent only for a camera that is not closed: ordinal 2 is
                        // tagged front and 3 back, 0 gets no tag, and any other ordinal also
                        // reports an assertion exception, yet the report is submitted in each of
                        // these cases.
                        if (facing != CameraBase.CameraFacing.CAMERA_CLOSED) {
                            val data: ReportGenericData = UxReportFactory.makeUxReport("ux-share-video-recorded")
                            val ordinal = facing.ordinal
                            if (ordinal == 2) {
                                data.addPayload("camera", "front")
                            } else if (ordinal == 3) {
                                data.addPayload("camera", "back")
                            } else if (ordinal != 0) {
                                UiLog.reportAssertException(IllegalArgumentException("Unsupported Camera value: $facing"))
                            }
                            AnalyticsManager.getInstance().onReportSubmitted(data)
                        }
                        val hardwareCamera = videoCamera.camera
                        if (hardwareCamera == null) {
                            UiLog.error(
                                videoCamera.logTag,
                                "startVideoRecorder",
                                "Unable to get a compatible camera profile"
                            )
                            callback.onAvailabilityChanged(false)
                            return@recording
                        }
                        // The recorder is stored on the camera before setup so it can be reached
                        // later through videoCamera; the hardware camera is unlocked before
                        // setCamera, and a RuntimeException from any of these calls ends the
                        // start.
                        val recorder = MediaRecorder()
                        videoCamera.mediaRecorder = recorder
                        try {
                            hardwareCamera.enableShutterSound(false)
                            hardwareCamera.unlock()
                            recorder.setCamera(hardwareCamera)
                        } catch (e: RuntimeException) {
                            UiLog.error(
                                videoCamera.logTag,
                                "startVideoRecorder",
                                "Unable to unlock camera. Probably its already in use. Reason=" + e.message
                            )
                            callback.onAvailabilityChanged(false)
                            return@recording
                        }
                        // cameraId is 1 for the front camera and 0 otherwise; the same id selects
                        // the camcorder profile, the display orientation and the camera info read
                        // below.
                        val cameraId = if (videoCamera.cameraFacing == CameraBase.CameraFacing.CAMERA_FRONT) 1 else 0
                        val profile: CamcorderProfile? =
                            CameraUtils.getCamcorderProfile(videoCamera.videoQuality, cameraId)
                        if (profile == null) {
                            UiLog.warn(videoCamera.logTag, "setupMedia", "unable to obtain camcorder profile")
                            callback.onAvailabilityChanged(false)
                            return@recording
                        }
                        // An ongoing call ends the start even though the recorder already holds
                        // the camera.
                        if (CallActionHelper.hasAnyCall()) {
                            callback.onAvailabilityChanged(false)
                            return@recording
                        }
                        // When audio is busy the recorder gets a video source and video settings
                        // only; otherwise audio and video are both configured from the profile.
                        if (CallUtils.isAudioBusy(1)) {
                            // video only
                            recorder.setVideoSource(1)
                            recorder.setOutputFormat(profile.fileFormat)
                            recorder.setVideoEncoder(profile.videoCodec)
                            recorder.setVideoEncodingBitRate(profile.videoBitRate)
                            recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight)
                        } else {
                            recorder.setAudioSource(5)
                            recorder.setVideoSource(1)
                            try {
                                recorder.setOutputFormat(profile.fileFormat)
                                recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight)
                                recorder.setVideoEncodingBitRate(profile.videoBitRate)
                                recorder.setVideoEncoder(profile.videoCodec)
                                recorder.setAudioEncodingBitRate(profile.audioBitRate)
                                recorder.setAudioChannels(profile.audioChannels)
                                recorder.setAudioSamplingRate(profile.audioSampleRate)
                                recorder.setAudioEncoder(3)
                            } catch (e: RuntimeException) {
                                UiLog.warn(
                                    videoCamera.logTag,
                                    "setupMedia",
                                    "unable to force AAC audio codec. e = " + e.message
                                )
                                // reset clears the recorder's configuration, so the camera and
                                // both sources are set again before setProfile applies the whole
                                // profile in one call.
                                recorder.reset()
                                recorder.setCamera(hardwareCamera)
                                recorder.setAudioSource(5)
                                recorder.setVideoSource(1)
                                recorder.setProfile(profile)
                            }
                        }
                        val deviceName = DeviceInfo.DEVICE_NAME
                        // Two listed device names get a fixed 20 frames per second instead of the
                        // profile's frame rate; the name match ignores case.
                        if (!deviceName.equals("iball-andi-sprinter-4g", ignoreCase = true)
                            && !deviceName.equals("intex-aqua-star-4g", ignoreCase = true)
                        ) {
                            recorder.setVideoFrameRate(profile.videoFrameRate)
                        } else {
                            recorder.setVideoFrameRate(20)
                        }
                        // A failure to set the orientation hint is only logged, and the start
                        // continues without it.
                        try {
                            val orientationHint = CameraUtils.getDisplayOrientation(cameraId, rotation)
                            recorder.setOrientationHint(orientationHint)
                        } catch (e: IllegalStateException) {
                            UiLog.error(
                                videoCamera.logTag,
                                "setupMedia",
                                "Error while setting camera orientation. Reason=" + e.message
                            )
                        }
                        val date = Date()
                        // The name is "vid_" plus the time formatted with the capture date pattern
                        // plus ".mp4"; the same Date also supplies the timestamp passed to
                        // insertMedia.
                        val fileName = "vid_" + (DateTimeFormatter.getInstance() as DateTimeFormatterImpl)
                            .formatDateTime(date, R.attr.cameraCaptureDatePattern, false) + "." + "mp4"
                        val mimeType = MimeType("video/mp4")
                        val mediaPath = (StorageManager.getInstance() as StoragePaths).mediaFolder
                        val uri = MediaStoreHelper.create()
                            .insertMedia(mediaPath, fileName, fileName, mimeType, date.time, true)
                        // videoUri is stored only when SDK_INT is above 29, but the output file is
                        // derived from the uri on every version.
                        if (Build.VERSION.SDK_INT > 29) {
                            videoCamera.videoUri = uri
                        }
                        val outputFile = videoCamera.getOutputVideoFile(uri)
                        videoCamera.outputFile = outputFile
                        if (outputFile == null) {
                            // A null output file shows a toast through a handler on the main
                            // looper and then ends the start.
                            Handler(Looper.getMainLooper()).post(ToastRunnable(0))
                            callback.onAvailabilityChanged(false)
                            return@recording
                        }
                        // The descriptor is opened for writing on the media-store uri; a
                        // FileNotFoundException leaves it null, which the check below turns into a
                        // failed start.
                        try {
                            videoCamera.parcelFileDescriptor =
                                ContentResolverWrapper.contentResolver.openFileDescriptor(uri, "w", null)
                        } catch (e: FileNotFoundException) {
                            UiLog.error(
                                videoCamera.logTag,
                                "startVideoRecorder",
                                "Failed to obtain file descriptor. path=" + outputFile.absolutePath
                                        + ", message=" + e.message
                            )
                            videoCamera.parcelFileDescriptor = null
                        }
                        val descriptor: ParcelFileDescriptor? = videoCamera.parcelFileDescriptor
                        if (descriptor == null) {
                            callback.onAvailabilityChanged(false)
                            return@recording
                        }
                        // Output is written through the opened descriptor, not through the file's
                        // path.
                        recorder.setOutputFile(descriptor.fileDescriptor)
                        if (maxFileSize > 0L) {
                            recorder.setMaxFileSize(maxFileSize)
                        }
                        val info = Camera.CameraInfo()
                        Camera.getCameraInfo(cameraId, info)
                        // When the shutter sound cannot be disabled, the sound plays right away
                        // and recording starts at once. Otherwise recording starts after
                        // sendCameraMessage.
                        if (!info.canDisableShutterSound) {
                            CameraUtils.playSound(null)
                            videoCamera.startRecord(callback)
                        } else {
                            videoCamera.sendCameraMessage(2, Runnable { videoCamera.startRecord(callback) })
                        }
                    } else {
                        flashIcon.clearAnimation()
                        stopRecorder(true)
                    }
                }
                // This runs after a start, a failed start or a stop alike, calling
                // showPreview(false) whenever previewMode is set.
                if (previewMode) {
                    showPreview(false)
                }
            }
            // Both this and the next type close the hosting activity; requireActivity throws
            // IllegalStateException for a detached fragment, and the next branch's activity!!
            // throws NullPointerException.
            1 -> (owner as Fragment).requireActivity().finish()
            2 -> (owner as ChatListFragment).activity!!.finish()
            3 -> (owner as LocationFragment).onClick(view)
            // User changes tabs
            else -> (owner as SketchFragment).run {
                // The selected tab is the clicked view's id, so view must be non-null for this
                // type.
                val tabId = view!!.id
                selectedTab = tabId
                hideTextEditor()
                stickerLayer.clearHighlight()
                // Sticker touch and controller touch are both switched off for the crop and brush
                // tabs and switched on for every other tab.
                stickerLayer.setIsTouchEnabled(!(tabId == R.id.ib_sketch_tab_crop || tabId == R.id.ib_sketch_tab_brush))
                controller.touchEnabled = !(tabId == R.id.ib_sketch_tab_crop || tabId == R.id.ib_sketch_tab_brush)
                selectTab(tabId, getTabToolbox(tabId))
                val visibilityMode =
                    if (tabId == R.id.ib_sketch_tab_crop && isSelectedTabExpanded) View.GONE else View.VISIBLE
                toolboxManager.setToolboxVisibility(visibilityMode, binding.container)
                val isCropping = binding.layerImageView.isCropping()
                // Leaving for another tab finishes a running crop and refreshes the menu with
                // false; choosing crop toggles, starting a crop when none runs and finishing it
                // otherwise, then refreshing the menu with the new state.
                if (tabId != R.id.ib_sketch_tab_crop) {
                    if (isCropping) {
                        finishCrop()
                        updateMenuItems(false)
                    }
                } else {
                    val isStarting = !isCropping
                    if (isStarting) {
                        // The current crop index is kept as pending before any crop starts.
                        controller.pendingCropIndex = controller.cropIndex
                        binding.layerImageView.run {
                            // A non-zero cropState starts the crop at once; with cropState 0, a
                            // view that is already cropping only logs a warning, and otherwise the
                            // image is fitted before starting.
                            if (cropState != 0) {
                                AppLogger.logDebug(logTag, "startCrop", "CropState=$cropState")
                                startCrop()
                            } else if (this.isCropping()) {
                                AppLogger.logWarning(logTag, "startCrop", "App is already cropping!")
                            } else {
                                AppLogger.logDebug(logTag, "startCrop", "CropState=$cropState")
                                // A missing top or bottom view counts as 0. Only both being 0
                                // skips the adjustment, and the crop then starts without it.
                                val topViewHeight = topLimitView?.bottom ?: 0
                                val bottomViewHeight = bottomLimitView?.top ?: 0
                                // no views around the image, nothing to adjust
                                if (topViewHeight == 0 && bottomViewHeight == 0) {
                                    AppLogger.logDebug(logTag, "adjustImageSize", "No adjust required!")
                                    startCrop()
                                } else {
                                    AppLogger.logDebug(
                                        logTag, "adjustImageSize", "topViewHeight=$topViewHeight, bottomViewHeight=$bottomViewHeight"
                                    )
                                    val imageInfo = imageInfo
                                    val imageHeight = imageInfo.height * imageInfo.matrixValues[4]
                                    // deltaHeight is the bottom view's top minus the top view's
                                    // bottom, while imageHeight is the image height multiplied by
                                    // matrixValues[4].
                                    val deltaHeight = (bottomViewHeight - topViewHeight).toFloat()

                                    // The image is shrunk only when a bottom view exists and its displayed height is
                                    // greater than the bottom view's top minus the top view's
                                    // bottom. For 500 against 400 the scale becomes 0.8 times the
                                    // current scale, centred on the crop rect.
                                    val shouldScale = bottomLimitView != null && imageHeight > deltaHeight

                                    // adjust scale first
                                    if (shouldScale) {
                                        cropImageView.setScale(
                                            deltaHeight / imageHeight * this.imageInfo.scale, cropImageView.cropRect.centerX(),
                                            cropImageView.cropRect.centerY()
                                        )
                                    }

                                    // adjust location if necessary
                                    if (shouldScale) {
                                        val bottomBar = bottomLimitView!!
                                        val imageBounds: RectF =
                                            ContentResolverWrapper.getBoundingRect(cropImageView.imageInfo.mappedPoints)
                                        val bottomViewRect = RectF(
                                            bottomBar.left.toFloat(),
                                            bottomBar.top.toFloat(),
                                            bottomBar.right.toFloat(),
                                            bottomBar.bottom.toFloat()
                                        )
                                        // intersect also overwrites bottomViewRect with the
                                        // overlap, but only its boolean result is used here.
                                        val imageIsBelowBottomViewTop: Boolean =
                                            bottomViewRect.intersect(imageBounds)
                                        if (imageIsBelowBottomViewTop) {
                                            val bottomViewTop: Int = bottomBar.top
                                            val imageBottom = imageBounds.bottom.toInt()
                                            AppLogger.logDebug(
                                                logTag, "adjustImagePosition", "bottomViewTop= $bottomViewTop imageBottom=$imageBottom"
                                            )
                                            // The image moves up by its overlap plus one pixel;
                                            // for example, an image bottom of 1210 against a bar
                                            // top of 1200 gives deltaY -11, leaving the bottom at
                                            // 1199.
                                            val deltaY = -(imageBottom - bottomViewTop + 1)
                                                .toFloat()
                                            cropImageView.translate(0.0f, deltaY)
                                        }
                                    }
                                    // The crop starts whether or not the image was scaled or
                                    // moved.
                                    startCrop()
                                }
                            }
                        }
                    } else {
                        finishCrop()
                    }
                    updateMenuItems(isStarting)
                }
            }
        }
    }
}
