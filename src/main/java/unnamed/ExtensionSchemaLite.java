/*
 * Gives extension access to messages of type GeneratedLiteMessage.Extendable. Lookups go to the
 * registry's extensionsByKey, keyed by the message and the field number. The extension field set
 * is cloned before mutation when it is frozen, and made immutable in place otherwise. The size,
 * parse, finish, default instance and serialize members throw NoSuchMethodError on every call.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ExtensionSchemaLite extends ExtensionSchema2<Object> {
    public final int computeExtensionSize(Map.Entry<?, ?> entry) {
        entry.getKey();
        throw new NoSuchMethodError();
    }

    public final void beginParse() throws IOException {
        throw new NoSuchMethodError();
    }

    public final void finishMessage() throws IOException {
        throw new NoSuchMethodError();
    }

    public final Object getDefaultInstance() throws IOException {
        throw new NoSuchMethodError();
    }

    public final boolean hasExtension(LiteMessage message) {
        // Only Extendable messages count as having extensions; every other message gives false.
        return message instanceof GeneratedLiteMessage.Extendable;
    }

    @Override
    public final GeneratedLiteMessage.ExtensionDescriptor findExtensionByNumber(ExtensionLookup registry, LiteMessage message, int i) {
        // The key pairs the containing message with the field number, so the same number can map
        // to different extensions for different messages.
        ExtensionLookup.Key key = new ExtensionLookup.Key(message, i);
        return registry.extensionsByKey.get(key);
    }

    @Override
    public final ExtensionFieldSet<Object> getExtensions(Object obj) {
        return ((GeneratedLiteMessage.Extendable) obj).extensions;
    }

    @Override
    public final ExtensionFieldSet<Object> getMutableExtensions(Object obj) {
        try {
            GeneratedLiteMessage.Extendable extendable = (GeneratedLiteMessage.Extendable) obj;
            ExtensionFieldSet fieldSet = extendable.extensions;
            // Copy on write: a frozen set is replaced in the message by a clone, so the frozen set
            // is never changed through this path, and the caller always gets a set it may change.
            if (fieldSet.immutable) {
                extendable.extensions = (ExtensionFieldSet) fieldSet.clone();
            }
            return extendable.extensions;
        } catch (Throwable thrown) {
            // clone() may throw a checked exception; pass it on unchecked
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void makeImmutable(Object obj) {
        ExtensionFieldSet fieldSet = ((GeneratedLiteMessage.Extendable) obj).extensions;
        // A set that is already frozen is left alone, so repeated calls do nothing.
        if (!fieldSet.immutable) {
            fieldSet.fields.makeImmutable();
            fieldSet.immutable = true;
        }
    }

    @Override
    public final void serializeExtension(Map.Entry entry) throws IOException {
        entry.getKey();
        throw new NoSuchMethodError();
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave unchanged without a throws
     * clause at the call site. The method never returns normally; the declared return type only
     * allows "throw rethrowUnchecked(...)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
