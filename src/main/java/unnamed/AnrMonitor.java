/*
 * Keeps a static set, created once at class load, and a volatile running flag.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class AnrMonitor
{
    public static final Set<Object> anrIgnoreSet;
    public volatile boolean running;

    static {
        new File("/data/anr/");
        anrIgnoreSet = ListUtils2.newSet();
    }
}
