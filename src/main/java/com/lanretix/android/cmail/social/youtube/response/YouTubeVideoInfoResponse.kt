package com.lanretix.android.cmail.social.youtube.response

import androidx.annotation.Keep as DataModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * YouTube video information response data having the expected values parsed from the
 * JSON response.
 * Class structures hierarchy is by approximation with the Youtube search's json response obtained
 * within.
 *
 * Used by [YouTubeSearchVideoResponse] and [YouTubeVideoResponse].
 */
@DataModel
data class YouTubeVideoInfoResponse(
	/** Title. */
		@JsonField("title") val title: String,
	/** Description. */
	@JsonField("description") val description: String
)
