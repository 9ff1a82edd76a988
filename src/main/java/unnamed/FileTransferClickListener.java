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
		String chatId = fragment.chatId;
		FileTransferInfo transferInfo = this.transferInfo;
		// An inaccessible file shows the unavailable message. Previewable files open the preview,
		// and any other file is opened by its mapped file type.
		boolean accessible = FileTransferChecks.isFileAccessible(chatId, transferInfo, false);
		BaseChatFragment host = fragment.hostFragment;
		if (!accessible) {
			FileActionHelper.showFileUnavailable(host);
		} else if (FileTransferTypes.isPreviewable(transferInfo)) {
			transferInfo.isIncoming();
			PreviewNavigator.openPreview(host, fragment.messageItem, host.getChatContext());
		} else {
			FileTypeDescriptor descriptor = FileTypeMapper.fromFileType(transferInfo.getFileType());
			// The file path from transferInfo is passed as-is, and resolve(1) picks the descriptor
			// variant used for opening.
			FileActionHelper.openFile(host, host.getActivity(), transferInfo.getFilePath(), descriptor.resolve(1));
		}
	}
}
