package unnamed;

import android.view.ViewTreeObserver;

/**
 * Resizes the empty-state icon of the recent stickers tab after each layout pass, once the views
 * have their measured heights.
 */
public final class IconSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecentShareFragment fragment;

    public IconSizeLayoutListener(RecentShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.updateIconSize();
    }
}
