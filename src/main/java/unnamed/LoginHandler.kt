package unnamed

import com.lanretix.android.cmail.R

/**
 * Action of the log-out setting ("setting_login"): asks for confirmation first. The settings list
 * handles the answer to SETTINGS_LOGOUT_CONFIRMATION and starts the reconfiguration on "Log out".
 */
internal class LoginHandler : CustomRequest.MenuAction() {

    override fun handle(fragment: ResultForwardingFragment) {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            UiLog.warn("LoginHandler", "handle", "fragment not available fragment=$fragment")
            return
        }
        val builder = DialogBuilder("com.lanretix.android.cmail.SETTINGS_LOGOUT_CONFIRMATION")
        builder.setTitle(R.string.settings_device_logout.toString())

        val cancel = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        cancel.text = R.string.dialog_cancel.toString()
        builder.addItem(cancel)

        val logout = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
        logout.text = R.string.settings_device_logout.toString()
        builder.addItem(logout)

        builder.show(fragment)
    }
}
