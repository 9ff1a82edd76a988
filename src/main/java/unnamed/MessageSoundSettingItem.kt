/*
 * Menu action for a chat's message sound setting: it describes the current ringtone and, when
 * pressed, opens a ringtone picker or shows a choice dialog. Both paths first look up a custom
 * ringtone for uri. The description path falls back to the chatbots default ringtone when none is
 * set. Without a custom ringtone, handle launches the picker preset to that default. With one, it
 * shows a two-option dialog whose options carry different extras bundles.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

class MessageSoundSettingItem(val uri: URI) : CustomRequest.MenuAction() {
    override fun getDescriptionText(setting: BaseSetting): CharSequence {
        val context = COMLibApp.getContext()
        val chatUri = uri
        val ringtoneUri = RingtoneUtils.getCustomNotificationRingtoneForUri(context, chatUri) ?: RingtoneUtils.getChatbotsNotificationRingtone(context)
        // The lookup is repeated, and this flag is true only when no custom ringtone is set,
        // meaning ringtoneUri came from the chatbots fallback.
        return ChatUtils.getRingtoneName(context, ringtoneUri, RingtoneUtils.getCustomNotificationRingtoneForUri(context, chatUri) == null, 2)
    }

    override fun handle(fragment: ResultForwardingFragment) {
        val context = COMLibApp.getContext()
        val chatUri = uri
        // The run block ends handle with return, so the dialog below is built only when a custom
        // ringtone exists for the chat.
        val ringtoneUri = RingtoneUtils.getCustomNotificationRingtoneForUri(context, chatUri) ?: run {
            val defaultUri = RingtoneUtils.getChatbotsNotificationRingtone(COMLibApp.getContext())
            TypingNotificationHelper.getSharedInstance()
            val intent = IntentCreator.createRingtonePickerIntent(defaultUri, 2)
            // When the start call reports failure by returning false, the intent is logged and a
            // snackbar is shown instead.
            if (!AppUtils.startActivityForResultSafely(fragment, intent, 37)) {
                UiLog.warn("ChatbotDetailsSettingsBuilder", "getMessageSoundSetting.onPress", "No application to handle intent. $intent")
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity)
            }
            return
        }

        // The set-default option carries the chat URI as a serializable, and the pick-file option
        // carries the current ringtone URI as a parcelable. Both use the same key.
        val data = TypedBundle(Bundle())
        data.putSerializable("com.lanretix.android.cmail.URI", chatUri)
        val pickTitleSetDefaultData = TypedBundle(Bundle())
        pickTitleSetDefaultData.putParcelable("com.lanretix.android.cmail.URI", ringtoneUri)

        val cancelResponseData = TypedBundle(Bundle())
        val dismissResponseData = TypedBundle(Bundle())
        val additionalActions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.setting_global_alert_sound_title.toString()
        val pickTitleSetDefault = OverlaySheetBuilder("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_SET_DEFAULT").apply {
            this.title = R.string.setting_notification_display_ringtone_title_set_default.toString()
            extras = data
        }.build()
        val pickTitlePickFile = OverlaySheetBuilder("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_PICK_FILE").apply {
            this.title = R.string.setting_notification_display_ringtone_title_pick_file.toString()
            extras = pickTitleSetDefaultData
        }.build()
        options.add(pickTitleSetDefault)
        options.add(pickTitlePickFile)

        // The cancel and dismiss responses carry empty bundles, and the message text is empty.
        WmcDialogHelper.showDialog(fragment, WMCDialog("com.lanretix.android.cmail.CONTACT_CHOOSE_ALERT_RINGTONE", true, true, false, title,
                "", false, additionalActions, options, cancelResponseData, dismissResponseData, null, null))
    }
}
