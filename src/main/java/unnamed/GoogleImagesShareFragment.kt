/*
 * Supplies a presenter, an adapter and a hint resource for Google Images searches on top of
 * BaseImageSearchFragment.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.social.imagesearch.googleimages.entities.GoogleImage

/**
 * Quick share web fragment implementation for the Google Images service.
 */
class GoogleImagesShareFragment : BaseImageSearchFragment<GoogleImage, GoogleImagesSearchPresenter>() {

    public override fun createPresenter(savedInstanceState: Bundle?): GoogleImagesSearchPresenter {
        return GoogleImagesSearchPresenter(savedInstanceState, context, this)
    }

    override fun getHintResId(): Int = R.string.quick_share_web_google_images

    public override fun createAdapter(): LoadMoreAdapter<GoogleImage, GoogleImagesSearchPresenter> {
        val adapter: GoogleImagesAdapter = GoogleImagesAdapter(this)
        // The !! throws if the fragment has no context when the adapter is created.
        val resources = context!!.resources
        adapter.itemHeight = resources.getDimensionPixelOffset(R.dimen.image_search_item_height)
        return adapter
    }

    public override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        val presenter = presenter as GoogleImagesSearchPresenter

        // Saves the API key from the presenter's query map and the package and certificate values
        // from its header map, so a later presenter can be built from the saved bundle; a missing
        // entry is stored as null.
        bundle.putString("BUNDLE_KEY_API_KEY", presenter.searchQueryMap["key"])
        bundle.putString("BUNDLE_KEY_APP_PACKAGE_NAME", presenter.headersMap["X-Android-Package"])
        bundle.putString("BUNDLE_KEY_APP_SIGNATURE", presenter.headersMap["X-Android-Cert"])
    }

    init {
        logTag = "GoogleImagesShareFragment"
    }
}
