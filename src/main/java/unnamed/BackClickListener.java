package unnamed;

import android.view.View;

/**
 * Closes the hosting activity.
 */
public final class BackClickListener implements View.OnClickListener {
    public final StorePackageDetailsFragment fragment;

    public BackClickListener(StorePackageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Throws if the fragment is detached, since getActivity then returns null.
        fragment.getActivity().finish();
    }
}
