/*
 * Fills the preview's text, posts a short summary to its live data, and then passes the full text
 * and the remaining arguments to LongTextViewerViewModel.loadContent.
 */
package unnamed

import java.io.File

/*
 *    Read text content from the cache or, failing that, from the file
 */
class LoadSummaryLambda(
    private val owner: PreviewData,
    private val filePath: String,
    private val encoding: String,
    private val bodyTag: String,
    private val forwardAckUri: String,
    private val recvReportUri: String,
    private val flags: Int,
    private val callback: ProgressData
) : () -> Unit {
    /**
     * Passed only to loadContent; the summary cut below uses owner.maxLength instead.
     */
    private val maxLength = 62

    override fun invoke() {
        val cache = MmsCache.getInstance()
        val text = cache.textCache[this.filePath] ?: ""
        owner.text = text

        // An empty cache entry counts as a miss just like a missing one, and a null file read
        // becomes empty text.
        if (text.isEmpty()) {
            val file = File(filePath)
            owner.text = readTextFile(file, encoding, bodyTag) ?: ""
        }

        val summaryText = owner.text
        // Posts forwardAckUri when it has text; otherwise posts the text cut to owner.maxLength
        // characters, so with a limit of 62 a 100-character text is posted as its first 62.
        owner.textLiveData.postValue(
            if (StringUtils.hasText(forwardAckUri)) {
                forwardAckUri
            } else if (summaryText.length > owner.maxLength) {
                summaryText.substring(0, owner.maxLength)
            } else {
                summaryText
            }
        )

        LongTextViewerViewModel.loadContent(
            viewModel = owner,
            summaryText = forwardAckUri,
            fileReader = null,
            cachedText = owner.text,
            filePath = recvReportUri,
            operation = flags,
            maxLength = maxLength,
            listener = callback,
            callback = 2
        )
    }
}
