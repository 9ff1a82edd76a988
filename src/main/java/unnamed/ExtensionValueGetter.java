/*
 * Maps a ProtoMessage to the result of its invokeMethod with argument 4.
 */
package unnamed;

public final class ExtensionValueGetter implements Mapper {
    @Override // unnamed.Mapper
    public final Object map(Object message) {
        return ((ProtoMessage) message).invokeMethod(4);
    }
}
