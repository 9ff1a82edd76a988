/*
 * Builds the detail entry for a call history item. With no enriched entries it returns a plain
 * CallLogEntry2; otherwise it returns a FileTransferItem whose call-composer, post-call and
 * shared-module fields are filled from the sorted enriched entries.
 */
package unnamed;

import android.view.LayoutInflater;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;

import java.util.ArrayList;
import java.util.List;

public final class CallDetailEnrichedEntryFactory {
    public static CallLogEntry2 create(HistoryEntryData<Call> data, ResultForwardingFragment fragment) {

        // The entries are copied into a new ArrayList, so the sort below does not reorder the list
        // held by data.
        ArrayList itemList = new ArrayList(data.getEnrichedEntries());
        if (!itemList.isEmpty()) {
            FileTransferItem item = new FileTransferItem(data, fragment);
            item.fileTransferPresenter = new AudioSeekHelper();
            item.entryName = "CallDetailEnrichCallEntry";
            item.inflater = LayoutInflater.from(fragment.getActivity());
            item.sharedModules = new ArrayList();
            // The list is sorted with compareHistoryEntries. Because later entries overwrite
            // callComposer and postCall, the last entry of each of those types in this order is
            // the one kept.
            ListUtils2.sortList((List<HistoryEntry>) itemList, HistoryEntryUtils::compareHistoryEntries);

            for (HistoryEntry entry : (ArrayList<HistoryEntry>) itemList) {
                // Every entry must be a HistoryEntryData, or the casts below throw
                // ClassCastException. Types 262144 and 524288 both append to sharedModules, and
                // any other type is ignored.
                switch (entry.getHistoryId().getEntryType()) {
                    case 65536:
                        item.callComposer = (EnrichedCallingCallComposerFT) ((HistoryEntryData) entry).getData();
                        break;
                    case 131072:
                        item.postCall = (EnrichedCallingPostCallFT) ((HistoryEntryData) entry).getData();
                        break;
                    case 262144:
                    case 524288:
                        item.sharedModules.add((EnrichedCallingSharedModuleData) ((HistoryEntryData<?>) entry).getData());
                        break;
                }
            }
            return item;
        }
        return new CallLogEntry2(data, fragment);
    }
}
