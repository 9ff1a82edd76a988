package com.lanretix.android.cmail.social.imagesearch.googleimages.response

import androidx.annotation.Keep as DataModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Google image response data having the expected values parsed from the JSON response.
 * Class structures hierarchy is by approximation with the Google images search's json response obtained within.
 *
 * Used by [GoogleImagesSearchItemResponse].
 */
@DataModel
data class GoogleImagesSearchImageResponse(
	/** Thumbnail URL. */
	@JsonField("thumbnailLink") val thumbnailLink: String,
	/** Thumbnail height in pixels. */
	@JsonField("thumbnailHeight") val thumbnailHeight: Int,
	/** Thumbnail width in pixels. */
	@JsonField("thumbnailWidth") val thumbnailWidth: Int
)
