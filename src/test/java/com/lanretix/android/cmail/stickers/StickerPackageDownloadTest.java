package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertTrue;

import com.calmetra.storelib.StoreManager;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.stickersstore.details.StorePackageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentCreator;

/** Downloading a sticker pack from its details screen in the store. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackageDownloadTest extends StoreTestHost {
    @Test
    public void downloadButtonOfThePackageDetailsFetchesThePackFromTheStoreServer() throws Exception {
        String img = "http://localhost:" + server.getAddress().getPort() + "/img/cats.png";
        responses.put("/catalog/basecatalog", utf8("{\"new\":[{\"id\":\"cats\",\"title\":\"Happy Cats\",\"type\":\"Stickers\","
                + "\"version\":\"1\",\"thumbnail\":\"" + img + "\",\"icon\":\"" + img + "\"}]}"));
        responses.put("/packages/cats", utf8("{\"id\":\"cats\",\"type\":\"Stickers\",\"version\":\"1\",\"price\":0,"
                + "\"title\":{\"lang\":\"en\",\"value\":\"Happy Cats\"},\"description\":{\"lang\":\"en\",\"value\":\"Cats\"},"
                + "\"provider\":{\"id\":\"p\",\"name\":\"Cat Co\"},\"thumbnail\":\"" + img + "\",\"icon\":\"" + img + "\","
                + "\"stickers\":{\"normal\":[{\"name\":\"cat1\",\"preview\":\"cat1.png\",\"v0\":\"cat1.png\","
                + "\"contentType\":\"image/png\",\"order\":1}]}}"));
        initStore();
        StoreManager store = StoreManager.getInstance();
        store.baseCatalogRequest("stickers", 15, true, store);
        waitFor(() -> store.getCachedBaseCatalog() != null);

        StorePackageDetailsActivity details = Robolectric.buildActivity(StorePackageDetailsActivity.class,
                IntentCreator.INSTANCE.createStorePackageDetailsIntent(RuntimeEnvironment.getApplication(), "cats", null))
                .setup().get();
        // the details screen fetched the pack's full description
        waitFor(() -> requests.contains("GET /packages/cats?type=Stickers&version=1"));
        waitFor(() -> details.findViewById(R.id.package_action) != null);
        details.findViewById(R.id.package_action).performClick();

        String download = "GET /packages/cats/download?type=Stickers&version=1&content=full";
        waitFor(() -> requests.contains(download));
        assertTrue(requests.toString(), requests.contains(download));
    }
}
