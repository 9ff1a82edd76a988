/*
 * Wraps a drawable and draws it moved up by a quarter of the canvas height. Alpha, colour filter,
 * opacity and intrinsic size are passed straight to the wrapped drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Drawable that shifts the content of a wrapped drawble upwards.
 */
public final class ShiftedDrawable extends Drawable
{
	/**
	 * Source-only marker annotation.
	 */
	@Retention( RetentionPolicy.SOURCE )
	public @interface ShiftedDrawableMarker
	{
	}

	@NonNull
	public final Drawable drawable;
	/**
	 * Fixed at 25 by the constructor. The shift is this percentage of the canvas height, not of
	 * the drawable's bounds.
	 */
	public final int offsetPercent;

	/**
	 * Instantiates a new Shifting drawable.
	 *
	 * @param drawable to be wrapped
	 */
	public ShiftedDrawable( @NonNull Drawable drawable )
	{
		this.drawable = drawable;
		this.offsetPercent = 25;
	}

	@Override
	public void draw( @NonNull Canvas canvas )
	{
		final float canvasHeight = canvas.getHeight();
		// For example, on a 200 px tall canvas offsetTop is -200 × 0.25 = -50, so the content
		// moves 50 px up; the negative sign is what makes the shift go upward.
		final float offsetTop = -canvasHeight * ( offsetPercent / 100.0f );

		// The save and restore pair keeps the translation from leaking into anything drawn on the
		// canvas afterwards.
		canvas.save();
		{
			canvas.translate( 0f, offsetTop );
			drawable.draw( canvas );
		}
		canvas.restore();
	}

	@Override
	public void setAlpha( int alpha )
	{
		drawable.setAlpha( alpha );
	}

	@Override
	public void setColorFilter( @Nullable ColorFilter colorFilter )
	{
		drawable.setColorFilter( colorFilter );
	}

	@Override
	public int getOpacity()
	{
		return drawable.getOpacity();
	}

	@Override
	public int getIntrinsicWidth()
	{
		return drawable.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return drawable.getIntrinsicHeight();
	}
}
