package com.dortatra.wcl.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dortatra.wcl.Debug;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WatchDog {

    private static final String TAG = "COMLib.WatchDog";

    /**
     * The check runs every DELAY_MS; a ping older than DELAY_MS plus EXECUTION_MS (23000 ms) means
     * the main thread missed at least one ping.
     */
    private static final int DELAY_MS = 20000;
    private static final int EXECUTION_MS = 3000;

    private static final ScheduledExecutorService sExecutor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("watchdog")); //$NON-NLS-1$

    private static Handler sHandler;
    private static volatile long sLastAlive;

    /**
     * Calling this more than once schedules another check task on the same executor.
     */
    public static void start() {
        sHandler = new Handler(Looper.getMainLooper());

        sExecutor.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                // sLastAlive is 0 until the first ping runs, so startup never triggers a coredump.
                // The field is volatile, so this thread reads the latest ping time.
                if ((sLastAlive != 0) && ((System.currentTimeMillis() - sLastAlive) > (DELAY_MS + EXECUTION_MS))) {
                    Log.e(TAG, "UI not responding. Coredump!"); //$NON-NLS-1$
                    Debug.coredump();
                }
                else {
                    sHandler.post(new Ping());
                }
            }

        }, 0, DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Update the time when the UI was last alive.
     */
    public static class Ping implements Runnable {

        /**
         * DO NOT INSTANTIATE.
         */
        private Ping() {
            // Empty
        }

        @Override
        public void run() {
            Log.d(TAG, "ping..."); //$NON-NLS-1$
            sLastAlive = System.currentTimeMillis();
        }
    }

}
