package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class TransformationSupport extends TransformationBase {
  @Override // unnamed.TransformationBase
  @NonNull
  public final ArrayList getSupportedTransformations(
      @NonNull TransformationRequest request, @NonNull Identifiable identifiable) {
    ArrayList arrayList = new ArrayList();
    long fileSize = FileTransferUtils.getFileSize(identifiable);
    arrayList.add(
        new FileTransferResize(
            FileTransferResize.ResizeOption.NONE,
            fileSize));
    UiLog.debug(
        this.logTag,
        "getSupportedTransformations",
        "supportedTransformations=" + arrayList);
    return arrayList;
  }

  @Override // unnamed.TransformationBase
  public final int getSampleSize(
      @NonNull Identifiable identifiable,
      @NonNull TransformationRequest request,
      @NonNull List<FileTransferResize> supportedOptions,
      @Nullable FileTransferResize.ResizeOption selectedOption) {
    long fileSize = FileTransferUtils.getFileSize(identifiable);
    ConfigurationProvider configurationProvider = ServiceLocator2.getProvider();
    int targetSize = request.targetSize;
    // The resolved mode's ordinal picks the sample size: 0 gives 256, 2 gives 512, 3 gives 1024
    // and any other gives 2.
    int ordinal = TransformationBase.resolveMode(
        fileSize,
        ((ResizeConfiguration) configurationProvider).getSizeLimit(targetSize),
        ((ResizeConfiguration) ServiceLocator2.getProvider()).getDefaultSizeLimit()).ordinal();
    if (ordinal != 0) {
      if (ordinal != 2) {
        return ordinal != 3 ? 2 : 1024;
      } else {
        return 512;
      }
    }
    return 256;
  }

  @Override // unnamed.TransformationBase
  public final boolean isSupported(
      @NonNull TransformationRequest request, @NonNull Identifiable identifiable) {
    // Only file attachments, URL data and image media items are accepted; any other type returns
    // false.
    if (!(identifiable instanceof FileAttachment)
        && !(identifiable instanceof UrlData)
        && !(identifiable instanceof ImageMediaItem)) {
      return false;
    }
    return true;
  }
}
