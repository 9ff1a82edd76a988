package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.CustomRatingBar;

/**
 * Binding for the dialog's signal rating view (wmc_dialog_signal_rating_view): the Wi-Fi signal
 * icon and the rating bar.
 */
public abstract class SignalRatingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView signalIcon;

    @NonNull
    public final CustomRatingBar ratingBar;

    public SignalRatingBinding(Object obj, View view, ImageView signalIcon, CustomRatingBar ratingBar) {
        // The 0 passed here means the binding has no local bindings to observe.
        super(obj, view, 0);
        this.signalIcon = signalIcon;
        this.ratingBar = ratingBar;
    }
}
