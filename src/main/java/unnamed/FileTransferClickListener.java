/*
 * Handles a click on a file transfer message. It checks whether the local file still exists, then
 * either shows a file-deleted dialog, opens a previewable file inside the chat, or hands any other
 * file to a generic opener with a mime type derived from its file type.
 */
package unnamed;

import android.view.View;

import com.dortatra.wcl.FileTransferInfo;

public final class FileTransferClickListener implements View.OnClickListener {

	public final FileTransferMessageView fragment;

	public final FileTransferInfo transferInfo;

	public FileTransferClickListener(FileTransferMessageView fragment, FileTransferInfo fileTransferInfo) {
		this.fragment = fragment;
		this.transferInfo = fileTransferInfo;
	}

	@Override
	public final void onClick(View v) {
		FileTransferMessageView fragment = this.fragment;
		String filePath = fragment.mLocalFilePath;
		FileTransferInfo transferInfo = this.transferInfo;
		boolean accessible = FileExistenceChecker.exists(filePath, transferInfo, false);
		BaseChatFragment host = fragment.chatContext;
		if (!accessible) {
			FileUtilsKt.showFileDeletedDialog(host);
		} else if (FileTransferUtils.isPreviewable(transferInfo)) {
			transferInfo.isIncoming();
			// A previewable file is opened from the message view's history entry, together with
			// the host's current selection count.
			FileActions.openFileFromChat(host, fragment.historyEntry, host.getSelectedCount());
		} else {
			// The file path from transferInfo is passed as-is, with the mime type of its file type.
			FileUtilsKt.openFile(host, host.getActivity(), transferInfo.getFilePath(), MediaTypeUtils.toMimeString(transferInfo.getFileType()));
		}
	}
}
