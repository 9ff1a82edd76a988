package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.List;

/**
 * File operation state with the processed files, whose recipients are resolved next (view type 2).
 */
public final class FTRecipientState extends BaseFileOperationState<ResultAttachment> {
    public int chatType;
    @NonNull
    public List<URI> uris;
    @NonNull
    public List<Identifiable> files;
    public int predefinedSlotId;
    public int predefinedTech;
    public FileTransferResize.ResizeOption predefinedSize;

    public FTRecipientState(int id, String name, String description) {
        super(id, name, description);
    }

    @Override
    public final int getViewType() {
        return 2;
    }
}
