package com.lanretix.android.cmail.backup;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Test host: every test builds a new application, whose onCreate starts the engine's looper thread
 * (a static) again; each starts with a fresh, unstarted one, whatever ran before.
 */
public abstract class BkTestBase {
    @BeforeClass
    public static void freshEngineFirst() throws Exception {
        BkEngine.fresh();
    }

    @After
    public void freshEngine() throws Exception {
        BkEngine.fresh();
    }
}
