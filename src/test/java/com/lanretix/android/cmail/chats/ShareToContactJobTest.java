package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A photo shared from another app, sent from the share screen's Contacts tab to one number typed
 * as a recipient: Done sends it to that number's chat, which opens showing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToContactJobTest {
    @Test
    public void photoSharedToATypedNumberReachesItsChat() throws Exception {
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace(System.out);
            crashes.add(e);
        });
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        CapabilityStandIn.report(anna, "RCSEENABLED", "RCSIM");
        ChatTestEngine.register();
        File jpeg = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "harbour.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(jpeg))
                .setClass(RuntimeEnvironment.getApplication(), ExternalIntentReceiverActivity.class);
        ExternalIntentReceiverActivity receiver = Robolectric.buildActivity(ExternalIntentReceiverActivity.class, send).setup().get();
        ChatTestEngine.until(() -> shadowOf(receiver).peekNextStartedActivity() != null);
        ShareWithActionActivity screen = Robolectric.buildActivity(ShareWithActionActivity.class,
                shadowOf(receiver).getNextStartedActivity()).setup().get();

        // The Contacts tab (shown first): the number typed as a recipient chip, then Done.
        EditText to = screen.findViewById(R.id.composer_chip_input);
        ChatTestEngine.until(() -> to.isShown());
        to.setText("+4915112345678");
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        MenuItem done = toolbar.getMenu().findItem(R.id.action_done);
        ChatTestEngine.until(() -> done.isVisible() && done.isEnabled());
        assertTrue(done.isVisible() && done.isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);

        // The file sent opens the chat through the main screen.
        ChatTestEngine.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(1, FileTransferStandIn.TRANSFERS.size());
        FileTransferInfo sent = FileTransferStandIn.TRANSFERS.values().iterator().next();
        assertEquals(anna, sent.getPeer());
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), Files.readAllBytes(new File(sent.getFilePath().getPath()).toPath()));
        assertEquals(anna, chat.getIntent().getSerializableExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER"));
        String shown = "[" + sent.getFileName() + "]";
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains(shown));
        assertTrue(IncomingMessageJobTest.shown(chat), IncomingMessageJobTest.shown(chat).contains(shown));
        assertTrue(screen.isFinishing());
        assertEquals(List.of(), crashes);
    }
}
