/*
 * Start state for a file operation, built through Builder. The builder keeps defaults and the few
 * fields that can still change. build creates the state with fileProcessType as its id, a hash of
 * a sole recipient as its name and extraInfo as its description. It then copies every builder
 * field onto the new state.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

/**
 * State for starting a file transfer operation
 */
public final class FtStartOperationState extends BaseFileOperationState<ResultAttachment> {

	public static final class Builder {

		/**
		 * The key is copied into the state's chatType.
		 */
		public final int operationKey;
		public final String extraInfo;
		public final int fileProcessType;

		public List<URI> recipientUris;
		public final int predefinedSlotId;
		public int predefinedTech;
		public List<?> baseResources;
		public int outputDataType;
		public final FileTransferResize.ResizeOption predefinedSize;
		public final boolean shouldPromptUser;

		/**
		 * Defaults are slot -1, tech 0, output type 7, prompting on, no size, empty extraInfo and
		 * process type 0. Only recipientUris, predefinedTech, baseResources and outputDataType are
		 * non-final, so only those can change after construction.
		 */
		public Builder(int i) {
			recipientUris = new ArrayList<>();
			predefinedSlotId = -1;
			predefinedTech = 0;
			baseResources = new ArrayList<>();
			outputDataType = 7;
			shouldPromptUser = true;
			predefinedSize = null;
			extraInfo = "";

			fileProcessType = 0;
			operationKey = i;
		}

		public FtStartOperationState build() {
			String str = "";

			// only a single recipient is kept in the state name
			if (!ListUtils2.isNullOrEmpty(recipientUris) && recipientUris.size() <= 1) {
				str = FileTransferUtils.hashUri(recipientUris.get(0));
			}
			FtStartOperationState state = new FtStartOperationState(fileProcessType, str, extraInfo);

			state.chatType = this.operationKey;
			// The lists are shared, not copied, so later changes to the builder's lists also show
			// in the state.
			state.recipientUris = this.recipientUris;
			state.predefinedSlotId = this.predefinedSlotId;
			state.predefinedTech = this.predefinedTech;
			state.baseResources = this.baseResources;
			state.outputDataType = this.outputDataType;
			state.predefinedSize = this.predefinedSize;
			state.shouldPromptUser = this.shouldPromptUser;
			// extraInfo is also passed to the super constructor as the description, and
			// getDescription returns this same field.
			state.extraInfo = this.extraInfo;

			return state;
		}
	}

	@Override
	public final String toString() {
		return "FTStartOperationState{" +
			"mFileProcessType=" + id +
			", mOperationKey='" + name + '\'' +
			", mChatType=" + chatType +
			", mPredefinedSlotId=" + predefinedSlotId +
			", mPredefinedTech=" + predefinedTech +
			", mRecipientUris=" + recipientUris +
			", mBaseResources=" + baseResources +
			", mOutputDataType=" + outputDataType +
			", mPredefinedSize=" + predefinedSize +
			", mShouldPromptUser=" + shouldPromptUser +
			", mExtraInfo=" + extraInfo +
			'}';
	}

	@NonNull
	@Override
	public final String getDescription() {
		return extraInfo;
	}

	public FtStartOperationState(int id, String name, String description) {
		super(id, name, description);
	}

	@Override
	public final int getViewType() {
		// Every instance reports view type 0.
		return 0;
	}

	public int chatType;
	@NonNull
	public List<URI> recipientUris;
	public int predefinedSlotId;
	public int predefinedTech;
	@NonNull
	public List<?> baseResources;
	public int outputDataType;
	public FileTransferResize.ResizeOption predefinedSize;
	public boolean shouldPromptUser;
	public String extraInfo;
}
