package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.stickers.favourite.ui.FavouriteStickersPickerActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesManager;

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
}
