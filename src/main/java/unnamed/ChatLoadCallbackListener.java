/*
 * One listener serves two owners, and the owner's type decides which method may run. As a history
 * load callback it needs a BroadcastRevokeEntriesFragment with a URI as data. As a click listener
 * it needs a ChatFabFragment with a list of SIM slots.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.io.Serializable;
import java.util.List;

public final class ChatLoadCallbackListener implements HistoryAPI.ChatLoadedCallback, ViewClickListener4, View.OnClickListener {

    public final ResultForwardingFragment owner;
    public final Object data;

    public ChatLoadCallbackListener(ResultForwardingFragment resultForwardingFragment, Serializable serializable) {
        this.owner = resultForwardingFragment;
        this.data = serializable;
    }

    @Override
    public void onChatLoaded(List list) {
        BroadcastRevokeEntriesFragment broadcastRevokeEntriesFragment = (BroadcastRevokeEntriesFragment) owner;
        broadcastRevokeEntriesFragment.getClass();
        // A null or empty result is only logged; nothing is posted to the UI.
        if (ListUtils2.isNullOrEmpty(list)) {
            UiLog.debug(broadcastRevokeEntriesFragment.logTag, "updateRevokeLocationEntry.loadEntriesIds", "History entries empty");
        } else {
            // Entries are applied on the UI thread through AddHistoryEntryRunnable, with data cast
            // to the target URI.
            broadcastRevokeEntriesFragment.runOnUiThread(new AddHistoryEntryRunnable(broadcastRevokeEntriesFragment, list, (URI) data));
        }
    }

    @Override
    public void onClick(View view) {
        ChatFabFragment chatFabFragment = (ChatFabFragment) owner;
        chatFabFragment.getClass();
        // Only the first SIM slot of the list is used; an empty list throws.
        int slotId = ((SIMSlotInfo) ((List) data).get(0)).getSlotId();
        Intent intent = new Intent();
        intent.putExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT", slotId);
        // -1 is Activity.RESULT_OK, so the chosen slot is returned as a success result before the
        // fragment closes.
        chatFabFragment.deliverActivityResult(-1, intent);
        chatFabFragment.closeSelf();
    }

}
