/*
 * Mutable holder for a transfer's byte size, chunk index and chunk count.
 */
package unnamed;

public final class TransferStats {
    public long sizeBytes;
    public int chunkIndex;
    public int chunkCount;
}
