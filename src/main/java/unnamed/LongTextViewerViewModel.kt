package unnamed

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the items of a long text screen (terms and conditions, incompatible apps): title,
 * subtitle and the body split into lines, with the links of the kinds in contentType marked.
 */
class LongTextViewerViewModel : ViewModel() {

    val contentItems: MutableLiveData<List<LongTextItem>> = MutableLiveData()

    /**
     * Builds the items off the main thread and posts them to contentItems: first as plain text,
     * then again with the links marked. contentType is the mask of link kinds (see LinkifyHelper);
     * 0 marks none. searchText found at searchIndex is highlighted in the body.
     */
    fun loadContent(
        title: String,
        subtitle: String,
        message: String,
        searchText: String = "",
        searchIndex: Int = -1,
        contentType: Int = 0
    ) {
        val builder = MessageListBuilder(title, subtitle, message, this, contentType, OpenLinkOptions(), searchText, searchIndex)
        SettingAction.submitTask(
            WmcTask.TaskBuilder("LongTextViewerViewModel.loadContent").setRunnable(Runnable { builder() })
        )
    }

    /**
     * Links in the long text open their target. Text that already carries a clickable span (an
     * anchor of the HTML body) keeps it.
     */
    class OpenLinkOptions : MessageLinkOptions {

        override fun onSpanTouched(spannable: Spannable, i: Int, i2: Int): Boolean =
            spannable.getSpans(i, i2, ClickableSpan::class.java).isEmpty()

        override fun onViewAction(view: View, linkEvent: LinkSpan): Boolean {
            LinkifyHelper.OpenLinkSpan(linkEvent.url).onClick(view)
            return true
        }
    }
}
