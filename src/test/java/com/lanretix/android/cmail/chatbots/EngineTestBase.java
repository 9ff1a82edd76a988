package com.lanretix.android.cmail.chatbots;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import unnamed.ChatbotsManagerImpl;

/**
 * Test host: the app as it stands once the engine has started a provisioned account, whose
 * configuration names a local HTTP server as the chatbot directory, store home and categories, and
 * a local HTTPS server as the bot information server.
 */
public abstract class EngineTestBase {
    protected HttpServer server;
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Response bodies by request path; other requests get 404. */
    protected final Map<String, String> responses = Collections.synchronizedMap(new HashMap<>());
    protected HttpsServer botInfo;
    /** The bot information server's answers: a bot's information by the service id asked for. */
    protected final Map<String, String> profiles = Collections.synchronizedMap(new HashMap<>());

    @Before
    public void startEngine() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            answer(ex, responses.get(ex.getRequestURI().getPath()));
        });
        server.start();
        // The bot information server is reached over https: the test gives the JVM a trust store
        // holding its certificate (the host's part; a device would not trust it).
        String keys = EngineTestBase.class.getResource("localhost.p12").getPath();
        System.setProperty("javax.net.ssl.trustStore", keys);
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManager = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManager.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManager.getKeyManagers(), null, null);
        botInfo = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        botInfo.setHttpsConfigurator(new HttpsConfigurator(tls));
        botInfo.createContext("/botinfo", ex -> {
            requests.add(ex.getRequestMethod() + " https " + ex.getRequestURI());
            String id = null;
            for (String parameter : ex.getRequestURI().getRawQuery().split("&")) {
                if (parameter.startsWith("id=")) {
                    id = URLDecoder.decode(parameter.substring(3), StandardCharsets.UTF_8);
                }
            }
            answer(ex, profiles.get(id));
        });
        botInfo.start();
        EngineStandIn.configure("/application/messaging/chatbot/botinfofqdnroot", "localhost:" + botInfo.getAddress().getPort() + "/botinfo");
        String url = "http://localhost:" + server.getAddress().getPort();
        EngineStandIn.configure("/application/messaging/chatbot/chatbotdirectory", url + "/directory");
        EngineStandIn.configure("/application/serviceproviderext/chatbot/storehome", url + "/home");
        EngineStandIn.configure("/application/serviceproviderext/chatbot/storecategories", url + "/categories");
        serve();
        AppHost.startProvisioned();
        // the app has loaded the chatbots it knows (none at first) before it takes in new ones
        waitFor(((ChatbotsManagerImpl) ChatbotsManager.getInstance()).mChatbotApi::isCacheReady);
    }

    /** Fills the servers' answers before the app starts. */
    protected void serve() {
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The bot information server knows a bot: its full information (UP 2.4), with its name and description. */
    protected void profile(String serviceId, String name, String description) {
        profiles.put(serviceId, "{\"botinfo\":{\"version\":\"3\",\"pcc\":{\"pcc-type\":\"Org\",\"org-details\":{"
                + "\"org-name\":[{\"org-name-type\":\"OfficialName\",\"display-name\":\"" + name + "\"}],"
                + "\"org-description\":\"" + description + "\",\"comm-addr\":{\"uri-entry\":[{\"addr-uri-type\":\"SIPURI\","
                + "\"addr-uri\":\"" + serviceId + "\",\"label\":\"ServiceID\"}]}}}}}");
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

    /** A tap on a view a user can reach: shown and enabled. */
    protected static void tap(View view) {
        if (view == null || !view.isShown() || !view.isEnabled()) {
            throw new AssertionError("not shown and enabled: " + view);
        }
        view.performClick();
    }

    /** A tap on an item of a screen's toolbar menu that a user can reach: visible and enabled. */
    protected static void tapMenu(Activity screen, int itemId) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        MenuItem item = menu.findItem(itemId);
        if (!item.isVisible() || !item.isEnabled()) {
            throw new AssertionError("menu item not visible and enabled: " + item.getTitle());
        }
        menu.performIdentifierAction(itemId, 0);
    }

    /** The shown row (the container with the given id) that holds a text. */
    protected static View row(Activity screen, String text, int containerId) {
        View view = shown(screen.getWindow().getDecorView(), text);
        while (view != null && view.getId() != containerId) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Whether the screen shows a text. */
    protected static boolean shows(Activity screen, String text) {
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

    /** Waits up to 20 s for a condition, and fails when it is not met by then. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 400) {
                throw new AssertionError("condition not met in 20 s");
            }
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
        botInfo.stop(0);
        // The next test's screens register with a new chatbots module, not this test's one, and
        // its application starts its own engine control and provisioning.
        ChatbotsManager.resetModule();
        ControlManager.controller = null;
        ProvisioningManager.provisioningService = null;
    }
}
