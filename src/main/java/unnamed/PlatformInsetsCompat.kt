package unnamed

import android.view.View

/**
 * Platform answers that differ by API level; this base holds the answers of the oldest level
 * and each newer level's subclass (DisplayCutoutInsets from P, VersionFeatureChecker from
 * TIRAMISU) overrides what its level adds.
 */
open class PlatformInsetsCompat {

    /**
     * Height hidden at the top of the window by a display cutout. Before P no window has a
     * cutout, so nothing is hidden.
     */
    open fun getSafeInsetTop(rootView: View): Int = 0

    /**
     * Whether the platform supports the feature introduced with [version]; the base level
     * supports none of them.
     */
    open fun isFeatureSupported(version: Int): Boolean = false
}
