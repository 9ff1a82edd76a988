package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * One button of an overlay: the id handed back to handleOverlayAction, its label, its icon, whether
 * it can be pressed and the extras sent with it. The parcel order is id, label, icon, the enabled
 * flag as an int 1 or 0, then the extras.
 */
class OverlayAction(
    @JvmField val actionId: String,
    @JvmField val label: CharSequence,
    @JvmField val iconRes: Int,
    @JvmField val enabled: Boolean,
    @JvmField val extras: TypedBundle
) : Parcelable {

    private class ActionCreator : Parcelable.Creator<OverlayAction> {
        override fun createFromParcel(parcel: Parcel): OverlayAction {
            return OverlayAction(
                parcel.readString()!!,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt() != 0,
                TypedBundle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OverlayAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(actionId)
        TextUtils.writeToParcel(label, out, flags)
        out.writeInt(iconRes)
        out.writeInt(if (enabled) 1 else 0)
        extras.writeToParcel(out, flags)
    }

    override fun toString(): String {
        return "OverlayAction(actionId=$actionId, label=$label, iconRes=$iconRes, enabled=$enabled, extras=$extras)"
    }

    override fun hashCode(): Int {
        var result = actionId.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + enabled.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverlayAction) return false
        return actionId == other.actionId && label == other.label && iconRes == other.iconRes &&
                enabled == other.enabled && extras == other.extras
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayAction> = ActionCreator()

        /** Starts the settings of a new action with the given id; WmcOverlayFlowBuilder.addButton adds it. */
        @JvmStatic
        fun create(actionId: String): NotificationSettings {
            return NotificationSettings(actionId)
        }
    }
}
