package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Holds the views of incompatible_app_fragment: the content list and the positive button.
 */
public final class IncompatibleAppFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ListRecyclerView lrvTermsContent;

    @NonNull
    public final FontButton termsButtonPositive;

    public IncompatibleAppFragmentBinding(@NonNull LinearLayout rootView, @NonNull ListRecyclerView lrvTermsContent,
                                          @NonNull FontButton termsButtonPositive) {
        this.rootView = rootView;
        this.lrvTermsContent = lrvTermsContent;
        this.termsButtonPositive = termsButtonPositive;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
