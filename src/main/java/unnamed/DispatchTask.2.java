package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Runs one of several UI actions, selected by its kind.
 */
public final class DispatchTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public DispatchTask(int kind, Object target, Object argument) {

        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Kind selects the cast of target and argument; 0, 1 and 2 are explicit, and any other
        // value is treated as a location revoke update.
        switch (kind) {
            case 0: {
                BaseChatMessage target = (ChatMessageItem) this.target;
                final ChatMessageBinding binding = (ChatMessageBinding) target.binding;
                // The binding may be null when the item is not bound; nothing is drawn then.
                if (binding != null) {
                    target.bindChatbotView(binding.iconView, binding.labelView, (Chatbot) argument);
                }
                return;
            }
            case 1: {
                ExternalIntentReceiverActivity activity = (ExternalIntentReceiverActivity) target;
                ExternalIntentUtils.process(activity, (ExternalIntentData) argument);
                return;
            }
            case 2: {
                ComposerController controller = (ComposerController) target;
                // Sends the single media item with -1 and empty strings for the other arguments.
                controller.sendMessages(-1, "", "", Collections.singletonList((MediaItem) argument), false, true);
                return;
            }
            default: {
                ChatRevokeEntriesFragment fragment = (ChatRevokeEntriesFragment) target;
                Location location = (Location) argument;
                UiLog.debug(fragment.logTag, "updateRevokeLocationEntry", LocationFormatter.toLogString(location));
                List<ItemBase> entries = fragment.getEntries();
                if (!ListUtils2.isEmpty(entries)) {
                    boolean found = false;
                    for (ItemBase item : entries) {
                        // Only the entry whose id matches the location id is handled; the loop
                        // stops at the first match.
                        if (item.entryData.getEntryId() != location.getId()) {
                            continue;
                        }
                        // A matching entry that is no longer revocable is removed from the list.
                        if (!LocationShareUtils.isRevocable(location)) {
                            fragment.removeEntry(item);
                        }
                        found = true;
                        break;
                    }
                    // Unknown locations are added only when revocable and the location-revoke
                    // feature is on.
                    if (!found && LocationShareUtils.isRevocable(location)
                            && ServiceFeatures.isChatRevokeWithLocation()) {
                        // 16384 is the history type passed with the location id.
                        HistoryID id = new HistoryID(16384, location.getId());
                        Date historyTimestamp = location.getHistoryTimestamp();
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        LocationEntry entry = new LocationEntry<>(id, historyTimestamp);
                        entry.latitude = latitude;
                        entry.longitude = longitude;
                        fragment.addEntry(entry);
                    }
                }
                // Runs even when the entry list was empty, closing the screen once nothing is
                // left.
                if (fragment.isAdapterEmpty()) {
                    fragment.finishIfAttached();
                }
                return;
            }
        }
    }
}
