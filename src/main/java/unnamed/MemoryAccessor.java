/*
 * Abstract base for accessors that write an object or a long. It holds one shared instance of each
 * of two subclasses statically.
 */
package unnamed;

public abstract class MemoryAccessor {

    public static final BufferMemoryAccessor bufferAccessor = new BufferMemoryAccessor();
    public static final LongMemoryAccessor longAccessor = new LongMemoryAccessor();

    public abstract void putObject(long position, Object obj, Object fieldValue);

    public abstract void putLong(Object object, long value);
}
