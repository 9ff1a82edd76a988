package unnamed

import androidx.lifecycle.Observer

/**
 * Handle state changes of the VCard loading view model:
 * - in the [VCardLoadingViewModel.LoadState.Loaded] state, show the VCard loading dialog
 * - in the [VCardLoadingViewModel.LoadState.Error] state:
 *   - hide the VCard loading dialog
 *   - reset the view model state
 *   - pass the message on, if there is one
 */
class VcardLoadingObserver(private val fragment: BaseChatFragment) : Observer<VCardLoadingViewModel.LoadState> {

    /**
     * Any other state, such as Loading, is ignored.
     */
    override fun onChanged(loadState: VCardLoadingViewModel.LoadState) {
        if (loadState is VCardLoadingViewModel.LoadState.Loaded) {
            VCardUtils.showVCardLoadingDialog(fragment)

        } else if (loadState is VCardLoadingViewModel.LoadState.Error) {

            val phoneTypeMap = VCardUtils.phoneTypeMap
            WmcDialogHelper.dismissDialog(fragment,
                    "com.lanretix.android.cmail.VCARD_LOADING")

            val state = fragment.mediaController.loadState
            // The reset happens only if the live value is still Error, so a newer state that
            // arrived meanwhile is not overwritten.
            if (state.value is VCardLoadingViewModel.LoadState.Error) {
                state.value = VCardLoadingViewModel.LoadState.Loading
            }
            val message = loadState.message
            // The message is the path the card was written to; it is null when writing failed.
            if (message != null) {
                VCardUtils.openVCardFile(fragment, message)
            }
        }
    }
}
