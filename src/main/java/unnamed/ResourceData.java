package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Read-only view of a resize request; only getOverrideOption may return null.
 */
public interface ResourceData {
  @Nullable
  FileTransferResize.ResizeOption getOverrideOption();

  @NonNull
  List<FileTransferResize> getResizes();

  @NonNull
  Recipient getRecipient();

  @NonNull
  Identifiable getSource();
}
