/*
 * Handles a click by switching on the integer kind and casting target to the single type that kind
 * expects, then opening a sheet, starting a call, showing a dialog, starting an activity or
 * finishing one. The kind and target are fixed at construction, so the pairing must match when the
 * listener is created; a mismatch surfaces only at click time as a ClassCastException. Kind 0 is
 * the only branch that accepts two target types.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.profile.ui.ProfileImagePreviewActivity
import com.lanretix.android.cmail.media.camera.CameraActivity
import com.lanretix.android.cmail.wizards.onboarding.ui.DatabaseConfigurationActivity

/** Click listener that runs the action selected by [kind] on [target]. */
class ButtonClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        val anyTarget = target

        // Kinds with no branch, including 4, negative values and anything above 7, fall to the
        // else branch, so their target must be a SingleChatComposerFragment.
        when (kind) {

            0 -> { // open the photo selection sheet
                // CameraActivity's two mode labels: the visible one names the other mode ("photo"
                // in video mode, "video" in photo mode), so a tap switches to it.
                if (anyTarget is CameraActivity) {
                    // Only mode 2 maps to 1; mode 1 or any other value maps to 2, e.g. activeMode
                    // 1 gives switchMode(2).
                    anyTarget.switchMode(if (anyTarget.activeMode == 2) 1 else 2)
                    // Returning here keeps the camera activity from reaching the
                    // ProfileEditFragment cast below.
                    return
                }

                val frag = anyTarget as ProfileEditFragment

                val eventList = frag.getEventNames()

                val sheet = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_PHOTO")
                // The fragment's event names reach the sheet only through this holder, which
                // becomes the sheet's type before it is shown on the fragment.
                val p = PayloadHolder()
                p.items = eventList
                sheet.setSheetType(p)
                sheet.show(frag)
            }

            1 -> { // dialer button

                val d = anyTarget as DialerFragment
                // The fragment's current dialerAction is passed back to it, so the click repeats
                // whatever action the fragment holds at that moment.
                d.doDialerClickAction(d.dialerAction)
            }

            2 -> { // Call button

                ((anyTarget as GroupInvitationNotification).listener as GroupChatFragment).startVoiceCall(true)
            }

            3 -> { // Show alert to cancel DB configuration process

                val activity = anyTarget as DatabaseConfigurationActivity

                val options = TypedBundle(Bundle())
                val extra = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val check = ArrayList<ChatOption>()
                val title = R.string.database_configuration_skip_title.toString()
                val message = R.string.database_configuration_skip_message.toString()

                // Buttons keep insertion order: the negative cancel comes first, then the
                // destructive confirm.
                val cancel = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                cancel.text = R.string.database_configuration_skip_cancel.toString()
                buttons.add(cancel.build())

                val confirm = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
                confirm.text = R.string.database_configuration_skip_confim.toString()
                buttons.add(confirm.build())

                WmcDialogHelper.showDialog(
                    activity,
                    WMCDialog(
                        "com.lanretix.android.cmail.CONFIRM_DISCARD",
                        true,
                        true,
                        false,
                        title,
                        message,
                        false,
                        buttons,
                        check,
                        options,
                        extra,
                        null,
                        null
                    )
                )
            }

            5 ->
                (anyTarget as GalleryVideoPreviewFragment).toggleImmersiveMode()


            6 -> { // on avatar clicked show photo preview

                val fragment = anyTarget as GroupChatDetailsFragment

                // Without group data there is no image URI to preview, so the click does nothing.
                if (null != fragment.groupChatData) {
                    TypingNotificationHelper.getSharedInstance()
                    val context = fragment.context
                    val imageUri = fragment.groupChatData!!.uri
                    // The context is forced non-null, so a click on a detached fragment throws
                    // here.
                    val intent = Intent(context!!, ProfileImagePreviewActivity::class.java)
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PROFILE_IMAGE_PREVIEW_URI", imageUri)
                    fragment.startActivity(intent)
                }
            }

            // The activity is forced non-null; finishing it closes the screen hosting the
            // fragment.
            7 ->

                (anyTarget as PremiumServicesFragment).activity!!.finish()


            else -> {

                val composer = anyTarget as SingleChatComposerFragment

                // The composer's recipients become pinned items (kept selected in the picker), in
                // their order.
                val items = ArrayList<ContactPoint>()
                // Only peers that getValidPeers returns are pinned, each converted once, in input
                // order.
                for (peer in composer.recipientInput.getValidPeers()) {
                    items.add(ContactUtils2.toContactPoint(peer))
                }

                val sections = composer.getContactsSections()

                val params = ContactActionParams()
                params.category = ContactsListMode.PICK_CONTACT_POINT
                params.filterType = ActionType.SMS_BROADCAST
                params.items = sections
                // With minSelection 1 and allowMultiple on, the picker accepts one or two contact
                // points.
                params.maxSelection = 2
                params.titleRes = R.string.select_contact
                params.title = null
                params.subtitle = null
                params.confirmButtonRes = 0
                params.minSelection = 1
                params.allowMultiple = true
                params.showContacts = true
                params.requestCode = -1
                params.allowNew = false
                params.allowSearch = false
                params.showHeader = false
                params.showFooter = true
                params.showActions = false
                params.emptyMessageRes = 0
                params.allowCreate = false
                // The selected, suggested, recent and favourite lists start empty, so the
                // recipients set as pinned items are the only preset entries.
                params.selectedContacts = ArrayList()
                params.suggestedContacts = ArrayList()
                params.recentItems = ArrayList()
                params.favoriteItems = ArrayList()
                params.pinnedItems = items
                params.sortOrder = ContactListHeaderType.NONE
                params.showSearch = false

                TypingNotificationHelper.getSharedInstance()
                val intent =
                    IntentCreator.createContactPickerIntent(composer.activity!!, params, true)
                // The result returns to the composer under request code 73, not the -1 stored in
                // params.
                composer.startActivityForResult(intent, 73)
            }
        }
    }

}
