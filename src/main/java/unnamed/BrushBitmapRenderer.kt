package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Draws the preview of a sketch brush: its background drawable, then its tip drawable, tinted with
 * the brush colour when the brush is colourised.
 */
object BrushBitmapRenderer {

    /** Width of the outline drawn around the brush tip, in pixels. */
    private const val BORDER_WIDTH = 2f

    @JvmStatic
    fun render(context: Context, brush: IconState, @ColorInt color: Int, addBorder: Boolean): Bitmap {
        val tip = ContextCompat.getDrawable(context, brush.iconRes)!!.mutate()
        val width = maxOf(1, tip.intrinsicWidth)
        val height = maxOf(1, tip.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (brush.badgeRes != 0) {
            ContextCompat.getDrawable(context, brush.badgeRes)?.let {
                it.setBounds(0, 0, width, height)
                it.draw(canvas)
            }
        }
        if (brush.visible) {
            tip.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        tip.setBounds(0, 0, width, height)
        tip.draw(canvas)
        if (addBorder) {
            // Keeps light colours visible on a light picker background.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = BORDER_WIDTH
            paint.color = Color.argb(64, 0, 0, 0)
            val radius = minOf(width, height) / 2f - BORDER_WIDTH / 2
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        }
        return bitmap
    }
}
