package unnamed

import com.dortatra.wcl.vcard.VCard

/**
 * Writes one vCard to its own file in the background. The view model state then carries the
 * file path (the fragment opens it) or, when writing failed, no path (the fragment only closes the
 * loading dialog).
 */
class LoadVCardRunnable(
    private val viewModel: VCardLoadingViewModel,
    private val vCard: VCard,
    private val filePath: String
) : Runnable {

    override fun run() {
        // Version 30 is the one VCardUtils writes vCard files with.
        val saved = vCard.saveToFile(filePath, 30)
        if (!saved) {
            LogHelper.error(filePath, "Error saving vCard file to path: ", "VCardLoadingViewModel", "loadVCard")
        }
        viewModel.loadState.postValue(VCardLoadingViewModel.LoadState.Error(if (saved) filePath else null))
    }
}
