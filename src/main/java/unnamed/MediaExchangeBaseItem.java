/*
 * Base list item for the media exchange history, built either from an entry with an explicit path
 * and optional transfer info, or from a FileTransferInfo alone. Each constructor derives the full
 * path, name, size, media type and group chat flag once; the availability checks, preview opening
 * and click handling read those fields. In action mode a click toggles selection and keeps the
 * fragment's selectedIds and action mode bar in step.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.calmetra.wmc.uicomponents.SelectableFrameLayout;

import java.io.File;

public abstract class MediaExchangeBaseItem extends HistoryPreviewItem
{
	public final String caption;

	public final boolean incoming;

	/**
	 * Comes from the transfer info only for a remote path with info present; otherwise it is the
	 * local file's length, which File reports as 0 when the file is missing.
	 */
	public final long fileSize;

	public final FileStorePath filePath;

	public final String fullPath;

	public final String displayName;

	public final MimeType mediaType;

	/**
	 * Set differently by the two constructors: by the group chat URI and direction in the first,
	 * by HistoryActions.canShowFileInfo on the peer in the second.
	 */
	public final boolean groupChat;

	public final boolean mms;

	public final FileTransferInfo transferInfo;

	/**
	 * Whether the item is selected while the action mode is active.
	 */
	public boolean selected;

	/**
	 * Set while the item's entries are being added again (MediaExchangeAdapter.markItemsLoading),
	 * before the list is refreshed.
	 */
	public boolean loading;

	/**
	 * transferInfo may be null, in which case size and media type come from the local file and the
	 * path.
	 */
	public MediaExchangeBaseItem(@NonNull HistoryEntry entry, @NonNull String caption, boolean incoming, boolean mms, @NonNull FileStorePath filePath, @Nullable FileTransferInfo transferInfo)
	{
		this.entry = entry;

		historyId = entry.getHistoryId();

		date = ChatUtils.getEntryTimestamp(entry);

		this.caption = caption;

		this.incoming = incoming;

		this.filePath = filePath;

		fullPath = incoming ? FileStore.fullpath(filePath) : filePath.getPath();

		displayName = FileUtilsKt.getFileNameFromPath(filePath.getPath());

		if (transferInfo != null && FileStoreUtils.isRemote(filePath))
		{
			fileSize = transferInfo.getFileSize();
		}
		else
		{
			fileSize = new File(fullPath).length();
		}

		// MMS parts and entries without transfer info take their type from the path; the others
		// use the transfer's declared file type.
		if (transferInfo == null || mms)
		{
			mediaType = MediaTypeUtils.parseContentType(filePath.getPath());
		}
		else
		{
			mediaType = MediaTypeUtils.fromMediaType(transferInfo.getFileType());
		}

		// True only for outgoing entries whose URI is a group chat.
		groupChat = GroupChatUtils.isGroupChatURI(entry.getURI()) && !incoming;

		this.mms = mms;

		this.transferInfo = transferInfo;
	}

	/**
	 * Every field is derived from the transfer info; the date is the transfer timestamp for
	 * incoming files and the history timestamp for outgoing ones.
	 */
	public MediaExchangeBaseItem(@NonNull HistoryEntry entry, @NonNull String caption, @NonNull FileTransferInfo info)
	{
		this.entry = entry;

		historyId = entry.getHistoryId();

		date = info.isIncoming() ? info.getTimestamp() : info.getHistoryTimestamp();

		this.caption = caption;

		incoming = info.isIncoming();

		filePath = info.getFilePath();

		fullPath = incoming ? FileStore.fullpath(filePath) : filePath.getPath();

		// MMS transfers show a fixed localized label instead of a file name; the same test sets
		// the mms flag below.
		if (MediaTypeUtils.isMms(info.getFileType()))
		{
			displayName = COMLibApp.getContext().getString(R.string.chat_tech_mms);
		}
		else
		{
			displayName = FileUtilsKt.getFileNameFromPath(info.getFilePath().getPath());
		}

		if (!FileStoreUtils.isRemote(filePath))
		{
			fileSize = new File(fullPath).length();
		}
		else
		{
			fileSize = info.getFileSize();
		}

		mediaType = MediaTypeUtils.fromMediaType(info.getFileType());

		groupChat = HistoryActions.canShowFileInfo(info, GroupChatUtils.isGroupChatURI(info.getPeer()));

		mms = MediaTypeUtils.isMms(info.getFileType());

		transferInfo = info;
	}

	@Override
	public boolean isForwardAvailable()
	{
		// Forwarding first needs the service to allow file transfer, then the same alias or
		// readable-file test used for share and preview.
		if (!ServiceFeatures.isFileTransferAllowed())
		{
			UiLog.debug("MediaExchangeBaseItem", "isForwardAvailable", "file transfer not available");
			return false;
		}

		return ChatUtils.isValidAlias(fullPath) || FileTransferHelper.isReadable(fullPath);
	}

	@Override
	public boolean isShareAvailable()
	{
		return ChatUtils.isValidAlias(fullPath) || FileTransferHelper.isReadable(fullPath);
	}

	@Override
	public boolean isPreviewAvailable()
	{
		return ChatUtils.isValidAlias(fullPath) || FileTransferHelper.isReadable(fullPath);
	}

	/**
	 * Whether the delete action is offered: the item stands for one history entry, which the action
	 * removes (HistoryAPI.deleteEntriesIds).
	 */
	public boolean isDeleteAvailable()
	{
		return historyId != null;
	}

	public boolean fileExists()
	{
		// An alias counts as existing without a check; any other path goes to FileExistenceChecker
		// with the transfer info.
		return ChatUtils.isValidAlias(fullPath) || FileExistenceChecker.exists(fullPath, transferInfo, false);
	}

	public void bindViewHolder(MediaExchangeAdapter.BaseViewHolder holder, final MediaExchangeFragment fragment)
	{
		final SelectableFrameLayout layout = (SelectableFrameLayout) holder.container;

		layout.setBorderColor(fragment.chatTheme.primaryColor);

		layout.setSelected(selected);

		holder.itemView.setOnClickListener(new MediaItemClickListener(this, holder, fragment));

		holder.itemView.setOnLongClickListener(new MessageLongClickListener(this, holder, fragment));
	}

	public void openPreview(@NonNull MediaExchangeFragment fragment)
	{
		// Returns quietly when the fragment is detached or has no context; if the file is gone it
		// shows a dialog instead of the preview.
		if (!fragment.isAdded())
		{
			return;
		}

		Context context = fragment.getContext();

		if (context == null)
		{
			UiLog.warn(fragment.logTag, "openMediaExchangePreview", "Context is null!");
			return;
		}

		if (!fileExists())
		{
			UiLog.debug(fragment.logTag, "openMediaExchangePreview", "File has been deleted");

			FileUtilsKt.showFileDeletedDialog(fragment);

			return;
		}

		HistoryID id;

		// Odd types 1 to 11 get their id from FileActions.getChatbotMediaHistoryID; -1, 0, the
		// even types and 13 to 18 use this item's history id. Any other value reports an error and
		// falls through to the history id case.
		switch (getMediaExchangeType())
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 9:
			case 11:
				id = FileActions.getChatbotMediaHistoryID(this);
				break;

			default:
				ChatbotFeatureController.reportError("isChatbotEntry. Invalid media exchange type");

			case -1:
			case 0:
			case 2:
			case 4:
			case 6:
			case 8:
			case 10:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				id = historyId;
				break;
		}

		IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();

		// Carries the contact, entry id, direction and item type to the preview; thread mode is
		// passed as 1 or 0.
		Intent openPreviewIntent = intentCreator.createMediaExchangePreviewIntent(context, fragment.contactUri, id.getEntryId(), incoming, getMediaExchangeType(), 1, "ENRICHEDCALLING_CALLCOMPOSER", fragment.getChatThreadMode() ? 1 : 0);

		fragment.startActivity(openPreviewIntent);
	}

	/**
	 * The preview screen's item type of this entry, which is its view type (the preview maps it to
	 * a media exchange filter itself).
	 */
	public final int getMediaExchangeType()
	{
		return getViewType();
	}

	public final void onItemClick(@NonNull MediaExchangeAdapter.BaseViewHolder holder, @NonNull MediaExchangeFragment fragment)
	{
		// Outside action mode a click opens the preview; inside it, the click toggles this item's
		// selection.
		if (!fragment.isActionModeActive())
		{
			openPreview(fragment);
			return;
		}

		// Toggle select
		selected = !selected;

		SelectableFrameLayout selectable = (SelectableFrameLayout) holder.container;

		selectable.setBorderColor(fragment.chatTheme.primaryColor);

		holder.container.setSelected(selected);

		if (selected)
		{
			fragment.selectedIds.add(historyId);
		}
		else
		{
			fragment.selectedIds.remove(historyId);
		}

		// The set is tested after the add or remove, so deselecting the last item closes action
		// mode; otherwise the menu and title are refreshed while something stays selected.
		if (fragment.selectedIds.isEmpty())
		{
			// Deselected all. Finish action mode.
			fragment.binding.toolbarBinding.toolbar.finishActionMode();
		}
		else
		{
			// Update menu
			fragment.updateActionModeMenu();

			fragment.updateActionModeTitle();
		}
	}
}
