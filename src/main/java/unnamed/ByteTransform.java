/*
 * Contract that maps a byte buffer, its read size and a buffer length to output bytes.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(byte[] content, int sizeRead, int transformBufferLength);
}
