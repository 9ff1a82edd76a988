package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calmetra.storelib.StoreManager;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.stickersstore.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.ExecutorProvider;
import unnamed.IntentCreator;
import unnamed.PackAvailabilityListener;
import unnamed.PreferencesManager;
import unnamed.StickerManagerImpl;
import unnamed.StoreController;

/** Rules the sticker store rests on: catalog expiry, requests before the store starts, failed downloads. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreRulesTest extends StoreTestHost {
    private static final String CATALOG = "GET /catalog/basecatalog?type=stickers&limit=15";

    private void serveCatalog() {
        responses.put("/catalog/basecatalog", utf8("{\"new\":[{\"id\":\"dogs\",\"title\":\"Dogs\",\"type\":\"Stickers\",\"version\":\"3\"},"
                + "{\"id\":\"cats\",\"title\":\"Cats\",\"type\":\"Stickers\",\"version\":\"1\"}]}"));
    }

    @Test
    public void aCatalogAsOldAsItsTtlIsExpiredAndFetchedAgain() throws Exception {
        serveCatalog();
        initStore();
        StoreManager store = StoreManager.getInstance();
        new StoreController().refreshBaseCatalog("stickers", 15, false, false);
        waitFor(() -> store.getCachedBaseCatalog() != null);
        new StoreController().refreshBaseCatalog("stickers", 15, false, false); // fresh: kept
        waitFor(() -> store.operationsManager.operations.isEmpty()); // every store request has ended
        assertEquals(1, requests.stream().filter(CATALOG::equals).count());

        store.cache.baseCatalogTime = System.currentTimeMillis() - store.cache.ttl;
        assertNull(store.getCachedBaseCatalog());
        new StoreController().refreshBaseCatalog("stickers", 15, false, false);
        waitFor(() -> requests.stream().filter(CATALOG::equals).count() == 2);
        assertEquals(2, requests.stream().filter(CATALOG::equals).count());
    }

    @Test
    public void onlyACatalogTheUserAskedForRecordsItsNewestPackage() throws Exception {
        serveCatalog();
        initStore();
        StoreManager store = StoreManager.getInstance();
        store.baseCatalogRequest("stickers", 15, false, store); // the library's own check
        waitFor(() -> store.getCachedBaseCatalog() != null);
        assertEquals("", PreferencesManager.getInstance(true).getString("store_last_new_package_id", ""));

        store.baseCatalogRequest("stickers", 15, true, store);
        // the app stores the id, then the version
        waitFor(() -> !PreferencesManager.getInstance(true).getString("store_last_new_package_version", "").isEmpty());
        assertEquals("dogs", PreferencesManager.getInstance(true).getString("store_last_new_package_id", ""));
        assertEquals("3", PreferencesManager.getInstance(true).getString("store_last_new_package_version", ""));
    }

    @Test
    public void aPackageAskedForBeforeTheStoreStartedIsReportedUnavailable() {
        boolean[] unavailable = {false};
        StoreManager.getInstance().packageRequest("Stickers", "cats", "1", 0, false, new PackAvailabilityListener() {
            @Override public void onPackageAvailable(@NonNull String packageId) { }
            @Override public void onPackageNotAvailable() { unavailable[0] = true; }
        });
        assertTrue(unavailable[0]);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void aFailedPackDownloadLeavesThePackDownloadableAgain() throws Exception {
        servePack("cats", "Cats", List.of("c1"), List.of());
        responses.remove("/packages/cats/download"); // the store server fails the pack's download
        initStore();
        StoreActivity screen = Robolectric.buildActivity(StoreActivity.class,
                IntentCreator.createStoreIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        View catalog = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG").getView();
        waitFor(() -> catalog.findViewById(R.id.stickers_item_status) != null);
        tap(catalog.findViewById(R.id.stickers_item_status));
        StickerManagerImpl stickers = (StickerManagerImpl) StickerManager.getInstance();
        // asked for (3), installing (4) once the download starts, downloadable (1) again once it failed
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("GET /packages/cats/download?"))
                && stickers.stickerCache.getContainer("cats").state == 1);

        assertTrue(requests.toString(), requests.contains("GET /packages/cats/download?type=Stickers&version=1&content=full"));
        TextView status = catalog.findViewById(R.id.stickers_item_status);
        assertEquals("Download", status.getText().toString());
        assertTrue(status.isShown() && status.isEnabled());
        assertFalse(StoreManager.getInstance().pendingPackages.containsKey("cats"));
    }

    @Test
    public void thePacksOfTheUsersCatalogJoinMyStickersOneWithoutItsInstallTypeToo() throws Exception {
        // the user's catalog on the store server (asked for with the account's own number, none here):
        // two packs got before, the entry of the second without its install type
        String img = "http://localhost:" + server.getAddress().getPort() + "/img/";
        responses.put("/mycatalog//packages", utf8("{\"entries\":[{\"id\":\"dogs\",\"title\":\"Dogs\",\"type\":\"Stickers\",\"version\":\"3\","
                + "\"thumbnail\":\"" + img + "dogs.png\",\"icon\":\"" + img + "dogs.png\",\"installType\":\"full\"},"
                + "{\"id\":\"cats\",\"title\":\"Cats\",\"type\":\"Stickers\",\"version\":\"1\","
                + "\"thumbnail\":\"" + img + "cats.png\",\"icon\":\"" + img + "cats.png\"}]}"));
        // the user's catalog was never fetched on this phone, so the store's start asks for it
        AppHost.startProvisioned();
        waitFor(() -> StoreManager.instance != null && StoreManager.instance.initialized
                && ExecutorProvider.executor().getRunningTasks().stream().noneMatch(task -> task.id.startsWith("StoreConfigurationImpl.")
                        || task.id.equals("StickerCache.loadCache")));
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("GET /mycatalog//packages?")));
        StoreActivity screen = Robolectric.buildActivity(StoreActivity.class,
                IntentCreator.createStoreIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        // My stickers lists both packs
        tap(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(2));
        View myStickers = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("com.lanretix.android.cmailSTORE_MY_STICKERS_TAB_TAG").getView();
        waitFor(() -> shows(myStickers, "Dogs") && shows(myStickers, "Cats"));
        assertTrue(shows(myStickers, "Dogs"));
        assertTrue(shows(myStickers, "Cats"));
    }

    /** Whether a shown text view under a view holds a text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
