/*
 * Adapts the shared chat actions controller to broadcast chats by sending every resend to the chat
 * controller's broadcast resend methods and by exempting one entry type from failure checks. Two
 * nested builders construct it from the fields gathered by the base builder, and only the factory
 * also sets a log tag. Each resend casts chatController to ChatController, so the session passed
 * in must be of that type.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;

/**
 * Container of default actions and action callbacks for a BroadcastChat.
 */
public final class BroadcastChatActionsController extends ChatActionsController
{
	public BroadcastChatActionsController(URI id, int serviceType, @NonNull ChatListEntryController entryView,
	                               @NonNull LocationController locationController,
	                               @NonNull BaseChatSession baseChatController,
	                               @NonNull FileTransferBase baseFileTransferController,
	                               @NonNull ChatActionsCallback dataController,
	                               @NonNull RevokeState retryControls)
	{
		super(id, serviceType, entryView, locationController, baseChatController, baseFileTransferController, dataController, retryControls);
	}

	/**
	 * Builder of the broadcast chat actions controller.
	 */
	public static final class BroadcastOptionsBuilder extends ChatActionsController.Builder
	{
		@Override
		@NonNull
		public final ChatActionsController build()
		{
			// Builds from the base builder's fields without setting logTag, so the instance keeps
			// the base class's default tag.
			return new BroadcastChatActionsController(uri, chatType, entryController, locationController, chatController,
					fileTransferController, callbackController, resendHandler);
		}
	}

	@Override
	public final void resendFileTransfer(@NonNull HistoryEntry entry, boolean receipt)
	{
		// Entries whose data is a Location take the broadcast location resend path, and any other
		// file takes the broadcast file path.
		FileTransferInfo file = (FileTransferInfo) ((HistoryEntryData) entry).getData();
		if (file instanceof Location) {
			((ChatController) chatController).resendBroadcastLocation(file, receipt);
		} else {
			((ChatController) chatController).resendBroadcastFile(file, receipt);
		}
	}

	@Override
	public final void resendLocation(@NonNull Location location, boolean receipt)
	{
		((ChatController) chatController).resendBroadcastLocation(location, receipt);
	}

	/**
	 * The entry's data is cast to GroupChatMessage and resent as a broadcast message with the
	 * given emoji flag.
	 */
	@Override
	public final void resendChatMessage(@NonNull HistoryEntry entry, boolean emoji, @NonNull MessageSendResultCallback then)
	{
		((ChatController) chatController).resendBroadcastChatMessage((GroupChatMessage) ((HistoryEntryData) entry).getData(), emoji);
	}

	@Override
	public final boolean isEntryFailed(@NonNull HistoryEntry entry)
	{
		// Entries of type 16384 are never reported as failed
		return entry.getHistoryId().getEntryType() != 16384 &&
				super.isEntryFailed(entry);
	}

	/**
	 * Factory to create new instances of the {@link BroadcastChatActionsController}.
	 */
	public static final class BroadcastChatActionsControllerFactory extends ChatActionsController.Builder
	{
		@NonNull
		@Override
		public final ChatActionsController build()
		{
			ChatActionsController controller = new BroadcastChatActionsController(uri, chatType, entryController,
					locationController, chatController, fileTransferController, callbackController, resendHandler);
			// Names this instance for logging, which BroadcastOptionsBuilder does not do.
			controller.logTag = "BroadcastChatActionsController";
			return controller;
		}
	}
}
