/*
 * Rounds an image's corners. The image is drawn into an offscreen layer, then a CLEAR paint erases
 * everything outside a rounded rectangle, and an optional rounded border is stroked. init reads
 * the radius, stroke and square-mode attributes and creates the paints. onSizeChanged rebuilds the
 * clip path and stroke rectangle that onDraw uses. In square mode the height is measured with the
 * width spec.
 */
package com.lanretix.android.cmail.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanretix.android.cmail.R;


public class ClippedCornersImageView extends AppCompatImageView
{
    /**
     * When true, onMeasure passes the width spec for both dimensions, so the view measures square.
     */
    public boolean squareMode;
    public Path clipPath;
    public Paint clearPaint;
    public Paint strokePaint;
    /**
     * Integer half of the stroke width: a 5 px stroke gives 2.
     */
    public int strokeHalfWidth;
    public int cornerRadius;
    public RectF strokeRect;

    public ClippedCornersImageView( Context context )
    {
        super( context );
        init( context, null, 0 );
    }

    public ClippedCornersImageView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init( context, attrs, 0 );
    }

    public ClippedCornersImageView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init( context, attrs, defStyleAttr );
    }

    public final void init( Context context, AttributeSet attrs, int defStyleAttr )
    {
        // In edit mode, clipPath and clearPaint stay null, and onDraw and onSizeChanged would
        // dereference them.
        if( isInEditMode() )
        {
            return;
        }
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.ClippedCornersImageView, defStyleAttr, 0 );

        cornerRadius = a.getDimensionPixelSize( 2,
                getResources().getDimensionPixelSize( R.dimen.clipped_corners_default_round_corner ) );
        squareMode = a.getBoolean( 3, false );
        int strokeWidth = a.getDimensionPixelSize( 1, 0 );
        int strokeColor = a.getColor( 0, 0 );

        a.recycle();

        // A stroke color of 0 disables the border even if a stroke width was set.
        if( strokeColor != 0 )
        {
            strokePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
            strokePaint.setStyle( Paint.Style.STROKE );
            strokePaint.setColor( strokeColor );
            strokePaint.setStrokeWidth( strokeWidth );
            strokeHalfWidth = strokeWidth / 2;
        }
        else
        {
            strokePaint = null;
            strokeHalfWidth = 0;
        }

        clearPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        clearPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );

        clipPath = new Path();

        // Render the view into a hardware layer
        setLayerType( View.LAYER_TYPE_HARDWARE, null );
    }

    @Override
    public final void onDraw( @SuppressLint( "CanvasSize" ) Canvas canvas )
    {
        // CLEAR is drawn into this layer, so it erases only the image's own pixels and lets
        // whatever lies behind the view show through.
        canvas.saveLayerAlpha( 0, 0, canvas.getWidth(), canvas.getHeight(), 255 );

        super.onDraw( canvas );

        canvas.drawPath( clipPath, clearPaint );

        if( strokePaint != null )
        {
            canvas.drawRoundRect( strokeRect, cornerRadius, cornerRadius, strokePaint );
        }
    }

    @Override
    public final void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        super.onMeasure( widthMeasureSpec, squareMode ? widthMeasureSpec : heightMeasureSpec );
    }

    @Override
    public final void onSizeChanged( int w, int h, int oldw, int oldh )
    {
        if( w != oldw || h != oldh )
        {
            RectF rectF = new RectF( 0, 0, w, h );
            clipPath.reset();
            // The clip radius adds half the stroke. With cornerRadius 16 and a 4 px stroke, the
            // clip uses 18, which matches the outer edge of a 16-radius stroke inset by 2.
            clipPath.addRoundRect( rectF, cornerRadius + strokeHalfWidth, cornerRadius + strokeHalfWidth, Path.Direction.CW );
            // The inverse fill makes drawPath cover only the area outside the rounded rectangle,
            // which is what the CLEAR paint erases.
            clipPath.setFillType( Path.FillType.INVERSE_EVEN_ODD );

            if( strokePaint != null )
            {
                // The stroke is centered on this rectangle, so insetting by half its width puts
                // its outer edge on the view's edge.
                strokeRect = new RectF( strokeHalfWidth, strokeHalfWidth, w - strokeHalfWidth, h - strokeHalfWidth );
            }
        }
        super.onSizeChanged( w, h, oldw, oldh );
    }
}
