package com.calmetra.wmc.imagelibrary.transformations.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Bitmap target of a {@link WMCImageView}. While ignoreClearResource is set (smooth image mode)
 * the image shown is not cleared when a new load starts or the request is cleared, so the next
 * bitmap replaces it without a blank step. Loaded bitmaps are only shown while enabled.
 */
public final class BitmapWMCImageViewTarget extends BitmapImageViewTarget {
    public boolean ignoreClearResource;
    public boolean enabled;

    public BitmapWMCImageViewTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        if (resource != null || !ignoreClearResource) {
            super.setResource(resource);
        }
    }

    @Override
    public void setDrawable(@Nullable Drawable drawable) {
        if (drawable != null || !ignoreClearResource) {
            super.setDrawable(drawable);
        }
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (enabled) {
            super.onResourceReady(resource, transition);
        }
    }
}
