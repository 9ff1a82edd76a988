/*
 * Text view whose font comes from the textStyle attribute and which can opt out of the user's font
 * scale through the textScaling attribute. With scaling off, both the initial size and later
 * setTextSize(float) calls keep only the screen density. When an ellipsis listener is set, each
 * measure pass reports whether the text was cut. initAttributes runs from three of the
 * constructors and reads the font and scaling settings before any of this applies.
 */
package com.calmetra.wmc.uicomponents.font;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;


public class FontTextView extends AppCompatTextView {

    /**
     * Listener for {@link FontTextView#ellipsisListener}
     */
    public interface EllipsisListener {
        @UiThread
        void onEllipsisChanged(boolean ellipsized);

        @UiThread
        void onLayoutUpdated();
    }

    /**
     * Defaults to false, so a view built with the (Context, int) constructor, which skips
     * initAttributes, sizes setTextSize(float) calls as dp.
     */
    public boolean textScalingEnabled;

    @Nullable
    public EllipsisListener ellipsisListener;

    public FontTextView(@NonNull Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public FontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public FontTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    // Creates the view without reading the font attributes
    public FontTextView(Context context, int style) {
        super(context);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        FontUtils.applyFontFromTextAppearance(this, resId, R.styleable.FontTextView, R.styleable.FontTextView_textStyle);
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        if (this.isInEditMode()) {
            // The view is being shown on the layout editor, not in the application
            return;
        }

        final int[] styleable = R.styleable.FontTextView;
        final int textStyle = R.styleable.FontTextView_textStyle;

        TypedArray array = this.getContext().obtainStyledAttributes(attrs, styleable);
        FontUtils.applyFontFromAttributes(this, array, textStyle);

        boolean textScaling = true;
        if (attrs != null) {
            array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
            textScaling = array.getBoolean(R.styleable.FontTextView_textScaling, true);
            array.recycle();
        }

        // Save properties
        this.textScalingEnabled = textScaling;

        if (!this.textScalingEnabled) {
            // Removes the font scale the inflated size already includes: 16sp at density 2 with
            // font scale 1.3 is 41.6px, which divided by 1.3 and rounded gives 32px.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(this.getTextSize() / getResources().getConfiguration().fontScale));
        }
    }

    /**
     * Only this float overload is intercepted; calls with an explicit unit go straight to
     * TextView.
     */
    @Override
    public void setTextSize(float size) {
        if (!this.textScalingEnabled) {
            // The size is applied as dp, so it keeps the screen density but not the font scale.
            super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        } else {
            super.setTextSize(size);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean ellipsized = false;
        // The check runs only when a listener is set and is reported on every measure, even when
        // the result is unchanged; a missing layout reports false.
        if (ellipsisListener != null) {
            final Layout layout = getLayout();
            if (layout != null) {
                final int lines = getLineCount();
                // True when the text has more lines than allowed or its last line was ellipsized,
                // for example three lines with maxLines 2.
                ellipsized = ((lines > getMaxLines()) || (layout.getEllipsisCount(lines - 1) > 0));
            }
            ellipsisListener.onEllipsisChanged(ellipsized);
        }
    }

    public void setListener(@NonNull EllipsisListener listener) {
        this.ellipsisListener = listener;
    }
}
