package unnamed

import kotlinx.parcelize.Parcelize

/**
 * Checkbox shown in a dialog (view type 3): its text and whether it starts checked. The dialog
 * returns the box's state under "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED".
 */
@Parcelize
data class DialogCheckboxViewType(
    val message: CharSequence,
    private val viewType: Int,
    val isChecked: Boolean
) : TypedParcelable(viewType)
