package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.lanretix.android.cmail.social.youtube.YouTubeVideo
import com.lanretix.android.cmail.social.youtube.response.YouTubeVideosListResponse

/**
 * Hands the videos of a YouTube chart request (the top videos) to the picker, as
 * [YoutubeSearchCallback] does for a search; every failure but a cancel posts an empty list.
 */
class YouTubeVideoCallback(private val callback: SearchListener) : Callback<YouTubeVideosListResponse> {

    override fun onFailure(call: Call<YouTubeVideosListResponse>, t: Throwable) {
        UiLog.error("YoutubeAPI", "getTopVideos.onFailure", "Error=" + t.message)
        // A request cancelled for a newer one posts nothing, so it does not replace that list.
        if (call.isCanceled) {
            return
        }
        callback.postResults(ArrayList())
    }

    override fun onResponse(call: Call<YouTubeVideosListResponse>, response: Response<YouTubeVideosListResponse>) {
        val rawResponse = response.raw()
        if (!rawResponse.isSuccessful) {
            UiLog.warn("YoutubeAPI", "getTopVideos.onResponse", "Request failed! Code=" + rawResponse.code)
            callback.postResults(ArrayList())
            return
        }
        val body = response.body()
        if (body == null) {
            UiLog.warn("YoutubeAPI", "getTopVideos.onResponse", "Invalid body! Code=" + rawResponse.code)
            callback.postResults(ArrayList())
            return
        }

        UiLog.debug("YoutubeAPI", "getTopVideos.onResponse", "Success! Code=" + rawResponse.code)
        val results = ArrayList<YouTubeVideo>()
        for (video in body.videos) {
            val snippet = video.info
            results.add(
                YouTubeVideo(
                    video.id,
                    snippet.title,
                    snippet.description,
                    IntentLauncher.thumbnailUrl(video.id),
                    IntentLauncher.watchUrl(video.id)
                )
            )
        }

        callback.postResults(results)
    }
}
