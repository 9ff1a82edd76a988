/*
 * Chains two image requests so the primary runs first and the secondary starts after the primary
 * succeeds, while the pair acts as one request toward an optional parent coordinator. Status
 * queries go to the primary until it is fully complete, then to the secondary. Both primary and
 * secondary must be assigned before any request method is called, since each method dereferences
 * them.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class RequestPair implements RequestCoordinator, ImageRequest
{
	public ImageRequest primary;
	public ImageRequest secondary;

	@Nullable
	public final RequestCoordinator parent;

	public RequestPair(@SuppressWarnings("SameParameterValue") @Nullable RequestCoordinator parent)
	{
		this.parent = parent;
	}
	// ImageRequest

	@Override
	public void begin()
	{
		// Only the primary is begun here; the secondary waits for onRequestSucceeded.
		if (!primary.isRunning())
		{
			primary.begin();
		}
	}

	@Override
	public void clear()
	{
		primary.clear();
		// The secondary is cleared while it runs or once it has completed; the primary is always
		// cleared.
		if (secondary.isRunning() || secondary.isComplete())
		{
			secondary.clear();
		}
	}

	@Override
	public boolean isRunning()
	{
		return getMostRecentRequest().isRunning();
	}

	@Override
	public boolean isComplete()
	{
		return getMostRecentRequest().isComplete();
	}

	@Override
	public boolean wasCancelled()
	{
		return getMostRecentRequest().wasCancelled();
	}

	@Override
	public void beginBoth()
	{
		primary.beginBoth();
		secondary.beginBoth();
	}

	@Override
	public boolean isResourceSet()
	{
		return getMostRecentRequest().isResourceSet();
	}

	@Override
	public boolean isEquivalentTo(ImageRequest other)
	{
		boolean result = false;
		// Equivalence needs another RequestPair whose primary and secondary both match, each
		// against its counterpart.
		if (other instanceof RequestPair)
		{
			RequestPair that = (RequestPair) other;
			result = primary.isEquivalentTo(that.primary) && secondary.isEquivalentTo(that.secondary);
		}
		return result;
	}
	// RequestCoordinator

	@Override
	public boolean canSetImage(ImageRequest request)
	{
		// The parent, if any, must allow it, and the request must also belong to this pair.
		return (parent == null || parent.canSetImage(this)) && isRequestOfPair(request);
	}

	@Override
	public boolean canNotifyStatusChanged(ImageRequest request)
	{
		return (parent == null || parent.canNotifyStatusChanged(this)) && isRequestOfPair(request);
	}

	@Override
	public boolean canNotifyCleared(ImageRequest request)
	{
		return (parent == null || parent.canNotifyCleared(this)) && isRequestOfPair(request);
	}

	@Override
	public void onRequestSucceeded(ImageRequest request)
	{
		// Any request other than the secondary one starts the secondary request, if it is not running yet.
		if (!request.equals(secondary))
		{
			if (!secondary.isRunning())
			{
				secondary.begin();
			}
			return;
		}

		// Only the secondary's success reaches the parent, as success of the whole pair.
		if (parent != null)
		{
			parent.onRequestSucceeded(this);
		}
	}

	@Override
	public void onRequestFailed(ImageRequest request)
	{
		// A failure of either request is reported to the parent as a failure of the pair.
		if (parent != null)
		{
			parent.onRequestFailed(this);
		}
	}

	@Override
	public boolean isAnyResourceSet()
	{
		return (parent != null && parent.isAnyResourceSet()) || isResourceSet();
	}

	@Override
	public boolean isFullyComplete()
	{
		return primary.isFullyComplete() && secondary.isFullyComplete();
	}

	private ImageRequest getMostRecentRequest()
	{
		// The secondary request takes over once the primary one is fully complete.
		return primary.isFullyComplete() ? secondary : primary;
	}

	public boolean isRequestOfPair(ImageRequest request)
	{
		// The secondary counts as a member only after the primary is fully complete, so a
		// secondary that finishes early can't set an image.
		return request.equals(primary) || (primary.isFullyComplete() && request.equals(secondary));
	}
}
