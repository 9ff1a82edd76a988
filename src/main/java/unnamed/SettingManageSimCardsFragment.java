/*
 * Shows the active SIM slot and one toggle row for each ready SIM slot, in a settings screen.
 * onResume subscribes to active-SIM change events and onPause cancels that subscription, so
 * callbacks only arrive while the fragment is resumed. populateSimCards fills every row from
 * SimCardUtils and runs from onActivityCreated. A change event posts a UiActionRunnable to the UI
 * thread. Only slots 0 and 1 have rows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.api.SIMManagerAPI;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.ArrayList;

public final class SettingManageSimCardsFragment extends ResultForwardingFragment implements SIMManagerAPI.ActiveSIMCardChangedCallback {
    /**
     * Holds the subscription from onResume so onPause can cancel it.
     */
    public EventSubscription simSubscription;

    /**
     * Walks the view tree depth-first, so every nested child gets the same enabled state as the
     * root.
     */
    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setEnabledRecursive(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    @DrawableRes
    public static int getSimSlotIcon(int slot) {
        if (slot == 0) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconSimCardDeliveryStateOne);
        }
        if (slot == 1) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.iconSimCardDeliveryStateTwo);
        }
        // Any other slot is logged and returns 0.
        UiLog.warn("SettingManageSimCardsFragment", "getSimSlotIcon", "invalid state ignoring");
        return 0;
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.setting_manage_sim_card_fragment, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // The toolbar may be missing from the layout, so the title and back action are only set
        // when it is found.
        CustomToolbar customToolbar = (CustomToolbar) getView().findViewById(R.id.toolbar);
        if (customToolbar != null) {
            customToolbar.setTitle(R.string.setting_manage_sim_cards_title);
            customToolbar.setBackAction(0, new ClickHandler(this, 5));
        }
        // getView is already non-null here, because onCreateView has run.
        populateSimCards();
    }

    @Override
    public final void onPause() {
        // The subscription is cancelled before super.onPause.
        RxUtils.unsubscribe(this.simSubscription);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new subscription is created on every resume, which pairs with the cancellation in
        // onPause.
        this.simSubscription = COMLibApp.comLibInstance().apis().simManager().subscribeActiveSIMCardChangedEvent(this);
    }

    public final void populateSimCards() {
        // Returns early when the fragment is no longer alive, so the getView calls below are not
        // reached.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }
        int activeSlotId = SimCardUtils.getActiveSlotId();
        View findViewById = getView().findViewById(R.id.setting_manage_sim_card_selected);
        ImageView imageView = (ImageView) findViewById.findViewById(R.id.sbr_iv_icon);
        imageView.setImageResource(getSimSlotIcon(activeSlotId));
        // 0 is View.VISIBLE.
        imageView.setVisibility(0);
        ((TextView) findViewById.findViewById(R.id.sbr_tv_title)).setText(R.string.setting_manage_sim_cards_selected_title);
        ((TextView) findViewById.findViewById(R.id.sbr_tv_subtitle)).setText(getString(R.string.setting_sim_card_msisdn_title, Integer.valueOf(activeSlotId + 1)));
        // 8 is View.GONE, which hides the shared header's own title while the separate header
        // title below shows the prompt.
        getView().findViewById(R.id.setting_manage_sim_card_list_header).findViewById(R.id.shr_tv_title).setVisibility(8);
        ((TextView) getView().findViewById(R.id.setting_manage_sim_card_list_header_title)).setText(R.string.choose_sim);
        for (SIMSlotInfo sIMSlotInfo : SimCardUtils.getReadySimSlots()) {
            View findViewById2;
            // Slot 0 uses the first toggle row and slot 1 the second; any other slot is logged and
            // skipped through the null check.
            switch (sIMSlotInfo.getSlotId()) {
                case 0:
                    findViewById2 = getView().findViewById(R.id.setting_toggle_sim_card_1);
                    break;
                case 1:
                    findViewById2 = getView().findViewById(R.id.setting_toggle_sim_card_2);
                    break;
                default:
                    UiLog.warn("SettingManageSimCardsFragment", "getToggleRow", "invalid state ignoring");
                    findViewById2 = null;
                    break;
            }
            if (findViewById2 == null) {
                continue;
            }
            int slotId = sIMSlotInfo.getSlotId();
            ((TextView) findViewById2.findViewById(R.id.sbr_tv_title)).setText(getString(R.string.setting_sim_card_msisdn_title, Integer.valueOf(sIMSlotInfo.getSlotId() + 1)));
            String msisdn = SimCardUtils.getMsisdn(sIMSlotInfo);
            TextView textView = (TextView) findViewById2.findViewById(R.id.sbr_tv_subtitle);
            textView.setVisibility(0);
            // An empty MSISDN shows the "unknown" string instead of a blank subtitle.
            if (msisdn.isEmpty()) {
                textView.setText(R.string.setting_sim_card_msisdn_unknown);
            } else {
                textView.setText(msisdn);
            }
            // The row for the active slot is disabled with all its children, and every other ready
            // slot stays enabled. The active slot is read again for each row.
            setEnabledRecursive(findViewById2, !(slotId == SimCardUtils.getActiveSlotId()));
            ImageView imageView2 = (ImageView) findViewById2.findViewById(R.id.sbr_iv_icon);
            imageView2.setImageResource(getSimSlotIcon(slotId));
            imageView2.setVisibility(0);
            // Each row gets its own listener, built from that row's slot info.
            findViewById2.setOnClickListener(new RetryClickListener(sIMSlotInfo, 2));
        }
    }

    @Override
    public final void onActiveSIMCardChanged(SIMSlotInfo oldSIMSlotInfo, SIMSlotInfo newSIMSlotInfo) {
        UiLog.debug("SettingManageSimCardsFragment", "onActiveSIMCardChanged", "new active sim slot=" + SimCardUtils.getActiveSlotId());
        // The callback may arrive off the UI thread, so the work is posted to it.
        runOnUiThread(new UiActionRunnable(this, 6));
    }
}
