package unnamed

import com.lanretix.android.cmail.social.imagesearch.googleimages.entities.GoogleImage
import com.lanretix.android.cmail.social.imagesearch.googleimages.response.GoogleImagesSearchResponse
import java.util.HashMap
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GoogleImagesController {
    val requests: HashMap<String, Call<GoogleImagesSearchResponse>> = HashMap()
    private val api: Lazy<GoogleImagesApi> = lazy(ServiceCreator)

    /**
     * Removes the request under the lock, but cancels outside it so cancel never runs while
     * holding the lock.
     */
    fun cancelRequest() {
        val requestKey = "GoogleImagesController"
        val request = synchronized(this) {
            requests.remove(requestKey)
        }

        if (request == null) {
            return
        }

        // Requests for which isCanceled() is true are only dropped from the map, not cancelled.
        if (!request.isCanceled()) {
            UiLog.debug("GoogleImagesAPI", "cancelRequest", "Cancelling call! Key=$requestKey")
            request.cancel()
        }
    }

    private var pendingQuery: String = ""
    private var pendingListener: SearchResultListener<GoogleImage>? = null

    /**
     * Starts a search with the given request headers and query parameters. Only one search runs at
     * a time: the one still pending is cancelled first, and the results go to the latest listener.
     */
    fun searchImages(
        query: String,
        headers: Map<String, String>,
        queryParams: Map<String, String>,
        listener: SearchResultListener<GoogleImage>
    ) {
        cancelRequest()
        val call = api.value.searchImages(headers, queryParams)
        synchronized(this) {
            pendingQuery = query
            pendingListener = listener
            requests["GoogleImagesController"] = call
        }
        UiLog.debug("GoogleImagesAPI", "searchImages", "Requesting images. Query=$query")
        call.enqueue(GoogleImagesCallback(this))
    }

    /**
     * Reports the pending search as failed, which its listener shows as no results.
     */
    fun deliverEmptyResults() {
        takeListener()?.onSearchFailed(pendingQuery)
    }

    /**
     * Hands the images of the response to the pending search's listener: the image link as url
     * and the thumbnail with its size, which gives the cell's aspect ratio.
     */
    fun onSearchResponse(response: GoogleImagesSearchResponse) {
        val images = ArrayList<GoogleImage>()
        response.items?.forEach { item ->
            images.add(GoogleImage().apply {
                url = item.link
                thumbnailUrl = item.googleImage.thumbnailLink
                width = item.googleImage.thumbnailWidth
                height = item.googleImage.thumbnailHeight
            })
        }
        takeListener()?.onSearchResults(pendingQuery, images)
    }

    /** The pending search's listener, released so that this object keeps no finished screen. */
    private fun takeListener(): SearchResultListener<GoogleImage>? = synchronized(this) {
        pendingListener.also { pendingListener = null }
    }

    /**
     * Builds the API on first access of the lazy value, with pinning enabled and basic logging.
     */
    private object ServiceCreator : () -> GoogleImagesApi {
        override fun invoke(): GoogleImagesApi {
            val clientBuilder = OkHttpClientBuilderFactory.buildClientBuilder(
                PinningOptions(true, true, "GoogleImages", ""),
                logLevel = HttpLoggingInterceptor.Level.BASIC
            )

            val builder = Retrofit.Builder()
            builder.callFactory(clientBuilder.build())
            builder.baseUrl("https://www.googleapis.com/customsearch/v1/")
            builder.addConverterFactory(GsonConverterFactory.create())
            return builder.build().create(GoogleImagesApi::class.java)
        }
    }

}
