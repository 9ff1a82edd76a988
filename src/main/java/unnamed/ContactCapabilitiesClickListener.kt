/*
 * Handles a tap on a contact page's capabilities button. If the contact has one valid phone
 * number, it starts a conversation right away; otherwise it shows a dialog with each valid number
 * as an option. At click time the listener reads the adapter's host, casts it to FastContactHost,
 * and looks up the contact in the host adapter's items by the stored position. Chat availability
 * is worked out once per click and passed either to the conversation start or into each option's
 * extras.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import java.util.UUID

internal class ContactCapabilitiesClickListener(
    private val owner: FastContactPagerAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val cb: Any? = owner.host
        // Without a host nothing can start the conversation, so the tap is only logged.
        if (cb == null) {
            UiLog.warn(
                "FastContactDiscoveryAdapter",
                "instantiateItem.setOnClickListener",
                "callback not defined"
            )
        } else {
            val callback = cb as FastContactHost
            // The button is only set up on pages that show a contact, so the entry is there.
            val c = callback.adapter.items[position]!!

            // This flag is true when the remote config reports availability or SMS over IP is
            // allowed. It picks the dialog's button text and travels with every number.
            val ds = RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpAllowed()

            val valid4nClick = ContactUtils2.getValidPhoneNumbers(c)
            // Exactly one number skips the chooser. Zero or several numbers take the dialog
            // branch, and with zero numbers the dialog has no options.
            if (valid4nClick.size == 1) {
                val n1: PhoneNumber = valid4nClick[0]
                val contactUri1 = ContactsUriCache.getUri(n1)

                // The cached URI is asserted non-null, so a number missing from the cache throws
                // here.
                callback.startConversation(contactUri1!!, ds)
            } else {
                var resId: Int =
                    if (ds) R.string.new_rcs_contacts_cell_capabilities_button
                    else R.string.new_rcs_contacts_cell_capabilities_button_call
                val dialogData = TypedBundle(Bundle())
                val callbacks = TypedBundle(Bundle())
                val dialog = WMCDialog(
                    "com.lanretix.android.cmail.CONTACT_START_CONVERSATION",
                    true,
                    true,
                    false,
                    resId.toString() ,
                    "",
                    false,
                    ArrayList<WmcDialogAction>(),
                    ArrayList<ChatOption>(), dialogData, callbacks, null, null
                )
                // Each valid number, fetched again from the contact, becomes one option. The
                // option is keyed by a fresh random UUID, titled with the raw number, and carries
                // that number's URI and the chat flag.
                for (phoneNumber: PhoneNumber in ContactUtils2.getValidPhoneNumbers(c)) {
                    val uri3 = ContactsUriCache.getUri(phoneNumber)
                    val buildB = TypedBundle(Bundle())
                    buildB.putSerializable("com.lanretix.android.cmail.URI", uri3!!)
                    buildB.put(
                        "com.lanretix.android.cmail.IS_CHAT_AVAILABLE",
                        ds
                    )

                    val build = OverlaySheetBuilder(UUID.randomUUID().toString())

                    build.title = phoneNumber.value
                    build.extras = buildB

                    dialog.addOption(build)
                }

                WmcDialogHelper.showDialog(callback, dialog)
            }
        }
    }

}
