package unnamed

import com.lanretix.android.cmail.social.youtube.response.YouTubeSearchVideosListResponse
import com.lanretix.android.cmail.social.youtube.response.YouTubeVideosListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * The YouTube Data API calls of the video picker (base URL in YouTubeServiceHolder): a video
 * search, and a chart of videos (the top videos).
 */
interface YouTubeApi {

    @GET("search")
    fun search(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>
    ): Call<YouTubeSearchVideosListResponse>

    @GET("videos")
    fun chart(
        @HeaderMap headers: Map<String, String>,
        @QueryMap chartParams: Map<String, String>
    ): Call<YouTubeVideosListResponse>
}
