/*
 * Text view that draws a circular arc around its centered text. In determinate mode the arc is
 * fixed, starts at the top and covers a given fraction. In indeterminate mode a spinning arc grows
 * and shrinks. Attributes set the colors, bar width, cap style and text mask, and the arc bounds
 * and paints are rebuilt on attach and on every size change. In indeterminate mode onDraw advances
 * the animation from the time since the previous frame and invalidates itself, so the arc redraws
 * every frame while shown. Saved instance state adds the progress angle to the text view's own
 * state.
 */
package com.calmetra.wmc.uicomponents;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.AppLogger;

public class ProgressWheel extends AppCompatTextView
{
    /**
     * Square area in which the arcs are stroked, inset by barWidth from the padded content; set in
     * onAttachedToWindow and onSizeChanged.
     */
    public RectF circleBounds;

    //The width of the progress bar.
    public int barWidth = 20;

    //The colour of the progress bar.
    public int barColor = 0xAA000000;

    //The colour of the rim drawn behind the progress bar.
    public int rimColor = Color.TRANSPARENT;

    //Whether or not the progress wheel is in indeterminate mode.
    public boolean indeterminate = false;

    //Use a round cap
    public boolean roundCap = false;

    //Show text content
    public boolean showTextContent = true;

    //The mask to be used in the text content
    public int textMaskResId = 0;

    //The current progress angle in degrees.
    public int progressAngle = 0;

    //The time of the last draw.
    public long lastTimeMillis = 0;

    //The duration (in ms) of a grow or shrink cycle in indeterminate mode.
    public long getBarSpinCycleTime() {
        return 460;
    }

    //The time accumulated in the current spin cycle in indeterminate mode.
    public double spinAccumulator = 0;

    //Used for drawing the progress bar.
    public Paint barPaint;

    //Used for drawing the rim.
    public Paint rimPaint;

    //The length of the progress arc in indeterminate mode.
    public float sweepAngle = 0;

    //Used to know whether the sweep angle is increasing or decreasing in indeterminate mode.
    public boolean growing = true;

    //The time waited before the spin cycle starts.
    public long pauseTime = 0;

    /**
     * The constructor of ProgressWheel.
     * @param context - The context.
     */
    public ProgressWheel(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (indeterminate && (visibility == VISIBLE)) {
            // Restarting the clock when the view becomes visible keeps the time spent hidden out
            // of the next frame's delta, which would otherwise jump the arc forward.
            lastTimeMillis = SystemClock.uptimeMillis();
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);

        // The one-argument constructor passes null attrs, so there every field keeps its
        // initializer value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);

        barWidth = (int) a.getDimension(R.styleable.ProgressWheel_barWidth, barWidth);
        rimColor = a.getColor(R.styleable.ProgressWheel_rimColor, rimColor);
        barColor = a.getColor(R.styleable.ProgressWheel_barColor, barColor);
        indeterminate = a.getBoolean(R.styleable.ProgressWheel_indeterminate, indeterminate);
        roundCap = a.getBoolean(R.styleable.ProgressWheel_roundCap, roundCap);
        showTextContent = a.getBoolean(R.styleable.ProgressWheel_showTextContent, showTextContent);
        textMaskResId = a.getResourceId(R.styleable.ProgressWheel_textMask, textMaskResId);

        a.recycle();

        if (indeterminate) {
            lastTimeMillis = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public final void setupBarPaint() {
        barPaint = new Paint();
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        if (roundCap) {
            barPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public final void setupRimPaint() {
        rimPaint = new Paint();
        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Uses the view's current size, not the layout params (negative for wrap_content or
        // match_parent): a view re-attached at an unchanged size gets no onSizeChanged call, and
        // onSizeChanged recomputes these bounds when the size does change.
        circleBounds = new RectF(
                getPaddingLeft() + barWidth,
                getPaddingTop() + barWidth,
                getWidth() - getPaddingRight() - barWidth,
                getHeight() - getPaddingBottom() - barWidth);

        setupRimPaint();
        setupBarPaint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the rim
        if (!indeterminate && (Color.alpha(rimColor) > 0)) {
            // A start of 360 with a sweep of 360 draws the whole circle. The rim appears only in
            // determinate mode, and only when its color has some alpha.
            canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        }

        // Draw the progress arc
        if (indeterminate) {

            long deltaTime = SystemClock.uptimeMillis() - lastTimeMillis;

            // The arc rotates steadily at 260 degrees per second; for 16 ms since the previous
            // frame this gives 4.16 degrees.
            float deltaThetaInDegrees = 260f * deltaTime / 1000.0f;

            // Each phase opens with a 200 ms pause, counted in pauseTime, during which the arc
            // length holds and only the rotation advances.
            if (pauseTime >= 200) {
                // Advance the spin cycle.
                spinAccumulator += deltaTime;
                // After 460 ms the phase ends: the leftover time carries over, the pause restarts
                // and growing flips.
                if (spinAccumulator > getBarSpinCycleTime()) {
                    spinAccumulator -= getBarSpinCycleTime();
                    pauseTime = 0;
                    growing = !growing;
                }

                // The phase maps 0 to 460 ms onto cos from -1 to 1, so (cos/2 + 0.5) eases from 0
                // to 1 and prevAngle eases from 254 to 0; at 230 ms both are 127.
                float cosValue = (float) Math.cos((spinAccumulator / getBarSpinCycleTime() + 1D) * Math.PI);
                float prevAngle = (1 - ((cosValue / 2F) + 0.5F)) * 254;

                if (growing) {
                    sweepAngle = ((cosValue / 2F) + 0.5f) * 254;
                } else {
                    // While the arc shrinks, its start moves forward by the amount the sweep lost,
                    // so the leading end stays put and the trailing end catches up.
                    progressAngle = (int)(sweepAngle - prevAngle + progressAngle);
                    sweepAngle = prevAngle;
                }
            } else {
                pauseTime+=deltaTime;
            }

            // Move the progress angle.
            progressAngle+=deltaThetaInDegrees;

            // The compound addition above converts back to int, so only whole degrees build up
            // (4.16 adds 4). One subtraction wraps the angle once it passes 360.
            if(progressAngle > 360) {
                progressAngle-=360f;
            }

            lastTimeMillis = SystemClock.uptimeMillis();
            // Subtracting 90 puts angle 0 at the top, since Canvas arcs start at three o'clock.
            float startAngle = progressAngle - 90;
            // The extra 16 degrees keeps a short arc visible when the sweep eases down to 0.
            float sweepAngle = this.sweepAngle + 16;

            // Fixed arc for the layout preview.
            if (isInEditMode()) {
                startAngle = 0;
                sweepAngle = 135;
            }

            canvas.drawArc(circleBounds, startAngle, sweepAngle, false, barPaint);
            // Requesting another draw from inside onDraw keeps the spin running every frame.
            invalidate();

        } else {
            // The determinate arc runs clockwise from the top for progressAngle degrees.
            canvas.drawArc(circleBounds, -90, progressAngle, false, barPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only indeterminate mode uses the custom sizing; otherwise the text view measures as
        // usual.
        if (!indeterminate) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The wanted size is the smaller side of the current size plus padding; before the first
        // layout that size is 0.
        int viewWidth = getPaddingLeft() + getPaddingRight() + Math.min(getHeight(), getWidth());
        int viewHeight = getPaddingTop() + getPaddingBottom() + Math.min(getHeight(), getWidth());

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(viewWidth, widthSize);
        } else {
            //Be whatever you want
            width = viewWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(viewHeight, heightSize);
        } else {
            //Be whatever you want
            height = viewHeight;
        }

        // Fall back to the parent's size.
        if (height == 0) {
            // A result of 0 takes the parent's measured size instead; the parent is cast to View.
            height = ((View)getParent()).getMeasuredHeight();
        }

        if (width == 0) {
            width = ((View)getParent()).getMeasuredWidth();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // The diameter is the smaller padded side, capped by twice the smaller side minus twice
        // barWidth, and the ring is then centered. For a 200x200 view with no padding and barWidth
        // 20: minValue 200, cap 360, diameter 200, offsets 0, bounds 20,20 to 180,180.
        int minValue = Math.min(
                w - paddingLeft - paddingRight,
                h - paddingBottom - paddingTop);

        int circleDiameter = Math.min(minValue,
                Math.min(getHeight(), getWidth()) * 2 - barWidth * 2);

        int xOffset = (w - paddingLeft - paddingRight - circleDiameter) / 2 + paddingLeft;
        int yOffset = (h - paddingTop - paddingBottom - circleDiameter) / 2 + paddingTop;

        circleBounds = new RectF(
                xOffset + barWidth,
                yOffset + barWidth,
                circleDiameter + xOffset - barWidth,
                circleDiameter + yOffset - barWidth);

        // The paints are rebuilt so they pick up the current colors and barWidth.
        setupRimPaint();
        setupBarPaint();

        invalidate();
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // State saved by any other class goes straight to the superclass.
        if (!(state instanceof ProgressWheelSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ProgressWheelSavedState ss = (ProgressWheelSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        this.progressAngle = ss.progress;
        this.lastTimeMillis = SystemClock.uptimeMillis();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        ProgressWheelSavedState ss = new ProgressWheelSavedState(superState);
        // Stores the angle in degrees, not the value passed to setProgress.
        ss.progress = this.progressAngle;

        return ss;
    }

    /**
     * Set the progress to a specific value
     */
    public void setProgress(int progressValue, int maxValue) {
        setProgress(progressValue, maxValue, 0);
    }

    public void setProgress(int progressValue, int maxValue, int textValue) {

        if(indeterminate) {
            // An indeterminate view logs the exception and leaves the angle and text unchanged.
            String exceptionMsg = "Indeterminate progress views have no progress";
            AppLogger.INSTANCE.logException(new IllegalStateException(exceptionMsg));
            return;
        }

        // A value of 0, and any value at or above maxValue, is handled first, so maxValue 0 with a
        // positive value gives 360 without dividing. Otherwise integer division runs before
        // Math.round: 1 of 3 gives 120, and 1 of 7 gives 51 because 360/7 is truncated.
        if (progressValue == 0) {
            progressAngle = 0;
        } else if (progressValue >= maxValue) {
            progressAngle = 360;
        }
        else {
            progressAngle = Math.round(360 * progressValue / maxValue);
        }

        // A negative textValue hides the text. The two-argument overload passes 0, so it shows 0,
        // or the mask formatted with 0, whenever text content is enabled.
        if (!showTextContent || textValue < 0) {
            setText("");
            return;
        }

        if (textMaskResId != 0) {
            // The mask is a format string resource that gets textValue as its only argument.
            setText(getContext().getString(textMaskResId, textValue));
        } else {
            setText(String.valueOf(textValue));
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // While showTextContent is false every setText call is blanked, including calls from
        // outside this class.
        if (!showTextContent) {
            text = "";
        }

        super.setText(text, type);
    }

    @UiThread
    public void setRimColor(@ColorInt int rimColor) {
        if (this.rimColor == rimColor) {
            return;
        }

        this.rimColor = rimColor;

        setupRimPaint();
        invalidate();
    }

    @UiThread
    public void setBarColor(@ColorInt int barColor) {
        if (this.barColor == barColor) {
            return;
        }

        this.barColor = barColor;

        setupBarPaint();
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        // Turning indeterminate on restarts the clock and starts the self-invalidating draw loop.
        if(indeterminate) {
            this.lastTimeMillis = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public static final class ProgressWheelSavedState extends BaseSavedState {

        public int progress;

        public ProgressWheelSavedState(Parcelable superState) {
            super(superState);
        }

        public ProgressWheelSavedState(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The progress is written after the superclass state, and createFromParcel reads it
            // back in the same order.
            out.writeInt(this.progress);
        }

        public static final Parcelable.Creator<ProgressWheelSavedState> CREATOR = new Parcelable.Creator<ProgressWheelSavedState>() {
            @Override
            public ProgressWheelSavedState createFromParcel(Parcel in) {
                ProgressWheelSavedState state = new ProgressWheelSavedState(in);
                state.progress = in.readInt();
                return state;
            }

            @Override
            public ProgressWheelSavedState[] newArray(int size) {
                return new ProgressWheelSavedState[size];
            }
        };
    }
}
