/*
 * A settings menu action for one position, 0 or 1, among the ready SIMs sorted by
 * SimSlotComparator. isFeatureEnabled resolves and caches slotInfo. Title, description and handle
 * read that cache, so they reflect the last isFeatureEnabled call and fall back to the base class
 * while it is null.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.ArrayList;

public final class SimSlotSelector extends CustomRequest.MenuAction implements FeatureToggle {
    public SIMSlotInfo slotInfo;
    public final int slotIndex;

    public SimSlotSelector(@IntRange(from = 0, to = 1) int slotIndex) {
        this.slotIndex = slotIndex;
    }

    @Override
    public final boolean isFeatureEnabled() {
        ArrayList<SIMSlotInfo> slots = SimCardUtils.getReadySimSlots();
        ListUtils2.sortList(slots, new SimSlotComparator());

        // Reset first so that a SIM which is no longer ready stops showing. Example: slotIndex 1
        // with one ready SIM leaves slotInfo null and disables the action.
        slotInfo = null;
        if (slots.size() > slotIndex) {
            slotInfo = slots.get(slotIndex);
        }

        // Enabled only when a ready SIM occupies this position.
        return slotInfo != null;
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting baseSetting) {
        CharSequence desc = null;
        if (slotInfo != null) {
            String msisdn = SimCardUtils.getMsisdn(slotInfo);
            // A missing or empty number is replaced by the unknown-number string.
            if (TextUtils.isEmpty(msisdn)) {
                msisdn = COMLibApp.getContext().getString(R.string.setting_sim_card_msisdn_unknown);
            }
            desc = msisdn;
        } else {
            desc = super.getDescriptionText(baseSetting);
        }
        return desc;
    }

    @Override
    public final String getTitleText(@NonNull Fragment fragment, @NonNull BaseSetting setting) {
        String title;
        if (slotInfo != null) {
            // The title uses the SIM's own slot id plus one, not slotIndex. A single ready SIM
            // with slot id 1 therefore gets 2 in its title, even at position 0.
            title = COMLibApp.getContext().getString(R.string.setting_sim_card_msisdn_title, slotInfo.getSlotId() + 1);
        } else {
            title = super.getTitleText(fragment, setting);
        }
        return title;
    }

    @Override
    public final void handle(ResultForwardingFragment fragment) {
        // Without a cached SIM, nothing happens.
        if (slotInfo == null) {
            return;
        }

        // The dialog's callback is a NoOpMsisdnCallback.
        SimCardUtils.showMsisdnDialog(slotInfo, true, new NoOpMsisdnCallback());
    }
}
