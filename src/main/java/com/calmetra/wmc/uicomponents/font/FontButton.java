/*
 * Button whose font comes from the textStyle attribute and whose background comes either from a
 * color or from a drawable. A color is wrapped in a CardView drawable with the button elevation.
 * initAttributes runs from each constructor and applies the font first, then the background color,
 * then the background drawable. Both background paths add the new background's own padding to the
 * padding the view already has, so content stays inset inside shadows or borders.
 */
package com.calmetra.wmc.uicomponents.font;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;


public final class FontButton extends AppCompatButton {

    public FontButton(@NonNull Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public FontButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public FontButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Runs after the superclass, so the font chosen from the appearance's textStyle replaces
        // the typeface the appearance set.
        FontUtils.applyFontFromTextAppearance(this, resId, R.styleable.FontButton, R.styleable.FontButton_textStyle);
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (this.isInEditMode()) {
            // The view is being shown on the layout editor, not in the application
            return;
        }

        final int[] styleable = R.styleable.FontButton;
        final int textStyle = R.styleable.FontButton_textStyle;

        // This read passes no default style, so the font comes from the XML attributes and theme
        // only; the background read below also uses defStyleAttr.
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, styleable);
        FontUtils.applyFontFromAttributes(this, array, textStyle);

        Drawable background = null;
        ColorStateList backgroundColor = null;
        if (attrs != null) {
            array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
            backgroundColor = array.getColorStateList(R.styleable.FontButton_backgroundColor);
            background = array.getDrawable(R.styleable.FontButton_background);
            array.recycle();
        }

        if (backgroundColor != null) {
            setBackgroundColor(backgroundColor);
        }

        // When both attributes are given this runs last, so the drawable replaces the card
        // background while both paddings stay: a left padding of 16 with card padding 4 and
        // drawable padding 2 ends at 22.
        if (background != null) {
            setBackgroundDrawableInternal(background);
        }
    }

    /**
     * Builds a CardView only to borrow its background drawable, which draws the color with the
     * card elevation; the view's own elevation is left unchanged. Each call adds the card padding
     * again, so two calls with card padding 4 on a left padding of 16 give 24.
     */
    @UiThread
    public void setBackgroundColor(ColorStateList color) {
        int buttonElevation = this.getResources().getDimensionPixelSize(R.dimen.button_elevation);

        // The background is taken from a CardView with the given color and elevation
        final CardView cardView = new CardView(this.getContext());
        cardView.setCardBackgroundColor(color);
        cardView.setCardElevation(buttonElevation);

        final Drawable buttonBackground = cardView.getBackground();
        final Rect backgroundPadding = new Rect();
        buttonBackground.getPadding(backgroundPadding);

        // Maintain the padding previously set, just add the one from the background
        final int top = getPaddingTop() + backgroundPadding.top;
        final int left = getPaddingLeft() + backgroundPadding.left;
        final int right = getPaddingRight() + backgroundPadding.right;
        final int bottom = getPaddingBottom() + backgroundPadding.bottom;

        this.setBackground(cardView.getBackground());
        this.setPadding(left, top, right, bottom);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        int buttonElevation = this.getResources().getDimensionPixelSize(R.dimen.button_elevation);
        // Here the shadow comes from the view's own elevation, because a plain color background
        // does not draw one.
        ViewCompat.setElevation(this, buttonElevation);
        super.setBackgroundColor(color);
    }

    /**
     * Sets the view elevation and the drawable, keeping the previous padding plus the drawable's
     * own padding.
     */
    private void setBackgroundDrawableInternal(@NonNull Drawable background) {
        int buttonElevation = this.getResources().getDimensionPixelSize(R.dimen.button_elevation);

        final Rect backgroundPadding = new Rect();
        background.getPadding(backgroundPadding);
        // Maintain the padding previously set, just add the one from the background
        final int top = getPaddingTop() + backgroundPadding.top;
        final int left = getPaddingLeft() + backgroundPadding.left;
        final int right = getPaddingRight() + backgroundPadding.right;
        final int bottom = getPaddingBottom() + backgroundPadding.bottom;

        ViewCompat.setElevation(this, buttonElevation);
        this.setBackground(background);
        this.setPadding(left, top, right, bottom);
    }
}
