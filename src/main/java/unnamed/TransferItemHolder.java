/*
 * Message row for a file transfer in a chat that reports item type 2 and, on binding, keeps the
 * binding cast to ContentViewDataBinding; all else comes from MessageItem.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dortatra.wcl.FileTransferInfo;

public final class TransferItemHolder extends MessageItem {

	public TransferItemHolder(boolean group, MmsPart item, FileTransferInfo transfer, boolean firstInGroup, boolean selected, BaseChatFragment chatContext) {
		super(group, item, transfer, firstInGroup, selected, chatContext);
	}

	@Override
	public final int getItemType() {
		return 2;
	}

	@Override
	public final void bindView(@NonNull ViewDataBinding binding) {
		// Throws a ClassCastException if the binding is not a ContentViewDataBinding.
		this.binding = (ContentViewDataBinding) binding;
	}
}
