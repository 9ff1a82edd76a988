/*
 * Controller for enriched calling post-call entries. When an entry can't be handled, it reports a
 * failure for the post-call payload in SMS mode and removes the entry if it has failed. The nested
 * factory builds it from the builder's fields and sets its log tag.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;

/**
 * Enriched Calling post call chat controller.
 */
public final class EnrichedCallingPostCallController extends ChatActionsController {

	@Override
	public final void handleUnsupportedEntry(@NonNull HistoryEntry entry) {
		// Nothing is done unless the callback controller reports that it can pop.
		if (!callbackController.canPop()) {
			return;
		}

		// The entry is cast to HistoryEntryData and its data to EnrichedCallingPostCallFT; any
		// other entry type throws ClassCastException here.
		EnrichedCallingPostCallFT pcBase = (EnrichedCallingPostCallFT) ((HistoryEntryData) entry).getData();
		ChatActionsController.notifyPostCallFailure(pcBase, ChatMode.SMS);

		if (isEntryFailed(entry)) {
			removeEntry(entry);
		}
	}

	public EnrichedCallingPostCallController(URI uri, int chatType, ChatListEntryController entryController, LocationController locationController, BaseChatSession chatController, FileTransferBase fileTransferController, ChatActionsCallback callbackController, RevokeState entryResendController) {
		super(uri, chatType, entryController, locationController, chatController, fileTransferController, callbackController, entryResendController);
	}

	public static final class Factory extends ChatActionsController.Builder {

		@Override
		@NonNull
		public final ChatActionsController build() {
			ChatActionsController controller = new EnrichedCallingPostCallController(uri, chatType, entryController, locationController, chatController,fileTransferController, callbackController, resendHandler);
			controller.logTag = "SingleChatActionsController";
			return controller;
		}
	}
}
