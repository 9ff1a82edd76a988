package com.calmetra.wmc.uicomponents.recyclerview.fastscroll

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

import unnamed.FastScrollerVisibilityListener
import unnamed.ContactUtils2
import unnamed.LetterIndicator
import unnamed.ThemeAttrInt
import com.calmetra.wmc.R
import unnamed.ThemeResolver
import unnamed.ViewIds

/**
 * Recycler view fast scroller. It shows the index item identifier in a bubble-like indicator
 * next to a scrolling handle. The handle is dragged to scroll the recycler view to a particular
 * item. The item selected is identified by the FastScrollItem provided by the recycler view's
 * adapter, which is displayed either as an icon or as a text on the indicator container.
 * The indicator container is hidden at the end of a fast scroll.
 *
 * The layout of the fast scroller is inflated when a recycler view is set through
 * {@link #setRecyclerView(RecyclerView)}. Setting another recycler view detaches the previous one.
 *
 * While the handle is touched, it has the selected state applied to it and the indicator container
 * follows the touch position. The {@link VisibilityListener} is notified of fast scrolling states
 * changing.
 *
 * A scroll listener is added to the recycler view to match the handle's position with the
 * recycler view's scroll progress.
 */
open class RecyclerViewFastScroller : LinearLayout {
  /** Handle view that controls the recycler view scroll position. */
  private lateinit var handle: View
  /** Indicator container. Includes the image used in a fast scroll item and the character used on a fast scroll item. */
  private var indicatorContainer: View? = null
  /** Indicator textual character. Used as the fast scroll indicator. This will be used if the scrollable item provides a string value. */
  private var indicatorText: TextView? = null
  /** Indicator image icon. Used as the fast scroll indicator. This will be used if the scrollable items provides a drawable value. */
  private var indicatorIcon: ImageView? = null
  /** Recycler view that we are making fast scrollable. */
  var recyclerView: RecyclerView? = null
    set(newRecyclerView) {
      val existingRecyclerView = field
      // Setting the same view again is skipped, so the layout is not inflated twice.
      if (existingRecyclerView === newRecyclerView)
        return

      // Detach from the previous recycler view
      existingRecyclerView?.removeOnScrollListener(scrollListener)
      field = newRecyclerView
      newRecyclerView ?: return

      newRecyclerView.addOnScrollListener(scrollListener)

      // Inflates the scroller layout only for the first non-null recycler view that is set.
      if (indicatorContainer != null) return
      LayoutInflater.from(context).inflate(R.layout.recycler_view_fast_scroller, this, true)

      // grab components
      handle = findViewById(ViewIds.fast_scroller_handle)
      indicatorContainer = findViewById<View>(ViewIds.fast_scroller_indicator_container).also {
        indicatorText = findViewById(ViewIds.fast_scroller_indicator_tv)
        indicatorIcon = findViewById(ViewIds.fast_scroller_indicator_iv)
        // Hidden until a touch on the handle shows it.
        it.visibility = View.INVISIBLE
      }
    }

  companion object {
    private const val DEFAULT_OFFSET = 0
  }

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init()
  }

  private var viewHeight = 0
  private var initialized = false

  /** Show or hide animation of the indicator container. */
  private var animator: ObjectAnimator? = null
  private var hideListener: AnimatorListenerAdapter? = null
  /**
   * Builds the hide listener once and caches it, so every fade-out shares the same instance.
   */
  private fun getHideAnimatorListener(): AnimatorListenerAdapter {

    val localHideListener = hideListener
    if (localHideListener != null)
      return localHideListener

    return object : AnimatorListenerAdapter() {
      override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        // Runs on cancel as well as on end, so a fade-out interrupted by a new touch still hides
        // the container and ends the fast-scroll state.
        indicatorContainer!!.visibility = View.INVISIBLE
        animator = null

        setFastScrollingActive(false)
      }

      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        indicatorContainer!!.visibility = View.INVISIBLE
        animator = null

        setFastScrollingActive(false)
      }
    }.also { hideListener = it }
  }

  /** Listener used to keep the handle in sync with the recycler view's scroll. */
  private lateinit var scrollListener: RecyclerView.OnScrollListener

  /**
   * Sets the {@link VisibilityListener} listener.
   *
   * @param listener The listener. See {@link VisibilityListener} for the visibility translation meaning.
   */
  fun setVisibilityListener(listener: FastScrollerVisibilityListener?) {

    visibilityListener = listener
  }

  /** Listener used to notify when this fast scroller visibility changes. */
  private var visibilityListener: FastScrollerVisibilityListener? = null
  /** Notifies the {@link VisibilityListener} whenever the fast scrolling state changes. */
  private fun setFastScrollingActive(isSelected: Boolean) {

    val hardCoreListener = visibilityListener
    if (hardCoreListener == null)
      return

    // > notify visibility listener on caller change
    with(hardCoreListener.target) {
      setFabVisible(!isSelected)

      // Item animations are switched off while fast scrolling and restored with a new
      // DefaultItemAnimator afterwards.
      binding.lvContactsList.itemAnimator =
        if (isSelected) null
        else DefaultItemAnimator()

      binding.srlContactList.isEnabled =
        if (isSelected) false
        else ContactUtils2.isSecondaryMode()
    }
  }
  /**
   * Synchronize the scrollbar's handle and the indicator container position with the
   * {@link RecyclerView}'s visible area.
   * The position of the components is calculated using the scrolling offset of the list
   * view and the height of the view.
   */
  internal fun syncHandleWithScroll() {
    // Skipped while the handle is dragged, so scroll callbacks do not fight the finger position.
    if (indicatorContainer != null && !handle.isSelected) {
      val verticalScrollOffset = recyclerView!!.computeVerticalScrollOffset()
      val verticalScrollRange = recyclerView!!.computeVerticalScrollRange()
      // Maps scroll progress onto the view height, e.g. height 1000, offset 500 and range 3000
      // give 1000 * (500 / 2000) = 250.
      val handlePosition = (viewHeight * (verticalScrollOffset / (verticalScrollRange.toFloat() - viewHeight)))
      setIndicatorAndHandlePosition(handlePosition)
    }
  }

  /**
   * Set the position of the {@link #indicatorContainer} and the {@link #handle}.
   *
   * @param yFloat Position of the screen, along the vertical axis, to move the views to something between top and bottom of the recycler view.
   * This value will be transformed according to {@link Math#round(float)} and its available scroll area.
   */
  private fun setIndicatorAndHandlePosition(yFloat: Float) {

    // set indicator vertical position
    val handleHeight = handle.height
    val availableVerticalScrollHandleArea = viewHeight - handleHeight
    // Centres the handle on y, then clamps it to [0, viewHeight - handleHeight].
    val handleY = Math.round(yFloat - handleHeight / 2)
    handle.y = Math.min(Math.max(0, handleY), availableVerticalScrollHandleArea).toFloat()

    indicatorContainer?.also {
      val indicatorHeight = it.height
      // Places the indicator's bottom edge at y, clamped so it stays above half the handle height
      // from the bottom.
      val indicatorY = Math.round(yFloat - indicatorHeight)
      val availableVerticalScrollIndicatorArea = viewHeight - indicatorHeight - handleHeight / 2
      it.y = Math.min(Math.max(0, indicatorY), availableVerticalScrollIndicatorArea).toFloat()
    }
  }
  /**
   * Asks the target recycler view's adapter, through {@link ThemeResolver#resolveDrawable}, for the
   * fast scroll item of the given position and shows it on the indicator container.
   *
   * @param item Item index that will be used to ask the target recycler view's adapter
   * if this item has an associated fast scroller representation and what it is.
   */
  private fun setIndicatorData(item: Int) {

    if (indicatorContainer == null) return

    val adapter = recyclerView!!.adapter
    val themeHelper = adapter as ThemeResolver
    with(themeHelper) {

      when(val newItem = resolveDrawable(item)) {
        is ThemeAttrInt -> {
          indicatorIcon!!.setImageResource(resolveDrawableAttr(newItem.indicator.toInt()))
          indicatorIcon!!.visibility = View.VISIBLE
          indicatorText!!.visibility = View.INVISIBLE
          indicatorContainer!!.visibility = View.VISIBLE
        }
        is LetterIndicator -> {
          with(indicatorText!!) {
            text = newItem.indicator.resolveText(context)
            visibility = View.VISIBLE
          }
          indicatorIcon!!.visibility = View.INVISIBLE
          indicatorContainer!!.visibility = View.VISIBLE
        }
        else -> {
          indicatorContainer!!.visibility = View.INVISIBLE
        }
      }
    }
  }

  /**
   * Scrolls the target recycler view using scrollToPositionWithOffset. We calculate the
   * desired scroll target position according to the yFloat param, relative to this
   * fast scroller's height.
   *
   * @param yFloat Position where we would like to have something scrolled to.
   */
  private fun setRecyclerViewPosition(yFloat: Float) {

    val recyclerView = recyclerView ?: return

    val itemCount = recyclerView.adapter!!.itemCount
    var proportion = 0f
    // A handle resting at the top always maps to the first item.
    if (handle.y != 0f) {

      val value = handle.y + handle.height
      proportion =
        if (value >= viewHeight - 5) 1f
        else yFloat / viewHeight.toFloat()
    }
    val lastItemIndex = itemCount - 1
    // try to calculate the index in the scrollable list based on the current vertical position of the handle
    val targetPos = Math.min(Math.max(0, Math.round(proportion * itemCount.toFloat())), lastItemIndex)

    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(targetPos, 0)
    setIndicatorData(targetPos)
  }

  /** Sets up the orientation and the scroll listener of this fast scroller, only once. */
  internal fun init() {
    // All three constructors call init; the flag makes sure the scroll listener is created only
    // once.
    if (initialized) return
    initialized = true

    orientation = HORIZONTAL
    clipChildren = false

    scrollListener = object : RecyclerView.OnScrollListener() {

      /**
       * Used for animating the handle's and indicator container's position.
       *
       * @param recyclerView The target recycler view.
       * @param dx The dx scroll value.
       * @param dy The dy scroll value.
       */
      @Suppress("UNUSED_PARAMETER")
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // Unused; syncing relies only on the recycler view's current offset and range.
        val offset = DEFAULT_OFFSET

        syncHandleWithScroll()
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    if (recyclerView != null) {
      recyclerView!!.removeOnScrollListener(scrollListener)
      // The recycler view is kept so the listener is added back when attached again.
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    recyclerView?.also {
      it.removeOnScrollListener(scrollListener)
      it.addOnScrollListener(scrollListener)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    viewHeight = h
    // The handle position depends on viewHeight, so it is synced again when the size changes.
    syncHandleWithScroll()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // Touches to the left of the handle are refused so they can reach views underneath.
        if (event.x < handle.x - ViewCompat.getPaddingStart(handle)) return false
        animator?.cancel()
        if (indicatorContainer != null && indicatorContainer!!.visibility == View.INVISIBLE) {
          indicatorContainer!!.visibility = View.VISIBLE
          animator?.cancel()
          animator = ObjectAnimator.ofFloat(indicatorContainer, "alpha", 0f, 1f).setDuration(100)
          animator!!.start()

          // Notified only when the indicator was hidden, so a drag that interrupts a fade-out does
          // not report the start again.
          setFastScrollingActive(true)
        }
        handle.isSelected = true
        setIndicatorAndHandlePosition(event.y)
        setRecyclerViewPosition(event.y)
        return true
      }
      MotionEvent.ACTION_MOVE -> {
        setIndicatorAndHandlePosition(event.y)
        setRecyclerViewPosition(event.y)
        return true
      }
      // CANCEL is handled like UP so the handle never stays selected and the indicator always
      // fades out.
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        handle.isSelected = false

        indicatorContainer?.also {
          animator?.cancel()
          animator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
            .setDuration(100)
            .apply {
              // When the fade ends the listener hides the container and reports that fast
              // scrolling has stopped.
              addListener(getHideAnimatorListener())
            }
          animator!!.start()
        }
        return true
      }
    }
    return super.onTouchEvent(event)
  }
}
