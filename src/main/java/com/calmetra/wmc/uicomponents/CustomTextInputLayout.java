/*
 * TextInputLayout subclass that keeps a counter padding, read from XML attributes or set in code,
 * and applies it to the superclass's private mIndicatorArea, which it reaches through reflection.
 * The padding is applied again each time the counter is toggled. Forwarding helpers pass text,
 * filters, input type and selection to the inner EditText and do nothing when none is attached.
 */
package com.calmetra.wmc.uicomponents;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;


public class CustomTextInputLayout extends TextInputLayout
{
    public int counterPaddingLeft;
    public int counterPaddingTop;
    public int counterPaddingRight;
    public int counterPaddingBottom;

    /**
     * Cached result of the reflective lookup; stays null while the lookup fails.
     */
    public LinearLayout indicatorArea;

    public CustomTextInputLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private LinearLayout getIndicatorArea() {

        if(indicatorArea != null) {
            return indicatorArea;
        }

        try {

            // getSuperclass is TextInputLayout only when the runtime class is exactly this class.
            // From a further subclass no such field is found, the stack trace is printed, and null
            // is returned.
            Field counterField = getClass().getSuperclass().getDeclaredField("mIndicatorArea");
            counterField.setAccessible(true);

            indicatorArea = (LinearLayout)counterField.get(this);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure is not cached, so each later call repeats the reflective lookup.
            indicatorArea = null;
        }

        return indicatorArea;
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor the paddings keep their default of 0.
        if (isInEditMode()) {
            return;
        }

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout, defStyleAttr, 0);

            // The values are only stored here; they reach the indicator area on the next
            // setCounterEnabled or setCounterPadding call.
            counterPaddingLeft = array.getDimensionPixelOffset(R.styleable.CustomTextInputLayout_counterPaddingLeft, 0);
            counterPaddingTop = array.getDimensionPixelOffset(R.styleable.CustomTextInputLayout_counterPaddingTop, 0);
            counterPaddingRight = array.getDimensionPixelOffset(R.styleable.CustomTextInputLayout_counterPaddingRight, 0);
            counterPaddingBottom = array.getDimensionPixelOffset(R.styleable.CustomTextInputLayout_counterPaddingBottom, 0);

            array.recycle();
        } else {
            counterPaddingLeft = 0;
            counterPaddingTop = 0;
            counterPaddingRight = 0;
            counterPaddingBottom = 0;
        }
    }

    public Editable getText() {
        EditText editText = getEditText();

        if (editText == null) {
            // Returns null when no EditText is attached yet.
            return null;
        }

        return editText.getText();
    }

    @Override
    public void setCounterEnabled(boolean enabled) {
        super.setCounterEnabled(enabled);
        // Applies the stored padding again each time the counter is enabled or disabled.
        setCounterPadding(counterPaddingLeft, counterPaddingTop, counterPaddingRight, counterPaddingBottom);
    }

    public void setCounterPadding(int left, int top, int right, int bottom) {
        // The values are stored even when the indicator area cannot be found, so later calls reuse
        // them.
        counterPaddingLeft = left;
        counterPaddingTop = top;
        counterPaddingRight = right;
        counterPaddingBottom = bottom;

        LinearLayout indicatorArea = getIndicatorArea();

        if (indicatorArea != null) {
            indicatorArea.setPadding(counterPaddingLeft, counterPaddingTop, counterPaddingRight, counterPaddingBottom);
        }
    }

    public void setFilters(InputFilter[] filters) {
        TextView editText = getEditText();

        // This helper and the ones after it silently do nothing when no EditText is attached.
        if (editText == null) {
            return;
        }

        editText.setFilters(filters);
    }

    public final void setText(CharSequence text) {
        TextView editText = getEditText();

        if (editText == null) {
            return;
        }

        editText.setText(text);
    }

    public void setInputType(int type) {
        TextView editText = getEditText();

        if (editText == null) {
            return;
        }

        editText.setInputType(type);
    }

    public void setSelection(int start, int stop) {
        EditText editText = getEditText();

        if (editText == null) {
            return;
        }

        // EditText.setSelection throws IndexOutOfBoundsException when start or stop lies outside
        // the current text.
        editText.setSelection(start, stop);
    }
}
