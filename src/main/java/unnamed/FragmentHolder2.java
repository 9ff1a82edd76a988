package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Keeps a fragment together with its listener and tag.
 */
public final class FragmentHolder2 {
    public final Fragment fragment;
    public final Callback listener;
    public final String tag;

    public FragmentHolder2(Fragment fragment, Callback listener, String tag) {
        this.fragment = fragment;
        this.listener = listener;
        this.tag = tag;
    }
}
