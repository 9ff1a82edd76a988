package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import com.lanretix.android.cmail.store.ui.stickersstore.StoreTabNavFragment;

/**
 * Click listener of the "try again / enable" rows; kind picks the action and the type target is
 * cast to.
 * Kind 2: a SIM row of the manage SIM cards screen (target a SIMSlotInfo): that SIM becomes the
 * active one (the SIM manager reconfigures with mode 1 for its slot, as the switch SIM dialog
 * does); the screen refreshes on the active SIM change event.
 * Kind 4: the enable-service button of the unavailable sticker store (target a
 * StoreTabNavFragment): opens the RCSe service settings, as the chatbots store does.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RetryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                SIMSlotInfo simSlotInfo = (SIMSlotInfo) target;
                UiLog.debug("SettingManageSimCardsFragment", "onClick", "switch to sim slot=" + simSlotInfo.getSlotId());
                COMLibApp.comLibInstance().apis().simManager().reconfigure(1, simSlotInfo.getSlotId());
                break;
            }
            case 4: {
                StoreTabNavFragment fragment = (StoreTabNavFragment) target;
                FragmentActivity activity = fragment.getActivity();
                // With no activity the click is ignored.
                if (activity == null) {
                    return;
                }
                String settingId = AppUtils.getRcseServiceSetting();
                if (settingId == null) {
                    UiLog.warn(fragment.logTag, "setUnavailableUi.setOnClickListener",
                            "Invalid parent setting id, discarding click event.");
                } else {
                    fragment.startActivity(IntentCreator.createSettingsListIntent(activity, settingId));
                }
                break;
            }
            default:
                ConsoleLogger.reportIllegalState("RetryClickListener: unknown kind " + kind);
                break;
        }
    }
}
