package unnamed

import android.hardware.Camera

/**
 * What CameraInfos read of one camera: its preview sizes, preview fps ranges (in fps), id and
 * facing (Camera.CameraInfo.CAMERA_FACING_*).
 */
class CameraInfo(
    @JvmField val previewSizes: ArrayList<Camera.Size>,
    @JvmField val frameRateRanges: ArrayList<Pair<Double, Double>>,
    @JvmField val cameraId: Int,
    @JvmField val facing: Int
) {
    class CameraInfoBuilder {
        var previewSizes: ArrayList<Camera.Size> = ArrayList()
        var frameRateRanges: ArrayList<Pair<Double, Double>> = ArrayList()
        var cameraId = -1
        var facing = -1
    }
}
