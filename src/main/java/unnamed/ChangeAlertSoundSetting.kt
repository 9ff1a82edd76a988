/*
 * Menu action for a conversation's alert sound, keyed by the destination URI. When no custom
 * ringtone is stored for that URI, handle launches the notification ringtone picker with request
 * code 37, so the result returns to the fragment, and it preselects the conversation's current
 * notification ringtone. If no app can take the intent, a warning is logged and a snackbar is
 * shown. When a custom ringtone exists, a dialog offers two sheets instead: one carries the URI to
 * return to the default, and the other carries the stored ringtone URI to pick another file.
 */
package unnamed

import android.media.RingtoneManager
import android.os.Bundle
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

class ChangeAlertSoundSetting(val uri: URI) : CustomRequest.MenuAction() {
	override fun handle(fragment: ResultForwardingFragment) {
		val context = COMLibApp.getContext()
		val destinationUri = uri
		val preferenceUri = RingtoneUtils.getCustomNotificationRingtoneForUri(context, destinationUri)
		if (preferenceUri == null) {
			// pick the ringtone
			val intentCreator = TypingNotificationHelper.getSharedInstance()
			val defaultRingtoneUri = RingtoneUtils.getNotificationsRingtoneForConversationId(context, ConversationIdMapper.fromUri(destinationUri))
			val pickIntent = intentCreator.createRingtonePickerIntent(defaultRingtoneUri, RingtoneManager.TYPE_NOTIFICATION)
			if (!AppUtils.startActivityForResultSafely(fragment, pickIntent, 37)) {
				UiLog.warn("ChatDetailsSettingsBuilder",
						"getChangeAlertSoundSetting.onPress", "No application to handle intent. " + pickIntent)
				AppUtils.showSnackbar(R.string.action_cant_be_started, Toast.LENGTH_SHORT, fragment.activity)
			}
		} else {
			WmcDialogHelper.showDialog(fragment, WMCDialog(
					"com.lanretix.android.cmail.CONTACT_CHOOSE_ALERT_RINGTONE",
					true, true, false,
					R.string.setting_global_alert_sound_title.toString(),
					"", false,
					ArrayList(),
					arrayListOf(
							OverlaySheetBuilder("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_SET_DEFAULT").apply {
								title = R.string.setting_notification_display_ringtone_title_set_default.toString()
								extras = TypedBundle(Bundle()).apply {
									putSerializable("com.lanretix.android.cmail.URI",
											destinationUri)
								}
							}.build(),
							OverlaySheetBuilder("com.lanretix.android.cmail.DISPLAY_RINGTONE_TITLE_PICK_FILE").apply {
								title = R.string.setting_notification_display_ringtone_title_pick_file.toString()
								extras = TypedBundle(Bundle()).apply {
									putParcelable("com.lanretix.android.cmail.URI", preferenceUri)
								}
							}.build()
					),
					TypedBundle(Bundle()), TypedBundle(Bundle()), null, null))
		}
	}

	/**
	 * The boolean tells getRingtoneName whether no custom ringtone is set for this URI, meaning
	 * the conversation's default ringtone is the one in effect.
	 */
	override fun getDescriptionText(parent: BaseSetting): CharSequence {
		val context = COMLibApp.getContext()
		return ChatUtils.getRingtoneName(context,
				RingtoneUtils.getNotificationsRingtoneForConversationId(context, ConversationIdMapper.fromUri(uri)),
				RingtoneUtils.getCustomNotificationRingtoneForUri(context, uri) == null, 2)
	}
}
