package com.lanretix.android.cmail.social.imagesearch.googleimages.response

import androidx.annotation.Keep as DataModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Google image item list response data having the expected values parsed from the JSON
 * response.
 * Class structures hierarchy is by approximation with the Google images search's json response
 * obtained within.
 */
@DataModel
data class GoogleImagesSearchItemsListResponse(
	/** List of [GoogleImagesSearchItemResponse]. */
	@JsonField("items") val items: List<GoogleImagesSearchItemResponse>
)
