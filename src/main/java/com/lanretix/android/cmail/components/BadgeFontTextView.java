/*
 * Draws a colored badge behind the text, then lets the parent draw the text on top. If the text is
 * a single character the badge is a circle; otherwise it is a rounded rectangle. Either shape can
 * have a stroked border. init reads colors, padding and border settings from attributes and builds
 * the paints. onSizeChanged then computes the rectangles and the corner radius that onDraw needs
 * for multi-character text.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.AttributeManager;

/**
 * Badge view that implements a text with a background
 */
public final class BadgeFontTextView extends FontTextView
{
    /**
     * Set in onSizeChanged, inset from each edge by the full borderWidth so the fill sits inside
     * the border stroke; used only for text of two or more characters.
     */
    public RectF backgroundRect;
    public RectF borderRect;

    /**
     * borderPaint and borderRect are created only when hasBorder is true and stay null otherwise;
     * every use is guarded by hasBorder.
     */
    public Paint fillPaint;
    public Paint borderPaint;

    public float borderInset;
    public float cornerRadius;

    public float borderWidth;

    public boolean hasBorder;

    public BadgeFontTextView( @NonNull Context context )
    {
        super( context );
        init( context, null, 0 );
    }

    public BadgeFontTextView( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super( context, attrs );
        init( context, attrs, 0 );
    }

    public BadgeFontTextView( @NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init( context, attrs, defStyleAttr );
    }

    public final void init( final @NonNull Context context, final @Nullable AttributeSet attrs, final @AttrRes int defStyleAttr )
    {
        borderWidth = 0;

        int backgroundColor = 0;
        int borderColor = 0;
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        if( attrs != null )
        {
            final TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.BadgeFontTextView, defStyleAttr, 0 );

            // If the attribute is absent, falls back to the color whose resource id
            // AttributeManager returns for notificationBadgeBackgroundColor; the border color
            // below follows the same pattern.
            backgroundColor = a.getColor( 0,
                    ContextCompat.getColor( context, AttributeManager.INSTANCE.getResourceId( R.attr.notificationBadgeBackgroundColor ) ) );
            paddingLeft = a.getDimensionPixelSize( 4, 0 );
            paddingTop = a.getDimensionPixelSize( 6, 0 );
            paddingRight = a.getDimensionPixelSize( 5, 0 );
            paddingBottom = a.getDimensionPixelSize( 3, 0 );

            borderColor = a.getColor( 1,
                    ContextCompat.getColor( context, AttributeManager.INSTANCE.getResourceId( R.attr.notificationBadgeBorderColor ) ) );
            // The default dimension is cast to int, which truncates it: a 2.75 px default becomes
            // a 2 px border.
            borderWidth = a.getDimensionPixelSize( 2,
                    (int) getResources().getDimension( R.dimen.badge_default_border_width ) );

            hasBorder = a.getBoolean( 7, false );

            a.recycle();
        }

        setGravity( Gravity.CENTER );
        setPadding( paddingLeft, paddingTop, paddingRight, paddingBottom );

        // Without attributes backgroundColor stays 0, so the fill is fully transparent and
        // hasBorder stays false.
        fillPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        fillPaint.setColor( backgroundColor );

        backgroundRect = new RectF();

        if( hasBorder )
        {
            borderPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
            borderPaint.setStyle( Paint.Style.STROKE );
            borderPaint.setColor( borderColor );
            borderPaint.setStrokeWidth( borderWidth );

            // A stroke is centered on its path, so insetting by half the width keeps it inside the
            // view: a border width of 4 gives an inset of 2, and the stroke covers pixels 0 to 4
            // from each edge.
            borderInset = (float) ( borderWidth / 2.0 );

            borderRect = new RectF();
        }
    }

    @Override
    public final void onDraw( Canvas canvas )
    {
        // With no text, nothing but the parent's drawing happens; no badge shape is painted.
        if( getText() == null || getText().length() == 0 )
        {
            super.onDraw( canvas );
            return;
        }

        if( getText().length() == 1 )
        {
            // For a 24x24 view with a 2 px border, the fill radius is 12 - 2 = 10 and the border
            // circle radius is 12 - 1 = 11, so the stroke spans 10 to 12 and meets the fill.
            int maxSize = Math.min( getWidth(), getHeight() );
            canvas.drawCircle( getWidth() / 2F, getHeight() / 2F, maxSize / 2F - borderWidth, fillPaint );

            if( hasBorder )
            {
                canvas.drawCircle( getWidth() / 2F, getHeight() / 2F, maxSize / 2F - borderInset, borderPaint );
            }
        }
        else
        {
            canvas.drawRoundRect( backgroundRect, cornerRadius, cornerRadius, fillPaint );

            if( hasBorder )
            {
                canvas.drawRoundRect( borderRect, cornerRadius, cornerRadius, borderPaint );
            }
        }

        super.onDraw( canvas );
    }

    @Override
    public final void onSizeChanged( int width, int height, int oldWidth, int oldHeight )
    {
        super.onSizeChanged( width, height, oldWidth, oldHeight );

        backgroundRect.set( borderWidth, borderWidth, (float) width - borderWidth, (float) height - borderWidth );

        if( hasBorder )
        {
            borderRect.set( borderInset, borderInset, (float) width - borderInset, (float) height - borderInset );
        }

        // The radius is half of whichever is smaller, the rectangle's right or bottom coordinate.
        // For a 60x24 view with a 2 px border, backgroundRect is (2, 2, 58, 22), so 22 is smaller
        // and the radius is 11.
        if( backgroundRect.right < backgroundRect.bottom )
        {
            cornerRadius = (float) ( backgroundRect.right * 0.5 );
        }
        else
        {
            cornerRadius = (float) ( backgroundRect.bottom * 0.5 );
        }
    }
}
