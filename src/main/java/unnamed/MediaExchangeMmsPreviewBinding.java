/*
 * View binding for the MMS preview page; it exposes only the root LinearLayout, which getRoot
 * returns as a View.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MediaExchangeMmsPreviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public MediaExchangeMmsPreviewBinding(@NonNull LinearLayout root) {
      this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
