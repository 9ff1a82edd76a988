/*
 * Runnable that shows a vCard info sheet on the host fragment for the first shared vCard. The
 * vCard is converted to a contact, and a bundle carries that contact with the first content
 * object's resource. The bundle becomes the arguments of the sheet's fragment descriptor.
 */
package unnamed

import android.os.Bundle
import com.dortatra.wcl.vcard.VCard

class VCardShareTask(
    val host: BaseChatFragment, val messages: List<VCard>,
    val contentObjects: List<SimpleResourceObject>
) : Runnable {
    override fun run() {
        // Only element 0 of each list is used. Either list being empty throws
        // IndexOutOfBoundsException.
        val contact = ContactCodec.contactFromVCard(messages[0])
        val bundle = TypedBundle(Bundle())
        bundle.putParcelable("com.lanretix.android.cmail.CONTACT", contact)
        bundle.putSerializable(
            "com.lanretix.android.cmail.VCARD_FILE_PATH", contentObjects.get(
                0
            ).resource
        )

        val sheet = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO")
        val fragment = FragmentDescriptor("com.lanretix.android.cmail.VCARD_INFO")
        fragment.arguments = bundle
        sheet.setSheetType(fragment)
        sheet.show(host)
    }
}
