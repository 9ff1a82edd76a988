/*
 * Answers the resize prompt shown during a file transfer. Each answer first ends the pending
 * operation for pendingId. A dismissal reports a cancellation error to the callback. A chosen
 * size, if the operation was still pending, recomputes the files that fit, updates the request's
 * total size and passes on to user notification with a fallback handler.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

public final class ResizeOptionCallback implements ResizeCallback
{
	public final RecipientOperationErrorSink errorHandler;
	public final String pendingId;
	public final PendingRequestData preProcessor;

	@Override
	public final void onDismiss()
	{
		final RecipientOperationErrorSink errorHandler = this.errorHandler;
		errorHandler.callback.endPendingOperation( pendingId );
		// Cancellation reaches the callback as an error result built from the source and a
		// RuntimeException.
		errorHandler.callback.onResult( ErrorResult2.create( errorHandler.source, new RuntimeException( "User canceled operation" ) ) );
	}

	@Override
	public final void onResizeOption( final FileTransferResize.ResizeOption resizeSize )
	{
		final RecipientOperationErrorSink errorHandler = this.errorHandler;
		final boolean stillPending = errorHandler.callback.endPendingOperation( pendingId );
		LogHelper.debug( stillPending, "endingPendingOperation stillPending=", "TransferFileOperationHandler", "processRecipientState.onResizeOptionNeeded.onResizeOptionSelected" );
		// A false return means the operation had already ended, so the selected size is ignored.
		if ( !stillPending )
		{
			return;
		}
		final PendingRequestData preProcessor = this.preProcessor;
		preProcessor.getClass();
		UiLog.debug( "PreProcessor", "processResizeOptions.onResizeOptionNeeded", "size=" + resizeSize );
		ConfigurationProvider.get().getClass();
		final SparseArray sketchRequest = preProcessor.pendingRequests;
		final int origin = preProcessor.requestCode;
		// The file list is recomputed from the pending requests and request code for the chosen
		// size, and the total below is summed from that result.
		final ArrayList resizedItems = PreProcessor.recalculateAvailableBigFiles( sketchRequest, origin, resizeSize );
		final SketchRequest request = preProcessor.client;
		request.getClass();
		request.totalSize = SketchRequest.computeTotalSize( resizedItems );
		final OperationHolder holder = preProcessor.listener;
		// The fallback handler gets the same requests, request code and size, so it can act on the
		// same selection.
		PreProcessor.notifyUser( request, holder.errorHandler, new ResizeFallbackHandler( holder, sketchRequest, origin, resizeSize ) );
	}

	public ResizeOptionCallback( final RecipientOperationErrorSink errorHandler, final String pendingId, final PendingRequestData preProcessor )
	{
		this.errorHandler = errorHandler;
		this.pendingId = pendingId;
		this.preProcessor = preProcessor;
	}
}
