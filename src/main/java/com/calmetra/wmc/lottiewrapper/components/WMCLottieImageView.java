/*
 * Lottie view that, when given a resource through attrs, paints a shaped background behind its
 * animation, filled with the selected color while selected and transparent otherwise. onLayout
 * stores the padded bounds, and onDraw rebuilds the shape path from shape and bounds on the first
 * draw after either changes. Without a resource the view draws as its base class does and ignores
 * selection.
 */
package com.calmetra.wmc.lottiewrapper.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.UiThread;

import com.airbnb.lottie.LottieDrawable;

import unnamed.ContentResolverWrapper;
import com.calmetra.wmc.R;
import unnamed.RenderState;
import unnamed.RenderStateFactory;

/**
 * Lottie Image View wrapper.
 */
public final class WMCLottieImageView extends WMCLottieView {

	@RawRes
	public int resource;
	/**
	 * Gates every drawing and selection feature; when it is false, bounds, path and paint stay
	 * null.
	 */
	public boolean hasResource;

	public int shape;

	@ColorInt
	public int backgroundSelectedColor;

	public RectF bounds;
	public Path path;
	/**
	 * false means the path must be rebuilt on the next draw; true means the path is current.
	 */
	public boolean pathDirty;
	public Paint paint;

	public WMCLottieImageView(@NonNull Context context) {
		this(context, null);
	}

	public WMCLottieImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WMCLottieImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WMCLottieImageView, defStyleAttr, 0);

			resource = array.getResourceId(R.styleable.WMCLottieImageView_resource, 0);
			// Shape code handed to RenderStateFactory.create; defaults to 1.
			shape = array.getInt(R.styleable.WMCLottieImageView_shape, 1);
			backgroundSelectedColor = array.getColor(R.styleable.WMCLottieImageView_backgroundSelectedColor, 0);

			array.recycle();

			this.hasResource = resource != 0;
			if (hasResource) {
				bounds = new RectF();
				path = new Path();
				pathDirty = false;

				paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				paint.setColor(isSelected() ? backgroundSelectedColor : Color.TRANSPARENT);
			}
		}
	}

	@Override
	@UiThread
	public final void cancelAnimation() {
		super.cancelAnimation();
		// Enable Hardware Acceleration
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	@UiThread
	public final void updateAnimation(boolean reset) {
		if (!hasResource) {
			return;
		}

		// A drawable that is not a LottieDrawable, or a missing composition, makes the view reload
		// resource from frame 0 before it plays or resets.
		if (!(getDrawable() instanceof LottieDrawable) || getComposition() == null) {
			// Reload the animation when no Lottie composition is loaded
			setProgress(0f);
			setImageDrawable(null);
			setAnimation(resource);
		}

		if (reset) {
			// Reset jumps straight to the last frame instead of playing.
			setProgress(1);
		} else {
			playAnimation();
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (!hasResource) {
			super.onDraw(canvas);
			return;
		}

		if (!pathDirty) {
			pathDirty = true;

			// The path is built only when flagged, so later frames reuse the path and its path
			// effect.
			RenderState state = RenderStateFactory.create(shape, bounds);
			path.reset();
			paint.setPathEffect(state.effect);
			path.set(state.path);
		}

		// The background is drawn before super so that the animation paints over it.
		canvas.save();
		canvas.drawPath(path, paint);
		canvas.restore();

		super.onDraw(canvas);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only real layout changes refresh bounds and flag the path for a rebuild.
		if (changed && hasResource) {
			ContentResolverWrapper.getViewPaddingRect(this, bounds);
			pathDirty = false;
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		super.setImageDrawable(drawable);
	}

	@Override
	public void setSelected(boolean selected) {
		// Without a resource the call returns before super, so the view's selected state never
		// changes.
		if (!hasResource) {
			return;
		}

		// The old state is captured before super, so the paint color changes only on an actual
		// transition.
		boolean isSelected = isSelected();

		super.setSelected(selected);

		if (isSelected != selected) {
			paint.setColor(isSelected() ? backgroundSelectedColor : Color.TRANSPARENT);
		}
	}

	@UiThread
	public void setShape(int shape) {
		if (this.shape != shape) {
			this.shape = shape;
			// The next draw rebuilds the path for the new shape.
			pathDirty = false;
		}
	}
}
