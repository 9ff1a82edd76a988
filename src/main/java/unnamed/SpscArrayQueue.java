package unnamed;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Single-producer single-consumer queue backed by an array whose length is a power of two.
 *
 * @param <E> Type of the element being queued.
 */
public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements TypedCallback<E>
{
	/**
	 * Serialization UID.
	 */
	private static final long serialVersionUID = -1296597691183856449L;

	/**
	 * Upper bound for the look-ahead step, configurable through a system property.
	 */
	public static final Integer LOOKAHEAD_STEP =
		Integer.getInteger("jctools.spsc.max.lookahead.step", 4_096);

	/**
	 * A bit mask for the indices contained in {@link #producerIndex} or
	 * {@link #consumerIndex}.
	 */
	public final int mask;

	/**
	 * Index below which the producer may write without checking the slot again.
	 */
	public long producerLimit;

	/**
	 * The index of the next slot the producer writes.
	 */
	public final AtomicLong producerIndex;

	/**
	 * The index of the next slot the consumer reads.
	 */
	public final AtomicLong consumerIndex;

	/**
	 * How far ahead of {@link #producerIndex} the producer checks for a free slot.
	 */
	public final int lookAheadStep;

	/**
	 * Make a new element container.
	 *
	 * @param bufferSize Roughly the maximum elements count that its instance will hold.
	 */
	public SpscArrayQueue(int bufferSize)
	{
		// Round the size up to the next power of two.
		super(1 << (32 - Integer.numberOfLeadingZeros(bufferSize - 1)));

		// Initialize the index bit mask.
		mask = length() - 1;

		// Initialize the producer index.
		producerIndex = new AtomicLong();

		// Initialize the consumer index.
		consumerIndex = new AtomicLong();

		// The look-ahead is a quarter of the requested size, capped at the configured step; for
		// example, 1000 gives 250.
		lookAheadStep = Math.min(bufferSize / 4, LOOKAHEAD_STEP);
	}

	/** {@inheritDoc} */
	@Override
	public final void clear()
	{
		// Poll until the queue is empty.
		while (poll() != null || !isEmpty())
		{
			/* Remove all elements from queue. */
		}
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isEmpty()
	{
		// Both indices can be read while the other side moves them, so the result may be stale.
		return producerIndex.get() == consumerIndex.get();
	}

	/** {@inheritDoc} */
	@Override
	public final boolean offer(E e)
	{
		// Null marks an empty slot, so it cannot be stored as an element.
		if (e == null)
		{
			throw new NullPointerException("Null is not a valid element");
		}

		final AtomicLong producerIndex = this.producerIndex;
		final long pl = producerIndex.get();

		// Calculate the offset of the slot where the producer writes.
		final int offset = (int) pl & mask;

		// Once past the known-free limit, one read of a slot further ahead can clear many later
		// writes.
		if (pl >= producerLimit)
		{
			// Test if there is room for elements.
			final int lookAheadStep = this.lookAheadStep;
			// Example: index 10, step 250, mask 1023 checks slot 260; if it is empty, indices up
			// to 259 need no further check.
			final long ie = pl + lookAheadStep;

			// See if the slot further ahead is free.
			if (get(mask & (int) ie) == null)
			{
				// The consumer frees slots in order, so every slot before the empty one ahead is
				// free as well.
				producerLimit = ie;
			}
			else if (get(offset) != null)
			{
				// There is no room for new elements.
				return false;
			}
		}

		// Store the value at the current position.
		lazySet(offset, e);
		// Publish the new producer index.
		producerIndex.lazySet(pl + 1);

		// The element is stored before the index is published, so the consumer never sees the
		// index move ahead of the element.
		return true;
	}

	@Override
	@Nullable
	public final E poll()
	{
		final AtomicLong consumerIndex = this.consumerIndex;
		final long cl = consumerIndex.get();

		// Entry position (fixed by the current mask).
		final int offset = (int) cl & mask;

		// Retrieve the value at position.
		final E cel = get(offset);

		// A null value means the queue is empty.
		if (cel == null)
		{
			// Only the consumer thread may call poll, because the index is read and advanced
			// without a compare-and-set.
			return null;
		}

		// Advance the consumer index past the consumed item.
		consumerIndex.lazySet(cl + 1);

		// Clear the consumed slot.
		lazySet(offset, null);

		// The slot is nulled after the index moves, which frees it for the producer's null check.
		return cel;
	}
}
