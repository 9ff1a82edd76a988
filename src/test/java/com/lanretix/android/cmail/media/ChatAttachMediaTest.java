package com.lanretix.android.cmail.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.DeviceContacts;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.contacts.list.ui.ContactPickerActivity;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.filetransfer.GalleryFilePreviewTest;
import com.lanretix.android.cmail.sketch.SketchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.Contact;
import unnamed.ControlManagerImpl;
import unnamed.GalleryFolders;
import unnamed.IntentCreator;

/**
 * A one-to-one chat's attachment menu: the share button opens the quick share bar, "More" opens the
 * share panel's grid (contact, sketch, file), "Gallery" its grid of the device's images, and what
 * they give back is sent to the peer as a file transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachMediaTest {
    private URI peer;
    private SingleChatActivity chat;

    /** A provisioned, registered account authorized for file transfer, two contacts on the phone; the chat with a peer open. */
    @Before
    public void chatOpen() throws Exception {
        // the phone holds two contacts
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112");
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        AppHost.startProvisioned();
        until(((ControlManagerImpl) ControlManager.getInstance())::isRegistered); // the engine registers the account
        peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        until(() -> chat.findViewById(R.id.btn_chat_share_button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sketchDrawnAndDoneIsSentToThePeer() throws Exception {
        Intent opened = moreOption(1);
        assertEquals(SketchActivity.class.getName(), opened.getComponent().getClassName());
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, opened).setup().get();
        WMCImageView<?> canvas = sketch.findViewById(R.id.wmc_image_view);
        until(() -> !canvas.touchListeners.isEmpty() && !canvas.settingImage); // it takes strokes, its background loaded
        long down = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 160, 200, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 160, 200, 0));
        sketch.findViewById(R.id.action_done).performClick();
        until(sketch::isFinishing);
        Intent drawn = shadowOf(sketch).getResultIntent();
        File picture = new File(drawn.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH"));
        assertTrue(picture.length() > 0);

        shadowOf(chat).receiveResult(opened, shadowOf(sketch).getResultCode(), drawn);
        assertEquals(List.of(peer + " " + picture.getPath() + " image/jpeg"), sent());
    }

    @Test
    public void contactsPickedForACardAreSentAsOneVCard() throws Exception {
        Intent opened = moreOption(0);
        assertEquals(ContactPickerActivity.class.getName(), opened.getComponent().getClassName());
        // The picker hands back the contacts the user selected.
        ArrayList<Contact> picked = new ArrayList<>(List.of(ContactManager.getInstance().getContactById(1),
                ContactManager.getInstance().getContactById(2)));
        shadowOf(chat).receiveResult(opened, Activity.RESULT_OK,
                new Intent().putExtra("com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT", picked));

        List<String> sent = sent();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith(peer + " ") && sent.get(0).endsWith(".vcf text/x-vcard"));
        String card = Files.readString(Path.of(sent.get(0).split(" ")[1]));
        assertTrue(card, card.contains("FN;CHARSET=UTF-8:Ada Lovelace") && card.contains("TEL;TYPE=CELL:+14155550111")
                && card.contains("FN;CHARSET=UTF-8:Alan Turing") && card.contains("TEL;TYPE=CELL:+14155550112"));
    }

    @Test
    public void oneContactPickedIsListedOnTheShareSheetAndSentAsItsCard() throws Exception {
        Intent opened = moreOption(0);
        shadowOf(chat).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra(
                "com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT",
                new ArrayList<>(List.of(ContactManager.getInstance().getContactById(1)))));
        // The share sheet lists the contact's name and number to choose from, top to bottom.
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_contact_information) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_contact_information)).getChildCount() == 2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.rv_contact_information);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(0).isShown() && rows.getChildAt(1).isShown()
                && rows.getChildAt(0).getBottom() <= rows.getChildAt(1).getTop());
        assertEquals("Ada Lovelace", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_data)).getText().toString());
        assertEquals("+14155550111", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_data)).getText().toString());
        View done = sheet.findViewById(R.id.action_done);
        assertTrue(done.isShown() && done.isEnabled());
        done.performClick();

        List<String> sent = sent();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith(peer + " ") && sent.get(0).endsWith(".vcf text/x-vcard"));
        String card = Files.readString(Path.of(sent.get(0).split(" ")[1]));
        assertTrue(card, card.contains("Ada Lovelace") && card.contains("+14155550111"));
    }

    @Test
    public void galleryListsTheDevicesImagesAndTheOneTappedIsSentToThePeer() throws Exception {
        DevicePhotos.photo = File.createTempFile("cat", ".jpg");
        try (FileOutputStream out = new FileOutputStream(DevicePhotos.photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(DevicePhotos.class, "media");
        chat.findViewById(R.id.btn_chat_share_button).performClick();
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        until(() -> bar.getChildCount() == 5);
        assertEquals("Gallery", bar.getChildAt(1).getContentDescription());
        bar.getChildAt(1).performClick();
        until(() -> chat.findViewById(R.id.rv_gallery) != null && ((RecyclerView) chat.findViewById(R.id.rv_gallery)).getChildCount() > 0);
        RecyclerView grid = chat.findViewById(R.id.rv_gallery);
        assertEquals(1, grid.getChildCount());

        grid.getChildAt(0).performClick();
        until(() -> grid.getChildAt(0).isSelected());
        assertTrue(grid.getChildAt(0).isSelected());

        chat.findViewById(R.id.fab_send_button).performClick();
        assertEquals(List.of(peer + " " + DevicePhotos.photo.getPath() + " image/jpeg"), sent());
    }

    /** Opens the share panel's "More" grid from the chat and taps its option at that position; the screen it opens. */
    private Intent moreOption(int position) throws Exception {
        chat.findViewById(R.id.btn_chat_share_button).performClick();
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        until(() -> bar.getChildCount() == 5);
        bar.getChildAt(4).performClick();
        until(() -> chat.findViewById(R.id.gv_share_more) != null
                && ((RecyclerView) chat.findViewById(R.id.gv_share_more)).getChildCount() == 3);
        ((RecyclerView) chat.findViewById(R.id.gv_share_more)).getChildAt(position).performClick();
        until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return shadowOf(chat).getNextStartedActivity();
    }

    /** The transfers the engine was handed, once one is there: "peer path type". */
    private static List<String> sent() throws InterruptedException {
        until(() -> !FileTransferStandIn.TRANSFERS.isEmpty());
        List<String> sent = new ArrayList<>();
        for (FileTransferInfo info : FileTransferStandIn.TRANSFERS.values()) {
            sent.add(info.getPeer() + " " + info.getFilePath().getPath() + " " + info.getFileType());
        }
        return sent;
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Test host: the phone's media store with one photo, a JPEG file that it opens by its content URI. */
    public static class DevicePhotos extends GalleryFilePreviewTest.MediaStoreWithOnePhoto {
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, android.os.Bundle args, android.os.CancellationSignal signal) {
            MatrixCursor cursor = new MatrixCursor(GalleryFolders.PROJECTION);
            cursor.addRow(new Object[]{1L, photo.getPath(), "image/jpeg", 1000L, 1L, 0L});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
