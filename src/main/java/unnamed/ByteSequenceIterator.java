/*
 * Walks a ByteSequence from front to back and yields each byte boxed as an Object. The size is
 * captured once, and removal is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteSequenceIterator implements Iterator {

    public final ByteSequence source;

    public int        index;
    public final int  size;

    public ByteSequenceIterator(ByteSequence bytes) {
        this.source = bytes;
        this.index = 0;
        // The size is read once, so hasNext always compares against the length at construction
        // time.
        this.size = bytes.size();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        byte value;
        try {
            // The index advances before the read, and a read past the end is rethrown as the
            // NoSuchElementException that Iterator requires.
            value = this.source.byteAt(this.index++);
        } catch (IndexOutOfBoundsException e) {
            throw new NoSuchElementException(e.getMessage());
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
