package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.URI;
import com.google.android.material.tabs.TabLayout;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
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
 * new share screen replaces it (CLEAR_TOP), each time without a crash. A chat picked in its Recent
 * tab gets the image and opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImageJobTest {
    @Test
    public void sharedImageOpensTheShareScreenEachTime() throws Exception {
        // File transfer configured.
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace(System.out);
            crashes.add(e);
        });
        ChatTestEngine.register();
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(anna, "send me the photo");
        // The other app's image, a small PNG it offers as a stream.
        File png = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ShareWithActionActivity> left = null;
        ShareWithActionActivity screen = null;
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
            ShareWithActionActivity shown = screen = left.get();
            ChatTestEngine.until(() -> guideShown(shown));
            assertTrue(guideShown(shown));
            assertEquals(0, ((TabLayout) shown.findViewById(R.id.tablayout)).getSelectedTabPosition());
            if (share < 2) {
                // The user goes back to the other app, the share screen left open behind it.
                left.pause().stop();
            }
        }
        SingleChatActivity chat = ChatTestEngine.pickRecentChat(screen, "send me the photo");
        FileTransferInfo sent = FileTransferStandIn.TRANSFERS.values().iterator().next();
        assertEquals(1, FileTransferStandIn.TRANSFERS.size());
        assertEquals(anna, sent.getPeer());
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(new File(sent.getFilePath().getPath()).toPath()));
        assertEquals(anna, chat.getIntent().getSerializableExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER"));
        String shown = "[" + sent.getFileName() + "]";
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains(shown));
        assertTrue(IncomingMessageJobTest.shown(chat).contains(shown));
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
