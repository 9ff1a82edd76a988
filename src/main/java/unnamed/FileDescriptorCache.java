package unnamed;

import java.io.File;

/**
 * Shared state for tracking the process's open file descriptors.
 */
public final class FileDescriptorCache
{
    /**
     * The shared instance.
     */
    public static volatile FileDescriptorCache instance;

    /**
     * Directory listing the open file descriptors of this process.
     */
    public static final File PROC_SELF_FD = new File("/proc/self/fd");

    public volatile boolean enabled = true;

    /**
     * Volatile gives visibility only; increments are not atomic.
     */
    public volatile int refCount;
}
