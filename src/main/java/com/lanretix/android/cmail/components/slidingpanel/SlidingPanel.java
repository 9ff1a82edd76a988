/*
 * Runs a panel whose root container slides vertically between expanded, with its top at 0, and
 * collapsed, where only the title strip plus minHeight shows. The root's touch listener feeds each
 * event to a GestureDetector before its own switch, so fling, scroll and tap callbacks set
 * isFlinging and isScrolling before ACTION_UP is handled. Dragging holds the root at an offset
 * through a zero-length TranslateAnimation; release, fling or tap calls animateSlider, which picks
 * the resting place, stores it in sliderPosition and, when the animation ends, lays the root out
 * there and notifies the listener. onLayout reapplies that stored frame until a height setter
 * clears it.
 */
package com.lanretix.android.cmail.components.slidingpanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ZoomGestureListener;

public class SlidingPanel extends RelativeLayout {
    public RelativeLayout sliderRoot;

    public FrameLayout sliderContent;

    public TextView sliderTitle;

    /**
     * Extra pixels kept visible below the title strip when collapsed; every travel and threshold
     * calculation subtracts it.
     */
    public int minHeight;

    public GestureDetector gestureDetector;

    /**
     * Root offset: animateSlider sets it to the settle target and gesture handlers pass it back as
     * the preset start, while setSliderScrollPosition sets it to the clamped drag offset.
     */
    public float sliderPosition;

    public float touchStartY;

    /**
     * Set by onScroll and cleared on ACTION_UP or ACTION_CANCEL; ACTION_UP settles the panel only
     * when it is set.
     */
    public boolean isScrolling;

    /**
     * Set by a fling or tap that already started an animation, so ACTION_UP and ACTION_CANCEL skip
     * their own.
     */
    public boolean isFlinging;

    /**
     * True from ACTION_DOWN until any MOVE; while it is true animateSlider always toggles instead
     * of choosing by position.
     */
    public boolean isTouching;

    /**
     * Frame stored after an animation; onLayout reapplies it while layoutTop and layoutBottom are
     * non-zero, and both height setters zero it.
     */
    public int layoutLeft;

    public int layoutTop;

    public int layoutWidth;

    public int layoutBottom;

    /**
     * Zero, used as the default minHeight, as a clamp bound and as the "no stored frame" marker.
     */
    public static final int INITIAL_STATE = 0;

    public ZoomGestureListener updateListener;

    public final GestureHandler gestureHandler = new GestureHandler();
    public final TouchHandler touchHandler = new TouchHandler();

    public SlidingPanel(Context context) {
        super(context);
        isScrolling = false;
        isFlinging = false;
        isTouching = false;

        initView(context, null);
    }

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        isScrolling = false;
        isFlinging = false;
        isTouching = false;
        initView(context, attrs);
    }

    public SlidingPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isScrolling = false;
        isFlinging = false;
        isTouching = false;
        initView(context, attrs);
    }

    public final void initView(final Context context, AttributeSet attrs) {
        minHeight = INITIAL_STATE;

        LayoutInflater.from(context).inflate(R.layout.sliding_panel, this, true);

        sliderRoot = (RelativeLayout) findViewById(R.id.ll_slider_root_container);
        sliderContent = (FrameLayout) findViewById(R.id.fl_slider_content_container);

        sliderTitle = (TextView) findViewById(R.id.tv_slider_picker_title);

        // Styled attribute index 0 gives the background and index 1 the title colour, each
        // defaulting to the resource the AttributeManager returns for a theme attribute.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.SlidingPanel);
        AttributeManager attributeManager = AttributeManager.INSTANCE;
        final int backgroundResource = a.getResourceId(0,
                attributeManager.getResourceId(R.attr.backgroundDefaultSlider));
        final int textColor = a.getResourceId(1,
                attributeManager.getResourceId(R.attr.textColorDefaultSlider));

        a.recycle();

        gestureDetector = new GestureDetector(context, gestureHandler);

        sliderTitle.setTextColor(ContextCompat.getColor(context, textColor));

        // The listener sits on the root, so event Y values are relative to the root rather than to
        // this panel.
        sliderRoot.setOnTouchListener(touchHandler);

        sliderRoot.setBackgroundResource(backgroundResource);
    }

    /**
     * Replaces any earlier content with the single given view; does nothing if the layout did not
     * provide the container.
     */
    public void setSliderContent(View contentView) {
        if (sliderContent == null) {
            return;
        }

        sliderContent.removeAllViews();
        sliderContent.addView(contentView);
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
                                     final float velocityX,
                                     final float velocityY) {
            // Only vertical speed above 10 px/s counts; the direction comes from comparing the
            // start and end Y.
            if (Math.abs(velocityY) > 10) {
                isFlinging = true;
                if (isExpanded()) {
                    if (e1.getY() < e2.getY()) {
                        // Half the root height is at least the collapse threshold, which also
                        // subtracts padding and picker size, so a downward fling collapses; the
                        // animation itself starts from sliderPosition.
                        animateSlider(sliderRoot.getHeight() / 2, sliderPosition, 150);
                    }
                } else {
                    if (e1.getY() > e2.getY()) {
                        // A start of the full height exceeds the collapsed threshold, so an upward
                        // fling expands.
                        animateSlider(sliderRoot.getHeight(), sliderPosition, 150);
                    }
                }
            }
            return false;
        }

        @Override
        public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                                      final float distanceX, final float distanceY) {
            isScrolling = true;
            scrollSlider(SlidingPanel.this, e2.getY());
            return false;
        }

        @Override
        public final boolean onSingleTapUp(final MotionEvent motionEvent) {
            // Marking the tap as a fling keeps the ACTION_UP case, which runs after the detector,
            // from starting a second animation.
            isFlinging = true;
            // A tap has no MOVE, so isTouching is still true and animateSlider toggles the panel.
            if (isExpanded()) {
                animateSlider(sliderRoot.getHeight() / 2, sliderPosition, 150);
            } else {
                animateSlider(sliderRoot.getHeight(), sliderPosition, 150);
            }


            return false;
        }
    }

    private class TouchHandler implements OnTouchListener {
        @Override
        public final boolean onTouch(final View view, final MotionEvent event) {
            // Fed first so gesture callbacks update the flags before the switch reads them.
            gestureDetector.onTouchEvent(event);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = (int) event.getY();
                    isTouching = true;
                    return true;
                case MotionEvent.ACTION_UP:
                    // Settles only after a drag that no fling or tap has already animated.
                    if (!isFlinging) {
                        if (isScrolling) {
                            animateSlider(event.getY(), sliderPosition, 150);
                        }
                    }
                    isScrolling = false;
                    isFlinging = false;
                    isTouching = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Clearing it lets animateSlider decide by position rather than force a
                    // toggle.
                    isTouching = false;
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        if (!isFlinging) {
                            // A cancelled gesture animates from touchStartY as the preset start.
                            animateSlider(event.getY(), touchStartY, 150);
                        }
                        isScrolling = false;
                        isFlinging = false;
                        isTouching = false;
                        return true;
                    } else {
                        // Pointer and other actions are not consumed.
                        isTouching = false;
                        return false;
                    }
            }
        }
    }

    public final boolean isExpanded() {
        // Bottom equals top plus height, so this is true only when the root's top is 0; height
        // 1000 at top 900 gives bottom 1900 and counts as collapsed.
        return (sliderRoot != null && sliderRoot.getHeight() == sliderRoot.getBottom());
    }

    // A preset of -1 means the animation starts from the given start position
    public final void animateSlider(float start, final float preset, final int duration) {
        Animation animation;
        float position = 0;
        float destination;

        // With height 1000, top padding 20, title 80 (picker 100) and minHeight 0 the threshold is
        // (1000-20-100)/2 = 440: start 300 returns to 0, start 600 moves to 900.
        if (isExpanded()) {
            if (start < (sliderRoot.getHeight() - sliderRoot.getPaddingTop() - getSliderPickerSize() -
                    minHeight) / 2 && !isTouching) {
                if (preset != -1) {
                    start = preset;
                }
                animation = new TranslateAnimation(0, 0, start, 0);
                destination = 0;
            } else {
                // While expanded the top is 0, so this is just the height.
                int currentSize = sliderRoot.getTop() + sliderRoot.getHeight();
                destination = currentSize - getSliderPickerSize() - minHeight;
                if (preset != -1) {
                    start = preset;
                }
                animation = new TranslateAnimation(0, 0, start, destination);
                position = destination;
            }
        } else {
            // With height 1000 and picker 100 the threshold is 450; start -500 or any tap moves by
            // -900 from top 900, and position = 100 + (900-1000) + 0 = 0, so the root ends
            // expanded.
            if (Math.abs(start) > (sliderRoot.getHeight() - getSliderPickerSize() - minHeight) / 2 || isTouching) {
                int currentSize = sliderRoot.getTop() - sliderRoot.getHeight();
                position = getSliderPickerSize() + currentSize + minHeight;
                if (preset != -1) {
                    start = preset;
                }
                int startY = (int) start;
                // The start is truncated to whole pixels and capped at 0.
                if (startY > INITIAL_STATE) {
                    start = INITIAL_STATE;
                } else {
                    start = startY;
                }

                destination = -sliderRoot.getHeight() + getSliderPickerSize() + minHeight;
                animation = new TranslateAnimation(0, 0, start, destination);
            } else {
                // A short drag keeps it collapsed: position 900 and the translation returns to 0.
                position = sliderRoot.getHeight() - getSliderPickerSize() - minHeight;
                if (preset != -1) {
                    start = preset;
                }
                animation = new TranslateAnimation(0, 0, start, 0);
                destination = 0;
            }
        }

        // Stored before the animation runs, so gestures during it use the target as their preset.
        sliderPosition = position;

        animation.setDuration(duration);
        animation.setFillEnabled(true);

        final float fromY = start;
        final float toY = destination;

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation a) {
            }

            @Override
            public void onAnimationStart(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {
                layoutLeft = sliderRoot.getLeft();
                layoutTop = (int) sliderPosition;
                layoutWidth = sliderRoot.getWidth();
                layoutBottom = (int) sliderPosition + sliderRoot.getHeight();

                // Moving the real frame to sliderPosition stands in for the translation, which is
                // not kept after the end.
                sliderRoot.layout(layoutLeft, layoutTop, layoutWidth, layoutBottom);

                if (updateListener != null) {
                    // Checked after relayout, so it reflects where the root ended: onMove if
                    // expanded, onScale if collapsed, both with the animation's from and to
                    // offsets.
                    if (isExpanded()) {
                        updateListener.onMove(fromY, toY);
                    } else {
                        updateListener.onScale(fromY, toY);
                    }
                }
            }
        });

        sliderRoot.startAnimation(animation);
    }

    public int getCurrentHeight() {
        if (sliderRoot != null) {
            // Visible part of the root; a 1000 px panel with the root's top at 900 gives 100.
            return getHeight() - sliderRoot.getTop();
        } else {
            return 0;
        }
    }

    public int getSliderPickerSize() {
        // Title height plus the root's top padding, or 0 when the title is not visible.
        return sliderTitle.getVisibility() == View.VISIBLE ?
                sliderRoot.getPaddingTop() + sliderTitle.getHeight() : 0;
    }

    public void setSliderMaxHeight(int maxHeight) {
        // Zeroing the stored frame makes onLayout fall back to the default layout.
        layoutLeft = 0;
        layoutWidth = 0;
        layoutTop = 0;
        layoutBottom = 0;

        if (sliderContent != null) {
            sliderContent.getLayoutParams().height = maxHeight;
            sliderContent.requestLayout();
        }

        invalidate();
    }

    public void setSliderMinHeight(int minHeight) {
        layoutLeft = 0;
        layoutWidth = 0;
        layoutTop = 0;
        layoutBottom = 0;
        // Changes the travel and thresholds used by later drags and animations.
        this.minHeight = minHeight;

        invalidate();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // A zero top or bottom means no stored frame, which includes the expanded resting top of
        // 0.
        if (sliderRoot == null || layoutBottom == INITIAL_STATE || layoutTop == INITIAL_STATE) {
            super.onLayout(changed, l, t, r, b);
        } else {
            sliderRoot.layout(layoutLeft, layoutTop, layoutWidth, layoutBottom);
        }
    }

    public static void scrollSlider(SlidingPanel panel, float height) {
        panel.setSliderScrollPosition(height);
    }

    private void setSliderScrollPosition(float height) {
        if ((Math.abs(height) < getSliderPickerSize() + minHeight) && height > getSliderPickerSize() + minHeight) {
            return;
        }

        // With travel 900, expanded offsets clamp to 0..900 and collapsed ones to -900..0.
        if (isExpanded()) {
            if (height < INITIAL_STATE) {
                height = INITIAL_STATE;
            } else {
                if (height > sliderRoot.getHeight() - getSliderPickerSize() - minHeight) {
                    height = sliderRoot.getHeight() - getSliderPickerSize() - minHeight;
                }
            }
        } else {
            if (height > INITIAL_STATE) {
                height = INITIAL_STATE;
            } else {
                if (height < getSliderPickerSize() - sliderRoot.getHeight() + minHeight) {
                    height = getSliderPickerSize() - sliderRoot.getHeight() + minHeight;
                }
            }
        }

        sliderPosition = height;

        if (updateListener != null) {
            // Called on each drag step with the clamped offset.
            updateListener.onRotate(sliderPosition);
        }

        // A zero-length animation with fill-after holds the offset visually; the layout frame
        // stays put until animateSlider ends.
        Animation animation = new TranslateAnimation(0, 0, sliderPosition, sliderPosition);
        animation.setDuration(0);
        animation.setFillAfter(true);
        sliderRoot.startAnimation(animation);
    }

    /**
     * Scrolls the panel to the middle of its travel between collapsed and expanded (the point at
     * which animateSlider decides where it settles). Needs the panel laid out, so callers post it.
     */
    public void scrollToCenter() {
        if (sliderRoot == null) {
            return;
        }
        // Travel 900 scrolls to 450 when expanded and -450 when collapsed.
        final float travel = sliderRoot.getHeight() - getSliderPickerSize() - minHeight;
        // Expanded positions run from 0 down to the travel, collapsed ones from minus the travel
        // up to 0.
        setSliderScrollPosition(isExpanded() ? travel / 2 : -travel / 2);
    }

    public void setSliderUpdateListener(ZoomGestureListener listener) {
        updateListener = listener;
    }
}
