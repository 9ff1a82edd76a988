package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static com.lanretix.android.cmail.chats.IncomingMessageJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.BroadcastActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A photo shared from another app to two numbers typed in the share screen's Contacts tab goes out
 * to both as a new broadcast: it shows in the broadcast's chat and as the last entry of its row on
 * the main screen, and the share screen's sending ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToContactsJobTest {
    @Test
    public void photoSharedToTwoNumbersGoesOutAsABroadcast() throws Exception {
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "harbour.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
                .setClass(RuntimeEnvironment.getApplication(), ExternalIntentReceiverActivity.class);
        ExternalIntentReceiverActivity receiver = Robolectric.buildActivity(ExternalIntentReceiverActivity.class, send).setup().get();
        ChatTestEngine.until(() -> shadowOf(receiver).peekNextStartedActivity() != null);
        ShareWithActionActivity screen = Robolectric.buildActivity(ShareWithActionActivity.class,
                shadowOf(receiver).getNextStartedActivity()).setup().get();

        // The Contacts tab: two numbers as chips, then Done.
        ChatTestEngine.until(() -> screen.findViewById(R.id.composer_chip_input) != null);
        EditText to = screen.findViewById(R.id.composer_chip_input);
        for (String number : new String[] {"+4915112345678", "+4917612345678"}) {
            to.setText(number);
            to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        CustomToolbar toolbar = screen.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> toolbar.getMenu().findItem(R.id.action_done) != null && toolbar.getMenu().findItem(R.id.action_done).isEnabled());
        assertTrue(to.isShown() && toolbar.isShown() && toolbar.getMenu().findItem(R.id.action_done).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);

        // The sending worker is answered: the broadcast's chat opens, showing the photo.
        ChatTestEngine.until(() -> shadowOf(screen).peekNextStartedActivity() != null || !crashes.isEmpty());
        assertEquals(List.of(), crashes);
        assertTrue("the share screen still sends", screen.isFinishing());
        BroadcastActivity chat = Robolectric.buildActivity(BroadcastActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> shown(chat).contains("[harbour.jpg]"));
        assertTrue(shown(chat), shown(chat).contains("[harbour.jpg]"));
        GroupChatInfo broadcast = ChatStandIn.GROUPS.get(0);
        FileTransferInfo sent = FileTransferStandIn.TRANSFERS.values().iterator().next();
        assertEquals(GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST + " " + broadcast.getUri(), broadcast.getType() + " " + sent.getPeer());

        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "Photo sent").isEmpty());
        View row = (View) rows(main, "Photo sent").get(0).getParent();
        String recipients = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(recipients, row.isShown() && recipients.contains("+4915112345678") && recipients.contains("+4917612345678"));
        assertEquals(List.of(), crashes);
    }
}
