/*
 * Click listener for the new group chat button. It sends an analytics report first, then builds a
 * group chat composer intent and starts it from the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.api.report.ReportGenericData;

/**
 * Listener used to detect clicks in new group chat button at layouts
 *
 */
public final class NewGroupChatClickListener implements View.OnClickListener {

    public final BaseChatListFragment fragment;
    public final boolean groupMode;

    public NewGroupChatClickListener(BaseChatListFragment fragment, boolean groupMode) {
        this.fragment = fragment;
        this.groupMode = groupMode;
    }

    @Override
    public void onClick(View v) {

        // send ux group chat composer started analytics event
        ReportGenericData report =
            UxReportFactory.makeUxReport("ux-chat-group-composer-started");
        // The report is tagged with its source before it is submitted.
        report.addPayload("source", "new-group-chat");
        AnalyticsManager.getInstance().onReportSubmitted(report);

        IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
        FragmentActivity activity = fragment.getActivity();
        // The second argument is 0 in group mode and 5 otherwise.
        final Intent intent = intentCreator.createGroupChatComposerIntent(
                activity,
                groupMode ? 0 : 5);
        if (DeviceUtils.isTablet()) {
            // setFlags replaces any flags already on the intent. 603979776 is 0x24000000, which is
            // FLAG_ACTIVITY_CLEAR_TOP combined with FLAG_ACTIVITY_SINGLE_TOP.
            intent.setFlags(603979776);
        } else {
            // 67108864 is 0x04000000, which is FLAG_ACTIVITY_CLEAR_TOP alone, used on devices that
            // are not tablets.
            intent.setFlags(67108864);
        }
        fragment.startActivity(intent);
    }
}
