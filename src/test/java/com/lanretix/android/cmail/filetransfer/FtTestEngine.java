package com.lanretix.android.cmail.filetransfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.control.ControlManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ControlManagerImpl;
import unnamed.FtStartOperationState;
import unnamed.ListUtils2;
import unnamed.ResourceFactory;
import unnamed.ResultAttachment;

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
     * Sends the file to PEER as the chat composer does (sendFileTransfer) and returns the
     * composer callbacks heard, up to the transfer's end.
     */
    static List<String> send(File file) throws Exception {
        ArrayList<URI> recipients = new ArrayList<>();
        recipients.add(PEER);
        FtStartOperationState state = new FtStartOperationState(0, "", "");
        state.chatType = 1;
        state.recipientUris = recipients;
        state.predefinedSlotId = -1;
        state.baseResources = ResourceFactory.createUriResources(ListUtils2.listOf(Uri.fromFile(file)));
        state.outputDataType = 2;
        state.shouldPromptUser = true;
        state.extraInfo = "";
        List<String> heard = new CopyOnWriteArrayList<>();
        ResultAttachment composer = (ResultAttachment) Proxy.newProxyInstance(FtTestEngine.class.getClassLoader(),
                new Class<?>[]{ResultAttachment.class}, (p, m, a) -> heard.add(m.getName() + (m.getName().equals("onVisibleChanged") ? " " + a[0] : "")) ? null : null);
        FileTransferManager.getInstance().startFileTransfer(state, composer);
        // The transfer ends, or waits for the user (an oversized file: onTimeout; an error: onError).
        await(() -> heard.stream().anyMatch(h -> h.startsWith("onVisibleChanged") || h.equals("onTimeout") || h.equals("onError")));
        return heard;
    }

    /** PEER offers a file: the engine announces the incoming transfer. */
    static FileTransferInfo offer(String path, String type, long size) {
        FileTransferInfo.Builder offer = new FileTransferInfo.Builder();
        offer.setPeer(PEER);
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

    /** The notification that offers the transfer (its accept action names it), once shown; else null. */
    static Notification notificationOf(FileTransferInfo offer) throws InterruptedException {
        Notification[] found = new Notification[1];
        await(() -> {
            for (Notification n : shown()) {
                for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
                    if (shadowOf(action.actionIntent).getSavedIntent().getIntExtra("notification_ft_id", 0) == offer.getId()) {
                        found[0] = n;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The user taps the notification's action of that title. */
    static void tap(Notification notification, String title) throws Exception {
        for (Notification.Action action : notification.actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
            }
        }
        await(() -> !ShadowFtConversationAPI.calls.isEmpty());
    }

    static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
