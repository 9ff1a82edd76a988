/*
 * Runs one deferred step, chosen by type, after casting owner and payload to what that type
 * expects. The steps are: start a call from the call log, fade in call controls, show or hide the
 * chat list's notification banners, or ask to confirm a download. Any other type loads a vCard
 * photo synchronously and reports the result to a Glide DataFetcher callback.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.data.DataFetcher
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment

class CallbackRunnable(
    @JvmField val type: Int,
    @JvmField val owner: Any,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when(type) {
            0 -> (owner as CallsLogFragment).startCall(payload as StartCallParams)
            1 -> {
                val callFragment = owner as OngoingCallFragment
                // Controls fade in only if the upgrade overlay may show for this call and no fade
                // is already running, so repeated posts do not restart the animation.
                if (callFragment.canShowUpgradeOverlay(payload as Call2) && !callFragment.fadeInProgress) {
                    callFragment.fadeInCallControls()
                }
            }
            2 -> {
                val fragment = owner as ChatListTabNavFragment
                val notificationBanners = payload as List<*>?
                UiLog.debug(fragment.logTag, "onNotificationBannerListChanged.runOnUiThread",
                    "notificationBanners=$notificationBanners"
                )

                // Banners are hidden when the list is empty or the device is not in portrait.
                // Detaching the adapter drops the pages, and the return skips the show path. A
                // null list throws at the !!.
                if (notificationBanners!!.isEmpty() || !DisplayUtils.isDevicePortrait(fragment.context)) {
                    val frame = fragment.notificationFrame
                    val pager = fragment.featuredPager
                    // Both views must exist; if either is null, nothing changes.
                    if (frame != null && pager != null) {
                        frame.visibility = View.GONE
                        pager.adapter = null
                    }
                    return
                }

                val frame = fragment.notificationFrame
                val pager = fragment.featuredPager
                if (frame != null && pager != null) {
                    frame.visibility = View.VISIBLE
                    val bannerAdapter = pager.adapter as? NotificationBannerItemsAdapter

                    // The first time, an adapter is created with the fragment as its listener.
                    // After that the same adapter gets the new list and notifyDataSetChanged.
                    if (bannerAdapter == null) {
                        val newAdapter = NotificationBannerItemsAdapter()
                        @Suppress("UNCHECKED_CAST")
                        newAdapter.guides = notificationBanners as List<ImageActionData>
                        newAdapter.listener = fragment
                        pager.adapter = newAdapter
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        bannerAdapter.guides = notificationBanners as List<ImageActionData>
                        bannerAdapter.notifyDataSetChanged()
                    }
                }
            }
            3 -> FileOperationHelper.showDownloadConfirmationDialog(
                (this.owner as SetImageFromUriCallback).fragment,
                this.payload as FileConfirmCallback
            )
            else -> {
                // Reads the photo for the request's path and index at the fetcher's width and
                // height. Exactly one of onDataReady or onLoadFailed is called; the failure
                // carries a RuntimeException naming the request.
                val request = owner as VCardImageFetcher
                @Suppress("UNCHECKED_CAST")
                val callback = payload as DataFetcher.DataCallback<in Bitmap>
                val loader = ImageLoaderProvider.get()
                val model = request.request
                val bitmap: Bitmap? = (loader as VCardManager).getVCardPhoto(
                    model.path,
                    model.index,
                    request.width,
                    request.height
                )
                if (bitmap != null) {
                    callback.onDataReady(bitmap)
                } else {
                    callback.onLoadFailed(RuntimeException("Invalid request=" + request.request))
                }
            }
        }
    }
}
