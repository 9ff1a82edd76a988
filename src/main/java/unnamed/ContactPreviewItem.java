/*
 * Shows a shared vCard file in the media-exchange list. It gets the file's contacts either from
 * the loader cache at construction or asynchronously on first bind, and turns them into a caption
 * and an icon or contact photo. setVCards derives the count flags and caption and sets
 * vcardsLoaded, which bindViewHolder checks to choose between binding now and starting a load.
 * Files with several contacts open a dedicated list screen instead of the default preview, and
 * share is unavailable for them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.vcard.VCard;

import java.util.List;

public class ContactPreviewItem extends MediaExchangeBaseItem {
    public String caption2;
    public boolean isMultipleVCards;
    public boolean isSingleVCard;
    /**
     * Written last in setVCards, so a reader that sees true also sees the caption and flags
     * written before it.
     */
    public volatile boolean vcardsLoaded;

    public ContactPreviewItem(@NonNull HistoryEntry historyEntry, @NonNull String str, @NonNull FileTransferInfo fileTransferInfo) {
        super(historyEntry, str, fileTransferInfo);
        // A cache hit fills the caption and flags at once. On a miss they wait until
        // bindViewHolder loads them.
        List<VCard> vCardsFromCache = ImageLoaderProvider.get().getVCardsFromCache(this.fullPath);
        if (vCardsFromCache != null) {
            setVCards(vCardsFromCache);
        }
    }

    @UiThread
    public final void bindPreview(@NonNull MediaExchangeAdapter.GenericViewHolder genericViewHolder) {
        ImageView imageView;
        String str = this.fullPath;
        String str2 = this.caption2;
        if (!TextUtils.isEmpty(str2)) {
            genericViewHolder.bottomHeader.setText(str2);
            genericViewHolder.bottomHeader.setVisibility(0);
        } else {
            genericViewHolder.bottomHeader.setVisibility(8);
        }
        // Zero or several contacts get a themed generic icon. Only exactly one contact tries for a
        // photo.
        if (this.isMultipleVCards || !this.isSingleVCard) {
            imageView = genericViewHolder.placeholderImage;
            imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(this.isMultipleVCards ? R.attr.imageViewMediaPreviewMultipleVCardsIcon : R.attr.imageViewMediaPreviewVcardIcon));
        } else {
            imageView = genericViewHolder.placeholderImage;
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            // The photo is requested at the placeholder's current width and height.
            Bitmap vCardPhotoFromCache = ImageLoaderProvider.get().getVCardPhotoFromCache(str, -1, width, height);
            if (vCardPhotoFromCache != null) {
                imageView.setImageBitmap(vCardPhotoFromCache);
            } else {
                // isMultipleVCards is false in this branch, so the single-vCard icon shows until
                // the asynchronous photo arrives.
                imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(this.isMultipleVCards ? R.attr.imageViewMediaPreviewMultipleVCardsIcon : R.attr.imageViewMediaPreviewVcardIcon));
                ImageLoaderProvider.get().loadVCardPhoto(str, -1, imageView.getWidth(), imageView.getHeight(), new MediaPreviewBitmapCallback(this, imageView));
            }
        }
        imageView.setVisibility(0);
    }

    public final void setVCards(@NonNull List<VCard> list) {
        String string;
        this.isMultipleVCards = list.size() > 1;
        this.isSingleVCard = list.size() == 1;
        // For example, three contacts give the plural string formatted with 3. No contacts give an
        // empty caption, which bindPreview hides.
        switch (list.size()) {
            case 0:
                string = "";
                break;
            case 1:
                string = VCardUtils.getDisplayName(list.get(0));
                break;
            default:
                int size = list.size();
                string = COMLibApp.getContext().getString(R.string.chat_vcard_contacts_plural, Integer.valueOf(size));
                break;
        }
        this.caption2 = string;
        this.vcardsLoaded = true;
    }

    @Override
    public final void bindViewHolder(@NonNull MediaExchangeAdapter.BaseViewHolder baseViewHolder, @NonNull MediaExchangeFragment mediaExchangeFragment) {
        super.bindViewHolder(baseViewHolder, mediaExchangeFragment);
        if (this.vcardsLoaded) {
            bindPreview((MediaExchangeAdapter.GenericViewHolder) baseViewHolder);
        } else {
            // No preview is bound here; the callback receives this item and the holder for when
            // the load finishes.
            ImageLoaderProvider.get().loadVCards(this.fullPath, new VCardLoadCallback(this, baseViewHolder));
        }
    }

    @Override
    public final boolean isShareAvailable() {
        return super.isShareAvailable() && !VCardUtils.hasMultipleVCards(this.fullPath);
    }

    @Override
    public final void openPreview(@NonNull MediaExchangeFragment mediaExchangeFragment) {
        if (this.isMultipleVCards) {
            // A tap on a multi-contact file does nothing while the fragment is detached.
            if (mediaExchangeFragment.isAdded()) {
                IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
                mediaExchangeFragment.startActivity(intentCreator.createVCardListIntent(mediaExchangeFragment.getContext(), this.fullPath, VCardUtils.getVCardCacheKey(this.transferInfo.getId())));
                return;
            }
            return;
        }
        super.openPreview(mediaExchangeFragment);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    /**
     * Skips the cache lookup, so vcardsLoaded stays false until a bind loads the contacts.
     */
    public ContactPreviewItem(HistoryEntry historyEntry, String str, boolean selected, boolean selectable, FileStorePath fileStorePath, FileTransferInfo fileTransferInfo) {
        super(historyEntry, str, selected, selectable, fileStorePath, fileTransferInfo);
    }
}
