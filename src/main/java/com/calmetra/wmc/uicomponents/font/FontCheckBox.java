/*
 * Check box whose typeface comes from the textStyle attribute, applied by initAttributes in each
 * constructor and again whenever a text appearance is set.
 */
package com.calmetra.wmc.uicomponents.font;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;


public final class FontCheckBox extends AppCompatCheckBox {

    public FontCheckBox(@NonNull Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public FontCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public FontCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(int resId) {
        // The superclass applies the appearance first; the font from its textStyle is then laid
        // over the typeface it set.
        super.setTextAppearance(resId);
        FontUtils.applyFontFromTextAppearance(this, resId, R.styleable.FontCheckBox, R.styleable.FontCheckBox_textStyle);
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Edit mode skips all attribute reading, so the layout editor shows the superclass
        // typeface.
        if (this.isInEditMode()) {
            // The view is being shown on the layout editor, not in the application
            return;
        }

        final int[] styleable = R.styleable.FontCheckBox;
        final int textStyle = R.styleable.FontCheckBox_textStyle;

        // Reads without the default style, so a textStyle given only through defStyleAttr does not
        // reach the font.
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, styleable);
        FontUtils.applyFontFromAttributes(this, array, textStyle);

        if (attrs != null) {
            array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
            array.recycle();
        }
    }
}
