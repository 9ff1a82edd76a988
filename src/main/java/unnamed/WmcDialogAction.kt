package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * A button of a [WMCDialog]: its id (POSITIVE, NEGATIVE, NEUTRAL or DESTRUCTIVE), its label and
 * the data handed back with the result when it is clicked.
 */
class WmcDialogAction(
        @JvmField val id: String,
        @JvmField val title: CharSequence,
        @JvmField val data: TypedBundle
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        TextUtils.writeToParcel(title, out, flags)
        out.writeParcelable(data, flags)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is WmcDialogAction && id == other.id && title == other.title && data == other.data)
    }

    override fun hashCode(): Int {
        return ((id.hashCode() * 31) + title.hashCode()) * 31 + data.hashCode()
    }

    override fun toString(): String {
        return "WmcDialogAction(id=$id, title=$title, data=$data)"
    }

    class WmcDialogActionCreator : Parcelable.Creator<WmcDialogAction> {
        override fun createFromParcel(parcel: Parcel): WmcDialogAction {
            val id = parcel.readString()!!
            val title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            val data = parcel.readParcelable<TypedBundle>(WmcDialogAction::class.java.classLoader)!!
            return WmcDialogAction(id, title, data)
        }

        override fun newArray(size: Int): Array<WmcDialogAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WmcDialogAction> = WmcDialogActionCreator()
    }
}
