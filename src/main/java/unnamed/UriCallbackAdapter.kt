package unnamed

import com.dortatra.wcl.URI

class UriCallbackAdapter(
    @JvmField val mmsTextViewerFragment: MmsTextViewerFragment
) : BlackListListener {

    /**
     * Only a URI that has been added to the block list triggers the UI action; removals are
     * ignored.
     */
    override fun onTransferUpdated(uri: URI, black: Boolean) {
        if (black) {
            mmsTextViewerFragment.runOnUiThread(ActionRunnable7(3, mmsTextViewerFragment, uri))
        }
    }
}
