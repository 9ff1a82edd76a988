package com.lanretix.android.cmail.chatbots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.chatbots.ChatbotsStoreActivity;
import com.lanretix.android.cmail.store.ui.chatbots.search.ChatbotsSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.IntentCreator;

/** The chatbots store, its catalog labels and search, filled from the chatbot directory. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotStoreTest extends EngineTestBase {
    private ChatbotsStoreActivity store;

    @Before
    public void openStore() throws Exception {
        responses.put("/home", "{\"new\":{\"items\":[" + bot("sip:news@bots.example", "News") + "]}}");
        responses.put("/directory", "{\"items\":[" + bot("sip:pizza@bots.example", "Pizza") + "],\"itemsReturned\":1}");
        store = (ChatbotsStoreActivity) open(IntentCreator.INSTANCE.createChatbotsStoreIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> row(store, "News", R.id.stickers_item_container) != null);
    }

    @Test
    public void storeListsTheStoreHomeAndSeeAllListsItsLabel() throws Exception {
        assertTrue(requests.toString(), requested("GET /home?num=15"));
        tap(store.findViewById(R.id.sticker_store_item_see_all));

        requests.clear();
        Activity label = open(shadowOf(store).getNextStartedActivity());
        waitFor(() -> row(label, "Pizza", R.id.stickers_item_container) != null);
        assertNotNull(row(label, "Pizza", R.id.stickers_item_container));
        assertTrue(requests.toString(), requested("GET /directory?") && requested("&new=true&"));
    }

    @Test
    public void typedWordsAreSearchedInTheDirectory() throws Exception {
        tapMenu(store, R.id.action_search);
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(ChatbotsSearchActivity.class.getName(), intent.getComponent().getClassName());
        responses.put("/directory", "{\"items\":[]}");
        requests.clear();
        Activity search = open(intent);
        waitFor(() -> requests.size() == 1); // the empty search of a new screen
        responses.put("/directory", "{\"items\":[" + bot("sip:pizza@bots.example", "Pizza") + "]}");
        ((SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search)
                .getActionView()).setQuery("pizza", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the typing pause before a search

        waitFor(() -> row(search, "Pizza", R.id.stickers_item_container) != null);
        assertNotNull(row(search, "Pizza", R.id.stickers_item_container));
        assertTrue(requests.toString(), requested("&q=pizza&"));
    }
}
