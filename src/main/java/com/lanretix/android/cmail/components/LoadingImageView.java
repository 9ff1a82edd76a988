/*
 * An image view that spins while it is in a loading state. setLoading flips the loading flag under
 * a lock and either starts or clears the rotate animation. onCreateDrawableState adds
 * state_loading so that state-aware drawables can reflect it. After a configuration change the
 * animation is cleared and restarted on the next layout pass if loading is still on.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;

import unnamed.FragmentUtils;
import unnamed.LoadingAnimationListener;
import unnamed.UiLog;

public class LoadingImageView extends AppCompatImageView {

    /**
     * Merged into the drawable state while loading is true.
     */
    public static final int[] loadingStateSet = {R.attr.state_loading};
    /**
     * Static, so every instance shares this one lock.
     */
    public static final Object loadingLock = new Object();
    public boolean loading = false;
    public Animation loadingAnimation = null;
    public final ArrayList listeners = new ArrayList();
    public boolean enabledAfterAnimation;

    public LoadingImageView(Context context) {
        super(context);
        // Each constructor loads the rotate animation and attaches a LoadingAnimationListener
        // bound to this view.
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely);
        loadingAnimation.setAnimationListener(new LoadingAnimationListener(this));
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely);
        loadingAnimation.setAnimationListener(new LoadingAnimationListener(this));
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely);
        loadingAnimation.setAnimationListener(new LoadingAnimationListener(this));
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        boolean loadingTemp;
        synchronized (loadingLock) {
            loadingTemp = loading;
        }
        if (loadingTemp) {
            // One extra slot is requested so that mergeDrawableStates has room for the single
            // loading state.
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, loadingStateSet);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        clearAnimation();
        final ViewTreeObserver observer = getViewTreeObserver();
        // The listener removes itself on its first call, so the restart check runs once per
        // configuration change.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                FragmentUtils.removeGlobalLayoutListenerSafely(observer, this);
                boolean loadingTemp = false;
                synchronized (loadingLock) {
                    loadingTemp = loading;
                }
                if (loadingTemp) {
                    startAnimation(loadingAnimation);
                }
            }

        });
    }

    public void setEnabledAfterAnimation(boolean enabled) {
        enabledAfterAnimation = enabled;
        // While the animation is running, the value is only stored in enabledAfterAnimation and
        // the enabled state is left unchanged here.
        if (!loadingAnimation.hasStarted() || loadingAnimation.hasEnded()) {
            setEnabled(enabled);
        }
    }

    public void setLoading(boolean newLoading) {
        synchronized (loadingLock) {
            UiLog.debug("LoadingImageView", "setLoading", (new StringBuilder("currentLoadingValue=")).append(loading).append("; newLoadingValue=").append(newLoading).toString());
            // Repeating the current value does nothing beyond the debug log, so an animation that
            // is already running is not restarted.
            if (loading != newLoading) {
                loading = newLoading;
                if (newLoading)
                    startAnimation(loadingAnimation);
                else
                    clearAnimation();
            }
        }
    }

}
