package com.lanretix.android.cmail.social.youtube

import androidx.annotation.Keep as DataModel

/**
 * Video for YouTube.
 *
 * @param id ID value of the video.
 * @param title Title for the video.
 * @param description Body of the video description.
 * @param thumbnailUrl URL for the thumbnail associated with the video.
 * @param videoUrl URL for the video.
 */
@DataModel
class YouTubeVideo(
		val id: String,
		val title: String,
		val description: String,
		val thumbnailUrl: String,
		val videoUrl: String
) {

	/**
	 * Two videos are equal only when all five fields match, so any field added later must be
	 * compared here and hashed too.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is YouTubeVideo) return false

		if (id != other.id) return false
		if (title != other.title) return false
		if (description != other.description) return false
		if (thumbnailUrl != other.thumbnailUrl) return false
		if (videoUrl != other.videoUrl) return false

		return true
	}

	/**
	 * Combines the fields in the order equals checks them. For example, with two fields the result
	 * is 31 * id.hashCode() + title.hashCode().
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + title.hashCode()
		result = 31 * result + description.hashCode()
		result = 31 * result + thumbnailUrl.hashCode()
		result = 31 * result + videoUrl.hashCode()
		return result
	}

	override fun toString(): String {
		return "YouTubeVideo(id=$id, title=$title, description=$description, thumbnailUrl=$thumbnailUrl, videoUrl=$videoUrl)"
	}


}
