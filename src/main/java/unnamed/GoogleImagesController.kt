package unnamed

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

    /**
     * Builds the API on first access of the lazy value, with pinning enabled and basic logging.
     */
    private object ServiceCreator : () -> GoogleImagesApi {
        override fun invoke(): GoogleImagesApi {
            val clientBuilder = OkHttpClientBuilderFactory.createBuilder(
                PinningOptions(true, true, "GoogleImages", ""),
                loggingLevel = HttpLoggingInterceptor.Level.BASIC
            )

            val builder = Retrofit.Builder()
            builder.callFactory(clientBuilder.build())
            builder.baseUrl("https://www.googleapis.com/customsearch/v1/")
            builder.addConverterFactory(GsonConverterFactory.create())
            return builder.build().create(GoogleImagesApi::class.java)
        }
    }

}
