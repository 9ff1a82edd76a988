package unnamed;

import android.view.View;

import com.dortatra.wcl.vcard.VCard;

import java.util.List;

/**
 * Shows the vCards loaded for a file-part balloon, unless the binding has since been reused for
 * another path (the path is kept as the title view's tag while loading).
 */
public final class ItemsLoadedRunnable implements Runnable {
    public final VCardViewHolder owner;
    public final String path;
    public final ListItemBinding2 binding;
    public final List items;

    public ItemsLoadedRunnable(VCardViewHolder owner, String path, ListItemBinding2 binding, List items) {
        this.owner = owner;
        this.path = path;
        this.binding = binding;
        this.items = items;
    }

    @Override
    public final void run() {
        ListItemBinding2 h = this.binding;
        // The tag check stops stale results from being written into a recycled balloon.
        if (!this.path.equals(h.titleText.getTag())) {
            return;
        }
        List<VCard> vCards = (List<VCard>) this.items;
        // Nothing was read from the file: the balloon keeps its placeholder title and icon.
        if (vCards == null || vCards.isEmpty()) {
            LocationBalloonBinder.applyBalloonVisibility(h);
            return;
        }
        h.rightContainer.setVisibility(View.VISIBLE);
        h.titleText.setVisibility(View.GONE);
        h.icon.setVisibility(View.GONE);
        this.owner.bindVCardList(h.topRow, h.middleRow, h.bottomRow, h.statusText, vCards, this.path);
    }
}
