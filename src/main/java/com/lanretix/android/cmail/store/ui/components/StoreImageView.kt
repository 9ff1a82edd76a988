/*
 * Draws an image in one of three modes: a corner icon with an optional pill-shaped label, a
 * determinate ring that grows in degrees from the top and can end with a tick, or an indeterminate
 * spinner whose arc grows and shrinks. Public setters change state and start ObjectAnimators,
 * which call the setImage* methods by property name. Each of those methods only stores a value or
 * adjusts paint alpha, then invalidates so that onDraw reads the result. Paints, ring bounds and
 * the tick path are built in onSizeChanged, so progress drawing stays off until the view has a
 * size and a nonzero progress color. startAnimator holds animators back until the first layout and
 * tracks the running ones so that clearAnimation and detaching can end them. Saved state is pooled
 * per view id in StateHolderStore and keyed by getStateId, so several views that share one id can
 * each restore their own progress.
 */
package com.lanretix.android.cmail.store.ui.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import com.calmetra.wmc.uicomponents.font.FontUtils
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import unnamed.MapSavedState
import unnamed.Marker
import unnamed.R
import unnamed.StateHolder
import unnamed.StateHolderStore

/**
 * Image view for store items that draws an icon in one of its corners, an optional label and a
 * progress ring that ends with a tick.
 */
open class StoreImageView : AppCompatImageView, StateHolder {

  private lateinit var circlePaint: Paint
  private lateinit var tickPaint: Paint
  private lateinit var tickPathMeasure: PathMeasure
  private lateinit var tickPath: Path
  /**
   * Set to half the width in onSizeChanged, so the circle behind the tick spans the view edge to
   * edge.
   */
  private var radius = 0f
  private lateinit var labelLayout: StaticLayout
  private var tickLength = 0f
  private val animators = CopyOnWriteArrayList<Animator>()
  private val animatorLock = Any()
  /**
   * Becomes true on the first onSizeChanged; startAnimator waits for it.
   */
  private var laidOut = false
  /**
   * Cell of the 3x3 grid used for the icon: 0 is top left, 1 top right, 2 bottom left and 3 bottom
   * right.
   */
  private var iconPosition = 0
  private var cellWidth = 0
  private var cellHeight = 0
  private var icon: Drawable? = null
  private var labelVisible = false
  private var labelOffset = 0
  private lateinit var labelPaint: Paint
  private lateinit var labelRect: RectF
  private var labelRadius = 0
  /**
   * Sweep of the determinate ring in degrees, from 0 to 360; at 0 the icon and label are drawn
   * instead.
   */
  private var progress = 0
  /**
   * Stays null until onSizeChanged sees a nonzero progress color and size; while it is null, all
   * progress drawing is off.
   */
  private var progressBounds: RectF? = null
  private var progressColor = 0
  private lateinit var progressPaint: Paint
  private var strokeWidth = 0
  private var indeterminate = false
  /**
   * Set once the finishing tick starts; while it is true, setProgress and setProgressIndeterminate
   * are ignored until the fade-out reaches 0.
   */
  private var terminated = false
  private var indeterminateAngle = 0
  /**
   * Extra sweep added to the spinner's fixed 16 degree minimum, between 0 and 254.
   */
  private var indeterminateSweep = 0f
  private var lastFrameTime: Long = 0
  /**
   * Milliseconds the spinner has held its sweep since the last grow or shrink ended; the next
   * change begins after 200.
   */
  private var elapsedTime: Long = 0
  /**
   * Milliseconds into the current 460 ms grow or shrink.
   */
  private var phase = 0.0
  /**
   * True while the sweep grows, false while it shrinks.
   */
  private var reverse = false
  private var centerX = 0f
  private var centerY = 0f
  @Nullable
  private var storeItemId: String? = null

  constructor(@NonNull context: Context) : super(context) {
    init(context, null, 0)
  }

  constructor(@NonNull context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
    init(context, attrs, 0)
  }

  constructor(
      @NonNull context: Context, @Nullable attrs: AttributeSet?, @AttrRes defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    init(context, attrs, defStyleAttr)
  }

  override fun getStateId(): String {
    return storeItemId ?: ""
  }

  /**
   * reverse starts as true, so the first change after the 200 ms hold is a grow; a zero
   * lastFrameTime makes the next frame advance by nothing.
   */
  fun resetIndeterminate() {
    indeterminateAngle = 0
    lastFrameTime = 0
    phase = 0.0
    indeterminateSweep = 0f
    reverse = true
    elapsedTime = 0
  }

  override fun clearAnimation() {
    super.clearAnimation()
    // Listeners are removed before end() so the tracking listener does not run; end() still jumps
    // each animator to its final value through its setter, so a pending progress animation lands
    // on its target and a fade-out reaches 0 and resets the view.
    synchronized(animatorLock) {
      for (animator in animators) {
        animator.removeAllListeners()
        animator.end()
      }
      animators.clear()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Ends every tracked animator so that none keeps invalidating a detached view.
    clearAnimation()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    val progressBounds = progressBounds
    if (indeterminate && (progressBounds != null)) {
      // Time since the previous frame, zero on the first frame after a reset; the arc turns 260
      // degrees per second, so a 16 ms frame advances it by about 4 degrees.
      val frameTime = if (lastFrameTime == 0L) 0L else SystemClock.uptimeMillis() - lastFrameTime
      val delta = frameTime.toFloat() * 260f / 1000

      // After a 200 ms hold, phase runs for 460 ms through an eased factor from 0 to 1: at phase 0
      // the cosine is -1 and the factor is 0, at 230 the factor is 0.5, and at 460 it is 1.
      if (elapsedTime >= 200) {
        phase += frameTime.toDouble()
        // Any overshoot carries into the next stage; the hold restarts and the direction flips.
        if (phase > 460) {
          phase -= 460
          elapsedTime = 0
          reverse = !reverse
        }
        val factor = (cos(Math.PI * ((phase / 460f) + 1f)).toFloat() / 2f) + 0.5f
        if (reverse) {
          indeterminateSweep = 254f * factor
        } else {
          // While the arc shrinks, the start angle moves forward by the amount of sweep lost, so
          // the arc's leading end stays in place: a sweep of 254 dropping to 200 adds 54 to the
          // angle.
          val sweep = (1f - factor) * 254f
          indeterminateAngle = (indeterminateSweep - sweep + indeterminateAngle).toInt()
          indeterminateSweep = sweep
        }
      } else {
        elapsedTime += frameTime
      }

      // Truncation drops the fraction on each frame, so a step of 4.16 degrees turns the arc by 4.
      indeterminateAngle = (indeterminateAngle + delta).toInt()
      // Steps are small, so a single subtraction keeps the angle at or below 360.
      if (indeterminateAngle > 360) {
        indeterminateAngle -= 360f.toInt()
      }
      lastFrameTime = SystemClock.uptimeMillis()
      // Subtracting 90 places angle 0 at the top, and the 16 degree base keeps the arc visible
      // when the sweep is 0.
      canvas.drawArc(progressBounds, (indeterminateAngle - 90).toFloat(),
          16f + indeterminateSweep, false, progressPaint
      )
      // Returning here leaves the icon, the label and the determinate ring undrawn while the
      // spinner runs.
      return
    }

    if (progress > 0 && progressBounds != null) {
      // Drawn clockwise from the top; a progress of 90 draws a quarter ring.
      canvas.drawArc(progressBounds, -90f, progress.toFloat(), false, progressPaint)

      // The tick path is built together with the progress paints, so this check also covers
      // circlePaint and tickPaint.
      if (terminated && ::tickPath.isInitialized) {
        canvas.drawCircle(centerX, centerY, radius, circlePaint)
        canvas.drawPath(tickPath, tickPaint)
      }
    } else {
      val icon = icon
      if (icon != null) {
        // The view is split into a 3x3 grid; in a 300 by 300 view, position 3 gives bounds 200,
        // 200, 300, 300. Any other value keeps the drawable's previous bounds.
        when (iconPosition) {
          0 -> icon.setBounds(0, 0, cellWidth, cellHeight)
          1 -> icon.setBounds(cellWidth * 2, 0, cellWidth * 3, cellHeight)
          2 -> icon.setBounds(0, cellHeight * 2, cellWidth, cellHeight * 3)
          3 -> icon.setBounds(
              cellWidth * 2,
              cellHeight * 2,
              cellWidth * 3,
              cellHeight * 3
          )
        }

        icon.draw(canvas)
      }
      if (labelVisible && ::labelLayout.isInitialized) {
        canvas.drawRoundRect(labelRect, labelRadius.toFloat(), labelRadius.toFloat(), labelPaint)
        // The pill is drawn at the origin and its height already includes labelOffset, so the text
        // is moved down by that offset inside the pill.
        canvas.translate(0f, labelOffset.toFloat())
        labelLayout.draw(canvas)
      }
    }
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    // Any state that is not a BaseSavedState makes this cast throw.
    var savedState: Parcelable? = state as View.BaseSavedState
    super.onRestoreInstanceState(state.superState)

    // The pooled map for this view id is dropped as soon as restoring starts, so the next save
    // builds a fresh one.
    StateHolderStore.stateMaps.remove(id)
    if (state is MapSavedState) {
      // When several views share one id, this view picks its own entry by state id; without a
      // MapSavedState, the state itself is expected to be a SavedState.
      savedState = state.map[getStateId()]
    }
    // A missing entry gives null and leaves the current values in place.
    val restoredState = savedState as SavedState?
    if (restoredState == null) {
      return
    }
    progress = restoredState.progress
    indeterminateAngle = restoredState.indeterminateAngle
    // Restarts the spinner clock, so the first frame after a restore measures its step from this
    // moment.
    lastFrameTime = SystemClock.uptimeMillis()
  }

  override fun onSaveInstanceState(): Parcelable? {
    val parcelable = super.onSaveInstanceState()
    val savedState = SavedState(parcelable)
    savedState.progress = progress
    savedState.indeterminateAngle = indeterminateAngle

    // Views that share an id share one map, each stored under its own state id. The first save
    // returns a plain SavedState; once a second state id is added, the map size is 2 and both
    // entries are returned in a MapSavedState.
    var map = StateHolderStore.stateMaps
        .get(id)
    if (null == map) {
      map = ArrayMap()
      StateHolderStore.stateMaps
          .put(id, map)
    }
    map[getStateId()] = savedState

    return if (map.size != 1) MapSavedState(parcelable, map) else savedState
  }

  override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
    // Thirds define the icon grid; a view 100 px wide gets 33 px cells, a center of 50 and a
    // radius of 50.
    cellWidth = width / 3
    cellHeight = height / 3
    centerX = (width / 2).toFloat()
    centerY = (height / 2).toFloat()
    radius = centerX
    if (progressColor != 0 && width != 0 && height != 0) {
      // The bounds are inset by half the stroke plus 1 so the ring's stroke stays inside the view:
      // a 6 px stroke in a 100 px view gives bounds from 4 to 96.
      val strokeProgress = (strokeWidth / 2 + 1).toFloat()
      progressBounds = RectF(
          strokeProgress, strokeProgress, width - strokeProgress, height - strokeProgress)

      progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
      progressPaint.color = progressColor
      progressPaint.style = Paint.Style.STROKE
      progressPaint.strokeWidth = strokeWidth.toFloat()

      // Tick points are fractions of the size, so the tick scales with the view; only the path's
      // measure is kept, and tickPath stays empty until setImageTickProgress copies a segment into
      // it.
      val path = Path()
      path.moveTo(width * 0.3f, height * 0.51f)
      path.lineTo(width * 0.43f, height * 0.63f)
      path.lineTo(width * 0.71f, height * 0.36f)

      circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
      circlePaint.color = progressColor
      tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
      tickPaint.color = Color.WHITE
      tickPaint.style = Paint.Style.STROKE
      tickPaint.strokeWidth = strokeWidth.toFloat()
      tickPath = Path()
      tickPathMeasure = PathMeasure()
      tickPathMeasure.setPath(path, false)
      tickLength = tickPathMeasure.length
    }
    // Set even when no progress paints were built, so deferred animators still start.
    laidOut = true
    super.onSizeChanged(width, height, oldWidth, oldHeight)
  }

  /**
   * Shows the icon.
   *
   * @param icon the icon.
   * @param position the position of the icon.
   */
  fun setImageIcon(icon: Pair<Int, String>, position: Int) {
    // A resource id of 0 removes the icon but keeps the old position; the content description is
    // set in either case.
    if (icon.first == 0) {
      this.icon = null
    } else {
      this.icon = ContextCompat.getDrawable(context, icon.first)
      iconPosition = position
    }
    contentDescription = icon.second
    invalidate()
  }

  /**
   * Updates the progress animation.
   *
   * @param progress the progress value.
   */
  @Marker
  @SuppressLint("AnimatorKeep")
  fun setImageIndeterminateProgress(progress: Int) {
    // The animated value is unused: the infinite animator only calls this method to trigger a
    // redraw, and onDraw works out the rotation from the clock.
    if (!indeterminate) {
      return
    }

    invalidate()
  }

  /**
   * Updates the progress.
   *
   * @param progress the progress value.
   */
  @Marker
  @SuppressLint("AnimatorKeep")
  fun setImageProgress(progress: Int) {
    // Target of the "ImageProgress" animator; the value is stored even before layout, so it shows
    // once the bounds exist.
    this.progress = progress
    if (progressBounds == null) {
      return
    }

    invalidate()
  }

  /**
   * Update the tick.
   *
   * @param alpha the alpha value.
   */
  @Marker
  @SuppressLint("AnimatorKeep")
  fun setImageTickFadeOutProgress(alpha: Int) {
    // Reaching 0 ends the finish: progress returns to 0 so the icon comes back, the terminated
    // lock lifts, and full alpha is restored for the next run.
    when (alpha) {
      0 -> {
        progress = 0
        terminated = false
        if (::tickPath.isInitialized) {
          circlePaint.alpha = 255
          tickPaint.alpha = 255
          progressPaint.alpha = 255
        }
      }
      else -> if (::tickPath.isInitialized) {
        circlePaint.alpha = alpha
        tickPaint.alpha = alpha
        progressPaint.alpha = alpha
      }
    }

    invalidate()
  }

  /**
   * Updates the tick.
   *
   * @param progress the progress value.
   */
  @Marker
  @SuppressLint("AnimatorKeep")
  fun setImageTickProgress(progress: Float) {
    if (!::tickPath.isInitialized) {
      return
    }
    // The circle reaches full opacity a quarter of the way through: a progress of 0.1 gives 102,
    // and 0.25 gives 255.
    val alpha = (progress * 4 * 255).toInt()
    circlePaint.alpha = if (alpha > 255) 255 else alpha
    // Rebuilt on each call from the measured full tick, keeping only the first progress fraction
    // of its length.
    tickPath.reset()
    tickPath.lineTo(0f, 0f)
    tickPathMeasure.getSegment(0f, progress * tickLength, tickPath, true)
    invalidate()
  }

  /**
   * Sets the label visible.
   *
   * @param visible `true` or `false`.
   */
  fun setLabelVisible(visible: Boolean) {
    // Skips the redraw when nothing changes.
    if (labelVisible == visible) {
      return
    }
    labelVisible = visible
    invalidate()
  }

  /**
   * Sets the progress.
   *
   * @param progress the progress value.
   * @param maxProgress the max progress value.
   */
  fun setProgress(progress: Int, maxProgress: Int, animate: Boolean) {
    // Ignored while the finishing tick plays.
    if (terminated) {
      return
    }
    if (indeterminate) {
      indeterminate = false
      resetIndeterminate()
    }

    // Converts to degrees with integer division before rounding: 25 of 100 gives 90. A maxProgress
    // of 0 or less with a positive progress falls through to 360 without dividing.
    val progressOut = when {
      progress <= 0 -> 0
      progress < maxProgress -> Math.round((progress * 360 / maxProgress).toFloat())
      else -> 360
    }

    // Any nonzero progress lifts a ring at 0 to 1, so the ring is drawn at once instead of the
    // icon; setProgressTerminated treats 1 or less as no real progress.
    if (progress != 0 && this.progress == 0) {
      this.progress = 1
    }

    // Running animators first jump to their ends, so the start value read below is the previous
    // target.
    clearAnimation()

    // Nothing needs animating when the ring already shows the target.
    when (this.progress) {
      progressOut -> return
    }

    when (animate) {
      true -> {
        val startValue = this.progress
        val endValue = progressOut
        val progressAnim = ObjectAnimator.ofInt(this, "ImageProgress", startValue, endValue)
        progressAnim.duration = SHORT_ANIM_TIME.toLong()
        // With auto-cancel on, starting another animator on the same target and property cancels
        // this one.
        progressAnim.setAutoCancel(true)
        progressAnim.interpolator = DECELERATE_INTERPOLATOR
        startAnimator(progressAnim)
      }
      else -> setImageProgress(progressOut)
    }
  }

  /**
   * Sets the progress color.
   *
   * @param progressColor the color value.
   */
  fun setProgressColor(@ColorInt progressColor: Int) {
    // Kept for onSizeChanged; the paints exist only once progressBounds does, so they are
    // recolored only in that case.
    this.progressColor = progressColor
    if (progressBounds == null) {
      return
    }

    circlePaint.color = progressColor
    progressPaint.color = progressColor
    invalidate()
  }

  /**
   * Sets the progress to indeterminate.
   *
   * @param indeterminate `true` or `false`.
   */
  fun setProgressIndeterminate(indeterminate: Boolean) {
    if (terminated) {
      return
    }
    // An unchanged request does nothing, so repeated calls start no extra animators.
    if (indeterminate == this.indeterminate) {
      return
    }

    this.indeterminate = indeterminate
    resetIndeterminate()

    // The values 0 to 1 only make setImageIndeterminateProgress run on each frame, repeating until
    // the animator is cleared.
    val progressAnim = ObjectAnimator.ofInt(this, "ImageIndeterminateProgress", 0, 1)
    progressAnim.setAutoCancel(true)
    progressAnim.repeatCount = ObjectAnimator.INFINITE
    startAnimator(progressAnim)
  }

  /** Terminates the progress. */
  fun setProgressTerminated() {
    if (terminated) {
      return
    }
    // With no real progress there is nothing to finish: the ring is cleared and the view is not
    // locked.
    if (indeterminate || progress <= 1) {
      indeterminate = false
      setProgress(0, 100, false)
      return
    }

    // Completes the ring first; this must happen before terminated is set, because setProgress
    // ignores calls once it is.
    if (progress != 360) {
      setProgress(360, 360, true)
    }

    terminated = true

    // The tick draws over LONG_ANIM_TIME; the fade-out starts twice that long after the start and
    // runs for LONG_ANIM_TIME, so the full tick holds for one interval before fading, and the
    // fade's end value of 0 resets the view.
    val progressAnim = ObjectAnimator.ofFloat(this, "ImageTickProgress", 0.0f, 1.0f)
    progressAnim.duration = LONG_ANIM_TIME.toLong()
    progressAnim.interpolator = AccelerateInterpolator()
    progressAnim.setAutoCancel(true)

    val progressAnim2 = ObjectAnimator.ofInt(this, "ImageTickFadeOutProgress", 255, 0)
    progressAnim2.startDelay = (LONG_ANIM_TIME * 2).toLong()
    progressAnim2.duration = LONG_ANIM_TIME.toLong()
    progressAnim2.setAutoCancel(true)

    startAnimator(progressAnim)
    startAnimator(progressAnim2)
  }

  fun setStoreItemId(@Nullable storeItemId: String?) {
    this.storeItemId = storeItemId
  }

  fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
    // Layout editor previews skip all setup.
    if (isInEditMode) {
      return
    }
    // Without attributes the lateinit paints and label layout stay unset, and onDraw skips the
    // label.
    if (attrs == null) {
      return
    }

    val resArray = context.obtainStyledAttributes(
        attrs, R.styleable.StoreImageView, defStyle, 0)
    icon = resArray.getDrawable(0)
    iconPosition = resArray.getInt(1, 3)
    @Nullable val label = resArray.getString(7)
    val labelSize = resArray.getDimensionPixelSize(9, 0)
    val labelColor = resArray.getColor(8, 0)
    val typefaceStyle = resArray.getInt(10, 2)
    val labelBackgroundColor = resArray.getColor(2, 0)
    val labelPaddingStart = resArray.getDimensionPixelSize(4, 0)
    val labelPaddingEnd = resArray.getDimensionPixelSize(5, 0)
    val labelPaddingVertical = resArray.getDimensionPixelSize(3, 0)
    labelOffset = resArray.getDimensionPixelSize(6, 0)
    strokeWidth = resArray.getDimensionPixelSize(13, 0)
    progressColor = resArray.getColor(11, 0)
    // Runs before layout, so its animator is held back in startAnimator until the first layout.
    setProgressIndeterminate(resArray.getBoolean(12, false))
    resArray.recycle()

    progress = 0
    // Padding of one stroke width keeps the image inside the ring.
    setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
    resetIndeterminate()

    val labelTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    labelTextPaint.textSize = labelSize.toFloat()
    labelTextPaint.color = labelColor
    FontUtils.applyPaintFont(labelTextPaint, context, typefaceStyle)
    @NonNull val labelText = label ?: ""
    // Both paddings only widen the layout; with center alignment, the text stays in the middle.
    val labelWidth = labelTextPaint.measureText(labelText).toInt() + labelPaddingStart + labelPaddingEnd
    val labelAlignment = Layout.Alignment.ALIGN_CENTER
    labelLayout = StaticLayout.Builder.obtain(
        labelText, 0, labelText.length, labelTextPaint, labelWidth)
        .setAlignment(labelAlignment)
        .setLineSpacing(0f, 1f)
        .setIncludePad(false)
        .build()

    // The height covers the text, the offset the text is drawn at and the vertical padding; using
    // half of it as the radius gives round ends: a layout of 30 with offset 4 and padding 6 gives
    // a 40 px pill with radius 20.
    val labelHeight = labelLayout.height + labelOffset + labelPaddingVertical
    labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    labelPaint.color = labelBackgroundColor
    labelRadius = labelHeight / 2
    labelRect = RectF(0f, 0f, labelLayout.width.toFloat(), labelHeight.toFloat())
  }

  fun startAnimator(@NonNull animator: ObjectAnimator) {
    if (!laidOut) {
      // Animators need the view's size, so wait for the first layout.
      addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
          // Removed first so that the listener fires only once.
          removeOnLayoutChangeListener(this)
          startAnimator(animator)
        }
      })
      return
    }
    // Shares the lock with clearAnimation, so adding and ending animators do not interleave.
    synchronized(animatorLock) {
      animators.add(animator)
      // Finished or cancelled animators leave the list, so it holds only live ones.
      animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          animators.remove(animator)
        }

        override fun onAnimationCancel(animation: Animator) {
          animators.remove(animator)
        }
      })
      animator.start()
    }
  }

  /** Holds the progress and the indeterminate angle of the view. */
  class SavedState : View.BaseSavedState {

    var progress = 0
    var indeterminateAngle = 0

    constructor(parcelable: Parcelable?) : super(parcelable)

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    constructor(source: Parcel) : super(source) {
      progress = source.readInt()
      indeterminateAngle = source.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      super.writeToParcel(dest, flags)
      dest.writeInt(progress)
      dest.writeInt(indeterminateAngle)
    }

    companion object {

      @JvmField
      val CREATOR = object : Parcelable.Creator<SavedState> {
        override fun createFromParcel(source: Parcel): SavedState? {
          return SavedState(source)
        }

        override fun newArray(size: Int): Array<SavedState?>? {
          return arrayOfNulls(size)
        }
      }
    }
  }

  companion object {

    private val DEBUG = WmcApplication.debuggable
    /**
     * Read once from the platform config through the application context when the class loads.
     */
    private val SHORT_ANIM_TIME = COMLibApp.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime)
    private val LONG_ANIM_TIME = COMLibApp.getContext().getResources().getInteger(android.R.integer.config_longAnimTime)
    private val DECELERATE_INTERPOLATOR = DecelerateInterpolator()
  }
}
