/*
 * Continues a sketch transfer once a prior step completes. It builds a SketchSyncTask from the
 * stored sink, retry flag, request and listener, then either completes it at once or first hands
 * it to a size check.
 */
package unnamed;

public final class ExecuteTransferTask implements ProcessCallback {

  public final ResultSink request;
  public final boolean direct;
  public final SketchRequest info;
  public final boolean retry;
  public final FallbackCallback listener;

  public ExecuteTransferTask(ResultSink request, boolean permit, SketchRequest info, boolean retry, FallbackCallback listener) {
    this.request = request;
    this.direct = permit;
    this.info = info;
    this.retry = retry;
    this.listener = listener;
  }

  @Override
  public void onComplete() {
    final SketchRequest info = this.info;
    final long size = info.maxSize;
    final boolean retry = this.retry;
    final FallbackCallback listener = this.listener;
    final ResultSink ctrl = this.request;
    final SketchSyncTask runnable = new SketchSyncTask(ctrl, retry, info, listener);

    // When direct is set, the source state is stored under its name. Its attachment listener then
    // receives the request's maxSize and a PendingOperationListener that wraps the sync task.
    if (!this.direct) {
      runnable.onComplete();
    } else {
      // These casts assume the sink is a RecipientOperationErrorSink and its source data a
      // ResultAttachment whenever direct is set.
      final RecipientOperationErrorSink resultItem = (RecipientOperationErrorSink) ctrl;
      final BaseFileOperationState item = resultItem.source;
      final String requestTag = item.name;
      resultItem.callback.store(requestTag, item);
      final ResultAttachment resizeListener = (ResultAttachment) item.data;
      resizeListener.onTimeout(size, new PendingOperationListener(resultItem, requestTag, runnable));
    }
  }

}
