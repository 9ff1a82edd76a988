/*
 * Binds a list of MapPlaceItem location entries into RecyclerView rows, choosing each row's icon,
 * labels, count and tint from the item's type. setLocationEntries replaces the backing list, the
 * full onBindViewHolder draws a row from scratch, and the payload overload redraws only the tint
 * (payload 1) or the label and avatar (payload 2). The selected row is found by comparing its
 * position with mSelectedPosition, and mTintList is the shared tint for the check, details and
 * current-location icons. Saved-pin and received entries with a uri get their icon from the avatar
 * loaders instead of a drawable resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public final class LocationEntryAdapter extends SafeNotifyRecyclerAdapter {
    public @DrawableRes
    final int currentLocationIconRes;
    public @DrawableRes
    final int favoriteLocationIconRes;
    public @DrawableRes
    final int favoritesIconRes;
    public @DrawableRes final int nearbyIconRes;
    public @DrawableRes final int droppedPinIconRes;
    /**
     * Tint shared by the check and details icons and by the icon of current-location rows; null
     * leaves them untinted.
     */
    public @Nullable
    ColorStateList mTintList = null;
    public EntryProvider mBadgeView;
    /**
     * Adapter position of the checked row; -1 matches no position, so no row shows its check mark.
     */
    public int mSelectedPosition = -1;
    /**
     * Backing list of MapPlaceItem entries, indexed by adapter position in both bind methods.
     */
    public final ArrayList mItems = new ArrayList();

    /**
     * The host may still be null when a restored SliderFragment builds the adapter; LocationFragment
     * sets mBadgeView once it attaches the slider.
     */
    public LocationEntryAdapter(@Nullable EntryProvider badgeHost) {
        this.mBadgeView = badgeHost;
        // Icon drawables are resolved once from theme attributes, so a row bind only sets a
        // resource id.
        AttributeManager attributeManager = AttributeManager.INSTANCE;
        this.nearbyIconRes = attributeManager.getResourceId(R.attr.iconLocationEntryNearbyPlace);
        this.currentLocationIconRes = attributeManager.getResourceId(R.attr.iconLocationEntryCurrentLocation);
        this.favoritesIconRes = attributeManager.getResourceId(R.attr.iconLocationEntryFavorites);
        this.favoriteLocationIconRes = attributeManager.getResourceId(R.attr.iconLocationEntryFavoriteLocation);
        this.droppedPinIconRes = attributeManager.getResourceId(R.attr.iconLocationEntryDroppedPin);
    }

    /**
     * Replaces the shown entries with the given list and redraws the whole list. The selection is
     * left to the caller (see SliderFragment.selectMapEntry).
     */
    public final void setLocationEntries(@NonNull List<MapPlaceItem> entries) {
        this.mItems.clear();
        this.mItems.addAll(entries);
        notifyDataSetChangedSafely();
    }

    @Override
    public final int getItemCount() {
        return this.mItems.size();
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids follow positions and change whenever
        // setLocationEntries reorders the list.
        return (long) i;
    }

    /**
     * The check and details icons always take the given tint; the entry icon takes it only when z
     * is true and otherwise has its tint cleared, e.g. (tint, false) tints the check but leaves
     * the entry icon untinted.
     */
    public static void applyTint(@NonNull LocationEntryViewHolder locationEntryViewHolder, @Nullable ColorStateList colorStateList, boolean z) {
        ImageViewCompat.setImageTintList(locationEntryViewHolder.check, colorStateList);
        ImageViewCompat.setImageTintList(locationEntryViewHolder.detailsIcon, colorStateList);
        if (!z) {
            colorStateList = null;
        }
        ImageViewCompat.setImageTintList(locationEntryViewHolder.icon, colorStateList);
    }

    /**
     * Draws an avatar into the row icon: a uri that ChatbotsUtils accepts as a chatbot gets the
     * chatbot's icon URL with a placeholder chosen from its service id, and any other uri goes
     * through AvatarLoader as a one-peer contact avatar. Both paths size the avatar from the
     * contact-list avatar dimensions.
     */
    public static void loadAvatar(LocationEntryViewHolder locationEntryViewHolder, URI uri) {
        if (ChatbotsUtils.isChatbotValid(uri)) {
            Chatbot chatbot = ChatbotsUtils.getChatbot(uri, false);
            AvatarBuilder.AvatarBuilderConfig avatarBuilderConfig = new AvatarBuilder.AvatarBuilderConfig();
            avatarBuilderConfig.imageView = locationEntryViewHolder.icon;
            avatarBuilderConfig.size = AppUtils.getDimensionSize(locationEntryViewHolder.itemView.getContext(), R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height);
            avatarBuilderConfig.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
            avatarBuilderConfig.placeholderResId = AppRating.getChatbotAvatarResId(chatbot.getServiceId());
            avatarBuilderConfig.url = chatbot.getIcon();

            SingletonProvider.getInstance().drawAvatar(new AvatarBuilder(avatarBuilderConfig));
            return;
        }
        final AvatarRequest.AvatarRequestBuilder avatarRequestBuilder = new AvatarRequest.AvatarRequestBuilder();
        avatarRequestBuilder.imageView = locationEntryViewHolder.icon;
        avatarRequestBuilder.size = AppUtils.getDimensionSize(locationEntryViewHolder.itemView.getContext(), R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height);
        avatarRequestBuilder.shape = ContactAvatarLoader.avatarStyleFor(uri, false);
        AttributeManager.INSTANCE.getResourceId(R.attr.chat_avatar_style);
        avatarRequestBuilder.peers.add(uri);

        AvatarLoader.load(new AvatarRequest(avatarRequestBuilder));
    }

    /**
     * Shows the text in the title view, or hides the view with GONE, so it takes no space, when
     * the text is null or empty.
     */
    public static void setLabel(@NonNull LocationEntryViewHolder locationEntryViewHolder, @Nullable String str) {
        if (!TextUtils.isEmpty(str)) {
            locationEntryViewHolder.title.setText(str);
            locationEntryViewHolder.title.setVisibility(View.VISIBLE);
            return;
        }
        locationEntryViewHolder.title.setVisibility(View.GONE);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int recyclerViewPosition) {
        String displayName;
        String title;
        LocationEntryViewHolder viewHolder = (LocationEntryViewHolder) holder;
        MapPlaceItem mapPlaceItem = (MapPlaceItem) this.mItems.get(recyclerViewPosition);
        // Every row starts with the item's display name and title; some types below overwrite the
        // label.
        displayName = mapPlaceItem.getDisplayName(viewHolder.title.getContext());
        LocationEntryAdapter.setLabel(viewHolder, displayName);

        title = mapPlaceItem.getTitle();
        if (!TextUtils.isEmpty(title)) {
            viewHolder.subtitle.setText(title);
            viewHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }
        // Detail, details icon and check are reset on each bind because rows are recycled and the
        // favorites row (type 1) turns them on.
        viewHolder.detail.setVisibility(View.GONE);
        viewHolder.detail.setText(String.valueOf(-1));
        viewHolder.detailsIcon.setVisibility(View.GONE);

        // INVISIBLE keeps the check's space, so labels line up whether or not the row is selected.
        boolean check = (recyclerViewPosition == this.mSelectedPosition);
        viewHolder.check.setVisibility(check ? View.VISIBLE : View.INVISIBLE);
        // Clears the entry icon's tint for every type; type 0 re-applies it below.
        LocationEntryAdapter.applyTint(viewHolder, mTintList, false);

        int type = mapPlaceItem.getType();
        ImageView mIcon = viewHolder.icon;
        // Types: 0 current location, tinted; 1 favorites with a count; 2 favorite location; 3
        // nearby; 4 saved pin with avatar; 5 dropped pin with a fixed label; 6 received location.
        // Each cast below assumes the item's subclass matches its type.
        switch (type) {
            case 0:
                mIcon.setImageResource(this.currentLocationIconRes);
                applyTint(viewHolder, mTintList, true);
                return;
            case 1:
                // The favorites row replaces its label with a fixed string and shows the entry's
                // value as a count, e.g. value 3 shows "3" beside the details icon; its check
                // stays hidden even at the selected position.
                ListCountEntry mListCountEntry = (ListCountEntry) mapPlaceItem;

                Context viewContext = mIcon.getContext();
                String entryLabel = viewContext.getString(R.string.location_favorites_locations);
                LocationEntryAdapter.setLabel(viewHolder, entryLabel);

                mIcon.setImageResource(this.favoritesIconRes);

                viewHolder.detail.setVisibility(View.VISIBLE);
                String countStr = String.valueOf(mListCountEntry.value);
                viewHolder.detail.setText(countStr);

                viewHolder.detailsIcon.setVisibility(View.VISIBLE);
                viewHolder.check.setVisibility(View.INVISIBLE);
                return;
            case 2:
                mIcon.setImageResource(this.favoriteLocationIconRes);
                return;
            case 3:
                mIcon.setImageResource(this.nearbyIconRes);
                return;
            case 4:
                SavedPinEntry entry = (SavedPinEntry) mapPlaceItem;

                displayName = entry.getDisplayName(viewHolder.title.getContext());
                LocationEntryAdapter.setLabel(viewHolder, displayName);

                URI uri = entry.uri;
                // Clears all three tints so the avatar image keeps its own colours.
                LocationEntryAdapter.applyTint(viewHolder, null, false);
                LocationEntryAdapter.loadAvatar(viewHolder, uri);
                return;
            case 5:
                Context context = mIcon.getContext();
                String label = context.getString(R.string.location_custom);
                LocationEntryAdapter.setLabel(viewHolder, label);

                mIcon.setImageResource(this.droppedPinIconRes);
                return;
            case 6:
                final ReceivedLocationEntry mReceivedLocationEntry = (ReceivedLocationEntry) mapPlaceItem;

                context = viewHolder.title.getContext();
                displayName = mReceivedLocationEntry.getDisplayName(context);
                LocationEntryAdapter.setLabel(viewHolder, displayName);

                uri = mReceivedLocationEntry.uri;
                // A received location with no uri falls back to the dropped-pin icon.
                if (uri == null) {
                    mIcon.setImageResource(this.droppedPinIconRes);
                    return;
                }

                LocationEntryAdapter.loadAvatar(viewHolder, uri);
                return;
            default:
                // An unknown type is reported, not thrown, so the row keeps the reset state from
                // above and whatever icon the recycled view last had.
                String str = "Invalid LocationType=[" + mapPlaceItem.getType() + "]";
                UiLog.reportAssertException(new IllegalArgumentException(str));
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int recyclerViewType) {

        // Click and long-click listeners are attached once per holder here, not on each bind; they
        // receive the adapter and holder rather than a fixed position.
        View inflate = SettingsToggleAction.inflateView(parent, R.layout.location_entry, parent, false);
        LocationEntryViewHolder viewHolder = new LocationEntryViewHolder(inflate);

        viewHolder.itemView.setOnClickListener(new LocationEntryClickListener(this, viewHolder));
        viewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int recycleviewPosition, @NonNull List list) {
        LocationEntryViewHolder viewHolder = (LocationEntryViewHolder) holder;
        // Payload 1 is checked first, so a payload list holding both 1 and 2 only refreshes the
        // tint; the entry icon is tinted only for type 0, as in the full bind.
        if (list.contains(1)) {
            MapPlaceItem mapPlaceItem = (MapPlaceItem) this.mItems.get(recycleviewPosition);
            LocationEntryAdapter.applyTint(viewHolder, this.mTintList, mapPlaceItem.getType() == 0);
        } else if (list.contains(2)) {
            String displayName;
            MapPlaceItem mapPlaceItem = (MapPlaceItem) this.mItems.get(recycleviewPosition);
            if (4 == mapPlaceItem.getType()) {
                SavedPinEntry entry = (SavedPinEntry) mapPlaceItem;

                displayName = entry.getDisplayName(viewHolder.title.getContext());
                LocationEntryAdapter.setLabel(viewHolder, displayName);

                URI uri = entry.uri;
                LocationEntryAdapter.applyTint(viewHolder, null, false);
                LocationEntryAdapter.loadAvatar(viewHolder, uri);
            } else if (6 == mapPlaceItem.getType()) {
                final ReceivedLocationEntry mReceivedLocationEntry = (ReceivedLocationEntry) mapPlaceItem;

                String mTitle = mReceivedLocationEntry.getDisplayName(viewHolder.title.getContext());
                LocationEntryAdapter.setLabel(viewHolder, mTitle);

                URI mUri = mReceivedLocationEntry.uri;
                if (mUri == null) {
                    viewHolder.icon.setImageResource(this.droppedPinIconRes);
                } else {
                    LocationEntryAdapter.loadAvatar(viewHolder, mUri);
                }
            }
        } else {
            // Any other payload list, including an empty one, goes to the superclass.
            super.onBindViewHolder(viewHolder, recycleviewPosition, list);
        }
    }
}
