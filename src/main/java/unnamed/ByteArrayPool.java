/*
 * Array-pool adapter for byte arrays; each element is one byte, so sizeOf is just the array
 * length.
 */
package unnamed;

public final class ByteArrayPool implements ArrayPoolAdapter<byte[]> {
    @Override
    public final String getPoolName() {
        return "ByteArrayPool";
    }

    @Override
    public final int getElementSize() {
        return 1;
    }

    @Override
    public final int sizeOf(byte[] array) {
        return array.length;
    }

    @Override
    public final byte[] newArray(int length) {
        return new byte[length];
    }
}
