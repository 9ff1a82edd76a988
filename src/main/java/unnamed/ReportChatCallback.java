package unnamed;

import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

/**
 * Sends the contact report once the reported chat's history is loaded; the loaded entries become
 * the report's MIME body.
 */
public final class ReportChatCallback implements HistoryAPI.ChatLoadedCallback {
    public final ReportContactTask task;
    public final ReportSendCallback callback;

    public ReportChatCallback(ReportContactTask task, ReportSendCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onChatLoaded(List list) {
        ReportObject reportObject = task.getClient();
        task.sendReport(HistoryEntryUtils.buildMimeContent(reportObject.getReporter(), reportObject.getReported(), list), callback);
    }
}
