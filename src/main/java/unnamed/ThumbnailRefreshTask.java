/*
 * Runnable that fills a panel row with a page of items, but only while the row's title still
 * carries the tag it was created for; an empty page shows the empty state, otherwise the rows are
 * drawn by bindItems.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ThumbnailRefreshTask implements Runnable {
    public final ListPresenter owner;
    public final String itemTag;
    public final PanelItemBinding holder;
    public final List items;

    public ThumbnailRefreshTask(ListPresenter owner, String itemTag, PanelItemBinding holder, List items) {
        this.owner = owner;
        this.itemTag = itemTag;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final void run() {
        ListPresenter owner = this.owner;
        owner.getClass();
        PanelItemBinding h = this.holder;
        // A different tag on the title means the holder was rebound since, so the result is
        // dropped.
        if (this.itemTag.equals(h.titleText.getTag())) {
            List page = this.items;
            if (page.isEmpty()) {
                ListPresenter.showEmpty(h);
                return;
            }
            h.actionContainer.setVisibility(View.VISIBLE);
            h.rowContainer.setVisibility(View.GONE);
            h.imageView.setVisibility(View.GONE);
            owner.bindItems(h.rowOne, h.rowThree, h.rowTwo,
                    h.footerText, page, this.itemTag);
        }
    }
}
