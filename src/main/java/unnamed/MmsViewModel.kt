package unnamed

import android.text.SpannableString
import androidx.annotation.ColorInt
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanretix.android.cmail.R
import java.io.File

/**
 * Holds what the MMS text viewer shows: the subject as the screen title (contentState) and the
 * items of the text file (itemsState): a subject row, then one row per paragraph, with the search
 * criteria highlighted and the links marked for the viewer to handle.
 */
class MmsViewModel : ViewModel() {

    val logPrefix = "MmsViewModel"

    val contentState: MutableLiveData<String> = MutableLiveData()

    val itemsState: MutableLiveData<List<LongTextItem>> = MutableLiveData()

    /** The MMS text as read from the file (empty until loaded or when unreadable); what "copy text" copies. */
    @Volatile
    var content: String = ""

    /** Label of the copied clip: the MMS subject. */
    @Volatile
    var clipLabel: String = ""

    @WorkerThread
    fun loadMmsFileContent(
        filePath: String,
        charset: String,
        encoding: String,
        subject: String,
        searchCriteria: String,
        @ColorInt searchHighlightColor: Int,
        linkOptions: MessageLinkOptions
    ) {
        contentState.postValue(subject)
        clipLabel = subject
        val text = readTextFile(File(filePath), charset, encoding)
        if (text == null) {
            UiLog.warn(logPrefix, "loadMmsFileContent", "Unable to read the MMS text. filePath=$filePath")
            itemsState.postValue(emptyList())
            return
        }

        content = text
        val items = ArrayList<LongTextItem>()
        if (subject.isNotEmpty()) {
            items.add(LongTextItem(0, subject))
        }
        val linkColor = AttributeManager.INSTANCE.getResourceId(R.attr.defaultLinkSelector)
        for (paragraph in text.split("\n")) {
            val highlighted: CharSequence = if (searchCriteria.isEmpty()) paragraph
                else TextHighlighter.highlightText(searchHighlightColor, paragraph, searchCriteria)
            val spannable = SpannableString(highlighted)
            // Link finding and applying are serialized on the LinkifyUtils class lock, as for the
            // other long text screens.
            synchronized(LinkifyUtils::class.java) {
                for (link in LinkifyUtils.findLinks(spannable, LinkifyHelper.ALL)) {
                    LinkifyUtils.applyLink(link, true, spannable, linkOptions, linkColor)
                }
            }
            items.add(LongTextItem(2, spannable))
        }
        itemsState.postValue(items)
    }
}
