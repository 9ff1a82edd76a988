/*
 * Menu action that submits a UX analytics report and then opens the media exchange screen for a
 * conversation. The report is tagged with source "conversation-details". The activity intent
 * carries the phone number, chat type and chat thread mode given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.mediaexchange.MediaExchangeActivity;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class MediaExchangeStartAction extends CustomRequest.MenuAction {

    public final URI phoneNumber;

    public final int chatType;

    public final int chatThreadMode;

    public MediaExchangeStartAction(int chatType, int chatThreadMode, URI phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.chatType = chatType;
        this.chatThreadMode = chatThreadMode;
    }

    @Override
    public final void handle(ResultForwardingFragment chatScreen) {
        ReportGenericData data = UxReportFactory.makeUxReport("ux-share-media-exchanged-start");
        data.addPayload("source", "conversation-details");
        // The report is submitted before the activity starts, so it is sent even if the launch
        // afterwards throws.
        AnalyticsManager.getInstance().onReportSubmitted(data);
        Context context = chatScreen.getContext();
        // The extras are added under their own keys; the receiving activity must read them under
        // the same key strings.
        chatScreen.startActivity(new Intent(context, MediaExchangeActivity.class)
                .putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", phoneNumber)
                .putExtra("com.lanretix.android.cmail.intent.CHAT_TYPE", chatType)
                .putExtra("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", chatThreadMode));
    }
}
