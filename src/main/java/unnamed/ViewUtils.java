/*
 * Static helpers that animate views through ViewCompat property animators: fades, scaling,
 * rotation, slides, and a status-bar colour transition. Each view helper returns without doing
 * anything when the view is null. fadeIn and the horizontal slide make the view visible when their
 * animation starts, and reveal does so before starting. The fade-out, scale-out and vertical
 * slide-out hide the view only when their animation ends, so it stays visible while it animates
 * away.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lanretix.android.cmail.utils.DeviceUtils;

import java.util.regex.Pattern;

public final class ViewUtils {

    /**
     * i is the duration in ms. When z is true, alpha is reset to 0 first so the fade starts from
     * fully transparent rather than the current alpha.
     */
    public static void fadeIn(View view, int i, boolean z) {
        if (view == null) {
            return;
        }
        if (z) {
            view.setAlpha(0.0f);
        }
        ViewCompat.animate(view).alpha(1.0f).setDuration((long) i).setInterpolator(new DecelerateInterpolator(1.0f)).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(View view) {
                // 0 is VISIBLE. Setting it at start shows a GONE or INVISIBLE view before it fades
                // in.
                view.setVisibility(0);
            }
        }).start();
    }

    /**
     * Fades to transparent over i ms, then sets visibility to i2 and forwards only onAnimationEnd
     * to the optional adapter. Returns the started animator, or null for a null view.
     */
    @Nullable
    public static ViewPropertyAnimatorCompat fadeOutAndSetVisibility(@Nullable final View view, int i, @Nullable final ViewPropertyAnimatorListenerAdapter viewPropertyAnimatorListenerAdapter, final int i2) {
        if (view == null) {
            return null;
        }
        final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.0f);
        ViewPropertyAnimatorCompat listener = ViewCompat.animate(view).alpha(0.0f).setDuration((long) i).setInterpolator(accelerateInterpolator).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(View view) {
                view.setVisibility(i2);
                ViewPropertyAnimatorListenerAdapter adapter = viewPropertyAnimatorListenerAdapter;
                if (adapter != null) {
                    adapter.onAnimationEnd(view);
                }
            }
        });
        listener.start();
        return listener;
    }

    /**
     * Duration comes before the view here. The view fades out and becomes GONE (8).
     */
    public static void hideView(int i, View view) {
        fadeOutAndSetVisibility(view, i, null, 8);
    }

    public static void rotateView(View view, float f, long j) {
        if (view == null) {
            return;
        }
        // f is an absolute angle in degrees, not an increment: calling twice with 90 leaves the
        // view at 90.
        ViewCompat.animate(view).setDuration(j).rotation(f).start();
    }

    public static void scaleIn(View view, @Nullable ViewPropertyAnimatorListenerAdapter callback) {
        if (view == null) {
            return;
        }
        // Brings scale and alpha to 1 on a hardware layer. Visibility is left alone, so the view
        // must already be visible for this to show.
        ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new FastOutSlowInInterpolator()).withLayer().setListener(new AnimationEndForwarder(callback)).start();
    }

    /**
     * Shows the view and animates it to full size and opacity (the end state the dialer forces
     * without animation); the listener, if any, gets the animation's callbacks.
     */
    public static void reveal(View view, @Nullable ViewPropertyAnimatorListenerAdapter listener) {
        if (view == null) {
            return;
        }
        // Set before animating because this helper has no start listener that would show the view.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new FastOutSlowInInterpolator()).setListener(listener).start();
    }

    public static void scaleOutAndHide(View view) {
        if (view == null) {
            return;
        }
        // Shrinks and fades to zero on a hardware layer, then sets GONE (8). Scale and alpha stay
        // at 0, so scaleIn or reveal is needed to bring the view back.
        ViewCompat.animate(view).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setInterpolator(new FastOutSlowInInterpolator()).withLayer().setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(View view) {
                view.setVisibility(8);
            }
        }).start();
    }

    /**
     * i is the target colour and i2 the duration in ms. The update listener gets the window's
     * current status-bar colour as the start. A null activity is only logged, and on tablets
     * nothing happens.
     */
    public static void animateStatusBarColor(@ColorInt int i, int i2, Activity activity) {
        if (activity == null) {
            UiLog.debug("AnimationUtils", "startStatusBarColorAnimation", "Invalid activity");
        } else if (!DeviceUtils.isTablet()) {
            Pattern pattern = DisplayUtils.WHITESPACE_TRIM_PATTERN;
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.addUpdateListener(new StatusBarColorUpdateListener(activity.getWindow().getStatusBarColor(), i, activity));
            ofFloat.setDuration((long) i2).start();
        }
    }

    public static void slideInHorizontal(View view) {
        if (view == null) {
            return;
        }
        // Slides back to translationX 0, the laid-out position, using the animator's default
        // duration.
        ViewCompat.animate(view).translationX(0.0f).setInterpolator(new DecelerateInterpolator(1.0f)).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(View view) {
                view.setVisibility(0);
            }
        }).start();
    }

    public static void slideInVertical(View view) {
        if (view != null) {
            ViewCompat.animate(view).translationY((float) 0).setInterpolator(new DecelerateInterpolator(1.0f)).setListener(new ViewVisibilityAnimatorListener()).start();
        }
    }

    public static void slideOutVertical(View view, boolean z, boolean z2) {
        if (view != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // The distance covers the view plus both vertical margins, so it moves past its own
            // bounds. For example, height 100 with margins 8 and 12 moves 120 px, down when z is
            // true and up otherwise. The layout params must be MarginLayoutParams, or the cast
            // throws.
            final int height = marginLayoutParams.bottomMargin + marginLayoutParams.topMargin + view.getHeight();
            // The view is disabled while it slides so taps during the animation are ignored. At
            // the end it is re-enabled, and clickability is set from z2 rather than restored to
            // its earlier value.
            view.setEnabled(false);
            view.setClickable(false);
            final boolean z3 = z2;
            ViewCompat.animate(view).translationY(z ? (float) height : (float) (-height)).setInterpolator(new AccelerateInterpolator(1.0f)).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(View view) {
                    view.setVisibility(8);
                    view.setEnabled(true);
                    view.setClickable(z3);
                }
            }).start();
        }
    }
}
