package com.lanretix.android.cmail.components.indicators;

import com.lanretix.android.cmail.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current page's dot in the selected color and the others in
 * the not-selected color. The colors default to the theme's customPageIndicator colors.
 */
public class WMCPageIndicator extends View
{
    private final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
    private final float dotRadius;
    private final float dotSpacing;
    private int selectedColor;
    private int notSelectedColor;
    private int itemCount = 0;
    private int currentItem = 0;

    public WMCPageIndicator( Context context )
    {
        this( context, null );
    }

    public WMCPageIndicator( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        final float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotSpacing = 8 * density;
        final TypedArray colors = context.obtainStyledAttributes( new int[] { R.attr.customPageIndicatorNotSelectedColor, R.attr.customPageIndicatorSelectedColor } );
        notSelectedColor = colors.getColor( 0, 0xFFAAAAAA );
        selectedColor = colors.getColor( 1, 0xFF0099CC );
        colors.recycle();
    }

    public int getSelectedColor()
    {
        return selectedColor;
    }

    public void setSelectedColor( int selectedColor )
    {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public int getNotSelectedColor()
    {
        return notSelectedColor;
    }

    public void setNotSelectedColor( int notSelectedColor )
    {
        this.notSelectedColor = notSelectedColor;
        invalidate();
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public void setItemCount( int itemCount )
    {
        this.itemCount = Math.max( 0, itemCount );
        requestLayout();
        invalidate();
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    public void setCurrentItem( int currentItem )
    {
        this.currentItem = currentItem;
        invalidate();
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        final int width = (int) ( itemCount * 2 * dotRadius + Math.max( 0, itemCount - 1 ) * dotSpacing ) + getPaddingLeft() + getPaddingRight();
        final int height = (int) ( 2 * dotRadius ) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension( resolveSize( width, widthMeasureSpec ), resolveSize( height, heightMeasureSpec ) );
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
        final float rowWidth = itemCount * 2 * dotRadius + Math.max( 0, itemCount - 1 ) * dotSpacing;
        float x = ( getWidth() - rowWidth ) / 2 + dotRadius;
        final float y = getHeight() / 2f;
        for ( int i = 0; i < itemCount; i++ )
        {
            paint.setColor( i == currentItem ? selectedColor : notSelectedColor );
            canvas.drawCircle( x, y, dotRadius, paint );
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
