/*
 * Connects a file transfer for one broadcast URI to the COMLib broadcast API. start() drops the
 * file-update subscription through RxUtils, stop() opens a new one filtered by the uri, and
 * updateProgress(id) asks the API to resume that file. Each file-updated event arrives on
 * onEventFileUpdated and is handed to notifyTransferChanged.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

public final class BroadcastFileTransferController extends FileTransferBase implements BroadcastAPI.EventFileUpdatedCallback {

  /**
   * Replaced on each stop() and released through RxUtils on start().
   */
  public EventSubscription fileUpdateSubscription;

  public BroadcastFileTransferController(URI uri, ChatFileTransferListener transferListener) {
    super(uri, transferListener);
    tag = "BroadcastFileTransferController";
  }

  @Override
  public void start() {
    final String logTag = tag;
    UiLog.info(logTag, "pause", "");
    RxUtils.unsubscribeBroadcast(fileUpdateSubscription);
  }

  @Override
  public void stop() {
    final String logTag = tag;
    UiLog.info(logTag, "resume", "");
    BroadcastAPI broadcast = COMLibApp.comLibInstance().apis().broadcast();
    // Filtering by this controller's uri means only updates for its own file reach
    // onEventFileUpdated.
    fileUpdateSubscription = broadcast.subscribeFilteredEventFileUpdated(this, uri);
  }

  @Override
  public void updateProgress(int id) {
    final String logTag = tag;
    UiLog.debug(logTag, "resumeFileTransfer", "id=" + id);
    BroadcastAPI broadcast = COMLibApp.comLibInstance().apis().broadcast();
    broadcast.resumeFile(id);
  }

  @Override
  public void onEventFileUpdated(FileTransferInfo fileTransfer) {
    final String logTag = tag;
    UiLog.debug(logTag, "onEventFileUpdated", DebugStrings.fileTransferInfoToString(fileTransfer));
    notifyTransferChanged(fileTransfer);
  }
}
