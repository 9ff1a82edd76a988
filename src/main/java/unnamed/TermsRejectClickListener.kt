/*
 * One click handler serves three fragments, chosen by kind. Kind 0 leaves the backup list, and any
 * kind other than 0 or 1 finishes the YouTube picker's activity. Kind 1 handles rejecting the
 * terms and conditions: it disables the buttons, then picks a dialog from three inputs. These are
 * the delete-account feature check, the invokedeleteaccountrejectedtc remote flag and whether
 * SMSPolicyHelper reports support.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper

class TermsRejectClickListener(@JvmField val owner: ResultForwardingFragment, @JvmField val kind: Int) : View.OnClickListener {

	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val self = owner as BackupListFragment
				val activity = self.activity
				// The home intent is started only when this activity is the task root; the
				// activity is finished in both cases.
				if (activity != null && activity.isTaskRoot) {
					val navigator = TypingNotificationHelper.getSharedInstance()
					val context = self.context!!
					val intent = navigator.createAppHomeIntent(context)
					self.startActivity(intent)
				}
				val activity2 = self.activity
				activity2?.finish()
			}
			1 -> {
				val self = owner as TermsAndConditionsFragment
				self.setButtonsEnabled(false)
				val canInvokeDeleteAccount = ConsoleLogger(1).isFeatureEnabled()
				// The remote flag defaults to false when missing.
				val previousBehaviour = RemoteConfig.instance.getBoolean("/wcl/config/invokedeleteaccountrejectedtc", false)
				// When the flag is set, the outcome does not depend on the feature check. When it
				// is clear and the feature is off, unsupported SMS gives a one-button warning and
				// supported SMS gives the not-default-app dialog. When it is clear and the feature
				// is on, a confirmation dialog with cancel and continue is always shown.
				if (!canInvokeDeleteAccount) {
					if (previousBehaviour) {
						// Being the default SMS app takes priority over the delete-account dialog: the
						// not-default-app dialog warns that rejecting ends that role.
						if (SMSPolicyHelper.getInstance().isSupported(self.requireContext())) self.showNotDefaultAppDialog() else self.showDeleteAccountDialog()
					} else if (!SMSPolicyHelper.getInstance().isSupported(self.requireContext())) {
						val buttons = ArrayList<WmcDialogAction>()
						val dismiss = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
						dismiss.text = R.string.terms_and_conditions_reject_without_continue_dialog_dismiss_button.toString()
						buttons.add(dismiss.build())
						val dialog = WMCDialog("com.lanretix.android.cmail.REJECT_TERMS_WARNING", true, false, false,
								R.string.terms_and_conditions_reject_without_continue_dialog_title.toString(),
								R.string.terms_and_conditions_reject_without_continue_dialog_message.toString(),
								false, buttons, ArrayList<ChatOption>(),
								TypedBundle(Bundle()), TypedBundle(Bundle()), null, null)
						WmcDialogHelper.showDialog(self, dialog)
					} else {
						self.showNotDefaultAppDialog()
					}
				} else {
					if (previousBehaviour) {
						if (SMSPolicyHelper.getInstance().isSupported(self.requireContext())) self.showNotDefaultAppDialog() else self.showDeleteAccountDialog()
					} else {
						val buttons = ArrayList<WmcDialogAction>()
						val cancel = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
						cancel.text = R.string.dialog_cancel.toString()
						buttons.add(cancel.build())
						val proceed = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
						proceed.text = R.string.dialog_continue.toString()
						buttons.add(proceed.build())
						val dialog = WMCDialog("com.lanretix.android.cmail.REJECT_TERMS_CONFIRMATION", true, false, false,
								R.string.terms_and_conditions_reject.toString(),
								R.string.terms_and_conditions_reject_dialog_message.toString(),
								false, buttons, ArrayList<ChatOption>(),
								TypedBundle(Bundle()), TypedBundle(Bundle()), null, null)
						WmcDialogHelper.showDialog(self, dialog)
					}
				}
			}
			else -> (owner as YouTubePickerFragment).activity!!.finish()
		}
	}

}
