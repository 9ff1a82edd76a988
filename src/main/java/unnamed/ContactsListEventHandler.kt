/*
 * Turns contact-list events into user feedback: announcements, snackbars or dialogs. The handler
 * keeps no state beyond the fragment reference and reads the fragment's listState, view, context
 * and announcement controller each time an event arrives. Touch events add or remove an
 * announcement, a reached selection limit shows a snackbar, and NoCapabilities and
 * MembersMinimumSize each build a WMCDialog and pass it to WmcDialogHelper.showDialog. Any other
 * event matches no branch and does nothing.
 */
package unnamed

import android.os.Bundle

import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.dortatra.wcl.URI

class ContactsListEventHandler(private val fragment: ContactsListFragment) :
    (Event) -> Unit {

    override fun invoke(event: Event) {
        when {
            // The out-of-reach announcement is queued only when the fragment allows announcements;
            // otherwise a touch has no effect.
            event == Event.EventTouched -> if (fragment.showAnnouncements) {
                fragment.announcementController.enqueue(createOutOfReachAnnouncement())
            }
            // Removal is not guarded by showAnnouncements, so it runs on every untouch event.
            event == Event.EventUntouched -> fragment.announcementController.removeByFlags(
                1048576
            )
            event == Event.MaxSelectionReached -> {
                // Nothing is shown when the fragment has no view, because the snackbar needs one
                // to attach to.
                fragment.view?.let {
                    val messageResId = fragment.listState.maxSelectionMessageRes
                    val formatArg = fragment.listState.minSelection
                    // A resource id of 0 means no custom message; otherwise minSelection is
                    // formatted into the string, and a null context also gives null.
                    val message = if (messageResId != 0) fragment.context?.getString(messageResId, formatArg) else null

                    // Falls back to the generic max-contacts text when no custom message resolved
                    // or it formatted to empty text.
                    if (!message.isNullOrEmpty()) {
                        Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
                    } else {
                        Snackbar.make(it, R.string.contacts_max_number_reached, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            event is Event.NoCapabilities -> {
                val response = event.contactItem
                // The invite permission is read once per event, and the invite button is added
                // only when invites are allowed and a URI is cached for the contact.
                val allowInvite = ServiceFeatures.isInviteAllowed()
                // The dialog starts with a single neutral dismiss button.
                val dialog = WMCDialog(
                    "com.lanretix.android.cmail.CONTACT_NO_CAPABILITIES",
                    true,
                    true,
                    false,
                    R.string.no_capabilities.toString(),
                    R.string.contacts_picker_only_rcs_contacts.toString(),
                    false,
                    arrayListOf(
                        ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL").apply {
                            text = R.string.dialog_dismiss.toString()
                        }.build()
                    ),
                    arrayListOf(),
                    TypedBundle(Bundle()),
                    TypedBundle(Bundle()),
                    null,
                    null
                )

                if (allowInvite) {
                    // A contact with no cached URI gets no invite button, leaving a dismiss-only
                    // dialog.
                    val uri: URI? = ContactsUriCache.getUri(response)
                    if (uri != null) {
                        dialog.addAction(
                            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                                text = R.string.social_invite_friends_part1.toString()
                                extras = TypedBundle(Bundle()).apply {
                                    putSerializable("com.lanretix.android.cmail.URI", uri)
                                }
                            }
                        )
                    }
                }

                // Shown only after the optional action has been added, so the dialog already
                // contains it when displayed.
                WmcDialogHelper.showDialog(fragment, dialog)
            }
            event is Event.MembersMinimumSize -> {
                val selectedContacts = event.contactPoints
                // Group chats get the group-chat wording; every other filter type falls through to
                // the conference wording, and the message text below follows the same choice.
                val titleResStr = when (fragment.listState.filterType) {
                    ActionType.GROUP_CHAT -> R.string.group_chat_empty_subject
                    else -> R.string.call_conference_empty_subject
                }
                val msgResStr = when (fragment.listState.filterType) {
                    ActionType.GROUP_CHAT -> R.string.group_chat_empty_subject_message
                    else -> R.string.call_conference_empty_subject_message
                }

                WmcDialogHelper.showDialog(fragment,
                    WMCDialog(
                        "com.lanretix.android.cmail.CHAT_GROUP_COMPOSER_EMPTY_SUBJECT",
                        true,
                        true,
                        false,
                        titleResStr.toString(),
                        msgResStr.toString(),
                        false,
                        arrayListOf(
                            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
                                text = R.string.dialog_cancel.toString()
                            }.build(),
                            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                                text = R.string.dialog_continue.toString()
                                // Only the continue button carries the selected contact points,
                                // converted to a parcelable array; the cancel button has no
                                // extras.
                                extras = TypedBundle(Bundle().apply {
                                    putParcelableArray(
                                        "com.lanretix.android.cmail.CONTACT_POINT_LIST",
                                        selectedContacts.toTypedArray()
                                    )
                                })
                            }.build()
                        ),
                        arrayListOf(),
                        TypedBundle(Bundle()),
                        TypedBundle(Bundle()),
                        null,
                        null
                    )
                )
            }
        }
    }
}
