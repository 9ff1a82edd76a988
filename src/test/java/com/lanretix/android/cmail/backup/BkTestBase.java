package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test host: each test starts from the app's own start of a provisioned account; a background
 * failure, which on a device ends the process, fails the test.
 */
public abstract class BkTestBase {
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startEngine() throws Exception {
        BkEngine.start();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void noCrashes() {
        assertEquals(List.of(), crashes);
    }
}
