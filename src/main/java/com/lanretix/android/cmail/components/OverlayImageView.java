/*
 * An image view that paints extra layers after the image: a dim color, an overlay drawable, a
 * banner drawable in the bottom-left corner and a divider line at the bottom edge. initAttributes
 * reads the settings from the OverlayImageView styleable. onSizeChanged computes drawable bounds
 * through layoutOverlay and layoutBottomBanner, and onDraw paints whichever layers are visible in
 * a fixed order. The visibility setters change a flag, recompute bounds where needed and
 * invalidate.
 */
package com.lanretix.android.cmail.components;

import com.lanretix.android.cmail.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import unnamed.FlowUtils;

/**
 * Reusable {@link AppCompatImageView} with additional capabilities such as:
 * <ul>
 *      <li>drawable overlay, laid out by a scale mode</li>
 *      <li>dim color drawn over the image</li>
 *      <li>bottom banner drawable</li>
 *      <li>bottom divider line</li>
 * </ul>
 */
public final class OverlayImageView extends AppCompatImageView {

    @DrawableRes
    public int overlayResId;
    public @Nullable Drawable overlayDrawable;

    @DrawableRes
    public int bottomBannerResId;
    public @Nullable Drawable bottomBannerDrawable;

    public @Dimension int bannerMargin;

    @ColorInt
    public int dimColor;

    /**
     * Read from attribute index 6 with a default of 1; layoutOverlay tests it against 1 and then
     * against 2.
     */
    public int scaleMode;

    public boolean dimVisible;
    public boolean bottomBannerVisible;
    /**
     * No attribute sets this, so the divider appears only through setBottomDividerVisibility.
     */
    public boolean bottomDividerVisible;
    public boolean overlayVisible;

    public @Dimension int dividerHeight;
    /**
     * Created only when a nonzero divider color is given; its stroke width is dividerHeight.
     */
    public Paint dividerPaint;

    public OverlayImageView(@NonNull final Context context) {
        super(context);

        initAttributes(context, null, 0);
    }

    public OverlayImageView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public OverlayImageView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        // Without attributes every flag stays false and every resource id stays 0, so no layer is
        // drawn.
        if (this.isInEditMode() || attrs == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OverlayImageView, defStyleAttr, 0);

        overlayResId = a.getResourceId(5, 0);
        scaleMode = a.getInt(6, 1);
        dimColor = a.getColor(4, 0);
        dimVisible = a.getBoolean(8, true);
        bottomBannerVisible = a.getBoolean(7, true);
        overlayVisible = a.getBoolean(9, true);

        bottomBannerDrawable = a.getDrawable(0);
        // Index 0 feeds both the banner drawable and its resource id; the id is what the other
        // methods test.
        bottomBannerResId = a.getResourceId(0, 0);
        bannerMargin = a.getDimensionPixelSize(1, 0);

        @ColorInt final int dividerColor = a.getColor(2, 0);
        dividerHeight = a.getDimensionPixelSize(3, 0);

        a.recycle();

        // initialize paint for bottom divider
        if (dividerColor != 0) {
            dividerPaint = new Paint();
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dividerHeight);
        }
    }



    public final void layoutBottomBanner(final int width, final int height) {
        if ((bottomBannerResId == 0) || !bottomBannerVisible) {
            // stop if there's no drawable or the banner is hidden
            return;
        }

        // The drawable is loaded lazily from the resource id when the attribute did not supply
        // one.
        if (bottomBannerDrawable == null) {
            bottomBannerDrawable = ContextCompat.getDrawable(getContext(), bottomBannerResId);
        }

        // Example with a 200 pixel tall view, a 24 by 24 banner and margin 8: the bounds become 8,
        // 168, 32, 192. A zero size, as before the first layout, leaves the bounds untouched.
        if (width > 0 && height > 0) {
            bottomBannerDrawable.setBounds(bannerMargin,
                    height - bottomBannerDrawable.getIntrinsicHeight() - bannerMargin,
                    bottomBannerDrawable.getIntrinsicWidth() + bannerMargin,
                    height - bannerMargin);
        }
    }

    public final void layoutOverlay(final int width, final int height) {
        if (overlayResId == 0) {
            // stop if there's no drawable
            return;
        }

        if (!overlayVisible) {
            return;
        }

        if (overlayDrawable == null) {
            overlayDrawable = ContextCompat.getDrawable(getContext(), overlayResId);
        }
        if (width > 0 && height > 0) {
            // Mode 1 is checked first and stretches the overlay over the whole view; mode 2
            // centers it at its intrinsic size. Example: a 200 by 100 view with a 40 by 20 overlay
            // gives 80, 40, 120, 60. Any other value leaves the bounds unset.
            if (FlowUtils.intersects(scaleMode, 1L)) {
                overlayDrawable.setBounds(0, 0, width, height);
            } else if (FlowUtils.intersects(scaleMode, 2L)) {
                final int halfHeight = overlayDrawable.getIntrinsicHeight() / 2;
                final int halfWidth = overlayDrawable.getIntrinsicWidth() / 2;

                final int centerX = width / 2;
                final int centerY = height / 2;

                overlayDrawable.setBounds(
                        centerX - halfWidth,
                        centerY - halfHeight,
                        centerX + halfWidth,
                        centerY + halfHeight
                );
            }
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The layers are painted in this order, so the overlay and banner sit above the dim, and
        // the divider sits above everything.
        if (dimVisible && (dimColor != 0)) {
            canvas.drawColor(dimColor);
        }
        if (overlayVisible && (overlayResId != 0))
            overlayDrawable.draw(canvas);
        if (bottomBannerVisible && bottomBannerResId != 0)
            bottomBannerDrawable.draw(canvas);
        if (bottomDividerVisible) {
            // The line is drawn half its stroke above the bottom so that the whole stroke stays
            // inside the view; with a height of 2 it is centered one pixel up and covers the last
            // two rows.
            final int halfHeight = dividerHeight / 2;
            canvas.drawLine(0, getHeight() - halfHeight,
                    getWidth(),
                    getHeight() - halfHeight,
                    dividerPaint);
        }
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // update overlay boundaries based on scale mode
        layoutOverlay(w, h);
        // update banner boundaries
        layoutBottomBanner(w, h);
        // Bounds are computed before super runs, using the new size, since the layout methods skip
        // zero sizes.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @UiThread
    public void setOverlayVisibility(final boolean visible) {
        if ((overlayResId == 0) || (overlayVisible == visible)) {
            // stop if there's no overlay or if current visibility is the same
            return;
        }

        overlayVisible = visible;
        // layoutOverlay returns early while the overlay is hidden, so its bounds are computed
        // again on showing, in case the size changed in the meantime.
        layoutOverlay(this.getWidth(), this.getHeight());
        invalidate();
    }

    @UiThread
    public void setBottomBannerVisibility(final boolean visible) {
        if ((bottomBannerResId == 0) || (bottomBannerVisible == visible)) {
            // stop if there's no drawable or if current visibility is the same
            return;
        }

        bottomBannerVisible = visible;
        // layoutBottomBanner also skips work while the banner is hidden, so its bounds are
        // refreshed here when it is shown.
        layoutBottomBanner(this.getWidth(), this.getHeight());
        invalidate();
    }

    @UiThread
    public void setDimVisibility(final boolean visible) {
        // Without a dim color there is nothing to paint, so the flag is left as it is.
        if ((dimColor == 0) || (dimVisible == visible)) {
            // stop if there's no dim color or if current visibility is the same
            return;
        }

        dimVisible = visible;
        invalidate();
    }

    @UiThread
    public void setBottomDividerVisibility(final boolean visible) {
        // No paint exists without a divider color, and drawing the line needs one.
        if ((dividerPaint == null) || (bottomDividerVisible == visible)) {
            return;
        }

        bottomDividerVisible = visible;
        invalidate();
    }
}
