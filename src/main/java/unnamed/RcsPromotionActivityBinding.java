package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;

/**
 * View binding of the RCS promotion screen; its views are looked up by the activity.
 */
public final class RcsPromotionActivityBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public RcsPromotionActivityBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static RcsPromotionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return new RcsPromotionActivityBinding(inflater.inflate(R.layout.rcs_promotion_activity, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
