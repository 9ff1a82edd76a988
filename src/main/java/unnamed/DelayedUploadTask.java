/*
 * Wraps a delayed post that starts an upload through the given AppInstanceService.
 */
package unnamed;

/**
 * Starts the upload once the delay has elapsed.
 */
public final class DelayedUploadTask extends DelayedPostTask {

  public final AppInstanceService uploader;
  public final UploadService uploadService;

  public DelayedUploadTask(final UploadService uploadService, final ComponentHost host,
      final AppInstanceService uploader) {

    super(host);
    this.uploadService = uploadService;
    this.uploader = uploader;
  }

  @Override
  public final void execute() {

    // Initialization is checked before the logger is used and before the upload starts.
    uploadService.checkInitialized();
    uploadService.getLogger().verbose.log("Starting upload from DelayedRunnable");
    uploader.startUpload();
  }
}
