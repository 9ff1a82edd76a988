package com.lanretix.android.cmail.social.youtube.response

import androidx.annotation.Keep as DataModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * YouTube video response data having the expected values parsed from the JSON
 * response.
 * Class structures hierarchy is by approximation with the Youtube videos's json response obtained
 * within.
 *
 * Used by [YouTubeVideosListResponse].
 */
@DataModel
data class YouTubeVideoResponse(
	/** ID. */
		@JsonField("id") val id: String,
	/** [YouTubeVideoInfoResponse]. */
	@JsonField("snippet") val info: YouTubeVideoInfoResponse
)
