/*
 * Opens a chooser of phone number types for one row of the contact editor when that row is
 * clicked. Each available type becomes one dialog option whose extras carry the view id, the row,
 * and the chosen label and type, so the code handling the choice knows which row to update and
 * with what. The dialog is then shown on behalf of the owning fragment.
 */
package unnamed

import android.os.Bundle
import android.view.View
import java.util.ArrayList

class PhoneTypeClickListener(val owner: ContactEditorFragment, val view: View, val phoneSkeleton: ContactEditorFragment.PhoneRow) : View.OnClickListener {

    override fun onClick(v: View) {
        // The id comes from the view given at construction, not from the clicked v.
        val id = view.id

        val cancelDataTypedBundle = TypedBundle(Bundle())
        val dismissDataTypedBundle = TypedBundle(Bundle())
        val chatOptions: MutableList<ChatOption> = ArrayList()
        val actions: MutableList<WmcDialogAction> = ArrayList()
        val typeDialog = WMCDialog("com.lanretix.android.cmail.CONTACT_EDIT_PHONE_TYPE", true, true, false, "", "", false, actions,
            chatOptions, cancelDataTypedBundle, dismissDataTypedBundle, null, null)

        val type2Ids = LabelFactory.getAvailableTypes()
        val length: Int = type2Ids.size
        for (i in 0 until length) {
            val phoneTypeInt = type2Ids[i]
            val phoneTypeLabel = LabelFactory.createDisplayLabel(phoneTypeInt, null).resolveText(owner.requireContext()).toString()

            val dataTypedBundle = TypedBundle(Bundle())
            dataTypedBundle.putSerializable("com.lanretix.android.cmail.VIEW_ID", id)
            dataTypedBundle.putParcelable("com.lanretix.android.cmail.PHONE_SKELETON", phoneSkeleton)
            dataTypedBundle.putSerializable("com.lanretix.android.cmail.LABEL", phoneTypeLabel)
            dataTypedBundle.putSerializable("com.lanretix.android.cmail.TYPE", phoneTypeInt)
            // A random UUID gives each option a distinct id; the type itself travels in the
            // extras.
            val option = OverlaySheetBuilder(java.util.UUID.randomUUID().toString())
            option.setTitle(phoneTypeLabel)
            option.extras = dataTypedBundle
            typeDialog.addOption(option)
        }
        WmcDialogHelper.showDialog(owner, typeDialog)
    }
}
