package unnamed;

import com.dortatra.wcl.HistoryID;

/**
 * The load-more row at the end of the media exchange grid: binding it loads the next page. Its
 * fixed id lets the fragment find and remove it once the page has arrived.
 */
public final class MediaExchangeLoadingItem extends HistoryPreviewItem {

    public MediaExchangeLoadingItem() {
        historyId = new HistoryID(-1, Constants2.TYPE_ID);
    }

    @Override
    public final int getViewType() {
        // View type 17: the full-width load-more row.
        return 17;
    }
}
