package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Bitmaps of the avatar resources: the last decoded resource is kept weakly, the default avatar
 * strongly.
 */
object AvatarBitmapCache {
    @JvmField
    var cachedResId: Int = 0

    @JvmField
    var cachedBitmap: WeakReference<Bitmap>? = null

    @JvmField
    var defaultBitmap: Bitmap? = null

    /**
     * Draws the drawable resource into a bitmap of its own size, so vector icons work as well as
     * bitmap ones.
     */
    @JvmStatic
    fun loadBitmap(context: Context, @DrawableRes resId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, resId)
            ?: throw IllegalArgumentException("No drawable for resource $resId")
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            Math.max(1, drawable.intrinsicWidth),
            Math.max(1, drawable.intrinsicHeight),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
