/*
 * Callback invoked with a ready resource and a target whose drawable it may read or replace.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ResourceReadyCallback<R> {

    interface ResourceTarget {
        void setDrawable(Drawable drawable);

        @Nullable
        Drawable getDrawable();
    }

    boolean onResourceReady(R loadStatus, ResourceTarget target);
}
