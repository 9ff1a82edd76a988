package com.lanretix.android.cmail.social.imagesearch.googleimages.response

import androidx.annotation.Keep as DataModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Google image item response data having the expected values parsed from the JSON
 * response.
 * Class structures hierarchy is by approximation with the Google images search's json response
 * obtained within.
 *
 * Used by [GoogleImagesSearchItemsListResponse] and [GoogleImagesSearchResponse].
 */
@DataModel
data class GoogleImagesSearchItemResponse(
	/** URL of the item. */
	@JsonField("link") val link: String,
	/** [GoogleImagesSearchImageResponse]. */
	@JsonField("image") val googleImage: GoogleImagesSearchImageResponse
)
