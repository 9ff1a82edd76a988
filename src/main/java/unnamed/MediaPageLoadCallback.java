package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

/**
 * Receives the history entry a media preview page asked for (MediaExchangePreviewPage.loadPage): the
 * entry becomes the page's media item, then the file behind it is checked and the page content
 * is loaded (DeferredActionRunnable2 kind 2, which posts the UI update). An entry that cannot be
 * found or shown leaves the page as it is.
 */
public final class MediaPageLoadCallback implements HistoryAPI.ChatLoadedCallback {

    private final MediaExchangePreviewPage page;

    public MediaPageLoadCallback(MediaExchangePreviewPage page) {
        this.page = page;
    }

    @Override
    public void onChatLoaded(List<HistoryEntry> list) {
        HistoryEntry entry = ListUtils2.isNullOrEmpty(list) ? null : list.get(0);
        MediaExchangeBaseItem item = entry == null ? null : MediaExchangeItemBuilder.buildMediaItem(entry);
        if (item == null) {
            UiLog.warn(page.logTag, "loadPage", "No media entry found for page " + page.position);
            return;
        }
        page.pageEntry = item;
        // Called on the history callback thread, so the file check can run here directly.
        new DeferredActionRunnable2(page, 2).run();
    }
}
