/*
 * Radio button that applies the textStyle font in each constructor, skipping it in edit mode, and
 * again when a text appearance is set; it also forwards a compound drawable tint list unchanged.
 */
package com.calmetra.wmc.uicomponents.font;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;


public final class FontRadioButton extends AppCompatRadioButton {

    public FontRadioButton(@NonNull Context context) {
        super(context);
        // The one-argument constructor reads with a null attribute set, so only theme values can
        // reach the font.
        if (!this.isInEditMode()) {
            final int[] styleable = R.styleable.FontRadioButton;
            final int textStyle = R.styleable.FontRadioButton_textStyle;
            TypedArray array = this.getContext().obtainStyledAttributes(null, styleable);
            FontUtils.applyFontFromAttributes(this, array, textStyle);
        }
    }

    public FontRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            final int[] styleable = R.styleable.FontRadioButton;
            final int textStyle = R.styleable.FontRadioButton_textStyle;
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, styleable);
            FontUtils.applyFontFromAttributes(this, array, textStyle);
        }
    }

    public FontRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            final int[] styleable = R.styleable.FontRadioButton;
            final int textStyle = R.styleable.FontRadioButton_textStyle;
            // defStyle goes only to the superclass; the font read here uses the XML attributes and
            // theme without it.
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, styleable);
            FontUtils.applyFontFromAttributes(this, array, textStyle);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Runs after the superclass, so the font from the appearance replaces the typeface the
        // superclass set.
        super.setTextAppearance(resId);
        FontUtils.applyFontFromTextAppearance(this, resId, R.styleable.FontButton, R.styleable.FontButton_textStyle);
    }

    /**
     * Passes the tint straight to the framework setter, which tints the compound drawables with
     * it.
     */
    @UiThread
    public void setCompoundDrawableTintListCompat(@Nullable ColorStateList tint) {
        this.setCompoundDrawableTintList(tint);
    }
}
