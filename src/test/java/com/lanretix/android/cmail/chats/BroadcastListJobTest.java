package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.BroadcastActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChatUtils;
import unnamed.IntentCreator;

/**
 * A broadcast sent from the composer shows its row in the main screen's chat list (its recipients
 * and last text); the row's tap opens the broadcast chat with its recipients in the toolbar. An
 * incoming photo is notified with the camera emoji before its text.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastListJobTest {
    private static List<Throwable> collectCrashes() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        return crashes;
    }

    private static boolean shows(View in, String text) {
        ArrayList<View> found = new ArrayList<>();
        in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    @Test
    public void broadcastRowOpensItsChatWithItsRecipients() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = collectCrashes();
        SingleChatComposerActivity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(RuntimeEnvironment.getApplication())).setup().get();
        BroadcastJobTest.addRecipient(composer, "+4915112345678");
        ChatTestEngine.until(() -> composer.findViewById(R.id.rv_chat_messages) != null);
        BroadcastJobTest.addRecipient(composer, "+4917612345678");
        BroadcastJobTest.keyboardUp(composer);
        View form = composer.findViewById(R.id.fl_composer_input_form);
        ((EditText) form.findViewById(R.id.et_chat_input_message)).setText("dinner at eight");
        View send = form.findViewById(R.id.iv_chat_send_button);
        ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
        send.performClick();
        ChatTestEngine.until(composer::isFinishing);

        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "dinner at eight").isEmpty());
        View row = (View) rows(main, "dinner at eight").get(0).getParent();
        assertTrue(row.isShown());
        String recipients = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(recipients, recipients.contains("+4915112345678") && recipients.contains("+4917612345678"));

        row.performClick();
        ChatTestEngine.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), open.getComponent().getClassName());
        BroadcastActivity chat = Robolectric.buildActivity(BroadcastActivity.class, open).setup().get();
        View toolbar = chat.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> shows(toolbar, "2 recipients"));
        assertTrue(shows(toolbar, "+4915112345678") && shows(toolbar, "+4917612345678"));
        assertTrue(shows(toolbar, "2 recipients"));
        assertTrue(shows(chat.findViewById(R.id.rv_chat_messages), "dinner at eight"));
        assertEquals(List.of(), crashes);
    }

    @Test
    public void incomingPhotoIsNotifiedWithTheCameraEmoji() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = collectCrashes();
        ChatUtils.setFilterUnknownSender(false);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        FileTransferInfo.Builder photo = new FileTransferInfo.Builder();
        photo.setPeer(new URI.Builder().setScheme("tel").setUsername("+4915112345678").build());
        photo.setFilePath(new FileStorePath("/sdcard/DCIM/beach.jpg"));
        photo.setFileType(new MediaType("image/jpeg"));
        photo.setFileSize(2048);
        FileTransferStandIn.arrive(photo);
        ChatTestEngine.until(() -> shadowOf(manager).size() > 0);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(" \uD83D\uDCF7 Image", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(List.of(), crashes);
    }
}
