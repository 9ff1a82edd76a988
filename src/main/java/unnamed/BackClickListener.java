/*
 * Click listener that finishes the activity hosting the given fragment, acting as a back button.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
