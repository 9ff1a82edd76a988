package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.chats.links.LinksManager;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;

import java.util.List;

/**
 * Applies loaded link spans to the subject or body text of one link preview. A callback reacts
 * only to the preview's own history entry and to its own kind of text, marked by the
 * "SUBJECT_EXTRA" tag. It then removes itself from the LinksManager callbacks, filters the links
 * by sender and direction, and applies them in the outgoing or incoming link color.
 */
public final class LinkObjectsLoadedCallback implements LinkBatchListener {
    public final boolean isSubject;
    public final LinkPreviewItem preview;

    public LinkObjectsLoadedCallback(LinkPreviewItem linkPreviewItem, boolean isSubject) {
        this.preview = linkPreviewItem;
        this.isSubject = isSubject;
    }

    @Override
    @UiThread
    public final void onLinkObjectsLoaded(@NonNull HistoryID historyID, @Nullable String tag, @NonNull List<? extends LinkSpan> list) {
        List links = list;
        LinkPreviewItem preview = this.preview;
        // Events for other entries are ignored and leave the callback registered.
        if (historyID.equals(preview.historyEntry.getHistoryId())) {
            boolean equals = "SUBJECT_EXTRA".equals(tag);
            boolean subject = this.isSubject;
            // A subject callback accepts only the "SUBJECT_EXTRA" tag and a body callback any
            // other tag; for example, isSubject false with a null tag is handled.
            if (equals == subject) {
                // Removed before the view checks, so a missing view or empty text still ends this
                // callback's run.
                LinksManager.getInstance().callbacks.remove(this);
                TextView subjectView = subject ? preview.getSubjectView() : preview.getTextView();
                if (subjectView == null) {
                    UiLog.warn(preview.tag, "createLinkObjectsLoadedCallback.onLinkObjectsLoaded", "Invalid text view! isSubject=" + subject);
                } else if (TextUtils.isEmpty(subjectView.getText())) {
                    UiLog.warn(preview.tag, "createLinkObjectsLoadedCallback.onLinkObjectsLoaded", "Invalid text! isSubject=" + subject);
                } else {
                    HistoryEntry historyEntry = preview.historyEntry;
                    List filterList = WebPreviewLinkUtils.filterLinkObjects(HistoryEntryUtils.getSenderUri(historyEntry), historyEntry, links, !preview.incoming);
                    // When filtering leaves nothing, the text view is left untouched.
                    if (!filterList.isEmpty()) {
                        BlendModes blendModes = BlendModes.instance;
                        LinkExtractor.applyLinks(subjectView, filterList, new ContactQrCallbacks(preview), !preview.incoming ? blendModes.getOutgoingLinkColor() : blendModes.getIncomingLinkColor());
                    }
                }
            }
        }
    }
}
