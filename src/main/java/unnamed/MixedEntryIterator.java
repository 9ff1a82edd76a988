/*
 * Iterates a SortedFieldMap's entries by walking its field list by index first, then the field
 * map's entries through a lazily created iterator. remove deletes from whichever source supplied
 * the last element.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MixedEntryIterator implements Iterator {
    public int mCurrent;
    /**
     * Set by next and cleared by remove, so each next allows at most one remove.
     */
    public boolean mPending;
    public Iterator mIterator;
    public final SortedFieldMap mOwner;

    public MixedEntryIterator(SortedFieldMap sortedFieldMap) {
        mOwner = sortedFieldMap;
        mCurrent = -1;
    }

    public final Iterator ensureIterator() {
        if (mIterator == null) {
            mIterator = mOwner.mFieldMap.entrySet().iterator();
        }
        return mIterator;
    }

    @Override
    public final boolean hasNext() {
        return mCurrent + 1 < mOwner.mFieldList.size() || (!mOwner.mFieldMap.isEmpty() && this.ensureIterator().hasNext());
    }

    @Override
    public final Object next() {
        mPending = true;
        ++mCurrent;
        return mCurrent < mOwner.mFieldList.size() ? (Map.Entry)mOwner.mFieldList.get(mCurrent) : (Map.Entry)this.ensureIterator().next();
    }

    @Override
    public final void remove() {
        if (!mPending) {
            throw new IllegalStateException("remove() was called before next()");
        }
        mPending = false;
        mOwner.sync();
        if (mCurrent < mOwner.mFieldList.size()) {
            // The post-decrement keeps mCurrent just before the next list element, since removing
            // an element shifts the later ones down by one.
            mOwner.removeAt(mCurrent--);
        } else {
            this.ensureIterator().remove();
        }
    }
}
