/*
 * Shows a translucent layer whose opacity follows horizontal drags toward the middle of the view
 * and snaps fully on or off on a fling. Events pass dispatchTouchEvent, which can decline them,
 * then onTouchEvent, which feeds a GestureDetectorCompat whose inner listener writes the shared
 * down point and multi-touch state and handles flings. On a move, drag distance becomes alpha; on
 * release, the down point is reset and the layer fades out unless alpha reached 1. setAlpha
 * notifies the listeners whenever it is given exactly 0 or 1.
 */
package com.lanretix.android.cmail.components.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FlowUtils;
import unnamed.ThemeChangeListener;
import unnamed.UiLog;

/**
 * Translucent gesture layer whose alpha tracks horizontal drags and flings; alpha 0 notifies
 * listeners with onThemeRefreshed and alpha 1 with onThemeChanged.
 */
public class OverlayView extends FrameLayout {
    /**
     * Bit flags read through hasDirection: flag 1 turns off touch handling, 16 and 4 allow
     * left-to-right and right-to-left drags and flings, and 32 and 8 allow downward and upward
     * flings.
     */
    public int allowedDirections;

    // Touches that start on this view are not handled by the overlay, so they reach the view itself.
    public View viewInterceptor;

    /**
     * Down point in view coordinates, or -1, -1 when no gesture is being tracked; move events are
     * ignored while either entry is negative.
     */
    public float[] downPosition;
    public GestureDetectorCompat gestureDetector;
    public Animation fadeOutAnimation;
    /**
     * Reset on each down and OR-ed on every later event, so once a second pointer appears the rest
     * of that gesture is ignored.
     */
    public boolean multiTouch;
    public CopyOnWriteArrayList<ThemeChangeListener> listeners;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DirectionFlag {}

    public OverlayView(Context context) {
        super(context);
        initialize();
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {

        downPosition = new float[] {-1, -1};
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
        listeners = new CopyOnWriteArrayList<>();

        fadeOutAnimation = AnimationUtils.loadAnimation(COMLibApp.getContext(), R.anim.fade_out);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // A view Animation only changes drawing, so when it ends the alpha property is set to
            // 0 to keep the faded state and notify listeners.
            @Override
            public void onAnimationEnd(Animation animation) {
                setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        setAlpha(0);
    }

    public final boolean hasDirection(@DirectionFlag int direction) {
        return FlowUtils.intersects(allowedDirections, direction);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // With flag 1 set every event is declined, so neither this view nor its children ever see
        // the touch.
        if (hasDirection(1)) {
            return false;
        }

        if (viewInterceptor != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                int[] location = new int[2];
                viewInterceptor.getDrawingRect(rect);
                viewInterceptor.getLocationOnScreen(location);
                // Shifted from local to screen coordinates to match getRawX/getRawY: at screen
                // (100, 200) a 50 x 40 rect covers 100,200-150,240, so a down at (120, 210) is
                // declined along with the rest of its gesture.
                rect.offset(location[0], location[1]);
                if (rect.contains(x, y)) {
                    return false;
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        multiTouch |= event.getPointerCount() > 1;
        boolean isConsumed = false;
        // Runs first: onDown fills downPosition on a down, and on an up a fling sets alpha before
        // the up case below decides whether to fade.
        boolean isDetected = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Restore to initial values
                downPosition[0] = -1;
                downPosition[1] = -1;

                // Start the fade out animation when you finish scrolling from left to right or right to left.
                if (getAlpha() != 1) {
                    startAnimation(fadeOutAnimation);
                }

                isConsumed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downPosition[0] >= 0 && downPosition[1] >= 0 && !multiTouch) {
                    float value = event.getX() - downPosition[0];
                    if (value > 0) { // left to right
                        if (!hasDirection(16) || event.getX() > getWidth() / 2) {
                            break;
                        }

                        // Alpha runs from 0 at the down point to 1 at the center: width 1000, down
                        // at 100, finger at 300 gives (300 - 100) / (500 - 100) = 0.5.
                        setAlpha(Math.abs(((event.getX() > downPosition[0] ? event.getX() : downPosition[0])
                                - downPosition[0]) / (getWidth() / 2 - downPosition[0])));
                    } else { // right to left
                        if (!hasDirection(4) || event.getX() < getWidth() / 2) {
                            break;
                        }

                        // Mirror case: width 1000, down at 900, finger at 700 gives 1 - (700 -
                        // 500) / (900 - 500) = 0.5.
                        setAlpha(Math.abs(1f - ((event.getX() > getWidth() / 2 ? event.getX() : getWidth() / 2)
                                - getWidth() / 2) / (downPosition[0] - getWidth() / 2)));
                    }

                    isConsumed = true;
                }
                break;
        }

        return isDetected || isConsumed;
    }

    public void setAllowedDirections(@DirectionFlag int allowed) {
        this.allowedDirections = allowed;
    }

    /**
     * Intermediate drag values notify nobody, while every call with 0 or 1 notifies again, even if
     * alpha already had that value.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        if (alpha == 0) {
            for (ThemeChangeListener listener : listeners) {
                listener.onThemeRefreshed();
            }
        } else if (alpha == 1) {
            for (ThemeChangeListener listener : listeners) {
                listener.onThemeChanged();
            }
        }
    }

    public void setViewInterceptor(View viewInterceptor) {
        this.viewInterceptor = viewInterceptor;
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            downPosition[0] = event.getX();
            downPosition[1] = event.getY();
            multiTouch = event.getPointerCount() > 1;

            // The down event has to be consumed, otherwise onFling is never reported
            return !multiTouch;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (multiTouch) {
                return false;
            }

            boolean result = false;

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger displacement wins, and its distance and velocity must
                // both exceed 100; diffX -150, diffY 40, velocityX -800 is a left fling, giving
                // alpha 1 with flag 4 and 0 without.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) { // fling right (from left to right)
                            setAlpha(hasDirection(16) ? 1 : 0);
                        } else { // fling left (from right to left)
                            setAlpha(hasDirection(4) ? 1 : 0);
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        if (diffY > 0) { // fling down (from top to bottom)
                            setAlpha(hasDirection(32) ? 1 : 0);
                        } else { // fling up (from bottom to top)
                            setAlpha(hasDirection(8) ? 1 : 0);
                        }
                    }
                }
                result = true;
            } catch (Exception e) {
                UiLog.warn("OverlayView", "onFling", "Unable to detect onFling direction. Reason: " + e.getMessage());
            }

            return result;
        }
    }
}
