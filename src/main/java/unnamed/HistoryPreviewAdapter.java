/*
 * Turns a list of FragmentInfo records into preview pages for a pager. Each record's index picks a
 * fragment class, and its history entry supplies the entry id passed to that page. The same list
 * backs the count, view type, entry id and removal, so records and pages line up by position. Most
 * page kinds come in pairs of indices that differ only in the boolean passed to newInstance.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dortatra.wcl.HistoryEntry;

import java.util.List;

public final class HistoryPreviewAdapter extends PreviewPagerAdapter
{
    /**
     * Shared by reference: getFragmentInfos returns this same list, so changes made through it
     * change the count and pages here.
     */
    public List<FragmentInfo> items;

    @Override
    public final int getViewType(int position) {
        // The index stored in each record serves as the view type and as the switch key in
        // getItem.
        return this.items.get(position).index;
    }

    @Override
    public final int getEntryId(int position) {
        // This is the same entry id that getItem passes to every page it creates.
        return items.get(position).historyEntry.getHistoryId().getEntryId();
    }

    @Override
    public final List<FragmentInfo> getFragmentInfos() {
        return items;
    }

    @Override
    public final void removeFragment(int position) {
        // Later records shift down one position. Pages already built with their old position
        // number then no longer match their place in the list.
        items.remove(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Fragment getItem(int position)
    {
        Fragment fragment;
        FragmentInfo info = this.items.get(position);
        HistoryEntry entry = info.historyEntry;

        // Example: a record with index 7 yields an audio preview built with true, while index 6
        // yields the same class built with false.
        switch (info.index)
        {
            case 1:
                // Index 1 is the file page with true. Index 0 and any unlisted index reach the
                // default branch, which uses false.
                return MediaExchangePreviewFilePageFragment.newInstance(entry.getHistoryId().getEntryId(), position, true);
            case 2:
                int id = entry.getHistoryId().getEntryId();
                // Indices 2 and 3 both build VCardImageOwner and differ only in the final flag.
                return VCardImageOwner.newInstance(id, position, false);
            case 3:
                fragment = VCardImageOwner.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    true
                );
                return fragment;
            case 4:
                fragment = MediaExchangePreviewImageFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    false
                );
                return fragment;
            case 5:
                fragment = MediaExchangePreviewImageFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    true
                );
                return fragment;
            case 6:
                fragment = MediaExchangeAudioPreviewFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    false
                );
                return fragment;
            case 7:
                fragment = MediaExchangeAudioPreviewFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    true
                );
                return fragment;
            case 8:
                fragment = MediaExchangePreviewVideoFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    false
                );
                return fragment;
            case 9:
                fragment = MediaExchangePreviewVideoFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    true
                );
                return fragment;
            case 10:
                fragment = MediaExchangeLocationPreviewFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    false
                );
                return fragment;
            case 11:
                fragment = MediaExchangeLocationPreviewFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    true
                );
                return fragment;
            case 12:
                int entryId = entry.getHistoryId().getEntryId();

                // Indices 12 to 15 create the fragment directly and store the entry id and
                // position as arguments under the same two keys.
                fragment = new MediaPreviewMmsFragment();
                Bundle args1 = new Bundle(1);
                args1.putInt("media_exchanged_preview_current_item_id", entryId);
                args1.putInt("media_exchanged_preview_position", position);
                fragment.setArguments(args1);

                return fragment;
            case 13:
                int entryId2 = entry.getHistoryId().getEntryId();

                fragment = new MediaExchangeEntryPreviewFragment();
                Bundle args2 = new Bundle(1);
                args2.putInt("media_exchanged_preview_current_item_id", entryId2);
                args2.putInt("media_exchanged_preview_position", position);
                fragment.setArguments(args2);

                return fragment;
            case 14:
                int entryId3 = entry.getHistoryId().getEntryId();

                fragment = new MediaExchangeSketchPreviewFragment();
                Bundle args3 = new Bundle(1);
                args3.putInt("media_exchanged_preview_current_item_id", entryId3);
                args3.putInt("media_exchanged_preview_position", position);
                fragment.setArguments(args3);

                return fragment;
            case 15:
                int entryId4 = entry.getHistoryId().getEntryId();

                fragment = new MediaExchangeSharedMapPreviewFragment();
                Bundle args4 = new Bundle(1);
                args4.putInt("media_exchanged_preview_current_item_id", entryId4);
                args4.putInt("media_exchanged_preview_position", position);
                fragment.setArguments(args4);

                return fragment;
            // Index 0 and any value without its own case, such as 16 or -1, end up here.
            case 0:
            default:
                fragment = MediaExchangePreviewFilePageFragment.newInstance(
                    entry.getHistoryId().getEntryId(),
                    position,
                    false
                );
                return fragment;
        }

    }

    public HistoryPreviewAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
