package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.stickersstore.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FeaturedResult;
import unnamed.HostFragment;
import unnamed.IntentCreator;

/** Browsing the sticker store: the store screen asks the store server for its catalog and lists it. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreBrowseTest extends StoreTestHost {
    @Test
    public void storeScreenListsTheBaseCatalogOfTheStoreServer() throws Exception {
        String img = "http://localhost:" + server.getAddress().getPort() + "/img/cats.png";
        String cats = "{\"id\":\"cats\",\"title\":\"Happy Cats\",\"type\":\"stickers\",\"version\":\"1\","
                + "\"thumbnail\":\"" + img + "\",\"icon\":\"" + img + "\",\"featuredImage\":\"" + img + "\"}";
        responses.put("/catalog/basecatalog", utf8("{\"featured\":[" + cats + "],\"new\":[" + cats + "]}"));
        initStore();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                IntentCreator.createStoreIntent(RuntimeEnvironment.getApplication())).setup().get();
        Fragment catalogTab = store.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG");
        RecyclerView.Adapter<?> list = ((RecyclerView) catalogTab.getView().findViewById(R.id.store_items_list)).getAdapter();
        waitFor(() -> list.getItemCount() > 0);

        assertTrue(requests.toString(), requests.contains("GET /catalog/basecatalog?type=stickers&limit=15"));
        // the featured carousel and the "new" section
        assertEquals(2, list.getItemCount());
        assertTrue(((HostFragment) catalogTab).adapter.items.get(0) instanceof FeaturedResult);
    }
}
