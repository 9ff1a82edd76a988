package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.COMLibCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ControlManagerImpl;

/**
 * When the engine cannot open its databases, the start-up loads no account and the app stays
 * uninitialized (a test class of its own: the app's singletons live for the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class EngineDatabaseErrorTest {
    @Test
    public void engineWhoseDatabasesFailToOpenLoadsNoAccountAndStaysUninitialized() throws InterruptedException {
        StartFlow.launch(COMLibCore.State.ErrorDB);
        StartFlow.passOnboarding();
        ControlManagerImpl control = (ControlManagerImpl) ControlManager.getInstance();
        for (int i = 0; i < 400 && control.comLibState == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(COMLibCore.State.ErrorDB, control.comLibState);
        assertNull(COMLibApp.comLibInstance());
        assertTrue(control.requiresInitialization());
    }
}
