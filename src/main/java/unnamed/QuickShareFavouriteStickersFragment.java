package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;

import java.util.ArrayList;

/**
 * Quick share fragment which lets the user pick one of the favourite stickers.
 */
public final class QuickShareFavouriteStickersFragment extends BaseQuickShareFragment {

    /**
     * List of {@link StickerShortcut} to show in the Favourite Stickers shortcut.
     */
    public final ArrayList<StickerShortcut> items;

    /**
     * The sticker that has been selected at a given time for sharing.
     */
    public Sticker selectedSticker;

    /**
     * The list is created once. initViews and onDestroy clear it rather than replace it.
     */
    public QuickShareFavouriteStickersFragment() {
        items = new ArrayList<>();
    }

    @Override
    public final void animateHideViews(final AnimatorListenerAdapter animatorListener,
            final View... viewsToIgnore) {
        // Pass the favourite sticker views along, if there are any
        if (items != null && !items.isEmpty()) {
            // The shortcut views go in as viewsToIgnore. With no shortcuts, no views are passed.
            final View[] smallerViews = new View[items.size()];
            for (int i = 0; i < items.size(); i++) {
                smallerViews[i] = items.get(i).view;
            }
            super.animateHideViews(animatorListener, smallerViews);
        } else {
            super.animateHideViews(animatorListener);
        }
    }

    @Override
    public final void restoreVisibility() {
        super.restoreVisibility();
        for (final StickerShortcut item : items) {
            item.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void initViews() {
        super.initViews();

        if (getView() == null) {
            return;
        }

        // List of favourite stickers in the Quick Share shortcut.
        final ArrayList<Sticker> favouriteStickers = FavouriteStickers.getFavouriteStickers();

        // Cleared first so that repeated initViews calls do not add the shortcuts twice.
        items.clear();

        // In this case we have a column with the three shortcuts.
        final QuickShareItem top = getView().findViewById(R.id.qsi_quick_share_top_favourite_sticker_action);
        final QuickShareItem middle = getView().findViewById(R.id.qsi_quick_share_middle_favourite_sticker_action);
        final QuickShareItem bottom = getView().findViewById(R.id.qsi_quick_share_bottom_favourite_sticker_action);

        // Link the views  shortcut with its stickers.
        items.add(new StickerShortcut(top, favouriteStickers.get(0)));
        // get(0), get(1) and get(2) need at least three favourite stickers. Fewer throws
        // IndexOutOfBoundsException.
        items.add(new StickerShortcut(middle, favouriteStickers.get(1)));
        items.add(new StickerShortcut(bottom, favouriteStickers.get(2)));

        // The angles of the shortcuts depend on the space available around the action item.
        final int distFromCenter = (int) getResources().getDimension(
                R.dimen.quick_share_sticker_center_space_required);
        // Both distances are truncated to whole pixels.
        final int distFromSides = (int) getResources().getDimension(
                R.dimen.quick_share_sticker_side_space_required);

        // The branch order decides the angles. With center 200, sides 50, left 30 and right 300,
        // the first test fails and the second picks (-30, -45).
        if (leftOffset > distFromCenter && rightOffset > distFromCenter) {
            runAnimation(-30.0f, -60.0f);
        } else if (leftOffset < distFromSides) {
            runAnimation(-30.0f, -45.0f);
        } else if (rightOffset < distFromSides) {
            runAnimation(-90.0f, -45.0f);
        } else if (rightOffset < distFromCenter) {
            runAnimation(-60.0f, -60.0f);
        } else {
            runAnimation(0.0f, -60.0f);
        }
    }

    @Override
    public final void revealViews() {
        super.revealViews();

        // The sticker size will increase 30% when the user holds a finger on a sticker of any of these shortcuts.
        for (final StickerShortcut item : items) {
            // ScaleFactor multiplier to scale the item when the state is hover.
            item.view.setHoverStateScaleFactor(1.3f);
        }

        // Load the images of the stickers in the quick share shortcuts.
        for (final StickerShortcut item : items) {
            final RequestBuilder<Drawable> request = Glide.with(item.view.getContext()).load(
                            StickerUtils.getThumbnailPathOrOriginal(item.sticker.packageId, item.sticker.previewUrl));

            // Placeholder shown in the image area while the image loads.
            request.apply(new RequestOptions()
                    .placeholder(AttributeManager.INSTANCE.getResourceId(
                            R.attr.storeStickersPlaceholderIcon))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));

            // Each shortcut loads into its own target.
            request.into(new DrawableTarget(item));
        }

        for (final StickerShortcut item : items) {
            // The items are shown once all image loads have been started.
            showItem(item.view);
        }
    }

    @Override
    public final void startQuickShare() {
        super.startQuickShare();

        // The super call always runs. The rest needs a view.
        if (getView() == null) {
            UiLog.warn("QuickShareFavouriteStickersFragment", "startQuickShare", "Invalid view!");
            return;
        }

        // Tell the user how to select a sticker.
        showInfoToast();

        // Reveal runs first, then restoreVisibility makes every shortcut visible.
        revealViews();

        restoreVisibility();
    }

    public final void runAnimation(final float slideAngle, final float finalAngle) {
        new SizeDeterminer().determineSize(actionItem, true,
                new QuickShareLayoutUpdater(QuickShareFavouriteStickersFragment.this,
                        slideAngle, finalAngle));
    }

    public final void showInfoToast() {
        final Drawable icon = ContextCompat
                .getDrawable(requireContext(), AttributeManager.INSTANCE
                        .getResourceId(R.attr.quickShareInfoToastIconSticker));
        // The icon takes the background style's color filter.
        icon.setColorFilter(backgroundStyle.getColorFilter());

        // Set the icon and text to show while the user does not press in any sticker
        spinner.setVisibility(View.GONE);
        // The local icon shadows the field here. this.icon is the image view shown in place of the
        // spinner.
        this.icon.setVisibility(View.VISIBLE);
        this.icon.setImageDrawable(icon);

        showMessage(getString(R.string.quick_share_alert_label_drag_to_select_sticker));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_share_favourite_stickers_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        items.clear();
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        super.onTouch(v, event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                selectSticker(event);
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel from an unknown tool type cancels, any other is handled like a release
                if (event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN) {
                    cancelQuickShare();

                    // Clean TouchListener
                    setTouchListener(null);
                    return true;
                }
                // fall through

            case MotionEvent.ACTION_UP:
                // A release with no sticker under the finger cancels the share.
                if (selectedSticker == null) {
                    cancelQuickShare();
                } else {
                    shareFavouriteSticker(selectedSticker);
                }

                // Clean TouchListener
                setTouchListener(null);
                return true;

            default:
                break;
        }

        // Every event is consumed, including down and unlisted actions.
        return true;
    }

    private void selectSticker(final MotionEvent event) {
        // Only the first shortcut containing the point is selected. All the others are reset to
        // NORMAL, so at most one hovers.
        boolean itemFound = false;

        // Check every QuickShareFavouriteSticker shortcut. The one that is being selected will
        // transform its style.
        for (final StickerShortcut item : items) {
            QuickShareItem itemView = item.view;
            // If a shortcut has not been found yet and the touch is on this one
            if (!itemFound && itemView.containsPoint(event.getRawX(), event.getRawY())) {
                // Set the sticker.
                selectedSticker = item.sticker;
                // Increase the shortcut's size.
                itemView.setState(QuickShareItem.State.HOVER);

                // A copy of the shortcut's drawable is shown in the icon view.
                final Drawable drawable = item.view.getDrawableCopy();

                // Hide the spinner, show the icon and set the drawable
                spinner.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(drawable);

                // The shortcut has been selected
                itemFound = true;
            } else {
                // Restore the shortcut size
                itemView.setState(QuickShareItem.State.NORMAL);
            }
        }

        if (itemFound) {
            showMessage(getString(R.string.quick_share_alert_label_release_to_send_sticker));
        } else {
            // Restore the icon. Show again the info Toast message
            selectedSticker = null;
            showInfoToast();
        }
    }

    /**
     * Share the selected Sticker.
     */
    private void shareFavouriteSticker(final Sticker sticker) {
        // Only called with selectedSticker from onTouch, so the extra carries the sticker checked
        // here.
        if (sticker.url == null) {
            // Invalid sticker
            UiLog.error("QuickShareFavouriteStickersFragment", "shareFavouriteSticker", "Invalid sticker!");

            // Cancel Quickshare
            cancelQuickShare();
        } else {
            // Share the sticker
            final Intent intent = new Intent();

            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER", selectedSticker);

            startQuickShareAction(20, intent);
        }
    }
}
