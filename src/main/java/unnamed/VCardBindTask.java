/*
 * Fills a vCard message row. The title comes from VCardOwner.formatVCardName, and the icon is
 * either a themed placeholder when there is no vCard or a photo loaded from the owner's vCard
 * file. The photo load goes through VCardManager, and the loaded image is handed to a
 * VCardPhotoLoadCallback built on the icon view.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.vcard.VCard;

/**
 * Holds the logic of binding the vCard details to its associated UI elements.
 */
public final class VCardBindTask implements Runnable {

    public final VCardOwner owner;

    public final VCard vCard;

    public final VCardMessageItem.ViewHolder holder;

    public VCardBindTask(VCardOwner owner,
                         VCard vCard,
                         VCardMessageItem.ViewHolder holder) {

        this.owner = owner;
        this.vCard = vCard;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (vCard == null) {
            holder.titleView.setText(VCardOwner.formatVCardName(null));
            final AttributeManager helper = AttributeManager.INSTANCE;
            // Resolves the icon through a theme attribute so the placeholder follows the current
            // theme.
            int resId = helper.getResourceId(R.attr.imageViewVCardShareBalloonIcon);
            holder.iconView.setImageResource(resId);
        } else {
            holder.titleView.setText(VCardOwner.formatVCardName(vCard));
            final VCardManager loader = ImageLoaderProvider.get();
            final View imageView = holder.iconView;
            ((VCardManager) loader).loadVCardPhoto(owner.vCardPath, -1, imageView.getWidth(),
                    imageView.getHeight(), new VCardPhotoLoadCallback(holder.iconView));
        }
    }
}
