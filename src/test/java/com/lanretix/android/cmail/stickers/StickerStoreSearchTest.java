package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.stickersstore.search.StoreSearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentCreator;

/** Searching the sticker store: the typed words go to the store server and its packs are listed. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreSearchTest extends StoreTestHost {
    @Test
    public void typedWordsAreSearchedOnTheStoreServer() throws Exception {
        String img = "http://localhost:" + server.getAddress().getPort() + "/img/cats.png";
        responses.put("/catalog", utf8("{\"library\":[{\"id\":\"cats\",\"title\":\"Happy Cats\",\"type\":\"Stickers\","
                + "\"version\":\"1\",\"thumbnail\":\"" + img + "\",\"icon\":\"" + img + "\"}]}"));
        initStore();
        StoreSearchActivity search = Robolectric.buildActivity(StoreSearchActivity.class,
                IntentCreator.createStoreSearchIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        androidx.appcompat.widget.Toolbar toolbar = search.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("cats", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the typing pause before a search
        String request = "GET /catalog?type=stickers&offset=0&limit=20&search=cats";
        waitFor(() -> requests.contains(request));
        RecyclerView list = search.findViewById(R.id.search_store_items_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertTrue(requests.toString(), requests.contains(request));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
