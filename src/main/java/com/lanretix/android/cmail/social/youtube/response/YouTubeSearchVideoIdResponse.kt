package com.lanretix.android.cmail.social.youtube.response

import androidx.annotation.Keep as DataModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * YouTube video ID response data having the expected values parsed from the JSON
 * response.
 * Class structures hierarchy is by approximation with the Youtube search's json response obtained
 * within.
 *
 * Used by [YouTubeSearchVideoResponse].
 */
@DataModel
data class YouTubeSearchVideoIdResponse(
	/** Video ID. */
		@JsonField("videoId") val videoId: String
)
