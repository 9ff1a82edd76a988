/*
 * Reads rotation and uniform scale from a Matrix value array and fits a content rectangle into a
 * view rectangle. setMatrixToFit resets the given matrix, then applies one scale about the origin
 * followed by a centering translation.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.RectF
import java.util.Arrays

object MatrixUtils {
  @JvmField
  var sharedInstance: InstanceHolder? = null

  // rotation angle in degrees read from the matrix values
  @JvmStatic
  fun getRotationDegrees(pValues: FloatArray): Float {
    // Radians become degrees; a rotation by θ stores -sin θ in MSKEW_X, so the result is negated.
    val angle = (Math.atan2(pValues[Matrix.MSKEW_X].toDouble(), pValues[Matrix.MSCALE_X].toDouble()) * 57.29577951308232).toFloat()
    return (if (angle != 0f) -angle else angle)
  }

  @JvmStatic
  fun getScale(pValues: FloatArray): Float {
    // Length of the mapped x axis: scale 2 rotated 90° has MSCALE_X 0 and MSKEW_Y 2, giving 2.
    return Math.sqrt(Math.pow(pValues[Matrix.MSCALE_X].toDouble(), 2.0) + Math.pow(pValues[Matrix.MSKEW_Y].toDouble(), 2.0)).toFloat()
  }

  @JvmStatic
  fun setMatrixToFit(matrix: Matrix, displayRect: RectF, viewRect: RectF) {
    var scale: Float
    val viewWidth = viewRect.width()
    val viewHeight = viewRect.height()

    val displayWidth = displayRect.width()
    val displayHeight = displayRect.height()

    // the content fits inside the view
    if (displayWidth <= viewWidth && displayHeight <= viewHeight) {
      val displayWidth = displayRect.width()
      val displayHeight = displayRect.height()

      val viewWidth = viewRect.width()
      val viewHeight = viewRect.height()

      val widthRatio = viewWidth / displayWidth

      // E.g. 100x50 content in a 400x400 view: stretching to full height gives width 800, which is
      // too wide, so the width is fitted instead, giving height 200 and scale 4.
      val displayWidthScaled = viewHeight / displayHeight * displayWidth
      var tempRect: RectF
      if (displayWidthScaled <= viewWidth) {
        val centeredLeft = (viewWidth - displayWidthScaled) / 2f
        tempRect = RectF(centeredLeft, viewRect.top, displayWidthScaled + centeredLeft, viewRect.bottom)
      } else {
        val displayHeightScaled = displayHeight * widthRatio
        val centeredTop = (viewHeight - displayHeightScaled) / 2f
        tempRect = RectF(viewRect.left, centeredTop, viewRect.right, displayHeightScaled + centeredTop)
      }
      scale = if (tempRect.width() != displayWidth) {
        tempRect.width() / displayWidth
      } else if (tempRect.height() != displayHeight) {
        tempRect.height() / displayHeight
      } else {
        1f
      }
      val postWidth = tempRect.width()
      val postHeight = tempRect.height()
      // Centers the scaled content; the example above yields dX 0 and dY 100.
      val dX = Math.round((viewWidth - postWidth) * 0.5f).toFloat()
      val dY = Math.round((viewHeight - postHeight) * 0.5f).toFloat()
      // apply to matrix
      matrix.reset()
      matrix.postScale(scale, scale)
      matrix.postTranslate(dX, dY)
    } else {
      // Larger content shrinks by the smaller ratio: 800x400 content in a 400x400 view gives scale
      // 0.5, dX 0 and dY 100.
      val scale = Math.min(viewWidth / displayWidth, viewHeight / displayHeight)
      val dX = Math.round((viewWidth - displayWidth * scale) * .5f).toFloat()
      val dY = Math.round((viewHeight - displayHeight * scale) * .5f).toFloat()
      // apply to matrix
      matrix.reset()
      matrix.postScale(scale, scale)
      matrix.postTranslate(dX, dY)
    }
  }
}
