/*
 * Abstract accessor that stores an object, and reads or freezes a list, at an offset within a
 * target. Two shared accessors are created once at class load. putObject takes the offset before
 * the target, while the other methods take the target first.
 */
package unnamed;

import java.util.List;

public abstract class MemoryAccessor2
{
    public static final ListAccessor nativeAccessor;
    public static final JavaListAccessor javaAccessor;

    static
    {
        nativeAccessor = new ListAccessor();
        javaAccessor = new JavaListAccessor();
    }

    public MemoryAccessor2()
    {
    }

    public abstract void putObject(long offset, Object target, Object value);

    public abstract <L> List<L> getList(Object target, long offset);

    public abstract void makeImmutableListAt(Object target, long offset);
}
