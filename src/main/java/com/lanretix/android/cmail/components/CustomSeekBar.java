/*
 * Shifts the seek bar's range by minValue, so the parent's zero-based progress maps to a range
 * from minValue to the maximum. setProgress subtracts minValue before storing the value, and
 * getProgress adds it back. setMax stores the range width. For example, with minValue -10,
 * setMax(10) gives the parent a max of 20, and setProgress(0) stores 10.
 */
package com.lanretix.android.cmail.components;

import com.lanretix.android.cmail.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import unnamed.UiLog;

/**
 * Custom seek bar that allows negative max values if already using a minimum value.
 */
public class CustomSeekBar extends AppCompatSeekBar
{
    public int minValue = 0;
    /**
     * Last maximum accepted by setMax; stays 0 until a call succeeds.
     */
    public int maxValue;

    public CustomSeekBar( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        final TypedArray styledAttributes = context.obtainStyledAttributes( attrs, R.styleable.CustomSeekBar );
        minValue = styledAttributes.getInteger( 0, minValue );
        styledAttributes.recycle();
    }

    public CustomSeekBar( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        final TypedArray styledAttributes = context.obtainStyledAttributes( attrs, R.styleable.CustomSeekBar );
        minValue = styledAttributes.getInteger( 0, minValue );
        styledAttributes.recycle();
    }

    public CustomSeekBar( Context context )
    {
        super( context );
    }

    @Override
    public synchronized void setProgress( int progress )
    {
        super.setProgress( progress - minValue );
    }

    @Override
    public synchronized int getProgress()
    {
        return super.getProgress() + minValue;
    }

    @Override
    public synchronized void setMax( int max )
    {
        // A maximum at or below the minimum is reported and ignored, leaving the current range
        // unchanged.
        if( max <= minValue )
        {
            UiLog.reportAssertException( new IllegalArgumentException( "Maximum value must be greater than minimum value" ) );
        }
        else
        {
            maxValue = max;
            super.setMax( max - minValue );
        }
    }

    public int getUiMin()
    {
        return minValue;
    }

    public int getUiMax()
    {
        return maxValue;
    }

    @Override
    public void setMin( final int min )
    {
        // Only the field changes. Values already stored in the parent are not re-shifted, so
        // getProgress changes by the difference between the old and new minimum.
        this.minValue = min;
    }
}
