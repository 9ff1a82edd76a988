/*
 * Implements two unrelated callbacks and holds three static helpers. The peer-list callback only
 * traces the success flag. The settings-reset callback uses classId to pick what to clear: 1
 * removes the MMS read-report preference, and any other value removes the gallery-files key from
 * preferences and from peer settings.
 */
package unnamed;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.dortatra.wcl.api.PeerAPI;
import com.dortatra.wcl.api.report.ReportGenericData;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class KnownPeerCallback implements PeerAPI.PeerListOperationCallback, ChatbotSettingsListener {

    public final int classId;

    public KnownPeerCallback(int i) {
        this.classId = i;
    }

    @Override // com.dortatra.wcl.api.PeerAPI.PeerListOperationCallback
    public void onOperationFinished(List list, boolean success) {
        // The returned list is ignored, and a trace is written whether or not the operation
        // succeeded.
        UiLog.trace("ChatbotsManagerImpl", "addKnownPeer.addKnownPeer", "success = " + success);
    }

    @Override
    public void onSettingsReset() {
        int i = this.classId;
        if (i == 1) {
            PreferencesManager.getInstance(false).remove("mms_read_report_req");
        } else {
            // The gallery key is removed in two stores, the global preferences and the per-peer
            // settings.
            PreferencesManager.getInstance(false).remove("setting_show_gallery_files");
            ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).removePeerSettingsByKey("setting_show_gallery_files");
        }
    }

    // Adds a payload entry, sends the report and returns the preferences instance.
    public static PreferencesManager addPayloadAndReport(ReportGenericData data, String key, String value, ReportGenericData report, boolean flag) {
        data.addPayload(key, value);
        AnalyticsManager.getInstance().onReportSubmitted(report);
        return PreferencesManager.getInstance(flag);
    }

    public static Object invokeWithUByte(byte[] bytes, int index, Function1 function) {
        // & 0xFF yields the unsigned value of the byte, so byte -1 is passed as 255; an index
        // outside the array throws.
        return function.invoke(bytes[index] & 0xFF);
    }

    public static String concat(int capacity, String first, String second, String third) {
        // capacity only presizes the builder; longer results still work, and null arguments are
        // appended as the text null.
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

}
