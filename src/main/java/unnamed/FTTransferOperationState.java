package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.List;

/**
 * File operation state whose files are processed next (view type 1); the chat settings of the
 * start state travel with it to the recipient step.
 */
public final class FTTransferOperationState extends BaseFileOperationState<ResultAttachment> {
    public int chatType;
    @NonNull
    public List<URI> uris;
    public int predefinedSlotId;
    public int predefinedTech;
    @NonNull
    public List<FileResult> files;
    public int outputDataTypes;
    public FileTransferResize.ResizeOption predefinedSize;
    public boolean shouldPromptUser;

    public FTTransferOperationState(int id, String name, String description) {
        super(id, name, description);
    }

    @Override
    public final int getViewType() {
        return 1;
    }
}
