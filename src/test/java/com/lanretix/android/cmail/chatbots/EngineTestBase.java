package com.lanretix.android.cmail.chatbots;


import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.CoreConfig;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.lanretix.android.cmail.control.ControlManager;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Constructor;

import unnamed.Chatbot;
import unnamed.ChatbotApi;
import unnamed.ChatbotsManagerImpl;
import unnamed.ControlManagerImpl;

/**
 * Test host: the engine's account (COMLib) is the one the engine would load and its set-up is
 * done (ShadowCOMLibApp renews its looper thread for each test's application).
 */
public abstract class EngineTestBase {
    @Before
    public void loadEngineAccount() throws Exception {
        Constructor<COMLib> c = COMLib.class.getDeclaredConstructor(long.class, COMLibCore.class);
        c.setAccessible(true);
        COMLibCore core = COMLibCore.make(new CoreConfig(), null, null);
        COMLibApp.comLibCoreInstance(core);
        COMLibApp.comLibInstance(c.newInstance(1L, core));
        ((ControlManagerImpl) ControlManager.getInstance()).controlState =
                ControlManagerImpl.ControlState.COMLIB_INITIALIZED;
    }

    /** The chatbot directory's answer for a bot: it lands in the app's chatbot cache. */
    protected static Chatbot directoryAnswers(String serviceId, String name) throws InterruptedException {
        ChatbotApi api = ((ChatbotsManagerImpl) ChatbotsManager.getInstance()).mChatbotApi;
        for (int i = 0; i < 200 && !api.isCacheReady(); i++) {
            Thread.sleep(10);
        }
        // setMessageCount sets the information status: 2, full information.
        Chatbot bot = new Chatbot.Builder().serviceId(serviceId).name(name).setMessageCount(2).build();
        api.onChatbotRequestSuccess(serviceId, bot, "etag", Long.MAX_VALUE);
        return bot;
    }

    @After
    public void dropChatbotsModule() {
        // The next test's screens register with a new chatbots module, not this test's one.
        ChatbotsManager.resetModule();
    }
}
