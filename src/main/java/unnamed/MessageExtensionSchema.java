/*
 * Gives the extension-schema machinery access to the extension set stored on
 * CacheStore.ExtendableHolder messages. Reads return the holder's set directly;
 * getMutableExtensions replaces a frozen set with a clone stored back on the message, and
 * makeImmutable freezes the set. The set's immutable flag ties these together.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MessageExtensionSchema extends ExtensionSchemaBase<CacheStore.ExtensionKey> {

    @Override
    public final ExtensionSet<CacheStore.ExtensionKey> getExtensions(Object message) {
        return ((CacheStore.ExtendableHolder) message).extensions;
    }

    @Override
    public final void validateEntryKey(Map.Entry entry) {
        // Validation consists only of this cast: a key of another type throws ClassCastException.
        CacheStore.ExtensionKey extension = (CacheStore.ExtensionKey) entry.getKey();
    }

    @Override
    public final void writeEntry(Map.Entry entry) throws IOException {
        CacheStore.ExtensionKey extension = (CacheStore.ExtensionKey) entry.getKey();
        throw null;
    }

    @Override
    public final ExtensionSet<CacheStore.ExtensionKey> getMutableExtensions(Object message) {
        ExtensionSet<CacheStore.ExtensionKey> extensions = ((CacheStore.ExtendableHolder) message).extensions;
        // Copy on write: once the clone is stored on the message, later calls find it mutable and
        // return it without copying again.
        if (!extensions.immutable) {
            return extensions;
        }
        CacheStore.ExtendableHolder extendable = (CacheStore.ExtendableHolder) message;
        ExtensionSet<CacheStore.ExtensionKey> clone = (ExtensionSet) extensions.clone();
        extendable.extensions = clone;
        return clone;
    }

    @Override
    public final void makeImmutable(Object message) {
        ExtensionSet<CacheStore.ExtensionKey> extensions = ((CacheStore.ExtendableHolder) message).extensions;
        // An already immutable set is left alone, so repeated calls do nothing more; the entries
        // are frozen before the flag is set.
        if (!extensions.immutable) {
            extensions.entries.freeze();
            extensions.immutable = true;
        }
    }

    @Override
    public final boolean isExtendable(ConnectionHandler prototype) {
        return prototype instanceof CacheStore.ExtendableHolder;
    }
}
