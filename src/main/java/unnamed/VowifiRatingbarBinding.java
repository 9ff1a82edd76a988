package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;

/**
 * View binding of vowifi_ratingbar: the root is the horizontal rating_container that holds one
 * ImageView per star.
 */
public final class VowifiRatingbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout ratingContainer;

    public VowifiRatingbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ratingContainer) {
        this.rootView = rootView;
        this.ratingContainer = ratingContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VowifiRatingbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VowifiRatingbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root view carries the rating_container id, so the container is the root itself.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.vowifi_ratingbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VowifiRatingbarBinding(root, root);
    }
}
