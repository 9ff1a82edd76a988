package unnamed

import android.view.View

class ItemClickListener2 (val owner: ImageActionsAdapter, val item: ImageActionData) :
    View.OnClickListener {
    /**
     * Fired when someone clicks on an action button
     *
     * @param v The view which was clicked
     */
    override fun onClick(v: View)
    {
        // Read once so the null check and the call use the same callback.
        val imageActionCallback = owner.imageActionCallback
        if (imageActionCallback != null)
        {
            imageActionCallback.onImageActionClicked(item)
        }
    }


}
