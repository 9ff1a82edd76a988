package com.lanretix.android.cmail.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.ShadowFtConfiguration;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver;
import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChatbotsManagerImpl;
import unnamed.ControlManagerImpl;
import unnamed.FtStartOperationState;
import unnamed.ListUtils2;
import unnamed.ProvisioningManagerImpl;
import unnamed.RemoteConfig;
import unnamed.ResourceFactory;
import unnamed.ResultAttachment;

/**
 * Test host only: the app as it stands with a started engine account (its native methods stay
 * unbound), registered, provisioned for file transfer, the chatbot store loaded.
 */
final class FtTestEngine {
    /** The chat peer, a plain phone number (built under the test's URI shadow). */
    static URI PEER;

    private static int provisioningState;

    static void start() throws Exception {
        PEER = new URI.Builder().setScheme("tel").setUsername("+34600111222").build();
        provisioningState = ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).state;
        ShadowFtConversationAPI.calls.clear();
        // The notification channel the app registers once the engine is up (NotificationChannelController).
        NotificationChannelUtils.registerNotificationChannel(RuntimeEnvironment.getApplication(), "GENERAL_NOTIFICATION_CHANNEL");
        COMLibApp.comLibInstance(ReflectionHelpers.callConstructor(COMLib.class,
                ReflectionHelpers.ClassParameter.from(long.class, 1L),
                ReflectionHelpers.ClassParameter.from(COMLibCore.class, null)));
        RemoteConfig.instance.setValue("/application/features/privacyrestricted", true);
        RemoteConfig.instance.setValue("/application/services/ftauth", true);
        RemoteConfig.instance.setValue("/application/im/imcapalwayson", true);
        ((ControlManagerImpl) ControlManager.getInstance()).onEventRegistration(
                Session.SessionState.REG_STATE_REGISTERED, Session.SessionRegistrationError.REG_ERROR_NONE, 200, 0);
        ChatbotsManagerImpl bots = (ChatbotsManagerImpl) ChatbotsManager.getInstance();
        for (int i = 0; i < 50 && !bots.mChatbotApi.isCacheReady(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // The peer is a plain number, not a bot: the engine's URI stand-in gives it no service id.
        bots.mSubscribeStateCache.put("", 0);
    }

    /**
     * Undoes start for the next test in this JVM: the engine looper thread that the next
     * application's onCreate starts again, the engine, configuration, registration and states.
     */
    static void stop() throws Exception {
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(RemoteConfig.instance, "localValues")).clear();
        ReflectionHelpers.setField(RemoteConfig.instance, "configuration", null);
        ShadowFtConfiguration.values.clear();
        ControlManagerImpl control = (ControlManagerImpl) ControlManager.getInstance();
        control.sessionState = Session.SessionState.REG_STATE_IDLE;
        control.controlState = ControlManagerImpl.ControlState.COMLIB_IDLE;
        ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).state = provisioningState;
        COMLibApp.comLibInstance(null);
        ((ChatbotsManagerImpl) ChatbotsManager.getInstance()).mSubscribeStateCache.clear();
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

    /**
     * The provisioned configuration (its numbers in ShadowFtConfiguration.values): transfers
     * up to 10 KB download without a warning on mobile data.
     */
    static void provision() {
        ShadowFtConfiguration.values.put("/application/im/ftwarnsize", 10L);
        ReflectionHelpers.setField(RemoteConfig.instance, "configuration", ShadowFtConfiguration.create());
    }

    /** Taps a notification action: the intent reaches NotificationBroadcastReceiver. */
    static void tap(Intent action) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(action.setClass(context, NotificationBroadcastReceiver.class));
        await(() -> !ShadowFtConversationAPI.calls.isEmpty());
    }

    static Intent accept(int id, long size) {
        return new Intent("notification_ft_accept").putExtra("notification_ft_id", id)
                .putExtra("notification_ft_size", size).putExtra("notification_ft_accept_uri", PEER);
    }

    static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
