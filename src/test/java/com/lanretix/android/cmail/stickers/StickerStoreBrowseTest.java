package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.stickersstore.StoreActivity;
import com.lanretix.android.cmail.store.ui.stickersstore.categories.StoreCategoryItemsTabNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionHolder;
import unnamed.BaseStoreFragment;
import unnamed.IntentCreator;

/** Browsing the sticker store's categories: the store screen asks the store server for its categories and lists a tapped one's packs. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreBrowseTest extends StoreTestHost {
    @Test
    public void aTappedCategoryListsItsPacks() throws Exception {
        String img = "http://localhost:" + server.getAddress().getPort() + "/img/pets.png";
        responses.put("/catalog/categories", utf8("{\"categories\":[{\"publicId\":\"pets\",\"category\":\"Pets\",\"image\":\"" + img
                + "\",\"packageNumber\":2},{\"publicId\":\"funny\",\"category\":\"Funny\",\"image\":\"" + img + "\",\"packageNumber\":1}]}"));
        String pack = "{\"id\":\"%s\",\"title\":\"%s\",\"type\":\"Stickers\",\"version\":\"1\",\"thumbnail\":\"" + img + "\",\"icon\":\"" + img + "\"}";
        String cats = String.format(pack, "cats", "Happy Cats");
        String dogs = String.format(pack, "dogs", "Dogs");
        String jokes = String.format(pack, "jokes", "Jokes");
        // the whole catalog, and the Pets category's packs
        responses.put("/catalog", utf8("{\"library\":[" + cats + "," + dogs + "," + jokes + "]}"));
        responses.put("/catalog?type=stickers&offset=0&limit=20&label=top&category=pets", utf8("{\"library\":[" + cats + "," + dogs + "]}"));
        initStore();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                IntentCreator.createStoreIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        tap(((ViewGroup) ((ViewGroup) store.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        Fragment categoriesTab = store.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("com.lanretix.android.cmailSTORE_CATEGORIES_TAB_TAG");
        RecyclerView categories = categoriesTab.getView().findViewById(R.id.store_items_list);
        waitFor(() -> categories.getChildCount() == 2);
        tap(categories.getChildAt(0)); // Pets

        StoreCategoryItemsTabNavActivity pets = Robolectric.buildActivity(StoreCategoryItemsTabNavActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().visible().get();
        Fragment top = pets.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentByTag("com.lanretix.android.cmailSTORE_CATEGORIES_TOP_TAB_TAG");
        waitFor(() -> ((BaseStoreFragment<?>) top).adapter.items.size() > 0);
        StringBuilder listed = new StringBuilder();
        for (Object item : ((BaseStoreFragment<?>) top).adapter.items) {
            listed.append(((ActionHolder) item).getId()).append(' ');
        }
        assertEquals("cats dogs ", listed.toString());
    }

    @Test
    public void scrollingToTheEndOfAFullPageListsTheNextPage() throws Exception {
        String img = "http://localhost:" + server.getAddress().getPort() + "/img/pets.png";
        responses.put("/catalog/categories", utf8("{\"categories\":[{\"publicId\":\"pets\",\"category\":\"Pets\",\"image\":\"" + img
                + "\",\"packageNumber\":22}]}"));
        String pack = "{\"id\":\"p%d\",\"title\":\"Pack %d\",\"type\":\"Stickers\",\"version\":\"1\",\"thumbnail\":\"" + img + "\",\"icon\":\"" + img + "\"}";
        StringBuilder firstPage = new StringBuilder();
        StringBuilder nextPage = new StringBuilder();
        for (int i = 1; i <= 22; i++) {
            StringBuilder page = i <= 20 ? firstPage : nextPage;
            page.append(page.length() == 0 ? "" : ",").append(String.format(pack, i, i));
        }
        // a full first page of 20 packs, and the 2 that remain
        responses.put("/catalog", utf8("{\"library\":[" + firstPage + "," + nextPage + "]}"));
        responses.put("/catalog?type=stickers&offset=0&limit=20&label=top&category=pets", utf8("{\"library\":[" + firstPage + "]}"));
        String next = "/catalog?type=stickers&offset=20&limit=20&label=top&category=pets";
        responses.put(next, utf8("{\"library\":[" + nextPage + "]}"));
        initStore();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                IntentCreator.createStoreIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        tap(((ViewGroup) ((ViewGroup) store.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        Fragment categoriesTab = store.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("com.lanretix.android.cmailSTORE_CATEGORIES_TAB_TAG");
        RecyclerView categories = categoriesTab.getView().findViewById(R.id.store_items_list);
        waitFor(() -> categories.getChildCount() == 1);
        tap(categories.getChildAt(0)); // Pets
        StoreCategoryItemsTabNavActivity pets = Robolectric.buildActivity(StoreCategoryItemsTabNavActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().visible().get();
        Fragment top = pets.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentByTag("com.lanretix.android.cmailSTORE_CATEGORIES_TOP_TAB_TAG");
        RecyclerView list = top.getView().findViewById(R.id.store_items_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // the user drags the list up to its last row
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            ShadowLooper.idleMainLooper();
        }
        waitFor(() -> requests.contains("GET " + next) && list.getAdapter().getItemCount() == 22);
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            ShadowLooper.idleMainLooper();
        }
        StringBuilder listed = new StringBuilder();
        for (Object item : ((BaseStoreFragment<?>) top).adapter.items) {
            listed.append(((ActionHolder) item).getId()).append(' ');
        }
        assertEquals("p1 p2 p3 p4 p5 p6 p7 p8 p9 p10 p11 p12 p13 p14 p15 p16 p17 p18 p19 p20 p21 p22 ", listed.toString());
        TextView lastRow = list.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.stickers_item_title);
        assertTrue(lastRow.isShown());
        assertEquals("Pack 22", lastRow.getText().toString());
        assertEquals(1, requests.stream().filter(request -> request.contains("offset=20")).count());
    }
}
