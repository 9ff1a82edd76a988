package com.lanretix.android.cmail.chatbots;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;

import org.junit.After;
import org.junit.Before;

import unnamed.Chatbot;
import unnamed.ChatbotApi;
import unnamed.ChatbotsManagerImpl;

/** Test host: the app as it stands once the engine has started a provisioned account. */
public abstract class EngineTestBase {
    @Before
    public void startEngine() throws Exception {
        AppHost.startProvisioned();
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
        // The next test's screens register with a new chatbots module, not this test's one, and
        // its application starts its own engine control and provisioning.
        ChatbotsManager.resetModule();
        ControlManager.controller = null;
        ProvisioningManager.provisioningService = null;
    }
}
