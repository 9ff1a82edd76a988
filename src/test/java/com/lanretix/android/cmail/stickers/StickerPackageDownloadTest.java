package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.stickersstore.StoreActivity;
import com.lanretix.android.cmail.store.ui.stickersstore.details.StorePackageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FeaturedResult;
import unnamed.HostFragment;
import unnamed.IntentCreator;
import unnamed.StickerManagerImpl;

/** Downloading a sticker pack from its details screen in the store: it joins My stickers. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackageDownloadTest extends StoreTestHost {
    @Test
    public void packDownloadedFromItsDetailsJoinsMyStickers() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        servePack("pups", "Barking Pups", List.of("pup1", "pup2", "pup3"), List.of());
        initStore();
        // a slow store: the pack's description comes after its catalog entry (no sticker lists) has reached the app
        StickerManagerImpl stickers = (StickerManagerImpl) StickerManager.getInstance();
        held = path -> path.equals("/packages/pups") && stickers.stickerCache.getContainer("pups") == null;
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                IntentCreator.createStoreIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        Fragment tabs = store.getSupportFragmentManager().getFragments().get(0);
        Fragment catalogTab = tabs.getChildFragmentManager().findFragmentByTag("com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG");
        View catalog = catalogTab.getView();
        waitFor(() -> catalog.findViewById(R.id.stickers_item_container) != null);
        // the store server's catalog: the featured carousel, then the new packs
        assertTrue(requests.toString(), requests.contains("GET /catalog/basecatalog?type=stickers&limit=15"));
        assertTrue(((HostFragment) catalogTab).adapter.items.get(0) instanceof FeaturedResult);
        assertEquals(2, ((HostFragment) catalogTab).adapter.items.size());
        tap(catalog.findViewById(R.id.stickers_item_container));
        StorePackageDetailsActivity details = Robolectric.buildActivity(StorePackageDetailsActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().visible().get();
        // the details screen fetched the pack's full description: its three stickers show below the pack
        ViewGroup rows = details.findViewById(R.id.package_items);
        waitFor(() -> rows.getChildCount() > 1 && ((ViewGroup) rows.getChildAt(1).findViewById(R.id.package_items)).getChildCount() == 3);
        TextView action = details.findViewById(R.id.package_action);
        assertEquals("Barking Pups", shown(details.findViewById(R.id.package_title)));
        assertEquals("By Co", shown(details.findViewById(R.id.package_provider)));
        assertEquals("Download", shown(action));
        assertFalse(shows(details.getWindow().getDecorView(), "Retry")); // loaded: no error offer beside the details
        tap(action);
        // the pack is downloaded and installed: its action is the downloaded mark, no longer a label
        waitFor(() -> action.getText().length() == 0 && !action.isEnabled());

        // My stickers lists it
        tap(((ViewGroup) ((ViewGroup) store.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(2));
        View myStickers = tabs.getChildFragmentManager().findFragmentByTag("com.lanretix.android.cmailSTORE_MY_STICKERS_TAB_TAG").getView();
        waitFor(() -> shows(myStickers, "Barking Pups"));
        assertTrue(shows(myStickers, "Barking Pups"));
        assertEquals("[]", crashes.toString());
    }

    /** A shown text view's text. */
    private static String shown(TextView view) {
        assertTrue(view + " not shown", view.isShown());
        return view.getText().toString();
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
