/*
 * Measures the time since a start stamp taken from SystemClock.elapsedRealtimeNanos and scales it
 * by 1e-6, so 3,000,000 ns elapsed gives 3.0.
 */
package unnamed;

import android.os.SystemClock;

public final class NanoTimer {

    public final static int zero = 0;
    public final static double nanosPerSecond = 1.0 / Math.pow(10.0, 6.0);

    public static double elapsedSeconds(long start) {
        return (double) (SystemClock.elapsedRealtimeNanos() - start) * nanosPerSecond;
    }

}
