package com.lanretix.android.cmail.stickers;

import com.calmetra.storelib.StoreManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.lanretix.android.cmail.store.dependencies.StoreConfiguration;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import com.lanretix.android.cmail.control.ControlManager;
import unnamed.ControlManagerImpl;
import unnamed.PreferencesManager;
import unnamed.RemoteConfig;

/**
 * Test host for the sticker store: a local HTTP server stands in for the store server, the
 * provisioned configuration names it as the store URL, and the store module is created as the app
 * creates it once the engine is enabled (StoreConfiguration.getInstance()).
 */
public abstract class StoreTestHost {
    protected HttpServer server;
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Response bodies by request path; other paths get 404. */
    protected final Map<String, byte[]> responses = Collections.synchronizedMap(new HashMap<>());

    @Before
    public void startStore() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] body = responses.get(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        Constructor<COMLib> c = COMLib.class.getDeclaredConstructor(long.class, COMLibCore.class);
        c.setAccessible(true);
        COMLibApp.comLibInstance(c.newInstance(1L, null));
        COMLibApp.comLibCoreInstance(COMLibCore.make(new com.dortatra.wcl.CoreConfig(), new COMLibCore.CoreInterfaces()));
        PlatformService.getInstance(); // made on the application's looper, as at app start
        // the engine has been started (else every screen hands back to the splash screen)
        ((ControlManagerImpl) ControlManager.getInstance()).controlState = ControlManagerImpl.ControlState.COMLIB_INITIALIZED;
        String p = "/application/serviceproviderext/";
        ShadowStoreConfig.VALUES.clear();
        ShadowStoreConfig.VALUES.put(p + "contentstore/storeurl", "http://localhost:" + server.getAddress().getPort());
        ShadowStoreConfig.VALUES.put(p + "contentstore/catalogpath", "catalog");
        ShadowStoreConfig.VALUES.put(p + "contentstore/storeusername", "user");
        ShadowStoreConfig.VALUES.put(p + "contentstore/storepassword", "secret");
        ShadowStoreConfig.VALUES.put(p + "account/url", "http://localhost:" + server.getAddress().getPort() + "/account");
        ShadowStoreConfig.VALUES.put(p + "account/user", "user");
        ShadowStoreConfig.VALUES.put(p + "account/pwd", "secret");
        RemoteConfig.instance.configuration = ShadowStoreConfig.create();
    }

    /** Creates the store module as the app does and waits for the store manager to start. */
    protected void initStore() {
        // the user's own catalog was fetched lately, so the start does not ask for it again
        PreferencesManager.getInstance(true).putLong("my_catalog_last_request", System.currentTimeMillis());
        StoreConfiguration.getInstance();
        waitFor(() -> StoreManager.getInstance().initialized);
    }

    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @After
    public void stopStore() throws Exception {
        server.stop(0);
        if (StoreManager.instance != null && StoreManager.instance.newPackagesTimer != null) {
            StoreManager.instance.newPackagesTimer.cancel();
        }
        RemoteConfig.instance.configuration = null;
        StoreManager.instance = null;
        StoreConfiguration.sharedInstance = null;
        StickerManager.sharedInstance = null;
        // the app database and preferences belong to this test's application; the next test gets its own
        PreferencesManager.userInstance = null;
        PreferencesManager.wmcInstance = null;
        PreferencesManager.defaultInstance = null;
        if (com.lanretix.android.cmail.db.WmcDatabase.instance != null) {
            com.lanretix.android.cmail.db.WmcDatabase.instance.close();
            com.lanretix.android.cmail.db.WmcDatabase.instance = null;
        }
    }
}
