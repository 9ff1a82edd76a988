package com.lanretix.android.cmail.filetransfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.control.ControlManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.ControlManagerImpl;
import unnamed.IntentCreator;

/**
 * Test host only: the app as it stands once the engine has started a provisioned account whose
 * configuration authorizes file transfer, registered; transfers up to 10 KB download without a warning on
 * mobile data.
 */
final class FtTestEngine {
    /** The chat peer, a plain phone number. */
    static URI PEER;

    static void start() throws Exception {
        ShadowFtConversationAPI.calls.clear();
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        EngineStandIn.configure("/application/im/ftwarnsize", 10);
        AppHost.startProvisioned();
        // The engine registers the account by itself.
        await(((ControlManagerImpl) ControlManager.getInstance())::isRegistered);
        PEER = new URI.Builder().setScheme("tel").setUsername("+34600111222").build();
    }

    /**
     * The user sends the file from the chat with PEER: the chat's share button, its More grid's
     * File, the file picked in the document picker. Returns the chat's controller.
     */
    static ActivityController<SingleChatActivity> send(File file) throws Exception {
        ActivityController<SingleChatActivity> opened = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), PEER)).setup();
        SingleChatActivity chat = opened.get();
        await(() -> chat.findViewById(R.id.btn_chat_share_button).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.btn_chat_share_button).performClick();
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        await(() -> bar.getChildCount() == 5);
        bar.getChildAt(4).performClick(); // More
        await(() -> chat.findViewById(R.id.gv_share_more) != null && ((RecyclerView) chat.findViewById(R.id.gv_share_more)).getChildCount() == 3);
        ((RecyclerView) chat.findViewById(R.id.gv_share_more)).getChildAt(2).performClick(); // File
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return opened;
    }

    /** PEER offers a file: the engine announces the incoming transfer. */
    static FileTransferInfo offer(String path, String type, long size) {
        return offer(PEER, path, type, size);
    }

    static FileTransferInfo offer(URI peer, String path, String type, long size) {
        FileTransferInfo.Builder offer = new FileTransferInfo.Builder();
        offer.setPeer(peer);
        offer.setFilePath(new FileStorePath(path));
        offer.setFileType(new MediaType(type));
        offer.setFileSize(size);
        return FileTransferStandIn.arrive(offer);
    }

    /** The engine stops the transfer's download: no room left on the device (reason 7). */
    static void interrupted(FileTransferInfo info) {
        COMLibApp.post(() -> EngineStandIn.subscribers(ConversationAPI.EventFileTransferStateChangedCallback.class)
                .forEach(l -> l.onEventFileTransferStateChanged(PEER, info.getId(), FileTransferInfo.State.FT_STATE_FAILED, 7)));
    }

    /** The notifications shown. */
    static List<Notification> shown() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The notification that offers the transfer (its accept action names it), if shown. */
    static Notification offering(FileTransferInfo offer) {
        for (Notification n : shown()) {
            for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
                if (shadowOf(action.actionIntent).getSavedIntent().getIntExtra("notification_ft_id", 0) == offer.getId()) {
                    return n;
                }
            }
        }
        return null;
    }

    /** The notification that offers the transfer, once shown. */
    static Notification notificationOf(FileTransferInfo offer) throws InterruptedException {
        await(() -> offering(offer) != null);
        return offering(offer);
    }

    /** Once the app has handled what the engine announced so far (in turn, on its file transfer strand). */
    static void handled() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        COMLibApp.post(() -> FileTransferManager.executeOnStrand(done::countDown, "FtTestEngine.handled"));
        await(() -> done.getCount() == 0);
    }

    /** The user taps the notification's action of that title. */
    static void tap(Notification notification, String title) throws Exception {
        for (Notification.Action action : notification.actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
            }
        }
    }

    static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Waits up to 20 s for the condition; fails if it is not met. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("not met within 20 s");
        }
    }
}
