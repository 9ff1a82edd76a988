package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.lanretix.android.cmail.social.imagesearch.googleimages.entities.GoogleImage

/**
 * Presenter of the Google images search screen. The API key goes in the query parameters and the
 * app's package and signing certificate in the request headers (an Android-restricted key); the
 * screen saves the three in its state, so a recreated presenter reuses them. The screen passes
 * itself as [listener] here and again to each [loadPage], which is where results are delivered.
 */
class GoogleImagesSearchPresenter(
    savedInstanceState: Bundle?,
    context: Context?,
    listener: SearchResultListener<GoogleImage>
) : ImageSearchPresenter<GoogleImage> {
    @JvmField
    val searchQueryMap = HashMap<String, String>()

    @JvmField
    val headersMap = HashMap<String, String>()

    init {
        val apiKey = savedInstanceState?.getString("BUNDLE_KEY_API_KEY")
            ?: AppUtils.getMetaDataString("com.google.android.geo.API_KEY")
        val packageName = savedInstanceState?.getString("BUNDLE_KEY_APP_PACKAGE_NAME") ?: context?.packageName
        val signature = savedInstanceState?.getString("BUNDLE_KEY_APP_SIGNATURE")
            ?: context?.let { signatureSha1(it) }
        apiKey?.let { searchQueryMap["key"] = it }
        packageName?.let { headersMap["X-Android-Package"] = it }
        signature?.let { headersMap["X-Android-Cert"] = it }
    }

    /**
     * Loads 10 images from the given position; the service counts results from 1.
     */
    override fun loadPage(query: String, offset: Int, listener: SearchResultListener<GoogleImage>) {
        val params = HashMap(searchQueryMap)
        params["q"] = query
        params["searchType"] = "image"
        params["start"] = (offset + 1).toString()
        params["num"] = "10"
        GoogleImagesController.searchImages(query, headersMap, params, listener)
    }

    private fun signatureSha1(context: Context): String? {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        return signatures?.firstOrNull()?.let { PermissionUtils2.sha1Hex(it.toByteArray()) }
    }
}
