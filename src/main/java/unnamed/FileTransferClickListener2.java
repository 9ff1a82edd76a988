/*
 * Performs one of two click actions chosen by actionType at construction, casting target and
 * payload to the types that action expects. Action 0 updates a file-transfer row, logs and accepts
 * the transfer, then may show a prompt. Any other value subscribes to a premium service and closes
 * the hosting activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.premiumservices.PremiumServicesManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * Click listener that accepts a file transfer or subscribes to a premium service.
 */
public final class FileTransferClickListener2 implements View.OnClickListener {

	public final int actionType;
	public final Object target;
	public final Object payload;

	// 0 - accept the file transfer of a FileTransferItem
	// other - subscribe to the premium service shown by a PremiumTermsFragment
	public FileTransferClickListener2(int actionType, Object target, Object payload) {
		this.actionType = actionType;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View view) {
		Object payload = this.payload;
		Object target = this.target;
		switch(this.actionType) {
			case 0: {
				FileTransferItem item = (FileTransferItem)target;
				item.hideVoiceNoteButton();
				FileTransferInfo info = (FileTransferInfo)payload;
				boolean specialType = MediaTypeUtils.isStickerType(info.getFileType());
				// The progress bar is reset and a cancel button shown unless the file is a sticker
				// sent over xMS tech.
				if (!specialType || !TechUtils.isXmsTech(info.getTech())) {
					item.updateProgressBar(0);
					item.showCancelButton(info);
				}

				String logTag = item.entryName;
				StringBuilder message = new StringBuilder();
				message.append("acceptFileTransfer id=");
				message.append(info.getId());
				message.append(";path=");
				message.append(info.getFilePath());
				UiLog.debug(logTag, "acceptClickListener", message.toString());
				COMLibApp.comLibInstance().apis().genericFileTransfer().accept(info.getId());
				FileStorePath.View defaultView = UriChecks.defaultView;
				// The prompt appears only for a peer that is not exempt and only when a prompt is
				// currently needed. It reports back to the row's callback.
				if (!UriChecks.isPeerExempt(info.getPeer()) && UriChecks.isPromptNeeded()) {
					UriChecks.showPrompt(item.callback);
				}

				return;
			}

			default: {
				Fragment fragment = (PremiumTermsFragment)target;
				PremiumServicesApi servicesApi = PremiumServicesManager.getInstance();
				String serviceId = ((PremiumService)payload).productCode;
				((PremiumServicesApiImpl)servicesApi).subscribePremiumService(serviceId);
				fragment.getActivity().finish();
			}
		}
	}
}
