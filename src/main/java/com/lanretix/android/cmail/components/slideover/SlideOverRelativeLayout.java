/*
 * Lets a BaseChatFragment drag a slide-over panel with swipes that start at an armed screen edge.
 * Both touch handlers share the sliding flag: a down inside the edge zone sets it, and while it is
 * set each event is forwarded to the fragment's updateSlideOverPosition. onTouchEvent also
 * measures horizontal velocity and, on release, asks the fragment to animate the panel to the side
 * the finger was moving toward and switches which edge is armed. Zone geometry comes from styled
 * attributes and the size cached in onSizeChanged.
 */
package com.lanretix.android.cmail.components.slideover;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.RelativeLayout;

import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.BaseChatFragment;

public class SlideOverRelativeLayout extends RelativeLayout {
    public boolean leftDetection;
    public boolean rightDetection;

    public int width;
    public int height;

    /**
     * While true both touch handlers return true, so every event is swallowed and children get
     * nothing.
     */
    public boolean animating;

    public boolean slideVisible;

    /**
     * Set when a down lands in the edge zone, cleared on up or cancel.
     */
    public boolean sliding;
    /**
     * Pixels per second from the last move, reset to 0 outside a slide; its sign picks the side
     * the release animates to.
     */
    public float xVelocity;
    public VelocityTracker velocityTracker;
    public int edgeHeight;
    public int bottomMargin;
    public float dragDetection;

    public BaseChatFragment interceptor;

    public SlideOverRelativeLayout(Context context) {
        super(context);
        readStyleAttributes(context, null, 0);
    }

    public SlideOverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs, 0);
    }

    public SlideOverRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttributes(context, attrs, defStyle);
    }

    public final void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {

        // Without attributes the three zone values stay 0, and a zero dragDetection leaves both
        // edge zones empty.
        if (isInEditMode() || attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.SlideOverRelativeLayout, defStyle, 0);

        edgeHeight = array.getDimensionPixelSize(2, 0);

        bottomMargin = array.getDimensionPixelSize(0, 0);

        dragDetection = array.getFloat(1,
                AttributeManager.INSTANCE.getFloatAttribute(R.attr.viewSlideOverDragDetection));

        array.recycle();
    }

    public void setLeftDetection(boolean leftDetection) {
        this.leftDetection = leftDetection;
    }

    public void setRightDetection(boolean rightDetection) {
        this.rightDetection = rightDetection;
    }

    public void setOnInterceptTouchListener(BaseChatFragment interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Only an ACTION_DOWN can start a slide, and the right edge wins when both flags are set.
     * Width 1080, dragDetection 0.1, height 1920, bottomMargin 200, edgeHeight 300 give a right
     * zone of x > 972 and 300 <= y <= 1720; the left zone would be x < 108 at any height.
     */
    public final boolean isInSlideZone(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (rightDetection) {
                    return  ev.getX() > width - (width * dragDetection)
                            && ev.getY() <= (height - bottomMargin)
                            && ev.getY() >= (height - (height - edgeHeight));
                }

                if (leftDetection) {
                    return ev.getX() < width * dragDetection;
                }
        }

        return false;
    }

    public void setIsAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setIsSlideVisible(boolean slideVisible) {
        this.slideVisible = slideVisible;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {

        if (animating) {
            return true;
        }

        if (interceptor != null && (leftDetection || rightDetection)) {
            // Cleared first so the final up or cancel is not forwarded as a slide; isInSlideZone
            // rejects it, so it reaches super.
            if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                sliding = false;
            }

            if (sliding) {
                interceptor.updateSlideOverPosition(ev);
                return true;
            } else if (isInSlideZone(ev)) {
                sliding = true;
                interceptor.updateSlideOverPosition(ev);
                return true;
            }

            sliding = false;
            xVelocity = 0;

            return super.onInterceptTouchEvent(ev);
        }

        xVelocity = 0;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                // The size is capped at 2^30 and UNSPECIFIED is turned into AT_MOST with a size of
                // 2^29 - 1, so children are always given an upper bound.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(height, 1 << 30), MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.EXACTLY:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(height, 1 << 30), MeasureSpec.EXACTLY);
                break;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Unlike height, an UNSPECIFIED width becomes AT_MOST with the spec's own size capped at
        // 2^30 rather than a large bound.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(width, 1 << 30), MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.EXACTLY:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(width, 1 << 30), MeasureSpec.EXACTLY);
                break;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {

        if (animating) {
            return true;
        }

        if (interceptor != null && (leftDetection || rightDetection)) {
            // Pointer id at the action index; for ACTION_MOVE that index is 0, so velocity is read
            // for the first pointer.
            int activePointerId = ev.getPointerId(ev.getActionIndex());
            int action = ev.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }

                    velocityTracker.addMovement(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }

                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    xVelocity = velocityTracker.getXVelocity(activePointerId);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Return a VelocityTracker object back to be re-used by others.
                    if (velocityTracker != null ) {
                        velocityTracker.recycle();
                    }
                    velocityTracker = null;
                    break;
            }

            if (sliding) {
                if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                    sliding = false;
                    interceptor.updateSlideOverPosition(ev);

                    // Finish the slide towards the side the finger was moving
                    BaseChatFragment fragment = interceptor;
                    // A finger past the left side gives a negative x, which is clamped to 0 as the
                    // start.
                    float startX = ev.getX() < 0 ? 0 : ev.getX();
                    float endX;
                    // Leftward velocity ends at 0 and has the fragment's slideOverLayout detect
                    // the left edge next; any other velocity, 0 included, ends at the content
                    // width and arms the right edge.
                    if (xVelocity < 0) {
                        fragment.slideOverLayout.setRightDetection(false);
                        fragment.slideOverLayout.setLeftDetection(true);
                        endX = 0;
                    } else {
                        endX = fragment.contentView.getWidth();
                        fragment.slideOverLayout.setRightDetection(true);
                        fragment.slideOverLayout.setLeftDetection(false);
                    }
                    // Duration is the remaining distance over the speed in milliseconds, capped at
                    // 400, or 150 with no velocity: x 600, content width 1080, velocity 2000 gives
                    // 480 * 1000 / 2000 = 240 ms; velocity -500 from x 600 gives 1200, capped to
                    // 400.
                    fragment.animateSlideOver(startX, endX, xVelocity != 0
                            ? Math.min(400, (int) (Math.abs(endX - ev.getX()) * 1000 / Math.abs(xVelocity)))
                            : 150);
                }
            }

            // After a release sliding is already false, so the up falls through to super with
            // xVelocity reset.
            if (sliding) {
                interceptor.updateSlideOverPosition(ev);
                return true;
            } else if (isInSlideZone(ev)) {
                sliding = true;
                interceptor.updateSlideOverPosition(ev);
                return true;
            }

            sliding = false;
            xVelocity = 0;

            return super.onTouchEvent(ev);
        }

        xVelocity = 0;
        return super.onTouchEvent(ev);
    }
}
