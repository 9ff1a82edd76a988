package unnamed

import android.app.Activity
import android.graphics.Bitmap

/**
 * Fits bitmaps into the device display.
 */
object BitmapFitter {

    /**
     * Scales [bitmap] down, keeping its aspect ratio, so that it fits the display of [activity].
     * A bitmap that already fits, or an unavailable display, gives the bitmap itself.
     */
    fun fitToScreen(bitmap: Bitmap, activity: Activity): Bitmap {
        val displaySize = DisplayUtils.getDeviceDisplaySize(activity)
        if (displaySize.x <= 0 || displaySize.y <= 0) {
            return bitmap
        }
        val scale = minOf(displaySize.x.toFloat() / bitmap.width, displaySize.y.toFloat() / bitmap.height)
        if (scale >= 1f) {
            return bitmap
        }
        val width = maxOf(1, (bitmap.width * scale).toInt())
        val height = maxOf(1, (bitmap.height * scale).toInt())
        return BitmapUtils.scaleBitmap(bitmap, width, height, true)
    }
}
