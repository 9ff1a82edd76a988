/*
 * Data-binding base class for the rating dialog layout that exposes its CustomRatingBar; the 0
 * passed to ViewDataBinding is its local field count.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.CustomRatingBar;

public abstract class WmcDialogRatingViewBinding extends ViewDataBinding {
    @NonNull
    public final CustomRatingBar ratingBar;

    public WmcDialogRatingViewBinding(Object obj, View view, CustomRatingBar ratingBar) {
        super(obj, view, 0);
        this.ratingBar = ratingBar;
    }
}
