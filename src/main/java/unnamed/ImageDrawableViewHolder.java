/*
 * Image target whose item view must be an ImageView: setDrawable casts the given object to a
 * Drawable and shows it, so any other type throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class ImageDrawableViewHolder extends ImageTargetBase {

    public ImageDrawableViewHolder(View view) {
        super(view);
    }

    @Override
    public final void setDrawable(@Nullable Object data) {
        Drawable drawable = (Drawable) data;
        ((ImageView) itemView).setImageDrawable(drawable);
    }
}
