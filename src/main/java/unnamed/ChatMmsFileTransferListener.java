/*
 * Operation listener for sending an MMS from a chat session. For prompts such as disallowed types,
 * invalid files or resize warnings, it logs under the session's tag and proceeds at once by
 * refreshing or confirming. Send results and empty-file states are reported to the optional
 * callback held in the pair. Several other events are reported as unsupported.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.dortatra.wcl.FileTransferInfo;

import java.util.ArrayList;
import java.util.HashSet;

public final class ChatMmsFileTransferListener implements ResultAttachment
{
	public final BaseChatSession chatSession;
	/**
	 * May be null, and so may its first element; in either case outcomes are only logged. The
	 * second element is passed back with error code 2.
	 */
	public final Pair<MessageSendResultCallback, String> holder;
	
	@Override
	public final void onItemsLoaded(int type, @NonNull ArrayList files, @NonNull TransferUriCallback callback)
	{
		String tag = chatSession.logTag;
		StringBuilder sb = new StringBuilder();
		sb.append("getMmsFileTransferOperationListener.showNotWhitelistedTypeDialog");
		sb.append("");
		UiLog.debug(tag, sb.toString(), "");
		// No dialog is shown; the callback is refreshed straight away.
		callback.refresh();
	}
	
	@Override
	public final void onIdentityChanged(@NonNull SendResult result, @NonNull String sender)
	{
		String tag = chatSession.logTag;
		StringBuilder sb = new StringBuilder();
		sb.append("getMmsFileTransferOperationListener.onSingleSendComplete");
		sb.append("");
		StringBuilder sb2 = new StringBuilder();
		sb2.append("sent mms result=");
		sb2.append(result);
		UiLog.debug(tag, sb.toString(), sb2.toString());
		FileTransferInfo info = null;
		// The parameter type already matches, so this only rules out null, which leaves info null.
		if ((result instanceof SendResult))
		{
			info = result.ftInfo;
		}
		Pair<MessageSendResultCallback, String> holder = this.holder;
		if (holder != null)
		{
			MessageSendResultCallback callback = holder.first;
			if (callback != null)
			{
				// A non-null ftInfo is reported as error 2 with the stored string; a null ftInfo,
				// including a null result, counts as success.
				if (info != null)
				{
					callback.onError(2, holder.second);
				}
				else
				{
					callback.onSuccess();
				}
			}
		}
	}
	
	@Override
	public final void onProgressReported(long elapsedSeconds, boolean flag, @NonNull ResizeWarningCallback callback)
	{
		String tag = chatSession.logTag;
		StringBuilder sb = new StringBuilder();
		sb.append("getMmsFileTransferOperationListener.onResizeWarningExceed");
		sb.append("");
		UiLog.debug(tag, sb.toString(), "");
		// The resize warning is confirmed automatically.
		callback.onConfirm();
	}
	
	@Override
	public final void onVisibleChanged(boolean hasFiles)
	{
		// Only a change to having no files reports success; a change to having files does nothing.
		if (!hasFiles)
		{
			Pair<MessageSendResultCallback, String> holder = this.holder;
			if (holder != null)
			{
				MessageSendResultCallback callback = holder.first;
				if (callback != null)
				{
					callback.onSuccess();
				}
			}
		}
	}
	
	@Override
	public final void onEnabledChanged(boolean hasFiles, @NonNull Refreshable refreshable)
	{
	}
	
	@Override
	public final void onTimeout(long elapsedSeconds, @NonNull PendingOperationListener listener)
	{
		// This event is not handled here but reported through SettingsChangeCallbacks, as are
		// onBatchUpdate, onError and onStatusChanged.
		SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
	}
	
	@Override
	public final void onResultReceived(@NonNull TransferConfirmationHandler event)
	{
		String tag = chatSession.logTag;
		StringBuilder sb = new StringBuilder();
		sb.append("getMmsFileTransferOperationListener.onInvalidFilesSelected");
		sb.append("");
		UiLog.debug(tag, sb.toString(), "");
		// Invalid selections are not reported to the callback; the handler is just refreshed.
		event.refresh();
	}
	
	@Override
	public final void onBatchUpdate(@NonNull HashSet attachmentIndices, @NonNull ArrayList files, @NonNull ResizeOptionCallback listener)
	{
		SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
	}
	
	@Override
	public final void onError(@NonNull FileConfirmCallback callback)
	{
		SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
	}
	
	@Override
	public final void onStatusChanged(@NonNull FileOperationCallback request)
	{
		SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
	}
	
	public ChatMmsFileTransferListener(BaseChatSession c, Pair<MessageSendResultCallback, String> resultHolder)
	{
		super();
		this.chatSession = c;
		this.holder = resultHolder;
	}
}
