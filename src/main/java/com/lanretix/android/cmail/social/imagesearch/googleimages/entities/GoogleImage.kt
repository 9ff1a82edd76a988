package com.lanretix.android.cmail.social.imagesearch.googleimages.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep as DataModel
import unnamed.GoogleImageData

/**
 * A Google image.
 *
 * It extends [GoogleImageData] and adds the specific type associated.
 */
@DataModel
class GoogleImage : GoogleImageData {
	/** Type value identifying a Google image. */
	override val type: Int
		get() = 1

	/**
	 * An empty image, filled in from the search response.
	 */
	constructor() : super()

	/**
	 * Used by CREATOR to rebuild an instance from a Parcel.
	 */
	constructor(parcel: Parcel) : super(parcel)

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GoogleImage> = object : Parcelable.Creator<GoogleImage> {
			override fun createFromParcel(parcel: Parcel): GoogleImage {
				return GoogleImage(parcel)
			}

			override fun newArray(size: Int): Array<GoogleImage?> {
				return arrayOfNulls(size)
			}
		}
	}
}
