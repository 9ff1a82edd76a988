package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Helpers for the tab pages of a tab host (BaseTabNavFragment): the toolbar is shared between the
 * pages, so only the page on screen may fill it in.
 */
public final class AssetPathChecker {

    private AssetPathChecker() {
    }

    /**
     * True when the fragment is the page of its tab host's current tab, or when it is not hosted
     * in tabs at all (then it is the only page).
     */
    public static boolean isCurrentTab(@NonNull Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        if (!(parent instanceof BaseTabNavFragment)) {
            return true;
        }
        BaseTabNavFragment host = (BaseTabNavFragment) parent;
        if (host.tabLayout == null) {
            return false;
        }
        return host.getFragmentAt(host.tabLayout.getCurrentTabPosition()) == fragment;
    }

    /**
     * The toolbar of the fragment's tab host; null when the fragment is not hosted in tabs.
     */
    @Nullable
    public static CustomToolbar findToolbar(@NonNull Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        return parent instanceof BaseTabNavFragment ? ((BaseTabNavFragment) parent).toolbar : null;
    }
}
