/*
 * Opens a choice dialog of email type labels for one email row in the contact editor. The dialog
 * starts with no options. One option per presence type is then added, each carrying the button's
 * view id, the row, the shown label and the type in its extras, so the selection handler can tell
 * which row and button to update.
 */
package unnamed

import android.os.Bundle
import android.view.View

class EmailTypeClickListener(
    private val fragment: ContactEditorFragment,
    private val emailTypeButton: View,
    private val emailSkeleton: ContactEditorFragment.EmailRow
) : View.OnClickListener {
    override fun onClick(view: View) {
        val emailTypeButtonId = emailTypeButton.getId()
        val optionPayload = TypedBundle(Bundle())
        val nestedOptionPayload = TypedBundle(Bundle())
        val options = mutableListOf<WmcDialogAction>()
        val nestedOptions = mutableListOf<ChatOption>()
        val dialog = WMCDialog("com.lanretix.android.cmail.CONTACT_EDIT_EMAIL_TYPE", true, true, false, "", "", false, options, nestedOptions, optionPayload, nestedOptionPayload, null, null)
        for (type in LabelFactory.getPresenceTypes()) {
            val label = LabelFactory.createLegacyLabel(type, null).resolveText(fragment.requireContext()).toString()
            val payload = TypedBundle(Bundle())
            payload.putSerializable("com.lanretix.android.cmail.VIEW_ID", emailTypeButtonId)
            payload.putParcelable("com.lanretix.android.cmail.EMAIL_SKELETON", emailSkeleton)
            payload.putString("com.lanretix.android.cmail.LABEL", label)
            payload.putSerializable("com.lanretix.android.cmail.TYPE", type)
            // Every option gets a random UUID as its id.
            val builder = OverlaySheetBuilder(java.util.UUID.randomUUID().toString())
            builder.setTitle(label)
            builder.extras = payload
            dialog.addOption(builder)
        }
        WmcDialogHelper.showDialog(fragment, dialog)
    }

}
