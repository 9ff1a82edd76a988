package unnamed

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.URI
import com.dortatra.wcl.vcard.VCard

/**
 * Continues a single vCard share once the vCard is loaded: one contact is shown on the vCard info
 * sheet (whose result sends the file), several contacts are sent as the file itself, and nothing
 * loaded ends the share with the failure message.
 */
class ShareWithVCardCallback(
    val activity: ShareWithActionActivity,
    val chatType: Int,
    val recipients: ArrayList<URI>,
    val resources: List<SimpleResourceObject>
) : ContactSelectionCallback {

    override fun onVCardsLoaded(vCardList: MutableList<VCard>) {
        activity.runOnUiThread {
            when {
                vCardList.isEmpty() -> activity.finishSharing(true)
                vCardList.size == 1 -> activity.showVCardInfoOverlay(
                    ContactCodec.contactFromVCard(vCardList[0]), chatType, recipients, resources[0].mResource
                )
                else -> activity.sendResourceFiles(recipients, resources, chatType)
            }
        }
    }
}
