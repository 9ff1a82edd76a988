/*
 * An allocator that refuses every request by throwing UnsupportedOperationException, naming the
 * class.
 */
package unnamed;

public final class NoAllocationInstantiator extends ObjectAllocator {
    @Override
    public final <T> T createInstance(Class<T> cls) {
        throw new UnsupportedOperationException("Cannot allocate " + cls);
    }
}
