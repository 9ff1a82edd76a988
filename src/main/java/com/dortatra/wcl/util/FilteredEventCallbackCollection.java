/*
 * Maps each pairing of a callback with one or two filter values to a subscription id. It also
 * indexes those pairings by callback, so remove can drop every subscription of one callback at
 * once and hand back their ids. put and remove update both maps together; contains reads only the
 * subscription map.
 */
package com.dortatra.wcl.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilteredEventCallbackCollection<TCb, TFilter1, TFilter2> {

    /**
     * The key is the full (callback, filter1, filter2) triple; the value is the subscription id.
     */
    private Map<CollectionKey<TCb, TFilter1, TFilter2>, Long> mSubscriptions = new HashMap<CollectionKey<TCb, TFilter1, TFilter2>, Long>();
    /**
     * For each callback, the keys added for it in insertion order; only remove reads this map.
     */
    private Map<TCb, List<CollectionKey<TCb, TFilter1, TFilter2>>> mKeys = new HashMap<TCb, List<CollectionKey<TCb, TFilter1, TFilter2>>>();

    /**
     * Builds a key with a null filter2, so it matches entries stored without a second filter,
     * including a three-argument put whose filter2 was null.
     */
    public boolean contains(TCb cb, TFilter1 filter1) {
        return mSubscriptions.containsKey(new CollectionKey<TCb, TFilter1, TFilter2>(cb, filter1));
    }

    public void put(TCb cb, TFilter1 filter1, long subscription) {
        CollectionKey<TCb, TFilter1, TFilter2> key = new CollectionKey<TCb, TFilter1, TFilter2>(cb, filter1);

        // Putting an existing key replaces its id, but the key is still added to the callback's
        // list again, so the list can hold duplicates.
        mSubscriptions.put(key, subscription);

        List<CollectionKey<TCb, TFilter1, TFilter2>> keys = mKeys.get(cb);

        final boolean exists;

        if (keys == null) {
            exists = false;
            keys = new ArrayList<CollectionKey<TCb, TFilter1, TFilter2>>();
        }
        else {
            exists = true;
        }

        keys.add(key);

        if (!exists) {
            mKeys.put(cb, keys);
        }
    }

    public List<Long> remove(TCb cb) {
        List<CollectionKey<TCb, TFilter1, TFilter2>> keys = mKeys.get(cb);

        if (keys == null) {
            return new ArrayList<Long>();
        }

        // Remove all observers from this callback.
        ArrayList<Long> rc = new ArrayList<Long>();

        for (CollectionKey<TCb, TFilter1, TFilter2> key : keys) {
            Long subscription = mSubscriptions.get(key);

            // A duplicate key was already removed on its first pass, so get returns null here and
            // each id is reported once.
            if (subscription != null) {
                rc.add(subscription);
                mSubscriptions.remove(key);
            }
        }

        mKeys.remove(cb);

        return rc;
    }

    public boolean contains(TCb cb, TFilter1 filter1, TFilter2 filter2) {
        return mSubscriptions.containsKey(new CollectionKey<TCb, TFilter1, TFilter2>(cb, filter1, filter2));
    }

    public void put(TCb cb, TFilter1 filter1, TFilter2 filter2, long subscription) {
        CollectionKey<TCb, TFilter1, TFilter2> key = new CollectionKey<TCb, TFilter1, TFilter2>(cb, filter1, filter2);

        mSubscriptions.put(key, subscription);

        List<CollectionKey<TCb, TFilter1, TFilter2>> keys = mKeys.get(cb);

        final boolean exists;

        if (keys == null) {
            exists = false;
            keys = new ArrayList<CollectionKey<TCb, TFilter1, TFilter2>>();
        }
        else {
            exists = true;
        }

        keys.add(key);

        if (!exists) {
            mKeys.put(cb, keys);
        }
    }

    /**
     * Equality and hashing both dereference mCb, so the callback must not be null; a null filter
     * is equal only to another null.
     */
    public static class CollectionKey<TCb, TFilter1, TFilter2> {
        TCb mCb;
        TFilter1 mFilter1;
        TFilter2 mFilter2;

        public CollectionKey(TCb cb, TFilter1 filter1) {
            mCb = cb;
            mFilter1 = filter1;
            mFilter2 = null;
        }

        public CollectionKey(TCb cb, TFilter1 filter1, TFilter2 filter2) {
            mCb = cb;
            mFilter1 = filter1;
            mFilter2 = filter2;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            CollectionKey<TCb, TFilter1, TFilter2> that = (CollectionKey<TCb, TFilter1, TFilter2>) obj;
            return mCb.equals(that.mCb)
                    && ((mFilter1 != null) ? mFilter1.equals(that.mFilter1) : (that.mFilter1 == null))
                    && ((mFilter2 != null) ? mFilter2.equals(that.mFilter2) : (that.mFilter2 == null));
        }

        @Override
        public int hashCode() {
            int result = 0;

            // Uses the same 31-multiplier scheme as JavaUtils.hashCode; an Integer callback 1 with
            // filters 2 and null gives (1*31+2)*31+0 = 1023.
            result = 31 * result + mCb.hashCode();
            result = 31 * result + ((mFilter1 != null) ? mFilter1.hashCode() : 0);
            result = 31 * result + ((mFilter2 != null) ? mFilter2.hashCode() : 0);

            return result;
        }

    }

}
