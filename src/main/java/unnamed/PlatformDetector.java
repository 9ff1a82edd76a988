/*
 * Detects at class load whether the Android runtime is present rather than a Robolectric test
 * environment. It does this by probing for one class from each.
 */
package unnamed;

public final class PlatformDetector {
    public static final Class<?> memoryClass;
    public static final boolean isRobolectric;

    static {
        Class forName;
        Class forName2 = null;
        try {
            // Any Throwable, not only ClassNotFoundException, counts as the class being absent.
            forName = Class.forName("libcore.io.Memory");
        } catch (Throwable th) {
            forName = null;
        }
        memoryClass = forName;
        try {
            forName2 = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable th2) {
        }
        isRobolectric = forName2 != null;
    }

    public static boolean isAndroidRuntime() {
        // True only when the runtime class exists and Robolectric does not.
        return memoryClass != null && !isRobolectric;
    }
}
