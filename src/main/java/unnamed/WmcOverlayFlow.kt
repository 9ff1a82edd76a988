/*
 * Describes an overlay with a title, a message and a list of actions that can pass through a
 * Parcel. writeToParcel and FlowCreator.createFromParcel must use the same field order: id, the
 * two cancel flags as ints, background, title, message, then the action count and each action.
 * equals and hashCode cover all seven fields. newOverlayBuilder returns a WmcOverlayFlowBuilder
 * for a given id.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class WmcOverlayFlow(
    override val id: String,
    override val isCancelableOnTouchOutside: Boolean,
    override val isCancelable: Boolean,
    override val background: Int,
    val title: CharSequence,
    val message: CharSequence,
    val actions: List<OverlayAction>
) : OverlayPreview(id, background, isCancelableOnTouchOutside, isCancelable) {

    private class FlowCreator : Parcelable.Creator<WmcOverlayFlow> {
        override fun createFromParcel(parcel: Parcel): WmcOverlayFlow {
            // Booleans come back as non-zero ints. readString()!! throws if the id read is null.
            return WmcOverlayFlow(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                mutableListOf<OverlayAction>().apply {
                    // The count written before the actions says how many entries to read. For
                    // example, a count of 2 reads exactly two OverlayAction objects and leaves the
                    // parcel just past them.
                    repeat(parcel.readInt()) {
                        add(OverlayAction.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<WmcOverlayFlow?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (isCancelableOnTouchOutside) 1 else 0)
        out.writeInt(if (isCancelable) 1 else 0)
        out.writeInt(background)
        // TextUtils.writeToParcel keeps parcelable spans of the text, and CHAR_SEQUENCE_CREATOR
        // restores them on read.
        TextUtils.writeToParcel(title, out, flags)
        TextUtils.writeToParcel(message, out, flags)
        out.writeInt(actions.size)
        actions.forEach { it.writeToParcel(out, flags) }
    }

    override fun toString(): String {
        return "WMCOverlayFlow(id=$id, " +
                "isCancelableOnTouchOutside=$isCancelableOnTouchOutside, " +
                "isCancelable=$isCancelable, " +
                "background=$background, " +
                "title=$title, " +
                "message=$message, " +
                "actions=$actions)"
    }

    /**
     * Folds in the same fields that equals compares, multiplying by 31 at each step, so equal
     * objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isCancelableOnTouchOutside.hashCode()
        result = 31 * result + isCancelable.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + actions.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WmcOverlayFlow) return false

        if (id != other.id) return false
        if (isCancelableOnTouchOutside != other.isCancelableOnTouchOutside) return false
        if (isCancelable != other.isCancelable) return false
        if (background != other.background) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (actions != other.actions) return false

        return true
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WmcOverlayFlow> = FlowCreator()

        @JvmStatic
        fun newOverlayBuilder(overlayId: String): WmcOverlayFlowBuilder {
            return WmcOverlayFlowBuilder(overlayId)
        }
    }
}
