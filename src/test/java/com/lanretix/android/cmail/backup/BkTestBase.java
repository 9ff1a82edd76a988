package com.lanretix.android.cmail.backup;

import org.junit.After;

/** Test host: after each test, the states that its start set are put back for the next one. */
public abstract class BkTestBase {
    @After
    public void freshEngine() {
        BkEngine.fresh();
    }
}
