package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.List;

/**
 * "SIM two" option of the chat's send SIM picker (ChatFabFragment): the message goes out on the
 * second of the ordered ready SIM slots. The slot id is returned as the picker's result and the
 * picker closes, as the SIM one option (ChatLoadCallbackListener) does with the first slot.
 */
public final class SimTwoSelectedListener implements View.OnClickListener {
    public final ChatFabFragment fragment;
    public final List<SIMSlotInfo> orderedSlots;

    public SimTwoSelectedListener(@NonNull ChatFabFragment fragment, @NonNull List<SIMSlotInfo> orderedSlots) {
        this.fragment = fragment;
        this.orderedSlots = orderedSlots;
    }

    @Override
    public void onClick(View view) {
        // The option is only offered with two ready SIMs; with fewer the picker just closes.
        if (orderedSlots.size() < 2) {
            UiLog.warn("ChatFabFragment", "onSimTwoSelected", "slots=" + orderedSlots.size());
            fragment.closeSelf();
            return;
        }
        int slotId = orderedSlots.get(1).getSlotId();
        Intent intent = new Intent();
        intent.putExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT", slotId);
        // -1 is Activity.RESULT_OK.
        fragment.deliverActivityResult(-1, intent);
        fragment.closeSelf();
    }
}
