package unnamed;

/**
 * Copies a range of a byte array with System.arraycopy, the copier used on the Android runtime.
 */
public final class AndroidByteCopier implements ByteTransform {

    @Override
    public byte[] transform(byte[] content, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(content, offset, copy, 0, length);
        return copy;
    }
}
