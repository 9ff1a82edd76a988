/*
 * One click listener serving three screens, where eventType picks the action and target is cast to
 * the matching type. Value 0 toggles a recipient chip's selection, 1 skips MSISDN provisioning
 * through static state in UserInputImpl, and any other value reports analytics and opens the
 * sticker store from a share tab. Each branch's cast throws ClassCastException if target does not
 * match eventType.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.components.composer.ComposerRecipientChip;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class ClickHandler11 implements View.OnClickListener {

    public final int eventType;
    public final Object target;

    public ClickHandler11(Object target, int eventType) {
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.eventType) {
            case 0: {
                ComposerRecipientChip chip = (ComposerRecipientChip) target;
                chip.setSelected(!chip.isSelected());
                break;
            }
            case 1: {

                int state = ProvisioningActivity.INITIAL_STATE;
                ((ProvisioningActivity) this.target).getClass();

                TermsData termsData = UserInputImpl.pendingTerms;

                UiLog.debug("UserInput", "skipMsisdnProvisioning", "");
                UserInputImpl.userSelectNotNow = true;
                // When incrementMsisdnSkipTimes returns false the pending callback gets an empty
                // number and false; when it returns true no callback runs here.
                if (!UserInputImpl.incrementMsisdnSkipTimes()) {
                    UserInputImpl.doMsisdnCallback("", false);
                }
                // Cleared on both paths, so a later step finds no pending callback.
                UserInputImpl.msisdnCallback = null;
                break;
            }
            default: {
                Object obj = this.target;
                StoreShareTabFragment storeShareTabFragment = (StoreShareTabFragment) obj;
                storeShareTabFragment.getClass();
                ReportGenericData report = UxReportFactory.makeUxReport("ux-stickerstore-start");
                report.addPayload("source", "chat-thread");
                AnalyticsManager.getInstance().onReportSubmitted(report);
                AdjustManager.reportEvent("EVENT_STICKER_STORE_SHARE_VIEW_BUTTON_TAPPED");
                IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
                Context context = storeShareTabFragment.getContext();
                intentCreator.getClass();
                // createStoreIntent is static; the shared instance is only checked by getClass,
                // which throws if it is null.
                storeShareTabFragment.startActivity(IntentCreator.createStoreIntent(context));
                break;
            }
        }
    }
}
