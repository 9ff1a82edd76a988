/*
 * Handles a click for one of three screens, chosen by type. 0 finishes the contacts list's
 * activity. 1 tries to launch the incompatible app found on the device. Any other value acts on
 * the QR code screen according to its state. For each type the fragment is cast to that screen's
 * class, so a mismatched fragment and type throws ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import java.util.ArrayList

/**
 * Click listener shared by several screens; [type] selects the screen and its action.
 */
class ClickHandler3(
    private val fragment: ResultForwardingFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // If the fragment is not attached, activity is null and the click does nothing.
            0 -> {
                (fragment as ContactsListFragment).activity?.finish()
            }
            1 -> {
                val f = fragment as IncompatibleAppsFragment
                // Throws NullPointerException when the fragment has no context, for example after
                // it is detached.
                val packageManager = f.context!!.packageManager!!
                val packageToOpen = IncompatibleAppsManager.findIncompatibleApp(packageManager)
                val openIncompatibleAppIntent =
                    packageManager.getLaunchIntentForPackage(packageToOpen)
                // A warning and a snackbar are shown both when the package has no launch intent
                // and when safeStartActivity reports that it failed to start the activity.
                if (openIncompatibleAppIntent == null || !AppUtils.safeStartActivity(f.requireContext(), openIncompatibleAppIntent)) {
                    UiLog.warn(
                        f.logTag,
                        "setComponents.setOnClickListener",
                        "No application to open."
                    )
                    AppUtils.showSnackbar(R.string.action_cant_be_started, 0, f.activity)
                }
            }
            else -> {
                val f = fragment as MyQrCodeFragment
                val state = f.qrCodeState
                // States 2 and 3 ignore the click. States 4 and 5 ask for confirmation first.
                // Every other state regenerates the code right away.
                if (state != 2 && state != 3) {
                    if (state != 4 && state != 5) {
                        f.regenerateQrCode(false)
                    } else {
                        // Ask before generating a new QR code
                        val data = TypedBundle(Bundle())
                        // Both bundles and both lists start empty; only the button list is filled
                        // before the dialog is shown.
                        val extras = TypedBundle(Bundle())
                        val buttons = ArrayList<WmcDialogAction>()
                        val views = ArrayList<ChatOption>()
                        val title = R.string.my_qr_code_screen_generate_new_qr_code_dialog_title.toString()
                        val message = R.string.my_qr_code_screen_generate_new_qr_code_dialog_text.toString()
                        // The negative button is added before the positive one, so the dialog
                        // receives its actions in cancel, yes order.
                        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                        negativeButton.text = R.string.dialog_cancel.toString()
                        buttons.add(negativeButton.build())
                        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        positiveButton.text = R.string.dialog_yes.toString()
                        buttons.add(positiveButton.build())
                        // The dialog is identified by the generate-new-code action string, so its
                        // answer can be told apart from other dialogs shown by this fragment.
                        WmcDialogHelper.showDialog(
                            f,
                            WMCDialog(
                                "com.lanretix.android.cmail.QR_CODE_GENERATE_NEW_CODE", true, true, false, title,
                                message, false, buttons, views, data, extras, null, null
                            )
                        )
                    }
                }
            }
        }
    }
}
