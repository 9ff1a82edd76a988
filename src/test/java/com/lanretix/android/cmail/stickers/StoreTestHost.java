package com.lanretix.android.cmail.stickers;

import android.graphics.Bitmap;

import com.calmetra.storelib.StoreManager;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.store.dependencies.StoreConfiguration;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

import unnamed.ActionData;
import unnamed.ExecutorProvider;
import unnamed.PreferencesManager;
import unnamed.RemoteConfig;
import unnamed.Sticker;
import unnamed.StickerPackage;
import unnamed.StickerPackageContainer;
import unnamed.StickerPackageMapper;
import unnamed.StickerUtils;

/**
 * Test host for the sticker store: a local HTTP server stands in for the store server, the
 * provisioned account's configuration names it as the store URL, and the app starts the store
 * once the engine has started the account.
 */
public abstract class StoreTestHost {
    protected HttpServer server;
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Response bodies by request path and query, or by path alone; others get 404. */
    protected final Map<String, byte[]> responses = Collections.synchronizedMap(new HashMap<>());

    @Before
    public void startStore() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] body = responses.getOrDefault(ex.getRequestURI().toString(), responses.get(ex.getRequestURI().getPath()));
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        String p = "/application/serviceproviderext/";
        EngineStandIn.configure(p + "contentstore/storeurl", url);
        EngineStandIn.configure(p + "contentstore/catalogpath", "catalog");
        EngineStandIn.configure(p + "contentstore/storeusername", "user");
        EngineStandIn.configure(p + "contentstore/storepassword", "secret");
        EngineStandIn.configure(p + "account/url", url + "/account");
        EngineStandIn.configure(p + "account/user", "user");
        EngineStandIn.configure(p + "account/pwd", "secret");
    }

    /** The engine starts the provisioned account, and with it the app starts the store. */
    protected void initStore() throws Exception {
        // the user's own catalog was fetched lately, so the start does not ask for it again
        PreferencesManager.getInstance(true).putLong("my_catalog_last_request", System.currentTimeMillis());
        AppHost.startProvisioned();
        // several triggers start the store on their own threads; each start still running replaces the
        // store's operations manager, so a request made meanwhile is dropped: wait until all have ended
        waitFor(() -> StoreManager.instance != null && StoreManager.instance.initialized
                && ExecutorProvider.executor().getRunningTasks().stream().noneMatch(task -> task.id.startsWith("StoreConfigurationImpl.")
                        || task.id.equals("StickerCache.loadCache")));
    }

    /** A sticker pack of the store. */
    protected static StickerPackage pack(String id, String title) {
        ActionData data = new ActionData(0);
        data.id = id;
        data.title = title;
        data.type = "Stickers";
        data.version = "1";
        return new StickerPackage(data);
    }

    /** The pack is among the user's installed packs (state 5), as the store's install keeps it. */
    protected static void install(StickerPackage pack) {
        PreferencesManager.getInstance(true).putString2("my_stickers_packages_ids", pack.id);
        WmcDatabase.getInstance().getStickerPackageDao().insertPackage(StickerPackageMapper.toDBStickerPackage(
                new StickerPackageContainer(pack.id, pack, null, null, "NO", 5, System.currentTimeMillis(), true)));
    }

    /** An installed selfie sticker of a pack: its template images and description (sticker.json). */
    protected static Sticker selfieSticker(String packId) throws IOException {
        File dir = new File(StickerUtils.getSelfieFolder(packId), "selfie1");
        dir.mkdirs();
        for (String part : new String[] {"body", "mask", "skin", "preview"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, part + ".png"))) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sticker.json"))) {
            out.write(utf8("{\"type\":\"selfie\",\"content\":{\"preview\":\"preview.png\",\"body\":\"body.png\","
                    + "\"mask\":\"mask.png\",\"skin\":\"skin.png\"},\"properties\":{\"faceCenter\":{\"x\":20,\"y\":20},"
                    + "\"faceAngle\":0,\"faceScale\":1.0,\"colors\":[\"#ffcc99\"]}}"));
        }
        return new Sticker(packId, "selfie1", new FileStorePath("preview.png"), new FileStorePath("selfie1"), 2, "image/png", 1);
    }

    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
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
