/*
 * Pager adapter that inflates one banner page per entry in guides and loads its image with Glide,
 * using themed loading and error drawables. The close button starts hidden and is made visible
 * only when DrawableRequestListener sees the image ready, which is also when the banner is
 * reported to listener. Taps on the close button and on the image go to separate click listeners
 * that are given this adapter and the page's item. guides must be set before the pager first asks
 * for a count.
 */
package unnamed

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.Glide
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.lanretix.android.cmail.R

/**
 * Adapter for notification images.
 */
class NotificationBannerItemsAdapter : PagerAdapter() {

    /**
     * lateinit, so getCount and instantiateItem throw if it is read before assignment; after
     * replacing it, notifyDataSetChanged makes the pager rebuild.
     */
    lateinit var guides: List<ImageActionData>
    /** Told when a banner is shown (its image loaded), closed or tapped. */
    var listener: NotificationBannerProvider.NotificationBannerListener? = null

    interface BannerEventListener {
        fun onBannerLoaded(guide: ImageActionData)
        fun onBannerClosed(guide: ImageActionData)
        fun onBannerClicked(guide: ImageActionData)
    }

    // region PagerAdapter Overrides
    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are rebuilt from the current guides.
        return PagerAdapter.POSITION_NONE
    }

    override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
        // instantiateItem returns the page's root view as its key, so identity is enough.
        return arg0 === arg1
    }

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val guide = guides[position]
        val imageView = LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false)
        val closeBtn = imageView.findViewById<ImageButton>(R.id.btn_notification_close)
        // Stays hidden while the placeholder or error drawable is shown, so a failed banner offers
        // no close button.
        closeBtn.visibility = View.GONE
        closeBtn.setOnClickListener(NotificationCloseClickListener(this, guide))

        val notificationImage = imageView.findViewById<ImageView>(R.id.notification_image)
        notificationImage.setOnClickListener(NotificationBannerActionClickListener(this, guide))
        val requestOptions: RequestOptions = RequestOptions
            .placeholderOf(
                AttributeManager.INSTANCE
                    .getResourceId(
                        R.attr.drawableLoadingChatListNotificationBannerItemSrc
                    )
            )
            .error(
                AttributeManager.INSTANCE
                    .getResourceId(
                        R.attr.drawableErrorChatListNotificationBannerItemSrc
                    )
            )

        val request: RequestBuilder<Drawable> = Glide.with(notificationImage.context)
            .load(guide.image)
        request.apply(requestOptions)
        request.listener(DrawableRequestListener(closeBtn, guide))
            .into(notificationImage)

        // PagerAdapter requires the adapter to add the page to the container itself; the same view
        // is returned as the key that destroyItem later removes.
        parent.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return guides.size
    }
    // endregion

    /**
     * Very basic load listener for the notification image.
     */
    inner class DrawableRequestListener(
        val btnNotificationClose: ImageButton,
        val notificationBannerItem: ImageActionData
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            DebugLogger.logMessage("error=", e?.message, "NotificationBannerItemsAdapter.DrawableRequestListener", "onLoadFailed")
            btnNotificationClose.visibility = View.GONE
            // Returning false lets Glide go on to show the error drawable on the target.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            UiLog.debug("NotificationBannerItemsAdapter.DrawableRequestListener", "onResourceReady", "resource=$resource")
            btnNotificationClose.visibility = View.VISIBLE
            // Only a loaded banner is reported as shown; a failed load reports nothing.
            listener?.showNotificationBanner(notificationBannerItem)
            // Returning false lets Glide set the drawable on the target as usual.
            return false
        }
    }

}
