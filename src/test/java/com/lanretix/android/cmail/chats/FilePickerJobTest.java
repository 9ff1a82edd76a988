package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.IntentCreator;

/** The chat's More grid "File" opens the document picker; the file picked there is sent to the peer. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerJobTest {
    @Test
    public void filePickedInTheDocumentPickerIsSent() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        ChatTestEngine.start();
        ChatTestEngine.register();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        View share = chat.findViewById(R.id.btn_chat_share_button);
        ChatTestEngine.until(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        ChatTestEngine.until(() -> bar.getChildCount() == 5);
        bar.getChildAt(4).performClick(); // More
        ChatTestEngine.until(() -> chat.findViewById(R.id.gv_share_more) != null
                && !ChatDetailsJobTest.showing(chat.findViewById(R.id.gv_share_more), chat.getString(R.string.chat_share_file)).isEmpty());
        ChatDetailsJobTest.tapRow(chat.findViewById(R.id.gv_share_more), chat.getString(R.string.chat_share_file));

        ChatTestEngine.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT + " */*", picker.getAction() + " " + picker.getType());

        File notes = File.createTempFile("notes", ".txt");
        Files.writeString(notes.toPath(), "shopping list");
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        ChatTestEngine.until(() -> !FileTransferStandIn.TRANSFERS.isEmpty());
        List<String> sent = new ArrayList<>();
        for (FileTransferInfo info : FileTransferStandIn.TRANSFERS.values()) {
            sent.add(info.getPeer() + " " + info.getFilePath().getPath());
        }
        assertEquals(List.of(peer + " " + notes.getPath()), sent);
    }
}
