package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.stickers.favourite.ui.FavouriteStickersPickerActivity;
import com.lanretix.android.cmail.store.ui.stickersstore.StoreActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentCreator;
import unnamed.PreferencesManager;
import unnamed.StickerManagerImpl;

/** Picking the three favourite stickers (quick share menu) among the packs downloaded in the store. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteStickersPickerTest extends StoreTestHost {
    @Test
    public void threeStickersPickedFromADownloadedPackBecomeTheFavourites() throws Exception {
        servePack("cats", "Happy Cats", List.of("c1", "c2", "c3", "c4"), List.of());
        initStore();
        download("cats");

        FavouriteStickersPickerActivity picker = Robolectric.buildActivity(FavouriteStickersPickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavouriteStickersPickerActivity.class)).setup().visible().get();
        RecyclerView packs = picker.findViewById(R.id.lrv_favourite_stickers_list);
        waitFor(() -> packs.getChildCount() > 0);
        tap(packs.getChildAt(0)); // expand the pack
        waitFor(() -> packs.getChildCount() > 1);
        ViewGroup grid = packs.getChildAt(1).findViewById(R.id.grv_stickers_grid);
        waitFor(() -> grid.getChildCount() > 2);
        View done = picker.findViewById(R.id.action_done);
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        // Done takes exactly three
        assertFalse(done.isEnabled());
        tap(grid.getChildAt(2));
        tap(done);

        assertEquals(new HashSet<>(Arrays.asList("cats:c1", "cats:c2", "cats:c3")),
                PreferencesManager.getInstance(true).getStringSet("favourite_stickers"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPackInstalledWhileThePickerIsOpenIsListedBelowTheOthers() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        servePack("dogs", "Dogs", List.of("d1", "d2"), List.of());
        String dogs = new String(responses.get("/catalog/basecatalog"), StandardCharsets.UTF_8).replaceAll(".*\"new\":\\[(.*)\\]}", "$1");
        servePack("cats", "Happy Cats", List.of("c1", "c2", "c3"), List.of());
        String cats = new String(responses.get("/catalog/basecatalog"), StandardCharsets.UTF_8).replaceAll(".*\"new\":\\[(.*)\\]}", "$1");
        // the catalog lists both packs as new
        responses.put("/catalog/basecatalog", utf8("{\"featured\":[" + cats + "],\"new\":[" + cats + "," + dogs + "]}"));
        responses.put("/catalog", utf8("{\"library\":[" + cats + "," + dogs + "]}"));
        initStore();
        download("cats");
        // the user starts downloading the second pack; the store server is slow to send it
        held = path -> path.equals("/packages/dogs/download");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                IntentCreator.createStoreIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        View catalog = store.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG").getView();
        ArrayList<View> titles = new ArrayList<>();
        waitFor(() -> {
            catalog.findViewsWithText(titles, "Dogs", View.FIND_VIEWS_WITH_TEXT);
            titles.removeIf(title -> !title.isShown());
            return !titles.isEmpty();
        });
        tap(((View) titles.get(0).getParent()).findViewById(R.id.stickers_item_status));
        waitFor(() -> requests.stream().anyMatch(request -> request.startsWith("GET /packages/dogs/download")));

        // meanwhile the user picks favourites; the pack arrives while the picker is open
        FavouriteStickersPickerActivity picker = Robolectric.buildActivity(FavouriteStickersPickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavouriteStickersPickerActivity.class)).setup().visible().get();
        RecyclerView packs = picker.findViewById(R.id.lrv_favourite_stickers_list);
        waitFor(() -> packs.getChildCount() == 1);
        held = path -> false;
        StickerManagerImpl stickers = (StickerManagerImpl) StickerManager.getInstance();
        waitFor(() -> stickers.stickerCache.getContainer("dogs") != null && stickers.stickerCache.getContainer("dogs").state == 5);
        waitFor(() -> packs.getChildCount() == 2 || !crashes.isEmpty());

        assertEquals(List.of(), crashes);
        assertEquals(List.of("Happy Cats", "Dogs"), List.of(
                ((TextView) packs.getChildAt(0).findViewById(R.id.tv_package_title)).getText().toString(),
                ((TextView) packs.getChildAt(1).findViewById(R.id.tv_package_title)).getText().toString()));
        assertTrue(packs.getChildAt(1).isShown());
    }
}
