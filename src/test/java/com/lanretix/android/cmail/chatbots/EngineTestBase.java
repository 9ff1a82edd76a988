package com.lanretix.android.cmail.chatbots;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.Chatbot;
import unnamed.ChatbotApi;
import unnamed.ChatbotsManagerImpl;

/**
 * Test host: the app as it stands once the engine has started a provisioned account, whose
 * configuration names a local HTTP server as the chatbot directory, store home and categories, and
 * as the premium services server.
 */
public abstract class EngineTestBase {
    protected HttpServer server;
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Response bodies by request path (and body, when posted); other requests get 404. */
    protected final Map<String, String> responses = Collections.synchronizedMap(new HashMap<>());

    @Before
    public void startEngine() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            // A posted request is answered by its path and body.
            String posted = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String request = ex.getRequestURI().getPath() + (posted.isEmpty() ? "" : " " + posted);
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + (posted.isEmpty() ? "" : " " + posted));
            String body = responses.get(request);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        EngineStandIn.configure("/application/messaging/chatbot/chatbotdirectory", url + "/directory");
        EngineStandIn.configure("/application/serviceproviderext/chatbot/storehome", url + "/home");
        EngineStandIn.configure("/application/serviceproviderext/chatbot/storecategories", url + "/categories");
        String premium = "/application/serviceproviderext/premiumfeature/premiumfeature";
        EngineStandIn.configure(premium + "url", url + "/premium/");
        EngineStandIn.configure(premium + "username", "user");
        EngineStandIn.configure(premium + "password", "secret");
        serve();
        AppHost.startProvisioned();
    }

    /** Fills the servers' answers before the app starts. */
    protected void serve() {
    }

    /**
     * The chatbot information server's answer for a bot (that server is reached over https at the
     * bot info root, which no local server here answers): it lands in the app's chatbot cache.
     */
    protected static Chatbot directoryAnswers(String serviceId, String name) throws InterruptedException {
        ChatbotApi api = ((ChatbotsManagerImpl) ChatbotsManager.getInstance()).mChatbotApi;
        for (int i = 0; i < 2000 && !api.isCacheReady(); i++) {
            Thread.sleep(10);
        }
        // setMessageCount sets the information status: 2, full information.
        Chatbot bot = new Chatbot.Builder().serviceId(serviceId).name(name).setMessageCount(2).build();
        api.onChatbotRequestSuccess(serviceId, bot, "etag", Long.MAX_VALUE);
        return bot;
    }

    /** Whether a request to the local server holds the given text. */
    protected boolean requested(String part) {
        return requests.stream().anyMatch(r -> r.contains(part));
    }

    /** A directory item of a chatbot, as its list pages carry it. */
    protected static String bot(String id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}";
    }

    /**
     * Opens a screen. The local server answers only once it is open (its handler waits to add to
     * the requests list): a screen asks for its items before it listens for them.
     */
    protected Activity open(Intent intent) throws ClassNotFoundException {
        synchronized (requests) {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().visible().get();
        }
    }

    /** The shown row (the container with the given id) that holds a text. */
    protected static View row(Activity screen, String text, int containerId) {
        View view = shown(screen.getWindow().getDecorView(), text);
        while (view != null && view.getId() != containerId) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Whether the screen (an activity or a dialog) shows a text. */
    protected static boolean shows(Activity screen, String text) {
        return shown(screen.getWindow().getDecorView(), text) != null;
    }

    protected static boolean shows(Dialog screen, String text) {
        return shown(screen.getWindow().getDecorView(), text) != null;
    }

    /** The shown text view holding a text, under a view. */
    protected static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @After
    public void dropChatbotsModule() {
        server.stop(0);
        // The next test's screens register with a new chatbots module, not this test's one, and
        // its application starts its own engine control and provisioning.
        ChatbotsManager.resetModule();
        ControlManager.controller = null;
        ProvisioningManager.provisioningService = null;
    }
}
