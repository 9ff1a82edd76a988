/*
 * One class serving three unrelated callbacks; which constructor was used decides what its two
 * Object fields hold. Built with an ApduResponse, it stores a file or location result there and
 * wakes a waiting thread through a monitor or a CountDownLatch. Built with a HistoryID, it logs a
 * deletion result and forwards it to an optional wrapped callback. Calling a method of the other
 * mode throws ClassCastException.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.concurrent.CountDownLatch;

public final class SendFileCallback implements ConversationAPI.LocationCallback, HistoryAPI.DeleteHistoryCallback, BroadcastAPI.FileCallback {
	public final Object callback;
	public final Object target;

	public SendFileCallback(ApduResponse apduResponse, Object obj) {
		this.target = apduResponse;
		this.callback = obj;
	}

	public SendFileCallback(HistoryID historyID, URI uri, HistoryAPI.DeleteHistoryCallback deleteHistoryCallback) {
		this.target = historyID;
		this.callback = deleteHistoryCallback;
	}

	@Override
	public final void onDeleteHistory(boolean success) {
		HistoryID historyID = (HistoryID) this.target;
		UiLog.info("SingleChatRevokeHandler", "deleteEntry.deleteEntryId", "delete entry=" + DebugStrings.historyIdToString(historyID) + " success=" + success);
		if (success) {
			SingletonHolder holder = SingletonHolder.getInstance();
			ListUtils2.listOf(historyID);
			holder.getClass();
		}
		HistoryAPI.DeleteHistoryCallback deleteHistoryCallback = (HistoryAPI.DeleteHistoryCallback) this.callback;
		// The wrapped callback may be null, in which case the result is only logged.
		if (deleteHistoryCallback != null) {
			deleteHistoryCallback.onDeleteHistory(success);
		}
	}

	@Override
	public final void onFile(FileTransferInfo fileTransferInfo) {
		ApduResponse apduResponse = (ApduResponse) this.target;
		Object obj = this.callback;
		apduResponse.value = fileTransferInfo;
		// notify() requires holding the object's monitor, so the waiting thread must synchronize
		// on this same object. The value is stored before notify so the woken thread sees it.
		synchronized (obj) {
			obj.notify();
		}
	}

	/**
	 * The value is stored before countDown, so a thread returning from await on the latch sees it.
	 */
	@Override
	public final void onLocation(Location location) {
		((ApduResponse) this.target).value = location;
		((CountDownLatch) this.callback).countDown();
	}
}
