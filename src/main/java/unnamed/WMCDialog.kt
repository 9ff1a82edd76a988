package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Parcelable dialog description; the field order in writeToParcel must match createFromParcel
 * exactly.
 */
class WMCDialog(
	/**
	 * Gets the dialog id.
	 *
	 * @return The dialog id.
	 */
        val dialogId: String,
	/**
	 * Checks if this dialog is cancelable on touch outside.
	 *
	 * @return `true` if this dialog is cancelable on touch outside, otherwise `false`.
	 */
        val isCancelableOnTouchOutside: Boolean,
	/**
	 * Checks if this dialog is cancelable.
	 *
	 * @return `true` if this dialog is cancelable, otherwise `false`.
	 */
        val isCancelable: Boolean,
	/**
	 * Checks if this dialog is transient.
	 *
	 * @return `true` if it is transient, otherwise `false`.
	 */
        val isTransient: Boolean,
	/**
	 * Gets the dialog's title.
	 *
	 * @return The dialog's title.
	 */
        val title: CharSequence,
	/**
	 * Gets the dialog's message.
	 *
	 * @return The dialog's message.
	 */
        val message: CharSequence,
	/**
	 * Checks if message text can contain clickable web links.
	 *
	 * @return `true` if web links in the message text are enabled, otherwise `false`.
	 */
        val isMessageAutoWebLinkEnabled: Boolean,
        val actions: MutableList<WmcDialogAction>,
        val options: MutableList<ChatOption>,
	/**
	 * Gets the parcelable data which should be propagated when the dialog is canceled.
	 *
	 * @return The parcelable data which should be propagated when the dialog is canceled.
	 */
        val cancelData: TypedBundle,
	/**
	 * Gets the parcelable data which should be propagated when the dialog is dismissed.
	 *
	 * @return The parcelable data which should be propagated when the dialog is dismissed.
	 */
        val dismissData: TypedBundle,
        val topViewType: TypedParcelable?,
        var bottomViewType: TypedParcelable?

) : Parcelable {

	/**
	 * Adds an action for this [WMCDialog].
	 *
	 * @param action The action.
	 */
	fun addAction(action: ContentBuilder) {
		// Actions and options are stored already built, so later changes to a builder do not reach
		// the dialog.
		actions.add(action.build())
	}

	/**
	 * Adds an option for this [WMCDialog].
	 *
	 * @param option The option.
	 */
	fun addOption(option: OverlaySheetBuilder) {
		options.add(option.build())
	}

	/**
	 * Adds a chooser item for this [WMCDialog].
	 *
	 * @param item The item.
	 */
	/** How many primary choices lead the options list (see [ActionItemBuilder.primary]). */
	private var primaryItemCount = 0

	/**
	 * Adds a choice; a primary one goes after the primary choices already added, ahead of the rest.
	 */
	fun addItem(item: ActionItemBuilder) {
		if (item.primary) {
			options.add(minOf(primaryItemCount, options.size), item.build())
			primaryItemCount++
		} else {
			options.add(item.build())
		}
	}

	/**
	 * Sets custom view to display as bottom part of the dialog.
	 *
	 * @param customBottomView The custom view definition.
	 */
	fun setBottomViewType(customBottomView: ViewTypeBuilder) {
		bottomViewType = customBottomView.build()
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Compares every field, including the mutable lists and bottomViewType, so equality can change
	 * after add calls.
	 */
	override fun equals(obj: Any?): Boolean {
		if (this === obj) {
			return true
		}
		if (obj !is WMCDialog) {
			return false
		}

		if (dialogId != obj.dialogId) {
			return false
		}
		if (isCancelableOnTouchOutside != obj.isCancelableOnTouchOutside) {
			return false
		}
		if (isCancelable != obj.isCancelable) {
			return false
		}
		if (isTransient != obj.isTransient) {
			return false
		}
		if (title != obj.title) {
			return false
		}
		if (message != obj.message) {
			return false
		}
		if (isMessageAutoWebLinkEnabled != obj.isMessageAutoWebLinkEnabled) {
			return false
		}
		if (actions != obj.actions) {
			return false
		}
		if (options != obj.options) {
			return false
		}
		if (cancelData != obj.cancelData) {
			return false
		}
		if (dismissData != obj.dismissData) {
			return false
		}
		if (topViewType != obj.topViewType) {
			return false
		}
		return bottomViewType == obj.bottomViewType
	}

	override fun hashCode(): Int {
		// Must stay consistent with equals: every field compared there is mixed in here.
		val flagsHash = HashCodeHelper.addBoolean(
			HashCodeHelper.addBoolean(
				HashCodeHelper.addBoolean(dialogId.hashCode() * 31, 31, isCancelableOnTouchOutside),
				31, isCancelable),
			31, isTransient)
		var result = (title.hashCode() + flagsHash) * 31
		result = HashCodeHelper.addBoolean((message.hashCode() + result) * 31, 31, isMessageAutoWebLinkEnabled)
		result = (actions.hashCode() + result) * 31
		result = (options.hashCode() + result) * 31
		result = (cancelData.hashCode() + result) * 31
		result = (dismissData.hashCode() + result) * 31
		// Null views contribute 0, matching equals, where two nulls are equal.
		result = (result + (topViewType?.hashCode() ?: 0)) * 31
		return result + (bottomViewType?.hashCode() ?: 0)
	}

	override fun toString(): String {
		return "WMCDialog(" + dialogId + ", " +
		        "isCancelableOnTouchOutside=" + isCancelableOnTouchOutside + ", " +
		        "isCancelable=" + isCancelable + ", " +
		        "isTransient=" + isTransient + ", " +
		        "title=" + title + ", " +
		        "message=" + message + ", " +
		        "isMessageAutoWebLinkEnabled=" + isMessageAutoWebLinkEnabled + ", " +
		        "actions=" + actions + ", " +
		        "options=" + options + ", " +
		        "cancelData=" + cancelData + ", " +
		        "dismissData=" + dismissData + ", " +
		        "topViewType=" + topViewType + ", " +
		        "bottomViewType=" + bottomViewType + ")"
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(dialogId)
		// Booleans are written as ints 1 or 0; reading treats any non-zero as true.
		out.writeInt(if (isCancelableOnTouchOutside) 1 else 0)
		out.writeInt(if (isCancelable) 1 else 0)
		out.writeInt(if (isTransient) 1 else 0)
		TextUtils.writeToParcel(title, out, flags)
		TextUtils.writeToParcel(message, out, flags)
		out.writeInt(if (isMessageAutoWebLinkEnabled) 1 else 0)
		// Each list is written as its size followed by its elements, so the reader knows how many
		// to read.
		out.writeInt(actions.size)
		for (action in actions) {
			action.writeToParcel(out, flags)
		}
		out.writeInt(options.size)
		for (option in options) {
			option.writeToParcel(out, flags)
		}
		// The two bundles are read back with the double-bang, so they must never be null here.
		out.writeParcelable(cancelData, flags)
		out.writeParcelable(dismissData, flags)
		out.writeParcelable(topViewType, flags)
		out.writeParcelable(bottomViewType, flags)
	}

	class WmcDialogCreator : Parcelable.Creator<WMCDialog> {
		override fun createFromParcel(parcel: Parcel): WMCDialog {
			val id = parcel.readString()!!
			val isCancelableOnTouchOutside = parcel.readInt() != 0
			val isCancelable = parcel.readInt() != 0
			val isTransient = parcel.readInt() != 0
			val creator = TextUtils.CHAR_SEQUENCE_CREATOR
			val title = creator.createFromParcel(parcel)
			val message = creator.createFromParcel(parcel)
			val isMessageAutoWebLinkEnabled = parcel.readInt() != 0
			val actionCount = parcel.readInt()
			val actions = ArrayList<WmcDialogAction>(actionCount)
			var actionIndex = 0
			// A negative count from a corrupted parcel would never equal the index;
			// ArrayList(actionCount) also throws for negative sizes.
			while (actionIndex != actionCount) {
				actions.add(WmcDialogAction.CREATOR.createFromParcel(parcel))
				actionIndex++
			}
			val optionCount = parcel.readInt()
			val options = ArrayList<ChatOption>(optionCount)
			var optionIndex = 0
			while (optionIndex != optionCount) {
				options.add(ChatOption.CREATOR.createFromParcel(parcel))
				optionIndex++
			}
			// Uses this class's loader so app-defined parcelables can be found.
			val cancelData = parcel.readParcelable<TypedBundle>(WMCDialog::class.java.classLoader)!!
			val dismissData = parcel.readParcelable<TypedBundle>(WMCDialog::class.java.classLoader)!!
			val topViewType = parcel.readParcelable<TypedParcelable>(WMCDialog::class.java.classLoader)
			val bottomViewType = parcel.readParcelable<TypedParcelable>(WMCDialog::class.java.classLoader)
			return WMCDialog(id, isCancelableOnTouchOutside, isCancelable, isTransient, title, message,
				isMessageAutoWebLinkEnabled, actions, options, cancelData, dismissData, topViewType, bottomViewType)
		}

		override fun newArray(size: Int): Array<WMCDialog?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<WMCDialog> = WmcDialogCreator()
	}
}
