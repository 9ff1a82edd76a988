/*
 * Delivers an overlay drawable and a flag on the UI thread.
 */
package unnamed;

import androidx.annotation.UiThread;

public interface AvatarCallback {
    @UiThread
    void onResult(OverlayDrawable overlayDrawable, boolean z);
}
