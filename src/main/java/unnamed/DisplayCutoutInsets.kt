/*
 * Reads the top safe inset from the root view's window display cutout, using 0 when the window
 * reports no cutout.
 */
package unnamed

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
open class DisplayCutoutInsets : PlatformInsetsCompat() {
    final override fun getSafeInsetTop(rootView: View) =
            rootView.rootWindowInsets.displayCutout?.safeInsetTop ?: 0
}
