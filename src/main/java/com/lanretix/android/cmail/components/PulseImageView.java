package com.lanretix.android.cmail.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.PulseAnimationListener;
import unnamed.PulseColorUpdateListener;

/**
 * Image view (the caller picture) that can pulse: PULSE_COUNT rings in the padding around the
 * picture fade out one after the other, and the whole pulse breathes between a minimum alpha level
 * and full alpha.
 */
public class PulseImageView extends AppCompatImageView {

    public static final int PULSE_COUNT = 3;
    public static final int MIN_ALPHA_LEVEL = 64;
    public static final long PULSE_DURATION_MS = 1500L;
    public static final int PULSE_COLOR = Color.argb(128, 255, 255, 255);

    /**
     * One ring of the pulse; its paint colour is animated by PulseColorUpdateListener.
     */
    public static final class Pulse {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public ValueAnimator animator;
    }

    /**
     * Alpha of the whole pulse, animated by PulseAnimationListener.
     */
    public static final class PulseState {
        public int alpha = 255;
    }

    public final Pulse[] pulses = new Pulse[PULSE_COUNT];
    public final PulseState state = new PulseState();
    public ValueAnimator alphaAnimator;
    public boolean pulsing;

    public PulseImageView(Context context) {
        super(context);
        initPulses();
    }

    public PulseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPulses();
    }

    public PulseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPulses();
    }

    private void initPulses() {
        for (int i = 0; i < PULSE_COUNT; i++) {
            Pulse pulse = new Pulse();
            pulse.paint.setStyle(Paint.Style.FILL);
            pulse.paint.setColor(Color.TRANSPARENT);
            pulses[i] = pulse;
        }
    }

    /**
     * Starts (true) or stops (false) the pulse; while it runs the pulse alpha moves between
     * MIN_ALPHA_LEVEL and full alpha.
     */
    public void setMinAlphaLevel(boolean enabled) {
        stopPulse();
        if (!enabled) {
            invalidate();
            return;
        }
        pulsing = true;
        alphaAnimator = ValueAnimator.ofInt(MIN_ALPHA_LEVEL, 255);
        alphaAnimator.setDuration(PULSE_DURATION_MS);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.addUpdateListener(new PulseAnimationListener(this, state));
        alphaAnimator.start();
        // Each ring starts a little later than the one inside it, so the fade runs outwards.
        for (int i = 0; i < PULSE_COUNT; i++) {
            Pulse pulse = pulses[i];
            pulse.animator = ValueAnimator.ofArgb(PULSE_COLOR, Color.TRANSPARENT);
            pulse.animator.setDuration(PULSE_DURATION_MS);
            pulse.animator.setStartDelay(i * PULSE_DURATION_MS / PULSE_COUNT);
            pulse.animator.setRepeatCount(ValueAnimator.INFINITE);
            pulse.animator.addUpdateListener(new PulseColorUpdateListener(pulse));
            pulse.animator.start();
        }
    }

    private void stopPulse() {
        pulsing = false;
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        for (Pulse pulse : pulses) {
            if (pulse.animator != null) {
                pulse.animator.cancel();
                pulse.animator = null;
            }
            pulse.paint.setColor(Color.TRANSPARENT);
        }
        state.alpha = 255;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pulsing) {
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            float outerRadius = Math.min(getWidth(), getHeight()) / 2f;
            float innerRadius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            float step = (outerRadius - innerRadius) / PULSE_COUNT;
            // Outermost ring first, so the inner rings are drawn over it.
            for (int i = PULSE_COUNT - 1; i >= 0; i--) {
                Paint paint = pulses[i].paint;
                int color = paint.getColor();
                paint.setAlpha(Color.alpha(color) * state.alpha / 255);
                canvas.drawCircle(centerX, centerY, innerRadius + step * (i + 1), paint);
                paint.setColor(color);
            }
        }
        super.onDraw(canvas);
    }
}
