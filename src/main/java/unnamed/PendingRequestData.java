/*
 * Immutable holder that groups a sketch request, a sparse array of pending requests, a request
 * code and an operation holder, so they can be passed together.
 */
package unnamed;

import android.util.SparseArray;

public final class PendingRequestData
{

	public final SketchRequest client;

	public final OperationHolder listener;

	public final SparseArray pendingRequests;

	public final int requestCode;

	public PendingRequestData(final SketchRequest client, final SparseArray sparseArray, final int n, final OperationHolder listener)
	{
		this.client = client;
		this.pendingRequests = sparseArray;
		this.requestCode = n;
		this.listener = listener;
	}
}
