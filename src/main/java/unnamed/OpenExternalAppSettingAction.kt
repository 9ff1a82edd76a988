/*
 * Menu action that asks for confirmation before the external-app setting is changed. With no
 * fragment it logs a warning and does nothing. Otherwise it shows a tagged, cancelable dialog with
 * a destructive confirm button and a negative cancel button.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import java.util.ArrayList

class OpenExternalAppSettingAction(val host: SettingsInitializer) : CustomRequest.MenuAction() {
    override fun handle(fragment: ResultForwardingFragment?) {
        if (fragment == null) {
            UiLog.warn(host.tag, "setSettingOpenExternalApp.onPress",
                    "getSetting. setSettingOpenExternalApp: Invalid fragment!")
            return
        }
        // The dialog tag identifies this dialog.
        WmcDialogHelper.showDialog(fragment,
                WMCDialog("com.lanretix.android.cmail.SETTINGS_OPEN_EXTERNAL_APP", true, true, false,
                        R.string.setting_open_external_app_dialog_title.toString(),
                        R.string.setting_open_external_app_dialog_body.toString(), false,
                        ArrayList<WmcDialogAction>().apply {
                            // The confirm choice uses the destructive action key and the cancel
                            // choice uses the negative key, so the two choices can be told apart.
                            add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE").apply {
                                text = R.string.setting_open_external_app_dialog_button_positive.toString()
                            }.build())
                            add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
                                text = R.string.setting_open_external_app_dialog_button_negative.toString()
                            }.build())
                        }, ArrayList<ChatOption>(), TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
    }
}
