package com.calmetra.wmc.uicomponents

import com.calmetra.wmc.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes

import unnamed.RatingListener
import unnamed.VowifiRatingbarBinding

/**
 * This class implements a customized rating bar that is used by the vowifi client app. This
 * rating bar will have as much stars as the ones inserted into the custom layout that is inflated
 * at init. The customization comes from 4 attributes:
 *  - is_indicator (boolean): this specifies whether this rating bar ignores interactions.
 *  - star_padding (dimension): padding applied to each star view at the {@link #refreshStars} method.
 *  - icon_full (integer/drawable): resource that marks a star as "hovered".
 *  - icon_empty (integer/drawable): resource that marks a star as "not hovered".
 *
 * Interactions will be detected through the {@link CustomRatingBar#onTouchEvent} method,
 * applying the changes to the stars when the touch action is {@link MotionEvent#ACTION_DOWN},
 * {@link MotionEvent#ACTION_MOVE} or {@link MotionEvent#ACTION_UP}.
 *
 * By itself, the {@link #rating} will only be modified if a click-drag is done or through
 * the {@link #setRating} method. Every refresh of the stars notifies the registered
 * {@link RatingListener}s.
 *
 * Note: the {@link RatingListener} will also be triggered from the {@link #setRating} method.
 */
class CustomRatingBar : LinearLayout {
  /**
   * Assigned once in init; refreshStars reads it, so any path reaching refreshStars before init
   * has run would fail.
   */
  private lateinit var binding: VowifiRatingbarBinding

  /**
   * Context constructor. Used when creating a rating bar programmatically.
   *
   * @param context The context where the rating bar is being inflated.
   */
  constructor(context: Context?) : super(context) {
    // A null context makes init return early, leaving binding unassigned and starCount at 0.
    init(context, null, 0)
  }

  /**
   * Default constructor that will get called whenever we define a rating bar in xml.
   *
   * @param context The context where the rating bar is being inflated.
   * @param attrs Bridges between the xml- defined attributes and the java constructor.
   */
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    init(context, attrs, 0)
  }

  /**
   * Context constructor, like the {@link #CustomRatingBar(Context)}, but with default style definition
   * ability.
   *
   * @param context The context where the rating bar is being inflated.
   * @param attrs Bridges between the xml- defined attributes and the java constructor.
   * @param defStyleAttr Overrides the default style definition of this custom rating bar (styleAttr).
   */
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(context, attrs, defStyleAttr)
  }

  /** Holds this custom rating bar's listeners */
  val listeners = LinkedHashSet<RatingListener>()

  /** Resource that marks a star as "hovered". */
  @DrawableRes
  private var iconFullRes: Int = 0
  /** Resource that marks a star as "not hovered". */
  @DrawableRes
  private var iconEmptyRes: Int = 0
  /** Padding applied to each star child */
  @Dimension
  private var starPadding: Float = 0F
  /** Stored rating, written directly by touch interactions. */
  private var ratingValue: Float = 0F
  /** Number of stars that this rating bar will provide [0;{@link #starCount}] */
  var rating: Float
    get() = ratingValue
    set(value) {
      // Rounds to the nearest whole star before refreshing, e.g. 3.6 becomes 4 and 3.4 becomes 3;
      // no upper or lower clamp is applied here.
      ratingValue = Math.round(value).toFloat()
      refreshStars()
    }
  /** Rating bar's max number of stars. This value is determined at init. */
  private var starCount: Int = 0
  /**
   * Determines if this is an indicator-only rating bar or it will receive user interaction.
   * This variable is checked at the rating bar's touch detector [CustomRatingBar.onTouchEvent].
   */
  private var indicator = true

  /**
   * Reads the styled attributes first, then inflates the layout, because refreshStars needs both
   * the icons and the inflated children.
   */
  @CallSuper
  private fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
    context ?: return
    val attributeReader = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar, defStyleAttr, 0)

    // > set basics attributes
    iconFullRes = attributeReader.getResourceId(R.styleable.CustomRatingBar_icon_full, 0)
    iconEmptyRes = attributeReader.getResourceId(R.styleable.CustomRatingBar_icon_empty, 0)
    // Defaults to false, so a bar declared without is_indicator accepts touches even though the
    // field starts as true.
    indicator = attributeReader.getBoolean(R.styleable.CustomRatingBar_is_indicator, false)
    starPadding = attributeReader.getDimension(R.styleable.CustomRatingBar_star_padding, 0F)

    // Must come after the last read; the attribute array cannot be used once recycled.
    attributeReader.recycle()

    // > add view
    val inflater = LayoutInflater.from(context)

    binding = VowifiRatingbarBinding.inflate(inflater, this, true)
    val ratingContainer = binding.ratingContainer
    // The star count is whatever the inflated layout holds, so adding or removing stars is a
    // layout change only.
    starCount = ratingContainer.childCount

    refreshStars()
  }

  /**
   * Setting up the rating of this rating bar directly affects the state of its children.
   * The children state refreshing occurs whenever the rating changes, and will apply
   * {@link #iconFullRes} to all rating children views with index <= this rating - 1. All other views
   * will be marked with the {@link #iconEmptyRes} image resource.
   * After refreshing the rating bar's specific state, we'll also call the
   * {@link RatingListener#onRatingChanged} to trigger the listeners.
   */
  private fun refreshStars() {
    val container = binding.ratingContainer
    val maxIndex = container.childCount
    // The range includes childCount itself; getChildAt returns null there, and the ImageView check
    // skips it along with any child that is not an ImageView.
    for (childIndex in 0..maxIndex) {
      val view = container.getChildAt(childIndex)
      if (view is ImageView) {
        // With rating 3, indices 0, 1 and 2 satisfy index <= 2 and get the full icon; the rest get
        // the empty one.
        view.setImageResource(if (childIndex <= this.rating - 1) iconFullRes else iconEmptyRes)
        val padding = starPadding.toInt()
        view.setPadding(padding, padding, padding, padding)
      }
    }
    // > trigger listeners
    listeners.forEach { it.onRatingChanged(rating) }
  }

  /**
   * Sets the rating from a touch position and refreshes the stars when it changed.
   *
   * @param currentRating Current rating applied to this custom rating bar.
   * @param currentX X position of wherever we're trying to set the rating.
   */
  private fun setRatingFromTouch(currentRating: Float, currentX: Float) {
    // Integer width per star, e.g. 500 px and 5 stars give 100 px.
    val width = this.width / this.starCount
    // Rounds the touch to the nearest star boundary, e.g. x = 240 with 100 px stars gives
    // round(2.4) = 2.
    var touchRating = Math.round(currentX / width).toFloat()
    // > negative ratings are not allowed
    if (touchRating < 0) {
      touchRating = 0F
    }
    // > ratings above the star count are not allowed
    if (touchRating > starCount) {
      touchRating = starCount.toFloat()
    }
    // Writes the backing field rather than rating, so no second rounding or refresh runs;
    // listeners are notified only if the value changed.
    ratingValue = touchRating
    if (currentRating != touchRating) {
      refreshStars()
    }
  }

  /**
   * Returning true routes every touch to this bar's onTouchEvent, so the star children never
   * receive touches.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent) : Boolean {
    // > avoid sibling view's touch events
    return true
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // > an indicator-only rating bar ignores interactions
    if (indicator)
      // Consumes the event so it is not passed to views underneath.
      return true

    // Captured before the switch so setRatingFromTouch can compare the old value with the new one.
    val currentRating = rating
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // capture event stream
        parent?.requestDisallowInterceptTouchEvent(true)
        setRatingFromTouch(currentRating, event.x)
      }
      MotionEvent.ACTION_MOVE -> {
        setRatingFromTouch(currentRating, event.x)
      }
      MotionEvent.ACTION_UP -> {
        // release event stream
        parent?.requestDisallowInterceptTouchEvent(false)
        setRatingFromTouch(currentRating, event.x)
      }
    }
    // Consuming ACTION_DOWN keeps the following MOVE and UP events coming to this view.
    return true
  }
}
