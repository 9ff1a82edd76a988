/*
 * Revoked-entry row for a shared contact card. The title shows the localized vCard label and the
 * preview a vCard icon, and the card named by cacheKey is loaded through VCardManager with a
 * callback that gets this entry and the holder.
 */
package unnamed;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.vcard.VCard;

import java.util.Date;
import java.util.List;

public final class RevokedVCardEntry extends RevokedEntry<RevokedEntry.RevokeEntryViewHolder> {
    public String cacheKey;

    /**
     * Returns the label alone for null; otherwise it returns the label, a colon and a space, then
     * the card's display name.
     */
    public static String describeVCard(VCard vCard) {
        String str = COMLibApp.getContext().getString(R.string.vcard);
        if (vCard == null) {
            return str;
        }
        return str + ": " + VCardUtils.getDisplayName(vCard);
    }

    @Override
    public final void bindViewHolder(RevokeEntryViewHolder revokeEntryViewHolder, int position, boolean isSelected) {
        super.bindViewHolder(revokeEntryViewHolder, position, isSelected);
        MarkerInterface provider = ImageLoaderProvider.get();
        VCardManager vCardManager = (VCardManager) provider;
        String str = this.cacheKey;
        // If the key is empty or missing from vCardCache, the title and icon are reset to the
        // generic vCard look. On a hit they stay as the superclass bound them.
        if (str.length() == 0 || vCardManager.vCardCache.get(str) == null) {
            revokeEntryViewHolder.title.setText(describeVCard(null));
            revokeEntryViewHolder.preview.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon));
        }
        // loadVCards runs in every case, even for an empty key.
        MarkerInterface loader = ImageLoaderProvider.get();
        ((VCardManager) loader).loadVCards(str, new VCardLoadCallback(this, revokeEntryViewHolder));
    }

    @Override
    public final void bindFooter(RevokeEntryViewHolder revokeEntryViewHolder) {
    }

    @Override
    public final void bindHeader(RevokeEntryViewHolder revokeEntryViewHolder) {
    }

    public RevokedVCardEntry(HistoryID id, List peers, Date date) {
        super(id, peers, date);
    }
}
