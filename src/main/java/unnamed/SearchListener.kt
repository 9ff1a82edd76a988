package unnamed

import com.lanretix.android.cmail.social.youtube.YouTubeVideo

/**
 * Receives the videos of a YouTube request (YoutubeSearchCallback, YouTubeVideoCallback); a failed
 * request posts an empty list. Called off the main thread.
 */
interface SearchListener {
    fun postResults(response: ArrayList<YouTubeVideo>)
}
