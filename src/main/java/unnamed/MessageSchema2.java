package unnamed;

import java.io.IOException;

/**
 * Basic operations on a protobuf message type, used to inspect and modify messages without linking against the
 * specific generated message subclass.
 */
public interface MessageSchema2<T> {

    /**
     * Tests the two messages for equality.
     */
    boolean isEqual(T message, T other);

    /**
     * Creates a new instance of the message type.
     */
    T newInstance();

    /** Returns a size computed for the message. */
    int getSerializedSize(T message);

    /**
     * Returns another size computed for the message.
     */
    int getCachedSize(T message);

    /** Merges the fields of other into message. */
    void merge(T message, T other);

    /** Mark fields of message as immutable. */
    void makeImmutable(T message);

    /** Merges fields from the input into the message given. */
    void mergeFromBytes(T message, byte[] input, int pos, int limit, CacheEntry cachedEntry) throws IOException;

    /** Writes fields of message to the output specified. */
    void writeTo(T message, OutputWriter writer) throws IOException;

    /** Tests to ensure message has no uninitialized required fields. */
    boolean isInitialized(T message);
}
