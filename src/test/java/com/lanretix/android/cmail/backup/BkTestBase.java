package com.lanretix.android.cmail.backup;

import org.junit.Before;

/** Test host: each test starts from the app's own start of a provisioned account. */
public abstract class BkTestBase {
    @Before
    public void startEngine() throws Exception {
        BkEngine.start();
    }
}
