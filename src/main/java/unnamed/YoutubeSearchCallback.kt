package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.lanretix.android.cmail.social.youtube.YouTubeVideo
import com.lanretix.android.cmail.social.youtube.response.YouTubeSearchVideosListResponse

/**
 * Turns a Retrofit search reply into YouTubeVideo objects and hands them to the listener through
 * postResults. A failed HTTP status or a missing body posts an empty list, so the caller always
 * gets a result.
 */
class YoutubeSearchCallback(private val callback: SearchListener) : Callback<YouTubeSearchVideosListResponse> {

    /**
     * Every failure path posts an empty list so the listener always gets exactly one result; a
     * search cancelled for a newer query posts nothing, so it does not replace that query's list.
     */
    override fun onFailure(call: Call<YouTubeSearchVideosListResponse>, t: Throwable) {
        UiLog.error("YoutubeAPI", "searchVideos.onFailure", "Error=" + t.message)
        if (call.isCanceled) {
            return
        }
        callback.postResults(ArrayList())
    }

    override fun onResponse(
        call: Call<YouTubeSearchVideosListResponse>,
        response: Response<YouTubeSearchVideosListResponse>
    ) {
        val rawResponse = response.raw()
        // isSuccessful covers status codes 200 to 299. The status is checked before the body so
        // that the log records the failing code.
        if (!rawResponse.isSuccessful) {
            UiLog.warn("YoutubeAPI", "searchVideos.onResponse", "Request failed! Code=" + rawResponse.code)
            callback.postResults(ArrayList())
            return
        }
        val body = response.body()
        // A successful status can still arrive with no parsed body. That case is also reported as
        // no results.
        if (body == null) {
            UiLog.warn("YoutubeAPI", "searchVideos.onResponse", "Invalid body! Code=" + rawResponse.code)
            callback.postResults(ArrayList())
            return
        }

        UiLog.debug("YoutubeAPI", "searchVideos.onResponse", "Success! Code=" + rawResponse.code)
        val searchItems = body.videos
        val results = ArrayList<YouTubeVideo>()
        // The result order is kept. Each video's thumbnail and watch links are built from its
        // videoId by IntentLauncher.
        for (item in searchItems) {
            val snippet = item.info
            val youtubeId = item.id.videoId
            results.add(
                YouTubeVideo(
                    youtubeId,
                    snippet.title,
                    snippet.description,
                    IntentLauncher.thumbnailUrl(youtubeId),
                    IntentLauncher.watchUrl(youtubeId)
                )
            )
        }

        callback.postResults(results)
    }
}
