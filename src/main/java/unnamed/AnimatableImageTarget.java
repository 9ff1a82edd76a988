/*
 * Shows load results in an ImageView and runs the animation of any result that implements
 * Animatable. The load-started, load-failed and load-cleared callbacks each clear the subclass
 * resource with setResource(null), drop the tracked animatable, and show the placeholder or error
 * drawable they were given. onResourceReady offers the resource to the transition first and calls
 * setResource only when there is no transition or it returns false. The animatable field is shared
 * with onStart and onStop, which resume or pause it.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AnimatableImageTarget<Z> extends ViewTarget<ImageView, Z> implements ResourceCallback.ResourceTarget {
    @Nullable
    public Animatable animatable;

    /**
     * Subclasses put the resource into the view; null means clear it before a placeholder or error
     * drawable is set.
     */
    public abstract void setResource(@Nullable Z obj);

    public AnimatableImageTarget(View view) {
        super(view);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        ((ImageView) super.view).setImageDrawable(drawable);
    }

    @Override
    @Nullable
    public final Drawable getDrawable() {
        return ((ImageView) super.view).getDrawable();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setResource(null);
        this.animatable = null;
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
        setResource(null);
        this.animatable = null;
        setDrawable(placeholderDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Stops the running animation before the reference is dropped, because onStop can no
        // longer reach it afterwards.
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.stop();
        }
        setResource(null);
        this.animatable = null;
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable ResourceCallback<? super Z> transition) {
        // A true return from the transition skips setResource; in both branches an Animatable
        // resource is stored and started, and any other resource clears the field.
        if (transition == null || !transition.onResourceReady(resource, this)) {
            setResource(resource);
        } else if (resource instanceof Animatable) {
            Animatable animatable2 = (Animatable) resource;
            this.animatable = animatable2;
            animatable2.start();
            return;
        } else {
            this.animatable = null;
            return;
        }
        // Reached only after setResource has run.
        if (resource instanceof Animatable) {
            Animatable animatable3 = (Animatable) resource;
            this.animatable = animatable3;
            animatable3.start();
            return;
        }
        this.animatable = null;
    }

    @Override
    public final void onStart() {
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.stop();
        }
    }
}
