package unnamed

import android.view.View

class NotificationBannerActionClickListener (val owner: NotificationBannerItemsAdapter, val item: ImageActionData) :
    View.OnClickListener {
    /**
     * Fired when someone clicks on an action button
     *
     * @param v The view which was clicked
     */
    override fun onClick(v: View)
    {
        // Read once so the null check and the call use the same callback.
        val imageActionCallback = owner.listener
        if (imageActionCallback != null)
        {
            imageActionCallback.onBannerAction(item)
        }
    }


}
