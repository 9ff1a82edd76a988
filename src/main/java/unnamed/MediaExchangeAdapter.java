/*
 * Keeps a chat's media history rows in one date-ordered list and maps each row to a grid view
 * holder by its view type. updateItems merges incoming items: it refreshes known ones in place
 * through replaceItem and inserts new ones by binary search, adding a month separator row ahead of
 * each new non-loading entry. Binding the load-more row requests the next page of history, whose
 * callback presumably feeds back into updateItems. Every structural change is reported to
 * RecyclerView through the Safely notify helpers at the exact index used. The ordering invariant
 * shared by updateItems and replaceItem is that items stays sorted by EntryDateComparator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The media exchange adapter displays the media content of a chat in a list.<br>
 * Items are kept sorted by date and grouped under month separators.
 */
public final class MediaExchangeAdapter extends SafeNotifyRecyclerAdapter {

    /**
     * Backing list, kept in EntryDateComparator order because updateItems and replaceItem
     * binary-search it. getItemCount treats null as empty, but the other methods dereference it
     * directly, so it must be set before updates arrive.
     */
    public ArrayList<HistoryPreviewItem> items;

    /**
     * Fragment that supplies the binding context, paging state, empty-state toggling and UI thread
     * posting; updateEmptyState and markItemsLoading require it non-null, while the load-more bind
     * skips its request when it is null.
     */
    public MediaExchangeFragment presenter;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Updates {@code RecyclerView} with the given items list
     */
    @UiThread
    public void updateItems(@NonNull ArrayList<HistoryPreviewItem> items) {
        // Both binary searches below use this comparator, so they agree with the list's sort
        // order.
        final EntryDateComparator comparator = EntryDateComparator.INSTANCE;

        for (HistoryPreviewItem historyPreviewItem : items) {
            // contains() relies on the items' equals; a known item is refreshed and possibly moved
            // by replaceItem instead of being inserted a second time.
            if (this.items.contains(historyPreviewItem)) {
                replaceItem(historyPreviewItem);
            } else {

                // Loading rows get no month separator; only real entries add or refresh one.
                if (!(historyPreviewItem instanceof MediaExchangeLoadingItem)) {

                    // Insert the month separator for the entry's date, or refresh the date of an existing one.
                    Date entryDate = ChatUtils.getEntryTimestamp(historyPreviewItem.entry);
                    KeyedTextItem dividerItem = new KeyedTextItem();
                    // The formatted string is both the separator's label and, through its
                    // hashCode, its id, so every entry that formats to the same string shares a
                    // single separator row.
                    String month = dividerItem.key = DateFormatter.formatDate(entryDate, R.attr.mediaExchangeSameYearDatePattern, R.attr.mediaExchangeDatePattern);
                    dividerItem.historyId = new HistoryID(-1, month.hashCode());
                    dividerItem.date = entryDate;

                    // A new separator is inserted at its sorted position; an existing one only has
                    // its date overwritten with this entry's date.
                    if (!this.items.contains(dividerItem)) {

                        final int position = Collections.binarySearch(this.items, dividerItem, comparator);
                        if (position > -1) {
                            replaceItem(dividerItem);
                        } else {
                            // binarySearch returns -(insertion point) - 1 when there is no match;
                            // for example, -3 gives insertPosition 2.
                            final int insertPosition = -position - 1;
                            this.items.add(insertPosition, dividerItem);
                            notifyItemInsertedSafely(insertPosition);
                        }
                    } else {
                        // -1 means no row matched the separator id, in which case nothing is
                        // updated.
                        final int existingSeparatorPosition = findPositionById(dividerItem.historyId);
                        if (existingSeparatorPosition != -1) {
                            final HistoryPreviewItem existingItem = this.items.get(existingSeparatorPosition);
                            existingItem.date = dividerItem.date;
                        }
                    }
                }

                // The entry is searched after its separator has been placed, so the separator
                // already takes part in this search.
                final int position = Collections.binarySearch(this.items, historyPreviewItem, comparator);
                if (position > -1) {
                    replaceItem(historyPreviewItem);
                } else {
                    final int insertPosition = -position - 1;
                    this.items.add(insertPosition, historyPreviewItem);
                    notifyItemInsertedSafely(insertPosition);
                }
            }
        }
    }

    /**
     * Get an history preview item from the existing items
     *
     * @param position the position of the item to get
     * @return the history preview item
     */
    @Nullable
    public HistoryPreviewItem getItem(int position) {
        // Out-of-range positions are logged and return null instead of throwing.
        if (position >= items.size() || position < 0) {
            LogHelper.warn(position, "Called with invalid position=", "MediaExchangeAdapter", "getItem");
            return null;
        }

        return items.get(position);
    }

    /**
     * Get a item from the existing entries
     *
     * @param historyID the id of the item to get
     * @return the history item
     */
    @Nullable
    public HistoryPreviewItem findItemById(HistoryID historyID) {
        // Compares only each row's own historyId, unlike findPositionById, which also checks the
        // ids of wrapped entries.
        for (HistoryPreviewItem notifiListEntry : items) {
            if (!notifiListEntry.historyId.equals(historyID)) {
                continue;
            }
            return notifiListEntry;
        }
        return null;
    }

    /**
     * Inflates the ViewHolder used to populate our list
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @LayoutRes
        final int layoutId;

        BaseViewHolder viewHolder = null;
        // Several view types share one layout and holder; for example, all four image types
        // inflate the same image grid item.
        switch (viewType) {
            case 4:
            case 5:
            case 14:
            case 15:
                layoutId = R.layout.media_exchange_grid_list_image_item;
                viewHolder = new ImageViewHolder(SettingsToggleAction.inflateView(parent, layoutId, parent, false));
                break;

            case 8:
            case 9:
                layoutId = R.layout.media_exchange_grid_list_video_item;
                viewHolder = new VideoViewHolder(SettingsToggleAction.inflateView(parent, layoutId, parent, false));
                break;

            case 10:
            case 11:
                layoutId = R.layout.media_exchange_grid_list_location_item;
                viewHolder = new LocationViewHolder(SettingsToggleAction.inflateView(parent, layoutId, parent, false));
                break;

            // The MMS layout reuses GenericViewHolder, so its binding can only reach the generic
            // holder's fields.
            case 12:
                layoutId = R.layout.media_exchange_grid_list_mms_item;
                viewHolder = new GenericViewHolder(SettingsToggleAction.inflateView(parent, layoutId, parent, false));
                break;

            case 16:
                layoutId = R.layout.media_exchange_grid_list_separator;
                viewHolder = new SeparatorViewHolder(SettingsToggleAction.inflateView(parent, layoutId, parent, false));
                break;

            case 17:
                layoutId = R.layout.chat_list_entry_load_more;
                viewHolder = new BaseViewHolder(SettingsToggleAction.inflateView(parent, layoutId, parent, false));
                break;

            // Any unlisted view type falls back to the generic layout instead of failing.
            default:
                layoutId = R.layout.media_exchange_grid_list_generic_item;
                viewHolder = new GenericViewHolder(SettingsToggleAction.inflateView(parent, layoutId, parent, false));
                break;
        }

        return viewHolder;
    }

    /**
     * Populate view holder with model values
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        final HistoryPreviewItem item = items.get(position);
        // The first matching instanceof branch binds the row, so an item that belongs to several
        // of these types is bound by the earliest branch.
        if (item instanceof VideoTransferItem) {
            ((VideoTransferItem) item).bindViewHolder(viewHolder, presenter);
        } else if (item instanceof MediaExchangeAudioItem) {
            ((MediaExchangeAudioItem) item).bindViewHolder(viewHolder, presenter);
        } else if (item instanceof HistoryItemBase) {
            ((HistoryItemBase) item).bindViewHolder(viewHolder, presenter);
        } else if (item instanceof ContactPreviewItem) {
            ((ContactPreviewItem) item).bindViewHolder(viewHolder, presenter);
        } else if (item instanceof MediaMessage) {
            ((MediaMessage) item).bindViewHolder(viewHolder, presenter);
        } else if (item instanceof MediaExchangeBaseItem) {
            ((MediaExchangeBaseItem) item).bindViewHolder(viewHolder, presenter);
        } else if (item instanceof ImageHistoryItem) {
            ((ImageHistoryItem) item).bindViewHolder(viewHolder, presenter);
        } else if (item instanceof KeyedTextItem) {
            // This cast depends on KeyedTextItem rows reporting the separator view type; any other
            // holder would throw ClassCastException.
            final SeparatorViewHolder separatorViewHolder = (SeparatorViewHolder) viewHolder;
            separatorViewHolder.monthText.setText(((KeyedTextItem) item).key);
            separatorViewHolder.headerLayout.setVisibility(View.VISIBLE);
        } else if (item instanceof MediaExchangeLoadingItem) {
            // Binding the load more item requests the next page of history.
            if (presenter != null) {
                final String logTag = presenter.logTag;
                LogHelper.debug(presenter.historyCount, new StringBuilder("HistoryCount = "), logTag, "loadMoreHistory");
                // The presenter is marked as loaded before the request goes out. Every bind of
                // this row while a presenter is set sends a new request.
                presenter.setHistoryLoaded(true);
                final HistoryFilter filter = new HistoryFilter();
                final MediaTypesConfig config = MediaTypesConfig.instance;
                int types = config.historyTypes;
                // A negative value means the type mask is not computed yet. It is chosen once,
                // based on whether SMS is enabled, and stored back in the shared config so later
                // binds reuse it.
                if (types < 0) {
                    if (ServiceFeatures.isSmsEnabled()) {
                        types = 803074;
                    } else {
                        types = 16642;
                    }
                    config.historyTypes = types;
                }
                filter.setTypes(types);
                // The spam filter is used only in chat-thread mode for a non-group contact URI; in
                // every other case spam is ignored.
                filter.setSpamFilter(presenter.getChatThreadMode() && !GroupChatUtils.isGroupChatURI(presenter.contactUri)
                        ? HistoryFilter.SpamFilterType.SPAM
                        : HistoryFilter.SpamFilterType.IGNORE);
                filter.setFlags(1);
                // Paging: the offset is the number of entries already loaded and the count is one
                // page, so each request continues after the previous one.
                filter.setOffset(presenter.historyCount);
                filter.setCount(presenter.computeItemsPerPage());
                // The results come back asynchronously through MediaHistoryLoadedCallback bound to
                // the same presenter.
                COMLibApp.comLibCoreInstance().apis().history().loadChat(new MediaHistoryLoadedCallback(presenter), presenter.contactUri, filter, false);
            }
        }
    }

    /**
     * Find position of item by item id
     *
     * @param entryToFind the id of the item to look for
     * @return the position of the item, or -1 if it is not found
     */
    public int findPositionById(HistoryID entryToFind) {
        int existingPosition = -1;

        Iterator<HistoryPreviewItem> itemIterator = items.iterator();
        int index = 0;
        while (itemIterator.hasNext()) {
            final HistoryPreviewItem item = itemIterator.next();

            boolean equals = false;
            // For view types 1, 3, 5, 7, 9 and 11, the id of the wrapped history entry is also
            // compared. A match on either that id or the row's own historyId counts, and the first
            // matching index wins.
            switch (item.getViewType()) {
                case 1:
                    equals = ((MediaExchangeBaseItem) item).entry.getHistoryId().equals(entryToFind);
                    break;
                case 3:
                    equals = ((MediaExchangeBaseItem) item).entry.getHistoryId().equals(entryToFind);
                    break;
                case 5:
                    equals = ((MediaExchangeBaseItem) item).entry.getHistoryId().equals(entryToFind);
                    break;
                case 7:
                    equals = ((ChatbotAudioItem) item).historyEntry.getHistoryId().equals(entryToFind);
                    break;
                case 9:
                    equals = ((ChatbotVideoItem) item).historyEntry.getHistoryId().equals(entryToFind);
                    break;
                case 11:
                    equals = ((HistoryFileTransferItem) item).historyEntry.getHistoryId().equals(entryToFind);
                    break;
                default:
                    break;
            }

            if (equals || item.historyId.equals(entryToFind)) {
                existingPosition = index;
                break;
            }
            index++;
        }

        // A linear scan, so the cost grows with the list size; the result is -1 when nothing
        // matches.
        return existingPosition;
    }

    /**
     * Drops the item at the position and tells the list that row is gone.
     */
    public void removeAt(int position) {
        // The removal and the notification use the same index; an invalid position throws from
        // List.remove before any notification is sent.
        items.remove(position);
        notifyItemRemovedSafely(position);
    }

    /**
     * Refreshes the action mode and the empty state of the screen, then the whole list.
     */
    public void updateEmptyState() {
        presenter.initActionMode();
        // The empty state is driven by the presenter's adapter list: it shows when that list is
        // null or empty. The whole list is then redrawn.
        presenter.toggleEmptyState(!(presenter.adapter.items != null && !presenter.adapter.items.isEmpty()));
        notifyDataSetChangedSafely();
    }

    /**
     * Replaces history item in the items list with the provided item with given id.
     *
     * @param item the new replacement item
     */
    @UiThread
    public void replaceItem(@NonNull HistoryPreviewItem item) {
        // An unknown id leaves the list untouched and sends no notification.
        final int position = findPositionById(item.historyId);
        if (position == -1) {
            return;
        }

        final HistoryPreviewItem oldItem = items.get(position);
        // The old row object is reused and updated in place, so its holder binding and any
        // references to it stay valid.
        oldItem.entry = item.entry;
        oldItem.historyId = item.entry.getHistoryId();
        oldItem.date = ChatUtils.getEntryTimestamp(item.entry);
        // Searches for where the updated row now belongs, using its new date.
        final int newPosition = Collections.binarySearch(items, oldItem, EntryDateComparator.INSTANCE);

        if (newPosition > -1 && newPosition != position) {
            items.remove(position);
            // Removing the row first shifts later indices down by one. For example, position 2
            // with newPosition 5 moves the row to index 4, while a newPosition below the old one
            // is used unchanged.
            final int targetPosition = newPosition > position ? newPosition - 1 : newPosition;
            items.add(targetPosition, oldItem);
            notifyItemMovedSafely(position, targetPosition);
        } else {
            notifyItemChangedSafely(position);
        }
    }

    /**
     * Marks the items with the given ids as loading.
     *
     * @param idsToMark the list ids of the items to mark.
     */
    public void markItemsLoading(List<HistoryID> idsToMark) {
        // Ids that are not found, or that belong to rows other than MediaExchangeBaseItem, are
        // skipped.
        for (HistoryID historyID : idsToMark) {
            final HistoryPreviewItem itemToMark = findItemById(historyID);
            if (itemToMark instanceof MediaExchangeBaseItem) {
                ((MediaExchangeBaseItem) itemToMark).loading = true;
            }
        }

        // The flags are set on the calling thread, and a single refresh task is then posted to the
        // UI thread rather than one notification per item.
        presenter.runOnUiThread(new ActionRunnable12(this, 5));
    }

    /**
     * Class for view holder separator section.
     */
    public final class SeparatorViewHolder extends BaseViewHolder {

        public final TextView monthText;

        public final LinearLayout headerLayout;

        public SeparatorViewHolder(View view) {
            super(view);

            // Each holder looks up its views once at construction; a view whose id is missing from
            // the inflated layout stays null.
            monthText = view.findViewById(R.id.tv_month);
            headerLayout = view.findViewById(R.id.ll_row_header_layout);
        }
    }

    /**
     * Class for view holder image section.
     */
    public final class ImageViewHolder extends BaseViewHolder {

        public final ImageView mediaImage;

        public final ImageView thumbnailImage;

        public final ImageView previewGifButton;

        public ImageViewHolder(View view) {
            super(view);

            mediaImage = view.findViewById(R.id.iv_media);
            thumbnailImage = view.findViewById(R.id.iv_media_thumbnail);
            previewGifButton = view.findViewById(R.id.iv_media_preview_gif_button);
        }
    }

    /**
     * Class for view holder video section.
     */
    public final class VideoViewHolder extends BaseViewHolder {

        public final ImageView mediaImage;

        public final ImageView thumbnailImage;

        public final ImageView previewButton;

        public final FontTextView bottomHeader;

        /**
         * The video's play time, shown over the thumbnail's bottom corner inside durationContainer.
         */
        public final FontTextView durationText;

        public final LinearLayout durationContainer;

        public VideoViewHolder(View view) {
            super(view);

            mediaImage = view.findViewById(R.id.iv_media);
            thumbnailImage = view.findViewById(R.id.iv_media_thumbnail);
            previewButton = view.findViewById(R.id.iv_media_preview_button);
            bottomHeader = view.findViewById(R.id.tv_media_bottom_header);
            durationText = view.findViewById(R.id.tv_media_duration);
            durationContainer = view.findViewById(R.id.ll_media_duration);
        }
    }

    /**
     * Class for view holder location section.
     */
    public final class LocationViewHolder extends BaseViewHolder {

        public final ImageView mediaImage;

        public final ImageView thumbnailImage;

        public final FontTextView bottomHeader;

        public LocationViewHolder(View view) {
            super(view);

            mediaImage = view.findViewById(R.id.iv_media);
            thumbnailImage = view.findViewById(R.id.iv_media_thumbnail);
            bottomHeader = view.findViewById(R.id.tv_media_bottom_header);
        }
    }

    /**
     * Class for generic view holder section.
     */
    public final class GenericViewHolder extends BaseViewHolder {

        public final ImageView placeholderImage;

        public final FontTextView bottomHeader;

        public GenericViewHolder(View view) {
            super(view);

            placeholderImage = view.findViewById(R.id.iv_media_place_holder);
            bottomHeader = view.findViewById(R.id.tv_media_bottom_header);
        }
    }

    /**
     * Class for view holder section.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public final FrameLayout container;

        public BaseViewHolder(View view) {
            super(view);

            // Every holder type inherits this container lookup, so layouts without fl_container
            // leave the field null.
            container = view.findViewById(R.id.fl_container);
        }
    }
}
