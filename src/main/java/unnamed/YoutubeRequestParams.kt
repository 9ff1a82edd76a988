package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * Request parameters of the YouTube video picker. The API key goes in the query parameters and the
 * app's package and signing certificate in the request headers (an Android-restricted key), as
 * for the Google images search; a saved state gives the three back. [searchParams] is shared by
 * the searches (the screen puts the query "q" in it), [chartParams] asks for the top videos.
 */
class YoutubeRequestParams(savedInstanceState: Bundle?, context: Context?) {
    @JvmField
    val searchParams = HashMap<String, String>()

    @JvmField
    val chartParams = HashMap<String, String>()

    @JvmField
    val headers = HashMap<String, String>()

    init {
        val apiKey = savedInstanceState?.getString("BUNDLE_KEY_API_KEY")
            ?: AppUtils.getMetaDataString("com.google.android.geo.API_KEY")
        val packageName = savedInstanceState?.getString("BUNDLE_KEY_APP_PACKAGE_NAME") ?: context?.packageName
        val signature = savedInstanceState?.getString("BUNDLE_KEY_APP_SIGNATURE")
            ?: context?.let { signatureSha1(it) }
        apiKey?.let {
            searchParams["key"] = it
            chartParams["key"] = it
        }
        packageName?.let { headers["X-Android-Package"] = it }
        signature?.let { headers["X-Android-Cert"] = it }
        // Search results are videos (the response reads id.videoId and the snippet).
        searchParams["part"] = "snippet"
        searchParams["type"] = "video"
        // The top videos are the most popular chart (the response reads id and the snippet).
        chartParams["part"] = "snippet"
        chartParams["chart"] = "mostPopular"
    }

    private fun signatureSha1(context: Context): String? {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        return signatures?.firstOrNull()?.let { PermissionUtils2.sha1Hex(it.toByteArray()) }
    }
}
