/*
 * Forwards a close click to the adapter's listener, if one is set, to dismiss this banner item.
 */
package unnamed

import android.view.View

class NotificationCloseClickListener(
    @JvmField val owner: NotificationBannerItemsAdapter,
    @JvmField val item: ImageActionData
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (owner.listener != null) owner.listener!!.dismissBanner(item)
    }
}
