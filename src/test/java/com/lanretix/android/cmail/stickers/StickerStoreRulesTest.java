package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.calmetra.storelib.StoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PackAvailabilityListener;
import unnamed.PreferencesManager;
import unnamed.StickerManagerImpl;
import unnamed.StickerPackageContainer;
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
        waitFor(() -> false);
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
        assertEquals("", PreferencesManager.getInstance(true).getString2("store_last_new_package_id", ""));

        store.baseCatalogRequest("stickers", 15, true, store);
        // the app stores the id, then the version
        waitFor(() -> !PreferencesManager.getInstance(true).getString2("store_last_new_package_version", "").isEmpty());
        assertEquals("dogs", PreferencesManager.getInstance(true).getString2("store_last_new_package_id", ""));
        assertEquals("3", PreferencesManager.getInstance(true).getString2("store_last_new_package_version", ""));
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
        serveCatalog();
        initStore();
        StickerManagerImpl stickers = (StickerManagerImpl) StickerManager.getInstance();
        unnamed.ActionData data = new unnamed.ActionData(0);
        data.id = "cats";
        data.type = "Stickers";
        data.version = "1";
        StickerPackageContainer pack = new StickerPackageContainer("cats", new unnamed.StickerPackage(data),
                null, null, "NO", 3, System.currentTimeMillis(), true);
        stickers.stickerCache.cachePackage(pack); // download asked for (state 3)
        StoreController.requestDownload("Stickers", "cats", "1", 3, null);
        // installing (4) once the download starts, downloadable (1) again once it failed
        waitFor(() -> stickers.stickerCache.getContainer("cats").state == 1);

        assertTrue(requests.toString(), requests.contains("GET /packages/cats/download?type=Stickers&version=1&content=full"));
        assertEquals(1, stickers.stickerCache.getContainer("cats").state);
        assertFalse(StoreManager.getInstance().pendingPackages.containsKey("cats"));
    }
}
