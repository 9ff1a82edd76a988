/*
 * Read-only view that splits a source list into consecutive chunks of 500; each chunk is a subList
 * view over the source.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public final class PartitionedList<T> extends AbstractList implements RandomAccess
{
    public final List<Object> source;
    public final int partitionSize;
    
    public PartitionedList(final ArrayList source) {
        this.source = source;
        this.partitionSize = 500;
    }
    
    @Override
    public final Object get(final int index) {
        // The index is checked against the number of chunks, not the number of source elements.
        Preconditions.checkElementIndex(index, this.size());
        final int partitionSize = this.partitionSize;
        final int start = index * partitionSize;
        // The last chunk may be short: with 1200 items there are 3 chunks, and get(2) returns
        // subList(1000, 1200).
        return this.source.subList(start, Math.min(partitionSize + start, this.source.size()));
    }
    
    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }
    
    @Override
    public final int size() {
        // Rounds up, so an empty source gives 0 and 501 items give 2.
        return IntMath.divide(this.source.size(), this.partitionSize, RoundingMode.CEILING);
    }
}
