/*
 * Wraps a bitmap resource so it can be handed out as a BitmapDrawable built against the given
 * Resources. Size, recycling and preparation all go to the wrapped bitmap resource. Each get()
 * call builds a new drawable around whatever bitmap the wrapped resource returns at that moment.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

public final class BitmapDrawableResource implements Resource, ResourcePrepareCallback
{
    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;
    
    public BitmapDrawableResource(@NonNull final Resources resources, @NonNull final Resource<Bitmap> bitmapResource) {
        CommonUtils.requireNonNullWithMessage(resources, "Argument must not be null");
        this.resources = resources;
        CommonUtils.requireNonNullWithMessage(bitmapResource, "Argument must not be null");
        this.bitmapResource = bitmapResource;
    }
    
    @Override
    public final void recycle() {
        this.bitmapResource.recycle();
    }
    
    @Override
    public final void run() {
        final Resource<Bitmap> bitmapResource = this.bitmapResource;
        // Preparation is forwarded only when the wrapped resource also implements
        // ResourcePrepareCallback; otherwise run does nothing.
        if (bitmapResource instanceof ResourcePrepareCallback) {
            ((ResourcePrepareCallback)bitmapResource).run();
        }
    }
    
    @Override
    public final int getSize() {
        return this.bitmapResource.getSize();
    }
    
    @Override
    @NonNull
    public final Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }
    
    @Override
    @NonNull
    public final Object get() {
        // A fresh BitmapDrawable is made on every call rather than cached.
        return new BitmapDrawable(this.resources, this.bitmapResource.get());
    }
}
