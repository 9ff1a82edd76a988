package com.lanretix.android.cmail.social.youtube.response

import androidx.annotation.Keep as DataModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * YouTube video list response data having the expected values parsed from the JSON
 * response.
 * Class structures hierarchy is by approximation with the Youtube videos's json response obtained
 * within.
 */
@DataModel
data class YouTubeVideosListResponse(
	/** List of [YouTubeVideoResponse]. */
		@JsonField("items") val videos: List<YouTubeVideoResponse>
)
