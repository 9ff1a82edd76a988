package unnamed

import com.lanretix.android.cmail.social.imagesearch.googleimages.response.GoogleImagesSearchResponse
import java.util.HashMap

object GoogleImagesController {
    private val requests: HashMap<String, p60<GoogleImagesSearchResponse>> = HashMap()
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

        // Requests for which l() is true are only dropped from the map, not cancelled.
        if (!request.l()) {
            UiLog.debug("GoogleImagesAPI", "cancelRequest", "Cancelling call! Key=$requestKey")
            request.cancel()
        }
    }

    /**
     * Builds the API on first access of the lazy value, with pinning enabled and basic logging.
     */
    private object ServiceCreator : () -> GoogleImagesApi {
        override fun invoke(): GoogleImagesApi {
            val clientBuilder = OkHttpClientBuilderFactory.createBuilder(
                PinningOptions(true, true, "GoogleImages", ""),
                loggingLevel = yq2.a_2.BASIC
            )

            val builder = a25.b()
            builder.b_3 = gc4(clientBuilder)
            builder.a("https://www.googleapis.com/customsearch/v1/")
            builder.d.add(bn2.c())
            return builder.b().b(GoogleImagesApi::class.java)
        }
    }

}
