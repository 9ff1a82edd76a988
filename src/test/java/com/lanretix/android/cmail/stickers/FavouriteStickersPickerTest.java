package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.stickers.favourite.ui.FavouriteStickersPickerActivity;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Sticker;
import unnamed.PreferencesManager;
import unnamed.StickerManagerImpl;
import unnamed.StickerPackage;

/** Picking the three favourite stickers (quick share menu) among the installed sticker packs. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteStickersPickerTest extends StoreTestHost {
    @Test
    public void threeStickersPickedFromAnInstalledPackBecomeTheFavourites() throws Exception {
        StickerPackage pack = pack("cats", "Happy Cats");
        pack.thumbnail = "http://localhost:" + server.getAddress().getPort() + "/img/cats.png";
        pack.normalStickers = new ArrayList<>();
        for (String name : Arrays.asList("c1", "c2", "c3", "c4")) {
            pack.normalStickers.add(new Sticker("cats", name, new FileStorePath(name + ".png"),
                    new FileStorePath(name + ".png"), 1, "image/png", 1));
        }
        install(pack);
        initStore();
        waitFor(() -> ((StickerManagerImpl) StickerManager.getInstance()).stickerCache.loaded);

        FavouriteStickersPickerActivity picker = Robolectric.buildActivity(FavouriteStickersPickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavouriteStickersPickerActivity.class)).setup().get();
        RecyclerView packs = picker.findViewById(R.id.lrv_favourite_stickers_list);
        waitFor(() -> packs.getChildCount() > 0);
        packs.getChildAt(0).performClick(); // expand the pack
        waitFor(() -> packs.getChildCount() > 1);
        ViewGroup grid = packs.getChildAt(1).findViewById(R.id.grv_stickers_grid);
        waitFor(() -> grid.getChildCount() > 2);
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
        }
        picker.findViewById(R.id.action_done).performClick();

        assertEquals(new HashSet<>(Arrays.asList("cats:c1", "cats:c2", "cats:c3")),
                PreferencesManager.getInstance(true).getStringSet("favourite_stickers"));
    }
}
