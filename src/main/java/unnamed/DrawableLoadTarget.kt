/*
 * Forwards a loaded drawable to the owning notification as the person icon for the stored uri.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.dortatra.wcl.URI

class DrawableLoadTarget(val owner: BaseChatNotification, val uri: URI) :
    ChipBitmapCallback {
    override fun onDrawableLoaded(drawable: Drawable) {
        owner.updatePersonIcon(drawable, uri)
    }

    override fun onDrawableCleared() {}
}
