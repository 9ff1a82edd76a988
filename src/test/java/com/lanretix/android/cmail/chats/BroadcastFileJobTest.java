package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static com.lanretix.android.cmail.chats.IncomingMessageJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.ConfigDefinitions;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.BroadcastActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * A photo picked in a broadcast chat's Gallery goes out to the broadcast: the engine keeps it as a
 * sent transfer of the broadcast, and it shows in the chat after the broadcast's text and as the
 * last entry of its row in the chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastFileJobTest {
    @Test
    public void photoSentToABroadcastShowsInItsChatAndRow() throws Exception {
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/chatauth", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        EngineStandIn.configure(EngineStandIn.PROFILE, ConfigDefinitions.RCSProfileBlackbird);
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        SingleChatComposerActivity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(RuntimeEnvironment.getApplication())).setup().get();
        BroadcastJobTest.addRecipient(composer, "+4915112345678");
        ChatTestEngine.until(() -> composer.findViewById(R.id.rv_chat_messages) != null);
        BroadcastJobTest.addRecipient(composer, "+4917612345678");
        BroadcastJobTest.keyboardUp(composer);
        View form = composer.findViewById(R.id.fl_composer_input_form);
        ((EditText) form.findViewById(R.id.et_chat_input_message)).setText("picnic on sunday");
        View send = form.findViewById(R.id.iv_chat_send_button);
        ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
        send.performClick();
        ChatTestEngine.until(() -> shadowOf(composer).peekNextStartedActivity() != null && composer.isFinishing());
        BroadcastActivity chat = Robolectric.buildActivity(BroadcastActivity.class,
                shadowOf(composer).getNextStartedActivity()).setup().get();

        GroupFileJobTest.DevicePhotos.photo = File.createTempFile("beach", ".jpg");
        try (FileOutputStream out = new FileOutputStream(GroupFileJobTest.DevicePhotos.photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(GroupFileJobTest.DevicePhotos.class, "media");
        View share = chat.findViewById(R.id.btn_chat_share_button);
        ChatTestEngine.until(() -> share.isShown() && share.isEnabled());
        assertTrue(share.isShown() && share.isEnabled());
        share.performClick();
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        ChatTestEngine.until(() -> bar.getChildCount() > 1 && bar.getChildAt(1).isEnabled());
        assertEquals("Gallery", bar.getChildAt(1).getContentDescription());
        bar.getChildAt(1).performClick();
        ChatTestEngine.until(() -> chat.findViewById(R.id.rv_gallery) != null && ((RecyclerView) chat.findViewById(R.id.rv_gallery)).getChildCount() > 0);
        RecyclerView grid = chat.findViewById(R.id.rv_gallery);
        grid.getChildAt(0).performClick();
        ChatTestEngine.until(() -> grid.getChildAt(0).isSelected());
        chat.findViewById(R.id.fab_send_button).performClick();

        String photo = GroupFileJobTest.DevicePhotos.photo.getName();
        ChatTestEngine.until(() -> shown(chat).contains("[" + photo + "]"));
        String shown = shown(chat);
        assertTrue(shown, shown.contains("[picnic on sunday]") && shown.indexOf("[picnic on sunday]") < shown.indexOf("[" + photo + "]"));
        GroupChatInfo broadcast = ChatStandIn.GROUPS.get(0);
        FileTransferInfo sent = FileTransferStandIn.TRANSFERS.values().iterator().next();
        assertEquals(GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST + " " + broadcast.getUri() + " " + photo,
                broadcast.getType() + " " + sent.getPeer() + " " + sent.getFileName());

        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "Photo sent").isEmpty());
        View row = (View) rows(main, "Photo sent").get(0).getParent();
        String recipients = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(recipients, row.isShown() && recipients.contains("+4915112345678") && recipients.contains("+4917612345678"));
        assertEquals(List.of(), crashes);
    }
}
