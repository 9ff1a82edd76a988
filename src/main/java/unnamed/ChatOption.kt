package unnamed

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * An entry of the option list of a [WMCDialog], built by [OverlaySheetBuilder]. [data] is handed
 * back with the result when the option is picked or, for options with a checkbox, checked.
 */
class ChatOption(
        @JvmField val id: String,
        @JvmField val titleStr: CharSequence,
        @JvmField val subtitleStr: CharSequence,
        @JvmField val titleResId: Int,
        @JvmField val subtitleResId: Int,
        @JvmField val iconResId: Int,
        @JvmField val descriptionResId: CharSequence,
        @JvmField val background: Int,
        @JvmField val icon: Bitmap?,
        @JvmField val cancelableOnTouchOutside: Boolean,
        @JvmField val expanded: Boolean,
        @JvmField val visible: Boolean,
        @JvmField val cancelable: Boolean,
        @JvmField val alwaysExpanded: Boolean,
        @JvmField val extras: TypedBundle,
        @JvmField val sheetTypeOrdinal: Int,
        @JvmField val hasCheckbox: Boolean,
        @JvmField val isClickable: Boolean = true,
        @JvmField val hasLoading: Boolean = false
) : Parcelable {

    /**
     * Whether the checkbox of this option is checked; only options with a checkbox use it.
     */
    @JvmField
    var isChecked: Boolean = false

    /**
     * Display settings of the option row read by [ActionListAdapter]: a disabled option is shown
     * greyed and takes no clicks, a destructive one in the dialog's destructive colour; -1 lines
     * and 0 colours/drawables keep the layout's own look.
     */
    @JvmField
    var isEnable: Boolean = true
    @JvmField
    var isDestructive: Boolean = false
    @JvmField
    var maxLines: Int = -1
    @JvmField
    var subtitleTextColor: Int = 0
    @JvmField
    var subtitleBackgroundDrawable: Int = 0
    @JvmField
    var subtitleBackground: Int = 0

    val data: TypedBundle
        get() = extras

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        TextUtils.writeToParcel(titleStr, out, flags)
        TextUtils.writeToParcel(subtitleStr, out, flags)
        out.writeInt(titleResId)
        out.writeInt(subtitleResId)
        out.writeInt(iconResId)
        TextUtils.writeToParcel(descriptionResId, out, flags)
        out.writeInt(background)
        out.writeParcelable(icon, flags)
        out.writeInt(if (cancelableOnTouchOutside) 1 else 0)
        out.writeInt(if (expanded) 1 else 0)
        out.writeInt(if (visible) 1 else 0)
        out.writeInt(if (cancelable) 1 else 0)
        out.writeInt(if (alwaysExpanded) 1 else 0)
        out.writeParcelable(extras, flags)
        out.writeInt(sheetTypeOrdinal)
        out.writeInt(if (hasCheckbox) 1 else 0)
        out.writeInt(if (isClickable) 1 else 0)
        out.writeInt(if (hasLoading) 1 else 0)
        out.writeInt(if (isChecked) 1 else 0)
        out.writeInt(if (isEnable) 1 else 0)
        out.writeInt(if (isDestructive) 1 else 0)
        out.writeInt(maxLines)
        out.writeInt(subtitleTextColor)
        out.writeInt(subtitleBackgroundDrawable)
        out.writeInt(subtitleBackground)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ChatOption && id == other.id && titleStr == other.titleStr
                && subtitleStr == other.subtitleStr && titleResId == other.titleResId
                && subtitleResId == other.subtitleResId && iconResId == other.iconResId
                && descriptionResId == other.descriptionResId && background == other.background
                && icon == other.icon && cancelableOnTouchOutside == other.cancelableOnTouchOutside
                && expanded == other.expanded && visible == other.visible && cancelable == other.cancelable
                && alwaysExpanded == other.alwaysExpanded && extras == other.extras
                && sheetTypeOrdinal == other.sheetTypeOrdinal && hasCheckbox == other.hasCheckbox)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + titleStr.hashCode()
        result = result * 31 + subtitleStr.hashCode()
        result = result * 31 + titleResId
        result = result * 31 + subtitleResId
        result = result * 31 + iconResId
        result = result * 31 + extras.hashCode()
        return result * 31 + sheetTypeOrdinal
    }

    override fun toString(): String {
        return "ChatOption(id=$id, title=$titleStr, subtitle=$subtitleStr, hasCheckbox=$hasCheckbox, extras=$extras)"
    }

    class ChatOptionCreator : Parcelable.Creator<ChatOption> {
        override fun createFromParcel(parcel: Parcel): ChatOption {
            val loader = ChatOption::class.java.classLoader
            val option = ChatOption(
                    parcel.readString()!!,
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readParcelable(loader),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable<TypedBundle>(loader)!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
            option.isChecked = parcel.readInt() != 0
            option.isEnable = parcel.readInt() != 0
            option.isDestructive = parcel.readInt() != 0
            option.maxLines = parcel.readInt()
            option.subtitleTextColor = parcel.readInt()
            option.subtitleBackgroundDrawable = parcel.readInt()
            option.subtitleBackground = parcel.readInt()
            return option
        }

        override fun newArray(size: Int): Array<ChatOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatOption> = ChatOptionCreator()
    }
}
