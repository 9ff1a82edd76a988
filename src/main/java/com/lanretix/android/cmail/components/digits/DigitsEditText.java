package com.lanretix.android.cmail.components.digits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import unnamed.ActionCallbackWrapper;
import unnamed.DigitsTextListener;

/**
 * Text field of the dialer digits. Every text change goes to ActionCallbackWrapper, which hides
 * the cursor of an empty field and tells the listener about the new number; a touch shows the
 * cursor again, unless touches are ignored.
 */
public class DigitsEditText extends AppCompatEditText
{
    /** Hide the cursor while the field is empty. */
    public boolean hideCursorWhenEmpty = true;

    /** Keep the cursor visible even while the field is empty. */
    public boolean keepCursorVisible = false;

    /** Consume touches without acting on them. */
    public boolean ignoreTouch = false;

    @Nullable
    public DigitsTextListener textListener;

    public DigitsEditText( Context context )
    {
        super( context );
    }

    public DigitsEditText( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public DigitsEditText( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    @Override
    protected void onTextChanged( CharSequence text, int start, int lengthBefore, int lengthAfter )
    {
        super.onTextChanged( text, start, lengthBefore, lengthAfter );
        new ActionCallbackWrapper( this ).accept( text.toString() );
    }

    @Nullable
    public DigitsTextListener getListener()
    {
        return textListener;
    }

    public void setListener( @Nullable DigitsTextListener listener )
    {
        textListener = listener;
    }

    @SuppressLint( "ClickableViewAccessibility" )
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        if( ignoreTouch )
        {
            return true;
        }
        setCursorVisible( true );
        return super.onTouchEvent( event );
    }
}
