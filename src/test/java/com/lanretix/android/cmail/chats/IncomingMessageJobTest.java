package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;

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

import unnamed.IntentCreator;

/** An open chat shows its history and, at its bottom, a message that arrives meanwhile. */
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

    @Test
    public void arrivingMessageIsShownInTheOpenChat() throws Exception {
        ChatTestEngine.start();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(peer, "earlier message");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        ChatTestEngine.until(() -> false);
        ChatStandIn.arrive(peer, "new one arrives");
        ChatTestEngine.until(() -> false);
        StringBuilder shown = new StringBuilder();
        texts(chat.findViewById(R.id.rv_chat_messages), shown);
        assertEquals("[Today][Unread messages][earlier message][new one arrives]",
                shown.toString().replaceAll("\\[\\d+:\\d+ [AP]M\\]", ""));
    }
}
