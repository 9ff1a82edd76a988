/*
 * Holds one YouTubeApi Retrofit client, built on the first read of youTubeService.value. Kotlin's
 * default lazy is synchronized, so it is built only once even when first read concurrently. The
 * client uses the given pinning options and BASIC logging, with Gson for JSON.
 */
package unnamed

import kotlin.Lazy
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor

object YouTubeServiceHolder {

    @JvmField
    val youTubeService: Lazy<YouTubeApi> = lazy {
        OkHttpClientBuilderFactory.buildClientBuilder(
            PinningOptions(true, true, "YouTube", ""),
            HttpLoggingInterceptor.Level.BASIC
        ).let {
            val builder = Retrofit.Builder()
            builder.callFactory(it.build())
            builder.baseUrl("https://www.googleapis.com/youtube/v3/")
            builder.addConverterFactory(GsonConverterFactory.create())
            builder.build().create(YouTubeApi::class.java)
        }
    }

}
