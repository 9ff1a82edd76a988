/*
 * Walks a linked chain of segments from a start segment to the first one whose id is at least the
 * target and that is not reclaimable. Missing next segments are created with the factory and
 * linked with compare-and-set, so concurrent walkers agree on a single successor. Finding CLOSED
 * in a next link ends the walk with CLOSED.
 */
package unnamed;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function2;

public final class SegmentFinder
{

    @NonNull
    public static final Symbol CLOSED = new Symbol("CLOSED");

    @NonNull
    public static final <S extends ReclaimableSegment<S>> Object findSegment(@NonNull S reclaimablesegment, long l,
            @NonNull Function2<? super Long, ? super S, ? extends S> function2)
    {
        // Keeps walking while the current segment is behind the target id or can be reclaimed.
        while(reclaimablesegment.id < l || reclaimablesegment.isReclaimable())
        {
            Object obj = SegmentBase.nextUpdater.get(reclaimablesegment);
            if(obj == CLOSED)
            {
                return CLOSED;
            }
            ReclaimableSegment nextSegment = (ReclaimableSegment)(SegmentBase)obj;
            linked:
            {
                if(nextSegment == null)
                {
                    // The new segment gets the next id and the current segment as its predecessor.
                    // For example, from id 4 the factory is asked for id 5.
                    nextSegment = function2.invoke(reclaimablesegment.id + 1L, reclaimablesegment);
                    do
                    {
                        // Links the new segment only if the link is still empty; a segment created
                        // by a thread that loses this race is dropped.
                        if(SegmentBase.nextUpdater.compareAndSet(reclaimablesegment, null, nextSegment))
                        {
                            // Once the current segment has a successor, a reclaimable one is
                            // removed from the chain.
                            if(reclaimablesegment.isReclaimable())
                            {
                                reclaimablesegment.remove();
                            }
                            break linked;
                        }
                    } while(SegmentBase.nextUpdater.get(reclaimablesegment) == null);
                    // another thread linked a segment first: read it again
                    continue;
                }
            }
            // Moves to the linked successor, whether it was just created or already present.
            reclaimablesegment = (S)nextSegment;
        }
        return reclaimablesegment;
    }
}
