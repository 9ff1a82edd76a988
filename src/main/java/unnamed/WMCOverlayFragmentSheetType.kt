/*
 * Parcelable overlay sheet type that carries a fragment type name and its arguments bundle
 * alongside the integer type. writeToParcel and FragmentSheetTypeCreator must keep the same field
 * order: int, then string, then parcelable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class WMCOverlayFragmentSheetType(override val type: Int,
											 val fragmentType: String,
											 val fragmentData: TypedBundle) : OverlaySheetType(type) {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(type)
		dest.writeString(fragmentType)
		dest.writeParcelable(fragmentData, flags)
	}

	override fun describeContents(): Int = 0

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<WMCOverlayFragmentSheetType> = FragmentSheetTypeCreator()

		@JvmStatic
		fun fromFragmentType(fragmentType: String): FragmentDescriptor {
			return FragmentDescriptor(fragmentType)
		}
	}

	class FragmentSheetTypeCreator : Parcelable.Creator<WMCOverlayFragmentSheetType> {
		override fun createFromParcel(source: Parcel): WMCOverlayFragmentSheetType {
			// Both reads are non-null asserted, so a parcel without the string or the bundle
			// throws here.
			return WMCOverlayFragmentSheetType(
				source.readInt(),
				source.readString()!!,
				source.readParcelable(WMCOverlayFragmentSheetType::class.java.classLoader)!!
			)
		}

		override fun newArray(size: Int): Array<WMCOverlayFragmentSheetType?> {
			return arrayOfNulls(size)
		}
	}
}
