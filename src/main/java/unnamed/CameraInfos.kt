/*
 * Reads each camera's facing, preview sizes and frame-rate ranges once into a shared cache, and
 * turns one cached entry plus a requested size and frame rate into values in a MediaKeyValueMap.
 * getCameraInfo fills cameraInfos. applyCaptureConfig then picks a frame-rate range, a preview
 * size and a rotation code from getRotateTransformation, and writes each under a numeric key.
 */
package unnamed

import android.Manifest
import android.hardware.Camera
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.media.camera.CameraUtils
import com.dortatra.wcl.sdk.media.MediaKeyValueMap
import kotlin.math.sqrt

object CameraInfos {
    /**
     * One entry per camera, in camera-id order. It is null until filled, and it stays null while
     * the camera permission is missing.
     */
    @JvmField
    var cameraInfos: ArrayList<CameraInfo>? = null

    /**
     * The cache is built only on the first call made with the permission, so a call without it
     * returns null and a later call tries again. An id outside the list makes get throw
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun getCameraInfo(cameraInfoId: Int): CameraInfo? {
        if (cameraInfos == null) {
            val hasPermission = PermissionUtils.areAllPermissionsGranted(Manifest.permission.CAMERA)
            cameraInfos = if (hasPermission) {
                val infos = ArrayList<CameraInfo>()
                for (i in 0..Camera.getNumberOfCameras() - 1) {
                    val builder: CameraInfo.CameraInfoBuilder = CameraInfo.CameraInfoBuilder()
                    builder.cameraId = -1
                    builder.previewSizes = ArrayList()
                    builder.frameRateRanges = ArrayList()
                    builder.facing = -1
                    val info = Camera.CameraInfo()
                    Camera.getCameraInfo(i, info)
                    builder.cameraId = i
                    builder.facing = info.facing
                    // Each camera is opened only to read its parameters, and it is released before
                    // the next one is opened.
                    val openCamera: Camera = Camera.open(i)
                    builder.previewSizes = ArrayList(openCamera.getParameters().getSupportedPreviewSizes())
                    val supportedFpsRanges = openCamera.getParameters().getSupportedPreviewFpsRange()
                    // Ranges arrive as frames per second times 1000, so [15000, 30000] becomes
                    // (15.0, 30.0).
                    builder.frameRateRanges = ArrayList(supportedFpsRanges.map {
                        Pair(it[0] / 1000.0, it[1] / 1000.0)
                    })
                    openCamera.release()

                    var cameraInfo: CameraInfo = CameraInfo(
                        builder.previewSizes,
                        builder.frameRateRanges,
                        builder.cameraId,
                        builder.facing
                    )
                    infos.add(cameraInfo)
                }
                infos
            } else {
                null
            }
        }

        return cameraInfos?.get(cameraInfoId)
    }

    @JvmStatic
    fun applyCaptureConfig(config: MediaKeyValueMap, cameraInfo: CameraInfo, resourceWidth: Int, resourceHeight: Int, fpsNumerator: Int, fpsDenominator: Int) {
        val fps = fpsNumerator.toDouble() / fpsDenominator

        val bestFpsRange: Pair<Double, Double>
            // A fixed range equal to fps wins, else the last range that contains it, else the
            // first range. With fps 24 and ranges (7,24) and (15,30), the later (15,30) is chosen.
            // An empty list makes the last fallback throw.
            bestFpsRange = cameraInfo.frameRateRanges.firstOrNull { it.component1() == fps && it.component2() == fps }
                ?: cameraInfo.frameRateRanges.findLast { it.component1() <= fps && it.component2() >= fps }
                ?: cameraInfo.frameRateRanges[0]
            config.setDouble(2052, bestFpsRange.first)
            config.setDouble(2053, bestFpsRange.second)

        // Find best preview size
        val pixelCount=resourceWidth.toDouble() * resourceHeight
        var unoptimalDistance=pixelCount
        var bestSize: Camera.Size?=null
        for (size in cameraInfo.previewSizes) {
            val pixelWidthDelta = size.width - resourceWidth
            val pixelHeightDelta = size.height - resourceHeight

            // A size smaller than requested replaces the best one unless it is smaller still
            if (pixelWidthDelta < 0 || pixelHeightDelta < 0) {
                // A smaller size is kept only if it is at least as wide and as tall as the current
                // best. It never lowers unoptimalDistance, which starts at the requested pixel
                // area, so a later larger size within that distance still replaces it.
                if (bestSize != null && (size.width < bestSize.width || size.height < bestSize.height)) {
                    continue
                }
                bestSize = size
                continue
            }

            if (pixelWidthDelta == 0 && pixelHeightDelta == 0) {
                bestSize = size
                break
            }

            // For a requested 1280x720, a 1920x1080 size gives deltas of 640 and 360 and a
            // distance of about 734.
            val distance = sqrt((pixelWidthDelta * pixelWidthDelta + pixelHeightDelta * pixelHeightDelta).toDouble())

            if (distance < unoptimalDistance) {
                bestSize = size
                unoptimalDistance = distance
            }
        }

        // This is null only when previewSizes is empty. The size and rotation keys then stay
        // unset, though the frame-rate keys were already written.
        if (bestSize == null) {
            return
        }
        config.setInt(2048, bestSize.width)
        config.setInt(2049, bestSize.height)

        // For a phone front camera at rotation 270 with display orientation 90 this yields 1, and
        // the flag below makes it 5.
        var transformation: Int = getRotateTransformation(
            CameraUtils.getDisplayOrientation(cameraInfo.cameraId, 0),
            cameraInfo.facing,
            com.lanretix.android.cmail.utils.DeviceUtils.isTablet(),
            CameraUtils.getCameraRotationDegrees(BaseActivity.currentActivity, cameraInfo.cameraId)
        )
        // Front camera frames additionally carry flag 4
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            transformation = transformation or 4
        }
        config.setInt(3073, transformation)
    }

    private fun getRotateTransformation(
        displayRotation: Int,
        cameraFacing: Int,
        isTablet: Boolean,
        cameraRotation: Int
    ): Int {

        // Any cameraRotation other than 90, 180 or 270 leaves 0 on either device type.
        var rotationMatrix: Int = 0
        // Tablets map the camera rotation differently
        if (!isTablet) {
            when (cameraRotation) {
                90 -> rotationMatrix = 1 // 90 DEG
                180 -> rotationMatrix = 2 // 180 DEG
                270 -> rotationMatrix = 3 // 270 DEG
            }
        } else {
            when (cameraRotation) {
                90 -> rotationMatrix = 2 // 90 DEG
                180 -> rotationMatrix = 2 // 180 DEG
                270 -> rotationMatrix = 0 // 270 DEG
            }
        }

        // Front camera with a display orientation of 90 degrees needs an adjusted rotation
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && displayRotation == 90) {
            // On tablets the first step yields only 0 or 2, and both become 2 here.
            when (rotationMatrix) {
                1 -> rotationMatrix = if (isTablet) 0 else 3
                2 -> rotationMatrix = if (isTablet) 2 else 0
                3 -> rotationMatrix = if (isTablet) 0 else 1
                else -> rotationMatrix = 2
            }
        }

        return rotationMatrix
    }
}
