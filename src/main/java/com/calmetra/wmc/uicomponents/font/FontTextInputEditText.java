package com.calmetra.wmc.uicomponents.font;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.DrawableTouchListener;
import unnamed.ForwardingCallback2;

/**
 * {@link com.google.android.material.textfield.TextInputEditText} with support for limiting the
 * number of characters and clickable drawables.
 */
public final class FontTextInputEditText extends TextInputEditText {

    public static final int NO_LIMIT = 0;
    public final int textStyle;
    public FontEditText.DrawableClickListener listener;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public Drawable topDrawable;
    public Drawable bottomDrawable;

    public FontTextInputEditText(@NonNull Context context) {
        this(context, null, 0);
    }

    public FontTextInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextInputEditText(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);

        // Init default properties
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        // Custom attributes
        int limitChars = NO_LIMIT;
        String limitHint = null;

        if (attrs != null) {
            final int[] styleable = R.styleable.FontEditText;
            final TypedArray array = context.obtainStyledAttributes(attrs, styleable, defStyle, 0);
            limitChars = array.getInt(R.styleable.FontEditText_limitChars, NO_LIMIT);
            limitHint = array.getString(R.styleable.FontEditText_limitHint);
            // Text style defaults to 2 when not set; kept so the font can be applied again later.
            textStyle = array.getInt(R.styleable.FontEditText_textStyle, 2);
            array.recycle();
        } else {
            textStyle = 2;
        }

        // Input filter limiting the number of characters
        this.setLimitCharacters(limitChars, limitHint);
        // Drawable clicks are handled by a touch listener here, not by overriding onTouchEvent.
        this.setOnTouchListener(new DrawableTouchListener(this));
        FontUtils.applyFont(this, this.textStyle);
    }

    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
        FontUtils.applyFontFromTextAppearance(this, resId, R.styleable.FontEditText, R.styleable.FontEditText_textStyle);
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // Changing the input type can reset the typeface, so the saved font is applied again.
        FontUtils.applyFont(this, textStyle);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Save drawables
        this.leftDrawable = left;
        this.rightDrawable = right;
        this.topDrawable = top;
        this.bottomDrawable = bottom;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Limit the number of characters that the user can type in this input field.
     *
     * @param limitChars Maximum number of characters inserted in this input field
     * @param limitHint  Hint to show to the user when the field reaches its limit
     */
    public void setLimitCharacters(int limitChars, String limitHint) {
        // A limit of 0 leaves the existing filters untouched.
        if (limitChars == NO_LIMIT) {
            return;
        }

        setFilters(new InputFilter[] {
                new LengthLimitFilter(limitChars, new ForwardingCallback2(this, limitHint)) });
    }

    /**
     * Set the listener for drawable click events.
     *
     * @param listener Listener handling the drawable click event.
     */
    public void setListener(@NonNull FontEditText.DrawableClickListener listener) {
        this.listener = listener;
    }
}
