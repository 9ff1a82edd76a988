package com.lanretix.android.cmail.social.youtube.response

import androidx.annotation.Keep as DataModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * YouTube video list response data having the expected values parsed from the JSON
 * response.
 * Class structures hierarchy is by approximation with the YouTube search's json response obtained
 * within.
 */
@DataModel
data class YouTubeSearchVideosListResponse(
	/** List of [YouTubeSearchVideoResponse]. */
		@JsonField("items") val videos: List<YouTubeSearchVideoResponse>
)
