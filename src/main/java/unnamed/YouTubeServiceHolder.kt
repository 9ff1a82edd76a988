package unnamed

import kotlin.Lazy
import unnamed.NetworkConfig.AuthType

object YouTubeServiceHolder {

    @JvmField
    val youTubeService: Lazy<YouTubeApi> = lazy {
        OkHttpClientBuilderFactory.createBuilder(
            PinningOptions(true, true, "YouTube", ""),
            AuthType.BASIC
        ).let {
            val builder = a25.b()
            builder.b_3 = gc4(it)
            builder.a("https://www.googleapis.com/youtube/v3/")
            // Responses are converted with the JSON converter added here.
            builder.d.add(JsonConverterFactory.create())
            builder.b().b(YouTubeApi::class.java)
        }
    }

}
