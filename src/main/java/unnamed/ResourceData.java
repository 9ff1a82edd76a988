package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Read-only view of a resize request; only getStatus may return null.
 */
public interface ResourceData {
  @Nullable
  FileTransferResize.ResizeOption getStatus();

  @NonNull
  List<FileTransferResize> getEntries();

  @NonNull
  Recipient getAttachmentsInfo();

  @NonNull
  Identifiable getConversation();
}
