/*
 * Fills everything outside a circle inscribed in the overlay rectangle with overlayColor, then
 * draws that circle with borderPaint. updateClipPath has to run after the rectangle changes,
 * because draw reuses clipPath and recomputes only the border circle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import androidx.annotation.NonNull;

/**
 * Overlay with a circular cut-out.
 */
public final class CircleOverlayView extends BaseOverlay
{
	/**
	 * Rebuilt only by updateClipPath. It starts empty, so before the first update the DIFFERENCE
	 * clip leaves the whole canvas filled.
	 */
	public Path clipPath = new Path();

	public CircleOverlayView( OverlayConfig overlayConfig, OverlayConstraintHelper constraintHelper )
	{
		super( overlayConfig, constraintHelper );
	}

	@Override
	public final void draw( @NonNull Canvas canvas )
	{
		// Fill everything outside the circle with the overlay color.
		canvas.save();
		canvas.clipPath( clipPath, Region.Op.DIFFERENCE );
		canvas.drawColor( overlayConfig.overlayColor );
		canvas.restore();

		final RectF overlayRect = constraintHelper.getOverlayViewRectF();

		canvas.drawCircle(
				overlayRect.centerX(),
				overlayRect.centerY(),
				Math.min( overlayRect.width(), overlayRect.height() ) / 2F,
				borderPaint
								 );
	}

	@Override
	public final void updateClipPath()
	{
		clipPath.reset();

		final RectF overlayRect = constraintHelper.getOverlayViewRectF();

		// The radius is half the shorter side. For example, a 200×120 rectangle gives a radius of
		// 60 at its centre, so the circle always fits inside the rectangle.
		clipPath.addCircle(
				overlayRect.centerX(),
				overlayRect.centerY(),
				Math.min( overlayRect.width(), overlayRect.height() ) / 2F,
				Path.Direction.CW
						  );
	}
}
