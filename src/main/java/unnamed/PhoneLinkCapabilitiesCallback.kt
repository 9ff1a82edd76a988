package unnamed

import com.dortatra.wcl.URI

/**
 * Capabilities of a tapped phone number link, fetched after its action sheet was already shown:
 * once they arrive the sheet is built again on the UI thread (SwitchRunnable kind 3), so its
 * options follow the peer's capabilities; a sheet the user has closed meanwhile stays closed.
 */
class PhoneLinkCapabilitiesCallback(
    private val phoneUri: URI,
    private val fragment: ResultForwardingFragment,
    private val phoneNumber: PhoneNumber
) : ExtendedCallback {

    override fun onCapabilitiesUpdate(uri: URI, isMySelf: Boolean) {
        UiLog.debug("ChatLinkifyUtils", "showPhoneNumbersLinkActions.fetchCapabilities", "uri=$phoneUri")
        fragment.runOnUiThread(SwitchRunnable(3, fragment, phoneNumber))
    }
}
