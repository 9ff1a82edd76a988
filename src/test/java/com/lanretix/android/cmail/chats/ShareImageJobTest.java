package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppGuideOverlayDialog;
import unnamed.SimpleResourceObject;

/**
 * An image shared from another app opens the share screen with a copy of the image, its composer
 * tab showing its guide; shared again while that screen is left open behind the other app, the
 * new share screen replaces it (CLEAR_TOP), each time without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImageJobTest {
    @Test
    public void sharedImageOpensTheShareScreenEachTime() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace(System.out);
            crashes.add(e);
        });
        // The other app's image, a small PNG it offers as a stream.
        File png = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ShareWithActionActivity> left = null;
        for (int share = 0; share < 3; share++) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png))
                    .setClass(RuntimeEnvironment.getApplication(), ExternalIntentReceiverActivity.class);
            ExternalIntentReceiverActivity receiver = Robolectric.buildActivity(ExternalIntentReceiverActivity.class, send).setup().get();
            ChatTestEngine.until(() -> shadowOf(receiver).peekNextStartedActivity() != null);
            Intent shareWith = shadowOf(receiver).getNextStartedActivity();
            assertEquals(ShareWithActionActivity.class.getName(), shareWith.getComponent().getClassName());
            List<SimpleResourceObject> items = shareWith.getParcelableArrayListExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHARE_ACTION_ITEMS");
            assertEquals(1, items.size());
            assertEquals("image/png", items.get(0).getType());
            assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(new File(items.get(0).getResource()).toPath()));
            // CLEAR_TOP: the share screen left open ends as the new one starts.
            assertTrue((shareWith.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            if (left != null) {
                left.destroy();
            }
            left = Robolectric.buildActivity(ShareWithActionActivity.class, shareWith).setup();
            ShareWithActionActivity screen = left.get();
            ChatTestEngine.until(() -> guideShown(screen));
            assertTrue(guideShown(screen));
            assertEquals(0, ((TabLayout) screen.findViewById(R.id.tablayout)).getSelectedTabPosition());
            // The user goes back to the other app, the share screen left open behind it.
            left.pause().stop();
        }
        assertEquals(List.of(), crashes);
    }

    /** The composer tab's guide overlay shows over the share screen. */
    private static boolean guideShown(ShareWithActionActivity screen) {
        for (Fragment tabs : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment shown : tabs.getChildFragmentManager().getFragments()) {
                if (shown instanceof AppGuideOverlayDialog && shown.isAdded()) {
                    return true;
                }
            }
        }
        return false;
    }
}
