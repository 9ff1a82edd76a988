package com.lanretix.android.cmail.chats;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.HistoryEntryData;
import com.lanretix.android.cmail.AppHost;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test host: the app as it stands once the engine has started a provisioned account. */
final class ChatTestEngine {
    static void start() throws Exception {
        AppHost.startProvisioned();
    }

    /** The texts the engine keeps, oldest first, as "peer|text" (scheduled: "|time" added). */
    static List<String> history() {
        List<String> texts = new ArrayList<>();
        for (HistoryEntryData<ChatMessage> entry : ChatStandIn.HISTORY) {
            texts.add(entry.getURI() + "|" + entry.getData().getContent()
                    + (entry.getDeferredTimestamp() == null ? "" : "|" + entry.getDeferredTimestamp().getTime()));
        }
        return texts;
    }

    /** Idles the main looper until the condition holds (the engine and the app's workers answer on their threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
