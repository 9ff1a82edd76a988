/*
 * Custom RelativeLayout that inflates two gear images and spins them endlessly in opposite
 * directions. Animators are built and started during inflation, rebuilt and restarted on every
 * attach to a window, and cancelled on detach. In the layout editor nothing is inflated, so both
 * gear fields stay null and every later lifecycle step is skipped.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

public class InitializationAnimationView extends RelativeLayout {

    public ImageView lowGearView;
    public ImageView highGearView;

    private ObjectAnimator highGearAnimator;
    private ObjectAnimator lowGearAnimator;

    public InitializationAnimationView(Context context) {
        super(context);
        this.initViews(context);
    }

    public InitializationAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public InitializationAnimationView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    /**
     * Builds a 3000 ms linear rotation from start to end degrees that repeats forever (-1 is
     * INFINITE). Repeat mode 1 is RESTART, so each cycle jumps back to start instead of reversing.
     */
    public static ObjectAnimator createRotationAnimator(View target, float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ROTATION, new float[]{start, end});
        animator.setDuration(3000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        // With auto-cancel, starting a new animator on the same view and property cancels a
        // running one. This stops the pair started in initViews when onAttachedToWindow starts
        // fresh ones.
        animator.setAutoCancel(true);
        return animator;
    }

    public final void initViews(@NonNull Context context) {
        if (!this.isInEditMode()) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            layoutInflater.inflate(R.layout.initialization_animation_container, this, true);
            this.lowGearView = this.findViewById(R.id.iv_low_gear);
            this.highGearView = this.findViewById(R.id.iv_high_gear);
            // If the layout lacks either image id, no animator is created and the attach and
            // detach methods skip their work too.
            if (this.lowGearView != null && this.highGearView != null) {
                // The high gear turns from 360 to 0 degrees (counter-clockwise) and the low gear
                // from 0 to 360 (clockwise).
                this.highGearAnimator = createRotationAnimator(this.highGearView, 360.0F, 0.0F);
                this.highGearAnimator.start();
                this.lowGearAnimator = createRotationAnimator(this.lowGearView, 0.0F, 360.0F);
                this.lowGearAnimator.start();
            }

        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt on every attach because onDetachedFromWindow cancels the previous pair.
        if (this.lowGearView != null && this.highGearView != null) {
            this.highGearAnimator = createRotationAnimator(this.highGearView, 360.0F, 0.0F);
            this.highGearAnimator.start();
            this.lowGearAnimator = createRotationAnimator(this.lowGearView, 0.0F, 360.0F);
            this.lowGearAnimator.start();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.lowGearView != null && this.highGearView != null) {
            // clearAnimation affects only view Animations, so the ObjectAnimators need an explicit
            // cancel to end their infinite repeat.
            this.lowGearView.clearAnimation();
            this.highGearView.clearAnimation();
            this.highGearAnimator.cancel();
            this.lowGearAnimator.cancel();
        }

    }
}
