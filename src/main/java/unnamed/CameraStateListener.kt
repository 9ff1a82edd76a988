package unnamed

import android.graphics.Bitmap

/**
 * Listener of a camera: told of camera errors, captured pictures and lock state changes.
 */
interface CameraStateListener {

    /**
     * The camera reported an error with the given code.
     */
    fun onCameraError(errorCode: Int)

    /**
     * A picture was captured.
     */
    fun onPhotoCaptured(pictureData: Bitmap)

    /**
     * The camera was locked or unlocked.
     */
    fun onCameraStateChanged(locked: Boolean)
}
