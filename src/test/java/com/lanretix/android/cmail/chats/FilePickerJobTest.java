package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * The chat's More grid "File" opens the document picker; the file picked there is sent to the peer
 * and shows in the chat. A file of another app's documents provider (not on the allowed list) is
 * sent once the user agrees to download it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerJobTest {
    /** The host's part: another app's documents provider, holding one file. */
    public static class OtherAppDocuments extends ContentProvider {
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "text/plain"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** More -> File, then the document picked in the picker. */
    private static void pickFile(SingleChatActivity chat, Uri picked) throws InterruptedException {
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
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The engine's transfers, as "peer name: content". */
    private static List<String> sent() throws Exception {
        List<String> sent = new ArrayList<>();
        for (FileTransferInfo info : FileTransferStandIn.TRANSFERS.values()) {
            sent.add(info.getPeer() + " " + info.getFileName() + ": " + Files.readString(new File(info.getFilePath().getPath()).toPath()));
        }
        return sent;
    }

    /** The file balloons that the chat's message list shows. */
    private static int filesShown(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View preview = list.getChildAt(i).findViewById(R.id.iv_file_transfer_preview);
            shown += preview != null && preview.isShown() ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void filePickedInTheDocumentPickerIsSent() throws Exception {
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
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();

        File notes = File.createTempFile("notes", ".txt");
        Files.writeString(notes.toPath(), "shopping list");
        pickFile(chat, Uri.fromFile(notes));
        ChatTestEngine.until(() -> FileTransferStandIn.TRANSFERS.size() == 1);
        assertEquals(List.of(peer + " " + notes.getName() + ": shopping list"), sent());
        ChatTestEngine.until(() -> filesShown(chat) == 1);
        assertEquals(1, filesShown(chat));

        // Another app's file: the chat asks to download it first.
        OtherAppDocuments.file = File.createTempFile("recipe", ".txt");
        Files.writeString(OtherAppDocuments.file.toPath(), "two eggs");
        Robolectric.setupContentProvider(OtherAppDocuments.class, "com.example.documents");
        pickFile(chat, Uri.parse("content://com.example.documents/document/7"));
        String download = chat.getString(R.string.remote_resourses_dialog_positive_button_text);
        ChatTestEngine.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !ChatDetailsJobTest.showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), download).isEmpty());
        ChatDetailsJobTest.showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), download).get(0).performClick();
        ChatTestEngine.until(() -> FileTransferStandIn.TRANSFERS.size() == 2);
        String recipe = OtherAppDocuments.file.getName();
        assertTrue(sent().toString(), sent().contains(peer + " " + recipe + ": two eggs"));
        ChatTestEngine.until(() -> filesShown(chat) == 2);
        assertEquals(2, filesShown(chat));
        assertEquals(List.of(), crashes);
    }
}
