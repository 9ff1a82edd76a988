/*
 * Shows a chat background bitmap scaled to cover the whole view through an image matrix, and
 * optionally paints a dim color over it. A KeyboardMonitor is started on attach and stopped on
 * detach. It reports soft-keyboard changes, which adjust scrollOffset and recompute the matrix.
 * minHeight keeps the largest height seen, and the matrix is never computed for less than that. As
 * a result, a view that shrinks keeps the larger scale.
 */
package com.lanretix.android.cmail.components;

import com.lanretix.android.cmail.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.OverlayResultListener;
import unnamed.KeyboardMonitor;
import unnamed.SoftKeyboardUtils;

public final class ChatBackgroundImageView extends AppCompatImageView implements OverlayResultListener
{
    /**
     * Only set when attributes are present outside edit mode. The attach and detach callbacks skip
     * it when it is null.
     */
    public KeyboardMonitor backgroundManager;
    /**
     * Source bitmap; null means no image. updateImageMatrix dereferences it, so every caller
     * checks it first.
     */
    public Bitmap image;
    /**
     * Largest height observed so far. updateImageMatrix uses it as the floor for the height it
     * scales to.
     */
    @Dimension
    public int minHeight;
    public boolean imageApplied;
    /**
     * Extra height added while the keyboard is shown: the keyboard size when shown, 0 when hidden.
     */
    public int scrollOffset;
    public boolean dimVisible;
    @ColorInt
    public int dimColor;

    public ChatBackgroundImageView( @NonNull Context context )
    {
        super( context );
        init( context, null, 0 );
    }

    public ChatBackgroundImageView( @NonNull Context context,
                                    @Nullable AttributeSet attrs )
    {
        super( context, attrs );
        init( context, attrs, 0 );
    }

    public ChatBackgroundImageView( @NonNull Context context,
                                    @Nullable AttributeSet attrs,
                                    @AttrRes int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init( context, attrs, defStyleAttr );
    }

    public final void init( final @NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr )
    {
        // In edit mode or without attributes no monitor is created and dimColor stays 0, so the
        // dim overlay is never drawn.
        if( !isInEditMode() && attrs != null )
        {
            backgroundManager = new KeyboardMonitor();
            final TypedArray a =
                    context.obtainStyledAttributes( attrs,
                            R.styleable.ChatBackgroundImageView,
                            defStyleAttr,
                            0 );

            dimColor = a.getColor( 0, 0 );
            dimVisible = a.getBoolean( 1, true );

            a.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if( backgroundManager != null )
        {
            backgroundManager.start( this, this );
        }
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if( backgroundManager != null )
        {
            backgroundManager.stop();
        }
    }

    @Override
    public final void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );

        // Drawn after super.onDraw so the color covers the image.
        if( dimVisible && dimColor != 0 )
        {
            canvas.drawColor( dimColor );
        }
    }

    @Override
    public final void onSizeChanged( int w, int h, int oldw, int oldh )
    {
        super.onSizeChanged( w, h, oldw, oldh );

        if( image == null )
        {
            return;
        }

        // This branch handles the case where the width is unchanged and the height is at most
        // minHeight, such as the view shrinking. The matrix is then left alone, unless the image
        // has not yet been applied.
        if( w == oldw && h <= minHeight )
        {
            if( imageApplied )
            {
                return;
            }

            setBackground( null );
            setImageBitmap( image );
            updateImageMatrix();
            setDimVisibility( true );
            imageApplied = true;
            minHeight = getHeight();
            return;
        }

        // Any other size change raises minHeight to the new height if it is larger, then
        // recomputes the matrix. On first layout oldw is 0, so this path usually records the
        // initial height.
        if( minHeight < h )
        {
            minHeight = h;
        }

        updateImageMatrix();
    }

    @UiThread
    public void setImage( @Nullable Bitmap image )
    {
        this.image = image;
        if( image == null )
        {
            setImageDrawable( null );
            setImageBitmap( null );
            setDimVisibility( false );
        }
        else
        {
            setBackground( null );
            setImageBitmap( this.image );
            updateImageMatrix();
            setDimVisibility( true );
            imageApplied = true;
        }
    }

    private void setDimVisibility( boolean visible )
    {
        // A dim color of 0 means no overlay, so visibility changes are ignored. An unchanged value
        // also skips the redraw.
        if( dimColor == 0 )
        {
            return;
        }

        if( dimVisible == visible )
        {
            return;
        }

        dimVisible = visible;

        invalidate();
    }

    public final void updateImageMatrix()
    {
        int width = getWidth();
        // With the keyboard shown, a 1200 px tall view and a 700 px keyboard scale the image as if
        // the view were 1900 px tall.
        int height = getHeight() + scrollOffset;
        if( height < minHeight )
        {
            height = minHeight;
        }

        Bitmap bitmap = image;
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // Takes the larger ratio so the image covers both dimensions. For a 1080x1920 view and a
        // 540x1200 bitmap, the ratios are 2 and 1.6, so the scale is 2. The scaled image is
        // 1080x2400, and it is shifted up by (1920 - 2400) / 2 = -240 to center it.
        float scale = Math.max( height / bitmapHeight, width / bitmapWidth );
        Matrix matrix = new Matrix();
        matrix.postScale( scale, scale );
        matrix.postTranslate( ( width - scale * bitmapWidth ) / 2, ( height - scale * bitmapHeight ) / 2 );

        setScaleType( ImageView.ScaleType.MATRIX );
        setImageMatrix( matrix );
    }

    @Override
    public final void onKeyboardShown()
    {
        if( image == null )
        {
            return;
        }
        // Only reached when an image is set, since updateImageMatrix needs it.
        scrollOffset = SoftKeyboardUtils.getKeyboardSize();
        updateImageMatrix();
    }

    @Override
    public final void onKeyboardHidden()
    {
        if( image == null )
        {
            return;
        }
        scrollOffset = 0;
        updateImageMatrix();
    }

    @Override
    public final void onKeyboardSizeChanged( int height, int keyboardSize )
    {
    }

    @Override
    public final boolean isKeyboardShown()
    {
        return false;
    }
}
