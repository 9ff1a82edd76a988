/*
 * Binds an ActionHolder onto a store row's action button, progress icon and title. holder.status
 * decides what each shows: values 1 to 5 are handled, and other values leave the button and the
 * progress unchanged. An expiration date that AppUtils.isDateBefore reports as passed overrides
 * status for the button. bindClickListener and bindActionButton both check expiry, so an expired
 * item is both disabled and without a click listener.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Holders for store items
 */
public abstract class StoreItemViewHolder<T extends StoreListFragment2> extends StoreItemsAdapterBase<T> {

    public StoreItemViewHolder(T fragment) {
        super(fragment);
    }

    /**
     * Binds a click listener to a view.
     *
     * @param holder The action holder value.
     * @param button The view.
     */
    public final void bindClickListener(final ActionHolder holder, @NonNull FontTextView button) {
        boolean expired = AppUtils.isDateBefore(false, holder.data.expirationDate);
        // A listener is attached only while the item is not expired and its status is not 4;
        // clearing it otherwise removes one left from an earlier bind of the same button.
        if (!expired && holder.status != 4) {
            button.setOnClickListener(new StoreActionClickListener(this, holder));
        } else {
            button.setOnClickListener(null);
        }
    }

    /**
     * Binds the action button.
     *
     * @param holder The action holder value.
     * @param button The view.
     */
    public void bindActionButton(@NonNull ActionHolder holder, @NonNull FontTextView button) {
        // Expiry is checked before status, so an expired item shows the expired label, no icon and
        // a disabled button whatever its status.
        if (AppUtils.isDateBefore(false, holder.data.expirationDate)) {
            button.setText(R.string.store_action_expired);
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            button.setEnabled(false);
            return;
        }

        // Each branch resets the compound drawables because only status 4 sets an icon, which
        // would otherwise stay on a reused button.
        switch (holder.status) {
            case 1:
                if (holder.downloadable) {
                    button.setText(R.string.store_action_download);
                } else {
                    button.setText(StoreItemsUtils.getPriceText(holder));
                }
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                button.setEnabled(true);
                break;

            case 2:
            case 3:
                button.setText(R.string.store_action_cancel);
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Only status 3 can lock cancelling: progress 95 disables the button and progress
                // 89 keeps it enabled, while status 2 stays enabled at any progress.
                boolean nonCancelable = holder.status == 3 && holder.progress >= 90;
                button.setEnabled(!nonCancelable);
                break;

            case 4:
                button.setText("");
                button.setCompoundDrawablesWithIntrinsicBounds(AttributeManager.INSTANCE.getResourceId(R.attr.storeMyStickersDownloadedIcon), 0, 0, 0);
                button.setEnabled(false);
                break;

            case 5:
                button.setText(R.string.store_action_update);
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                button.setEnabled(true);
                break;
        }
    }

    /**
     * Binds the progress view
     *
     * @param holder       The action holder value.
     * @param animate      Whether the progress change is animated.
     * @param storeIcon The view.
     */
    public static void bindProgressImage(@NonNull ActionHolder holder, boolean animate, @NonNull StoreImageView storeIcon) {
        // bind progress
        switch (holder.status) {
            case 1:
                storeIcon.setProgress(0, 100, animate);
                break;

            case 2:
                storeIcon.setProgressIndeterminate(true);
                break;

            // Only this status shows holder.progress, the same field bindActionButton compares
            // with 90.
            case 3:
                storeIcon.setProgress(holder.progress, 100, animate);
                break;

            case 4:
                storeIcon.setProgressTerminated();
                break;

            case 5:
                storeIcon.setProgress(0, 100, animate);
                break;

            default:
                break;
        }

        // The type icon and the thumbnail are set for every status, including values the switch
        // skips.
        storeIcon.setImageIcon(StoreItemsUtils.getStickerTypeIcon(holder), 3);
        RequestOptions requestOptions = RequestOptions.placeholderOf(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerPlaceholderIcon));

        // The thumbnail comes from a local path built from the item id and thumbnail name, with a
        // theme-resolved placeholder shown until it loads, and dontTransform keeps Glide from
        // applying any transformation.
        RequestBuilder<Drawable> requestBuilder = Glide.with(storeIcon.getContext()).load(StickerUtils.getLocalImagePath(holder.data.id, holder.data.thumbnail));
        requestBuilder.apply(requestOptions);
        requestBuilder.dontTransform();
        requestBuilder.into(storeIcon);
    }

    /**
     * Binds the title
     *
     * @param holder     The action holder value.
     * @param titleView The view.
     */
    public static void bindTitle(@NonNull ActionHolder holder, @NonNull FontTextView titleView) {
        // bind title
        titleView.setText(holder.data.title);
        // The content description uses StoreItemsUtils.getStickerName rather than the title text,
        // so accessibility services read that name.
        titleView.setContentDescription(StoreItemsUtils.getStickerName(holder));
    }
}
