package com.calmetra.wmc.uicomponents.font

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet

/**
 * A font text view that knows how to display multiple line text views that have maxLines defined and embed a desired ellipsis string defined
 * on the instance variable @ellipsis as soon as the text layout goes out of its boundaries.
 * This class supports a one to one mapping (other ellipsis are not supported) between the ellipsis that we want to display on the text view
 * and on the ellipsis that is displayed by the system when using TextUtils.ellipsize(...).
 *
 * Also note that if you change max lines and invoke requestLayout, this code will be reevaluated, since we always delegate the ellipsize
 * logic down to TextUtils.
 */
class EllipsizedFontTextView : FontTextView {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

  /** The ellipsis to be displayed in place of the default one. */
  var ellipsis: SpannableString = SpannableString(defaultEllipsis.toString())
    set(value) {
      // Redraws only; the new ellipsis takes effect on the next measure pass.
      field = value
      invalidate()
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // Layout is null before the first layout pass, so nothing can be measured yet.
    val thisLayout = layout ?: return // if we don't have a layout defined, skip
    if (maxLines <= 0 || maxLines > thisLayout.lineCount) // also, only check for the last line if maxLines is bigger than 0 and that line exists
      return

    // Space available for text, e.g. 400 px wide with 16 px compound padding on each side leaves
    // 368 px.
    val ellipsizeWidth = measuredWidth.toFloat() - compoundPaddingLeft - compoundPaddingRight
    val lineStart = thisLayout.getLineStart(maxLines - 1) // we check only the last line that would be displayed
    val originalText = text.subSequence(lineStart, text.length)

    val systemEllipsizedText = TextUtils.ellipsize(originalText, paint, ellipsizeWidth, ellipsize).toString()

    // Equal strings mean the last visible line already fits, so the text is left alone; this also
    // ends the cycle started by setText below.
    if (systemEllipsizedText != originalText.toString()) {
      val fontTextView = paint
      val customEllipsisTextSize = fontTextView.measureText(ellipsis, 0, ellipsis.length)
      // Reserving the custom ellipsis width up front means that after the one-character system
      // ellipsis is swapped out, the line still fits.
      val customEllipsizedText = TextUtils.ellipsize(originalText, paint, ellipsizeWidth - customEllipsisTextSize, ellipsize) // ellipsize with smaller width
      val ellipsisIndex = customEllipsizedText.indexOf(defaultEllipsis, 0)
      ellipsisBuilder.clear() // re-use existing builder
      val truncatedText = ellipsisBuilder
        .append(text, 0, lineStart) // keep up until the last line (just to be sure)
        .append(customEllipsizedText) // append the ellipsized text
      if (ellipsisIndex >= 0)
        truncatedText.replace(lineStart + ellipsisIndex, lineStart + ellipsisIndex + 1, ellipsis) // replace default ellipsis char sequence with a custom single one

      // The new text fits, so on the next measure the comparison above matches and no further
      // setText happens.
      setText(truncatedText) // will trigger a layout pass (onMeasure)
    }
  }

  private val defaultEllipsis get() = '\u2026'
  /**
   * Reused across measure passes to avoid allocating on each one.
   */
  private val ellipsisBuilder = SpannableStringBuilder()
}
