/*
 * Detects at class load whether the code runs on a real Android runtime: it must find
 * libcore.io.Memory and not find Robolectric.
 */
package unnamed;

public final class TestEnvironment {
    public static final Class<?> memoryClass;
    public static final boolean isRobolectric;

    static {
        Class<?> robolectric = null;
        Class<?> memory = null;
        try {
            // Any Throwable, not just ClassNotFoundException, leaves the class null rather than
            // failing class loading.
            memory = Class.forName("libcore.io.Memory");
        } catch (Throwable ignored) {
        }
        memoryClass = memory;
        try {
            robolectric = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable ignored) {
        }
        isRobolectric = robolectric != null;
    }

    public static boolean isAndroidDevice() {
        return memoryClass != null && !isRobolectric;
    }

    public static Class<?> getMemoryClass() {
        return memoryClass;
    }
}
