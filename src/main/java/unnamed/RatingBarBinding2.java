package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.CustomRatingBar;

public abstract class RatingBarBinding2 extends ViewDataBinding {
    @NonNull
    public final CustomRatingBar ratingBar;

    public RatingBarBinding2(Object obj, View view, CustomRatingBar ratingBar) {
        // The 0 local field count means this binding observes no variables.
        super(obj, view, 0);
        this.ratingBar = ratingBar;
    }
}
