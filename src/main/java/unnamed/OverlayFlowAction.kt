/*
 * Parcelable value that describes one action: an id, a title, an icon resource id, an enabled flag
 * and a TypedBundle of extra data. equals and hashCode both cover all five fields, so equal
 * actions hash alike. A parcel is read strictly in sequence, so writeToParcel and
 * OverlayFlowActionCreator must keep the same field order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class OverlayFlowAction : Parcelable {
    /** the action identifier */
    val overlayId: String

    /** the action title */
    val title: CharSequence

    /** identifier of the drawable to be used as icon */
    val icon: Int

    /** boolean to check if it is enable or not */
    val enabled: Boolean

    /** data carried by the action */
    val extraData: TypedBundle

    constructor(overlayId: String, title: CharSequence, icon: Int, enabled: Boolean, extraData: TypedBundle) {
        this.overlayId = overlayId
        this.title = title
        this.icon = icon
        this.enabled = enabled
        this.extraData = extraData
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverlayFlowAction) return false
        if (overlayId != other.overlayId) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (enabled != other.enabled) return false
        return if (extraData != other.extraData) false else true
    }

    override fun hashCode(): Int {
        var result: Int = overlayId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + Integer.hashCode(icon)
        result = 31 * result + java.lang.Boolean.hashCode(enabled)
        result = 31 * result + extraData.hashCode()
        return result
    }

    override fun toString(): String {
        return "WMCOverlayFlowAction(id=" + overlayId.toString() + ", title=" + title.toString() + ", icon=" + icon.toString() + ", isEnable=" + enabled.toString() + ", data=" + extraData.toString() + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(overlayId)
        // TextUtils writes the CharSequence so that parcelable spans in the title survive, and
        // CHAR_SEQUENCE_CREATOR reads it back in the same form.
        TextUtils.writeToParcel(title, parcel, flags)
        parcel.writeInt(icon)
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // non-zero int as true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeParcelable(extraData, flags)
    }

    /**
     * The Creator<OverlayFlowAction> for Parcelable interface
     */
    class OverlayFlowActionCreator : Parcelable.Creator<OverlayFlowAction> {
        override fun createFromParcel(parcel: Parcel): OverlayFlowAction {
            // Both the id and the bundle are asserted non-null, so reading throws if the parcel
            // holds null in either place.
            return OverlayFlowAction(parcel.readString()!!,
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    parcel.readInt(), parcel.readInt() != 0,
                    parcel.readParcelable<TypedBundle>(OverlayFlowAction::class.java.getClassLoader())!!)
        }

        override fun newArray(size: Int): Array<OverlayFlowAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The Creator<WMCOverlayFlowAction> for Parcelable interface
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayFlowAction> = OverlayFlowActionCreator()
    }
}
