package com.lanretix.android.cmail.chats;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.HistoryEntryData;
import com.lanretix.android.cmail.AppHost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.chatlist.ChatListManager;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.control.ControlManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ControlManagerImpl;
import unnamed.GroupChatInfoCache;

/** Test host: the app as it stands once the engine has started a provisioned account. */
final class ChatTestEngine {
    static void start() throws Exception {
        // A new process's chat lists and group info (an earlier test's application in this JVM left
        // the manager subscribed to its engine, the main list holding its chats and the group info
        // cache holding its groups).
        ReflectionHelpers.setStaticField(ChatListManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ChatListManager.class, "mainChatList", null);
        ReflectionHelpers.setStaticField(GroupChatInfoCache.class, "instance", null);
        AppHost.startProvisioned();
    }

    /** Waits until the app has heard that the engine registered the account. */
    static void register() throws InterruptedException {
        until(((ControlManagerImpl) ControlManager.getInstance())::isRegistered);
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

    /** In the share screen's Recent tab, taps the conversation showing the text; returns the chat it opens. */
    static SingleChatActivity pickRecentChat(Activity share, String lastMessage) throws InterruptedException {
        ((TabLayout) share.findViewById(R.id.tablayout)).getTabAt(1).select();
        ArrayList<View> found = new ArrayList<>();
        until(() -> {
            share.findViewById(R.id.lv_chats).findViewsWithText(found, lastMessage, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        ((View) found.get(0).getParent()).performClick();
        until(() -> Shadows.shadowOf(share).peekNextStartedActivity() != null);
        Intent open = Shadows.shadowOf(share).getNextStartedActivity();
        if (open.getComponent().getClassName().equals(TabNavActivity.class.getName())) {
            // A file sent opens the chat through the main screen.
            Activity main = Robolectric.buildActivity(TabNavActivity.class, open).setup().get();
            until(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
            open = Shadows.shadowOf(main).getNextStartedActivity();
        }
        return Robolectric.buildActivity(SingleChatActivity.class, open).setup().get();
    }

    /** Idles the main looper until the condition holds (the engine and the app's workers answer on their threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
