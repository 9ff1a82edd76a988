/*
 * Routes several unrelated button clicks through one listener. The type chosen at construction
 * selects the action, and target must be the matching object: ProfileEditFragment for 0,
 * GroupInvitationNotification for 1, DatabaseConfigurationActivity for 2 and
 * GalleryVideoPreviewFragment for any other value. A mismatched target fails its cast with
 * ClassCastException when the click happens. The actions are a location-choice sheet, a voice call
 * from a group chat, opening device settings with a dialog on failure, and opening a previewed
 * file.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.wizards.onboarding.ui.DatabaseConfigurationActivity
import com.dortatra.wcl.sdk.filestore.FileStorePath

import java.util.ArrayList

class SwitchClickListener(val target: Any?, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Shows a dialog with three location actions, each identified by its own action
                // string, attached to the profile fragment.
                val profileFragment = target as ProfileEditFragment
                val builder = DialogBuilder("com.lanretix.android.cmail.MY_PROFILE_SELECT_LOCATION")
                builder.setTitle(R.string.my_profile_location.toString())
                            .addAction(
                                    OverlaySheetBuilder("com.lanretix.android.cmail.MY_PROFILE_LOCATION_CURRENT_CITY")
                                            .setTitle(R.string.my_profile_location_current_city.toString())
                                )
                                .addAction(
                                        OverlaySheetBuilder("com.lanretix.android.cmail.MY_PROFILE_LOCATION_CHOOSE_CITY_ON_MAP")
                                                .setTitle(R.string.my_profile_location_choose_city_on_map.toString())
                                )
                                .addAction(
                                        OverlaySheetBuilder("com.lanretix.android.cmail.MY_PROFILE_LOCATION_NONE")
                                                .setTitle(R.string.my_profile_location_none.toString())
                                )
                                .show(profileFragment)
            }
            1 -> {
                val notification = target as GroupInvitationNotification
                // The notification's listener must be a GroupChatFragment; the call starts with
                // false as its only argument.
                val groupChatFragment = notification.listener as GroupChatFragment
                groupChatFragment.startVoiceCall(false)
            }
            2 -> {
                val activity: BaseActivity = target as DatabaseConfigurationActivity
                val intent: Intent = IntentCreator.openNativeDeviceInfoSettings()
                // The fallback dialog appears only when the settings activity could not be
                // started; it carries a title, a message and a single neutral confirm button, with
                // no list items.
                if (!AppUtils.safeStartActivity(activity, intent)) {
                    UiLog.warn(activity.logTag, "openSettings", "Failed to open Settings")
                    val args = TypedBundle(Bundle())
                    val extras = TypedBundle(Bundle())
                    val buttons = ArrayList<WmcDialogAction>()
                    val items = ArrayList<ChatOption>()
                    val title = R.string.database_configuration_settings_title.toString()
                    val message = R.string.database_configuration_settings_message.toString()
                    val confirmButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
                    confirmButton.text = R.string.database_configuration_settings_confirm.toString()
                    buttons.add(confirmButton.build())
                    WmcDialogHelper.showDialog(
                            activity,
                            WMCDialog(
                                    "com.lanretix.android.cmail.SETTINGS_FAILED",
                                    true,
                                    true,
                                    false,
                                    title,
                                    message,
                                    false,
                                    buttons,
                                    items,
                                    args,
                                    extras,
                                    null,
                                    null
                            )
                    )
                }
            }
            else -> {
                val previewFragment = target as GalleryVideoPreviewFragment
                val filePath = previewFragment.getFilePath()
                // An empty or null file path is logged and the click is ignored; otherwise the
                // file is opened with the fragment's activity and MIME type.
                if (TextUtils.isEmpty(filePath)) {
                    UiLog.warn(previewFragment.logTag, "openFile", "Invalid file path!")
                    return
                }
                openFile(previewFragment, previewFragment.requireActivity(), FileStorePath(filePath), previewFragment.getMimeType())
            }
        }
    }
}
