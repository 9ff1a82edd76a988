package unnamed

import com.dortatra.wcl.URI

/**
 * Resumes the call of the call details screen once its blocked peer was unblocked from the
 * blocked-participants warning; the call goes on with the start result it had stopped at.
 */
class UriReceivedCallback(
    private val fragment: CallDetailsFragment,
    private val result: Int,
    private val params: StartCallParams
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        // As for UnblockCallCallback, true means the unblock went through.
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable { ActionRouter.handleStartCallResult(fragment, result, params) })
        }
    }
}
