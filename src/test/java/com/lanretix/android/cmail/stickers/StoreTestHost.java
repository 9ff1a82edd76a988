package com.lanretix.android.cmail.stickers;

import android.graphics.Bitmap;
import android.view.View;

import com.calmetra.storelib.StoreManager;
import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.dependencies.StoreConfiguration;
import com.lanretix.android.cmail.store.ui.stickersstore.StoreActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ExecutorProvider;
import unnamed.IntentCreator;
import unnamed.PreferencesManager;
import unnamed.RemoteConfig;
import unnamed.StickerManagerImpl;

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
    /** A slow server: a request whose path this holds for is answered once it no longer does (up to 20 s). */
    protected volatile Predicate<String> held = path -> false;

    @Before
    public void startStore() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            for (int i = 0; i < 400 && held.test(ex.getRequestURI().getPath()); i++) {
                try { Thread.sleep(50); } catch (InterruptedException e) { break; }
            }
            byte[] body = responses.getOrDefault(ex.getRequestURI().toString(), responses.get(ex.getRequestURI().getPath()));
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.setExecutor(Executors.newCachedThreadPool()); // requests are answered at once, side by side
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

    /**
     * A sticker pack of the store server: its entry in the catalog, its description and its full
     * archive, which holds each sticker's file (a selfie sticker's is its zipped template images
     * and description, sticker.json) and thumbnail, and the pack's thumbnail. The stickers' files
     * are named by full URLs of the server. The catalog features the pack and lists it as new; the
     * store answers its other catalog requests (a pack's recommendations too) with the pack's entry,
     * which, as in any catalog, carries no sticker lists.
     */
    protected void servePack(String id, String title, List<String> normal, List<String> selfie) throws IOException {
        String store = "http://localhost:" + server.getAddress().getPort();
        String thumbnail = store + "/img/" + id + ".png";
        String entry = "\"id\":\"" + id + "\",\"type\":\"Stickers\",\"version\":\"1\",\"thumbnail\":\"" + thumbnail
                + "\",\"icon\":\"" + thumbnail + "\"";
        String item = "{" + entry + ",\"title\":\"" + title + "\"}";
        responses.put("/catalog/basecatalog", utf8("{\"featured\":[" + item + "],\"new\":[" + item + "]}"));
        responses.put("/catalog", utf8("{\"library\":[" + item + "]}"));
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        StringBuilder sets = new StringBuilder();
        try (ZipOutputStream zip = new ZipOutputStream(archive)) {
            add(zip, id + ".png.png", png());
            for (List<String> stickers : List.of(normal, selfie)) {
                sets.append(sets.length() == 0 ? "\"normal\":[" : "],\"selfie\":[");
                for (String name : stickers) {
                    String url = store + "/" + id + "/" + name + ".png";
                    sets.append(sets.charAt(sets.length() - 1) == '[' ? "" : ",").append("{\"name\":\"").append(name)
                            .append("\",\"preview\":\"").append(url).append("\",\"v0\":\"").append(url)
                            .append("\",\"contentType\":\"image/png\",\"order\":1}");
                    add(zip, name + ".png.png", png());
                    add(zip, stickers == normal ? name + ".png" : name + ".zip", stickers == normal ? png() : selfieTemplate());
                }
            }
        }
        responses.put("/packages/" + id, utf8("{" + entry + ",\"price\":0,\"title\":{\"lang\":\"en\",\"value\":\"" + title
                + "\"},\"description\":{\"lang\":\"en\",\"value\":\"" + title + "\"},\"provider\":{\"id\":\"p\",\"name\":\"Co\"},"
                + "\"stickers\":{" + sets + "]}}"));
        responses.put("/packages/" + id + "/download", archive.toByteArray());
    }

    /** The user downloads the store's pack with the Download of its row in the store's catalog; it gets installed. */
    protected void download(String id) {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                IntentCreator.createStoreIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        View catalog = store.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG").getView();
        waitFor(() -> catalog.findViewById(R.id.stickers_item_status) != null);
        tap(catalog.findViewById(R.id.stickers_item_status));
        StickerManagerImpl stickers = (StickerManagerImpl) StickerManager.getInstance();
        waitFor(() -> stickers.stickerCache.getContainer(id) != null && stickers.stickerCache.getContainer(id).state == 5);
    }

    /** A tap on a view a user can reach: shown and enabled. */
    protected static void tap(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("not shown and enabled: " + view);
        }
        view.performClick();
    }

    private static void add(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A selfie sticker's template: its images and its description (sticker.json). */
    private static byte[] selfieTemplate() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String part : new String[] {"body", "mask", "skin", "preview"}) {
                add(zip, part + ".png", png());
            }
            add(zip, "sticker.json", utf8("{\"type\":\"selfie\",\"content\":{\"preview\":\"preview.png\",\"body\":\"body.png\","
                    + "\"mask\":\"mask.png\",\"skin\":\"skin.png\"},\"properties\":{\"faceCenter\":{\"x\":20,\"y\":20},"
                    + "\"faceAngle\":0,\"faceScale\":1.0,\"colors\":[\"#ffcc99\"]}}"));
        }
        return out.toByteArray();
    }

    /** Waits up to 20 s for a condition, and fails when it is not met by then. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 400) throw new AssertionError("condition not met in 20 s");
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
