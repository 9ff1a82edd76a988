package unnamed;

/**
 * POJO for storing chunk information
 */
public final class PayloadChunk {

    /**
     * Sequence number
     */
    public final int sequence;

    /**
     * Chunk data
     */
    public final byte[] data;

    /**
     * Constructor
     *
     * @param sequence Chunk sequence number
     * @param data     Chunk data
     */
    public PayloadChunk(int sequence, byte[] data) {
        // The sequence places this chunk among the others; the data array is kept as given, not
        // copied.
        this.sequence = sequence;
        this.data = data;
    }

}
