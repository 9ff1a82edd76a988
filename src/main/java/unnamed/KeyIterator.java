/*
 * Iterates over the keys of a ParcelableBundle's data map through the key-set iterator captured at
 * construction, forwarding hasNext and next to it and refusing remove with
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class KeyIterator implements Iterator<String> {
    public final Iterator<String> keyIterator;

    public KeyIterator(ParcelableBundle bundle) {
        keyIterator = bundle.data.keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keyIterator.hasNext();
    }

    @Override
    public String next() {
        return keyIterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
