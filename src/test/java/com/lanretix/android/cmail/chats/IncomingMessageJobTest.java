package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * An open chat shows its history oldest first, the unread separator above the first unread message,
 * and, at its bottom, a message that arrives meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingMessageJobTest {
    static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The texts the chat's message list shows, each in brackets. */
    static String shown(Activity chat) {
        StringBuilder out = new StringBuilder();
        texts(chat.findViewById(R.id.rv_chat_messages), out);
        return out.toString();
    }

    @Test
    public void arrivingMessageIsShownInTheOpenChat() throws Exception {
        ChatTestEngine.start();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(peer, "earlier message");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        ChatTestEngine.until(() -> shown(chat).contains("[earlier message]"));
        ChatStandIn.arrive(peer, "new one arrives");
        ChatTestEngine.until(() -> shown(chat).contains("[new one arrives]"));
        assertEquals("[Today][Unread messages][earlier message][new one arrives]",
                shown(chat).replaceAll("\\[\\d+:\\d+ [AP]M\\]", ""));
    }

    @Test
    public void openedChatShowsItsHistoryOldestFirst() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        ChatTestEngine.start();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4917612345678").build();
        for (String text : new String[]{"one", "two", "three"}) {
            ChatStandIn.arrive(peer, text);
        }
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        ChatTestEngine.until(() -> shown(chat).contains("[three]"));
        assertEquals("[Today][Unread messages][one][two][three]", shown(chat).replaceAll("\\[\\d+:\\d+ [AP]M\\]", ""));
        assertEquals(List.of(), crashes);
    }
}
