/*
 * Wraps a fixed CharSequence as a ChipIcon whose resolveText returns it unchanged, and makes it
 * Parcelable so it can travel in bundles.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class CharSequenceUiText(val textContent: CharSequence) : ChipIcon {

    /**
     * The Context is ignored because the text is already known.
     */
    override fun resolveText(context: Context): CharSequence = textContent

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write and the CHAR_SEQUENCE_CREATOR read in createFromParcel use the same TextUtils
        // format, so the two must be changed together.
        TextUtils.writeToParcel(textContent, out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CharSequenceUiText> =
                object : Parcelable.Creator<CharSequenceUiText> {
                    override fun newArray(size: Int): Array<CharSequenceUiText?> {
                        return arrayOfNulls(size)
                    }

                    override fun createFromParcel(source: Parcel): CharSequenceUiText {
                        val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                        return CharSequenceUiText(text)
                    }

                }
    }
}
