/*
 * Describes a dialog text input and sends it through a Parcel. writeToParcel and CREATOR must keep
 * one field order: type, message, hint, max length, input types, then the two flags.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class WMCDialogInputViewType(
    private val type: Int,
    var message: CharSequence,
    val messageHint: CharSequence,
    val maxLength: Int,
    val inputTypes: Int,
    val isNumberInput: Boolean,
    val isPositiveActionStateDependingOnText: Boolean
) : TypedParcelable(type) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        // TextUtils writes the CharSequence so that it can be read back with CHAR_SEQUENCE_CREATOR
        // below.
        TextUtils.writeToParcel(message, dest, flags)
        TextUtils.writeToParcel(messageHint, dest, flags)
        dest.writeInt(maxLength)
        dest.writeInt(inputTypes)
        // Booleans travel as ints 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isNumberInput) 1 else 0)
        dest.writeInt(if (isPositiveActionStateDependingOnText) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WMCDialogInputViewType> = object : Parcelable.Creator<WMCDialogInputViewType> {
            // Reads run in the exact order of writeToParcel, so changing one side without the
            // other misaligns every later field.
            override fun createFromParcel(source: Parcel) = WMCDialogInputViewType(
                source.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<WMCDialogInputViewType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
