/*
 * Handles the two outcomes of a pack lookup for a chat fragment. An available pack starts the
 * store details intent for its id. An unavailable pack shows a dialog whose only action is a
 * neutral OK.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R

class ViewPackCallback(
        val mActivity: BaseChatFragment) : PackAvailabilityListener {
    /**
     * @see PackAvailabilityListener.onPackageAvailable
     */
    override fun onPackageAvailable(packageId: String) {
        // The intent is built and started only while the fragment is alive, so a callback that
        // arrives after the fragment is gone does nothing.
        if (FragmentUtils.isFragmentAlive(mActivity)) {
            UiLog.debug(mActivity.logTag, "doViewPackAction.onPackageAvailable", "id = $packageId")
            val marketIntent = TypingNotificationHelper.getSharedInstance()
                .createStorePackageDetailsIntent(mActivity.context, packageId, null)
            mActivity.startActivity(marketIntent)
        }
    }

    /**
     * @see PackAvailabilityListener.onPackageNotAvailable
     */
    override fun onPackageNotAvailable() {
        // Unlike the available case, this path shows the dialog without checking whether the
        // fragment is alive.
        UiLog.debug(mActivity.logTag, "doViewPackAction.onPackageNotAvailable", "")

        // Build dialog
        val listeners = TypedBundle(Bundle())
        val args = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.sticker_pack_unknown_title.toString()
        val message = R.string.sticker_pack_unknown_message.toString()

        // OK button
        val okAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        okAction.text = R.string.dialog_ok.toString()
        actions.add(okAction.build())

        // Show dialog
        val dialog: WMCDialog = WMCDialog(
                "com.lanretix.android.cmail.STORE_PACKAGE_UNKNOWN",
                true,
                true,
                false,
                title,
                message,
                false,
                actions,
                options,
                listeners,
                args,
                null,
                null)
        WmcDialogHelper.showDialog(mActivity, dialog)
    }
}
