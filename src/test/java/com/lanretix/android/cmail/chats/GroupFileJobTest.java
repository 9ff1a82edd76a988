package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.badge;
import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static com.lanretix.android.cmail.chats.IncomingMessageJobTest.shown;
import static com.lanretix.android.cmail.chats.IncomingMessageJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.ConfigDefinitions;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;
import com.lanretix.android.cmail.chats.ui.NewGroupChatActivity;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.filetransfer.GalleryFilePreviewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChatUtils;
import unnamed.GalleryFolders;
import unnamed.IntentCreator;

/**
 * Files in the chat list. With a configuration naming a profile with group file transfer, a photo
 * picked in a group chat's Gallery reaches the group, whose row keeps its name and shows the photo
 * as its last entry. A file arriving in a one-to-one chat moves its row up, its badge counting it,
 * and the chat shows the unread separator above the first unread file.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFileJobTest {
    /** The host's part: the phone's media store with one photo, a JPEG file that it opens by its content URI. */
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

    /** A document that peer sends, as the network brings it. */
    private static FileTransferInfo.Builder document(URI peer, String name) {
        FileTransferInfo.Builder offer = new FileTransferInfo.Builder();
        offer.setPeer(peer);
        offer.setFilePath(new FileStorePath("/sdcard/Download/" + name));
        offer.setFileType(new MediaType("application/pdf"));
        offer.setFileSize(2048);
        return offer;
    }

    /** The texts that the chat list shows, each in brackets, rows top to bottom. */
    private static String listed(Activity main) {
        StringBuilder out = new StringBuilder();
        texts(main.findViewById(android.R.id.content), out);
        return out.toString();
    }

    @Test
    public void filesSentToAGroupOrArrivingShowInTheChatList() throws Exception {
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/chatauth", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        EngineStandIn.configure(EngineStandIn.PROFILE, ConfigDefinitions.RCSProfileBlackbird);
        ChatStandIn.GROUP_FEATURES.add("RCSIM-FT-HTTP"); // the network's group chats take files
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        ChatUtils.setFilterUnknownSender(false);
        URI ana = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        URI ben = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        URI mia = new URI.Builder().setScheme("tel").setUsername("+4917612345678").build();
        FileTransferStandIn.arrive(document(mia, "route-plan.pdf"));
        // The new group screen as the group composer's Done opens it.
        Activity newGroup = Robolectric.buildActivity(NewGroupChatActivity.class, IntentCreator.INSTANCE.createNewGroupChatWithMembersIntent(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), null, new HashSet<>(List.of(ana, ben)), 0)).setup().get();
        ((TextView) newGroup.findViewById(R.id.ed_group_chat_subject)).setText("Hiking crew");
        ((Toolbar) newGroup.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(newGroup).peekNextStartedActivity() != null);
        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(newGroup).getNextStartedActivity()).setup().get();

        DevicePhotos.photo = File.createTempFile("summit", ".jpg");
        try (FileOutputStream out = new FileOutputStream(DevicePhotos.photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(DevicePhotos.class, "media");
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
        URI group = ChatStandIn.GROUPS.get(0).getUri();
        ChatTestEngine.until(() -> FileTransferStandIn.TRANSFERS.values().stream().anyMatch(t -> t.getPeer().equals(group)));
        assertTrue(FileTransferStandIn.TRANSFERS.values().stream().anyMatch(t -> t.getPeer().equals(group)
                && t.getFilePath().getPath().equals(DevicePhotos.photo.getPath())));

        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "Photo sent").isEmpty() && !rows(main, "route-plan.pdf").isEmpty());
        assertTrue(listed(main), listed(main).contains("[Hiking crew][3 participants][Me: ][Photo sent]"));
        FileTransferStandIn.arrive(document(mia, "packing-list.pdf"));
        ChatTestEngine.until(() -> !rows(main, "packing-list.pdf").isEmpty());
        String list = listed(main);
        assertTrue(list, list.contains("[packing-list.pdf]") && list.indexOf("[packing-list.pdf]") < list.indexOf("[Hiking crew]"));
        assertEquals("2", badge(main, "packing-list.pdf").getText().toString());

        ((View) rows(main, "packing-list.pdf").get(0).getParent()).performClick();
        SingleChatActivity miasChat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> shown(miasChat).contains("[packing-list.pdf]"));
        assertTrue(shown(miasChat), shown(miasChat).contains("[Unread messages][route-plan.pdf]"));
        assertEquals(List.of(), crashes);
    }
}
