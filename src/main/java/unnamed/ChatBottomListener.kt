package unnamed

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.lanretix.android.cmail.components.InterceptTouchCoordinatorLayout
import com.lanretix.android.cmail.components.toolbar.CustomToolbar

/**
 * Host of a composer's bottom share panel: the views the panel drags and the state of the panel;
 * its gallery reports through [GalleryConfig]; the keyboard monitor reports to it; its quick share
 * fragments report their outcome through [QuickShareResultCallback].
 */
interface ChatBottomListener : GalleryConfig, KeyboardVisibilityListener, QuickShareResultCallback {

    fun getSecondaryToolbar(): CustomToolbar

    fun getAppBarLayout(): AppBarLayout

    /** The content layout where the recipient chips are placed. */
    fun getComposerContentLayout(): InterceptTouchCoordinatorLayout

    fun getScrollableContainer(): View

    fun isWindowFocused(): Boolean

    fun onShareSelectionChanged(position: Int)

    fun onKeyboardStateChanged(hideLevel: Int, visibility: Int)
}
